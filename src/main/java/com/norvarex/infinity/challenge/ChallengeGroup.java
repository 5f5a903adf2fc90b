/*
 * Holds the challenges of one group, sums their stars, and sets its unlocked flag by comparing a
 * star total with the group's threshold.
 */
package com.norvarex.infinity.challenge;

import java.util.ArrayList;
import java.util.List;

public class ChallengeGroup {
	private boolean unlocked;
	/**
	 * Starts as an empty list, so getStars returns 0 until setChallenges supplies a list.
	 */
	List<ChallengeManager> challenges = new ArrayList<ChallengeManager>();
	private int neededStars;

	public boolean isUnlocked() {
		return unlocked;
	}

	public void setUnlocked(boolean unlocked) {
		this.unlocked = unlocked;
	}

	public List<ChallengeManager> getChallenges() {
		return challenges;
	}

	public void setChallenges(List<ChallengeManager> challenges) {
		this.challenges = challenges;
	}

	/**
	 * Adds each challenge's current stars. The result is 0 for an empty list.
	 */
	public int getStars() {
		int stars = 0;

		for (ChallengeManager challengeManager : challenges) {
			stars += challengeManager.getStars();
		}

		return stars;
	}

	public int getNeededStars() {
		return neededStars;
	}

	public void setNeededStars(int neededStars) {
		this.neededStars = neededStars;
	}

	/**
	 * The threshold is inclusive: with 14 needed, a total of 14 unlocks the group and 13 locks it.
	 */
	public void tryToUnlock(int stars) {
		if (neededStars <= stars) {
			setUnlocked(true);
		} else {
			setUnlocked(false);
		}
	}

}
