/*
 * Drives the app through its views. It opens the challenge menu, wins the first group's tile
 * challenge with a single swipe, and checks the result screen and the stars sent to the
 * leaderboard. It then builds a second activity to see that the saved best and stars are shown.
 */
package com.norvarex.infinity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.norvarex.infinity.game.ChallengeGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChallengeTest {

	/**
	 * Opening the challenges takes the category button and then Play; the 500 ms idle lets the
	 * screen switch finish before the host is checked.
	 */
	private static ViewGroup openChallenges(MainActivity activity) {
		activity.findViewById(R.id.menu_challenges).performClick();
		activity.findViewById(R.id.menu_play).performClick();
		Play.idle(500);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_challengehost).getVisibility());
		return activity.findViewById(R.id.menu_challengecontent);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void winAChallengeAndFindItsStarsOnTheNextStart() {
		// The leaderboard scores map is static, so it is cleared to keep earlier submissions out
		// of the check below.
		Games.Leaderboards.scores.clear();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup groups = openChallenges(activity);
		assertEquals(10, groups.getChildCount());
		assertEquals("0 STARS", text(groups.getChildAt(0), R.id.group_footer));
		// The second group is locked: its footer counts the stars still needed and it has no best
		// field.
		assertEquals("7 MORE STARS NEEDED", text(groups.getChildAt(1), R.id.group_footer));
		assertEquals(null, groups.getChildAt(1).findViewById(R.id.challenge_best));

		// the tile maker of the first group: make a 32
		View tileMaker = ((ViewGroup) groups.getChildAt(0).findViewById(R.id.group1)).getChildAt(0);
		assertEquals(R.drawable.icon_tilereacher, shadowOf(((ImageView) tileMaker.findViewById(R.id.challenge_icon)).getDrawable()).getCreatedFromResId());
		tileMaker.performClick();
		Play.idle(500);
		assertTrue(activity.game instanceof ChallengeGame);
		assertEquals("Moves", text(activity.getWindow().getDecorView(), R.id.CondensedFontTextView02));
		assertEquals("0", text(activity.getWindow().getDecorView(), R.id.main_score));
		// Two 16s side by side in the top row merge into 32 on one LEFT swipe. The challenge ends
		// in 1 move with all three stars, which is also the count sent to the stars leaderboard.
		Play.setBoard(activity.game, new int[][] { { 16 }, { 16 } });
		Play.swipe(activity, Direction.LEFT);

		assertEquals("Challenge succeeded", text(activity.getWindow().getDecorView(), R.id.challenge_result));
		ImageView star3 = activity.findViewById(R.id.star3);
		assertEquals(R.drawable.star_aqcuired, shadowOf(star3.getDrawable()).getCreatedFromResId());
		assertEquals("1", text(activity.getWindow().getDecorView(), R.id.current));
		assertEquals("1", text(activity.getWindow().getDecorView(), R.id.best));
		assertEquals(Long.valueOf(3), Games.Leaderboards.scores.get("leaderboard_stars"));
		activity.findViewById(R.id.restart).performClick();
		Play.idle(500);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_challengehost).getVisibility());

		// the next start reads the saved best and stars
		groups = openChallenges(Robolectric.buildActivity(MainActivity.class).setup().get());
		assertEquals("3 STARS", text(groups.getChildAt(0), R.id.group_footer));
		assertEquals("Best: 1", text(groups.getChildAt(0).findViewById(R.id.group1), R.id.challenge_best));
		assertEquals("4 MORE STARS NEEDED", text(groups.getChildAt(1), R.id.group_footer));
	}
}
