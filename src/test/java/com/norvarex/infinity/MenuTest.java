/*
 * Drives the main menu: the first-run tutorial, the button sound, sign-in and the buttons it
 * enables, and what Back closes on each screen.
 */
package com.norvarex.infinity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void theTutorialShowsOnTheFirstRunOnly() {
		// The first activity shows the tutorial; moving its pager to page 3 closes it, and the
		// 2000 ms idle lets the host become invisible. A second activity built later does not show
		// it again.
		MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(first.tutorial.isShowing());
		ViewGroup host = first.findViewById(R.id.main_tutorialhost);
		assertEquals(View.VISIBLE, host.getVisibility());
		((ViewPager) host.getChildAt(0)).setCurrentItem(3);
		assertFalse(first.tutorial.isShowing());
		Play.idle(2000);
		assertEquals(View.INVISIBLE, host.getVisibility());

		MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertFalse(later.tutorial.isShowing());
		assertEquals(View.INVISIBLE, later.findViewById(R.id.main_tutorialhost).getVisibility());
	}

	@Test
	public void aMenuChoicePlaysTheButtonSound() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.menu_single).performClick();
		// Reads the private fields sp and soundManager by reflection, so renaming either one
		// breaks this check.
		Field pool = com.norvarex.infinity.util.SoundManager.class.getDeclaredField("sp");
		Field manager = MainActivity.class.getDeclaredField("soundManager");
		pool.setAccessible(true);
		manager.setAccessible(true);
		assertTrue(shadowOf((SoundPool) pool.get(manager.get(activity))).wasResourcePlayed(R.raw.button_click));
	}

	@Test
	public void signInEnablesLeaderboardsAndAchievements() {
		// The first activity signs in by itself. The second starts signed out with both buttons
		// disabled until login is clicked, and each button then starts an activity with the Games
		// view action.
		Robolectric.buildActivity(MainActivity.class).setup(); // the first run signs in by itself
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View leaderboards = activity.findViewById(R.id.menu_highscore);
		View achievements = activity.findViewById(R.id.menu_achivements);
		assertFalse(leaderboards.isEnabled() || achievements.isEnabled());
		activity.findViewById(R.id.menu_playloginlogout).performClick();
		assertTrue(activity.isSignedIn());
		assertTrue(leaderboards.isEnabled() && achievements.isEnabled());
		leaderboards.performClick();
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", shadowOf(activity).getNextStartedActivity().getAction());
		achievements.performClick();
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void backClosesWhatIsOpenAndTwiceAbortsAGame() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.onBackPressed(); // the tutorial
		Play.idle(2000);
		// Each pair is a menu button and the screen it opens through Play; one Back must hide that
		// screen again.
		int[][] screens = { { R.id.menu_single, R.id.menu_mapselect }, { R.id.menu_mutli, R.id.menu_multilobby },
				{ R.id.menu_challenges, R.id.menu_challengehost } };
		for (int[] screen : screens) {
			activity.findViewById(screen[0]).performClick();
			activity.findViewById(R.id.menu_play).performClick();
			Play.idle(500);
			assertEquals(View.VISIBLE, activity.findViewById(screen[1]).getVisibility());
			activity.onBackPressed();
			Play.idle(500);
			assertEquals(View.INVISIBLE, activity.findViewById(screen[1]).getVisibility());
		}

		activity.findViewById(R.id.menu_hotseat).performClick();
		Play.idle(500);
		// In a game the first Back only shows a toast and keeps the board. The second aborts to
		// the menu, and a Back on the menu finishes the activity.
		activity.onBackPressed();
		assertEquals("Press back again to abort game", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, activity.canvasView.getVisibility());
		activity.onBackPressed();
		Play.idle(500);
		assertEquals(View.INVISIBLE, activity.canvasView.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_play).getVisibility());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
