/*
 * Stand-in for Google Play Games services (not rebuilt): keeps the scores submitted to
 * each leaderboard and the achievements unlocked; its screens are Intents.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Games {

	public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
	public static final AchievementsApi Achievements = new AchievementsApi();

	public static class LeaderboardsApi {
		/** best score submitted to each leaderboard */
		public final Map<String, Long> scores = new HashMap<String, Long>();

		public Intent getAllLeaderboardsIntent(GoogleApiClient apiClient) {
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
		}

		/**
		 * Kept here instead of sent to the service; a lower or equal score leaves the stored one.
		 */
		public void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
			if (!scores.containsKey(leaderboardId) || scores.get(leaderboardId) < score) {
				scores.put(leaderboardId, score);
			}
		}
	}

	public static class AchievementsApi {
		public final Set<String> unlocked = new HashSet<String>();

		public Intent getAchievementsIntent(GoogleApiClient apiClient) {
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
		}

		public void unlock(GoogleApiClient apiClient, String achievementId) {
			unlocked.add(achievementId);
		}
	}
}
