/*
 * Plays single player through the UI. It picks the second of five maps, swipes until the game
 * ends, and checks the final screen, the score label and the score submitted to the leaderboard.
 * It then retries and lays out a board by hand to check a merge's points and achievement. A second
 * test checks that the rate dialog appears once after a game scoring over 3000. The Games
 * leaderboard and achievement collections are static and last across tests, so they are cleared
 * before assertions that depend on them.
 */
package com.norvarex.infinity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SinglePlayerTest {

	@Test
	public void playAMazeToTheFinalScreen() {
		// submitScore keeps only the best score per leaderboard, so an older higher score would
		// otherwise hide this run's.
		Games.Leaderboards.scores.clear();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.menu_single).performClick();
		activity.findViewById(R.id.menu_play).performClick();
		Play.idle(500);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_mapselect).getVisibility());
		// The pager has no id of its own and is reached as the first child of its host.
		ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(R.id.menu_mapselect_pagerhost)).getChildAt(0);
		assertEquals(5, pager.getAdapter().getCount());
		pager.setCurrentItem(1);
		activity.findViewById(R.id.menu_mapselect_play).performClick();
		Play.idle(500);

		// the mill: nine closed cells, two tiles to start
		assertEquals(View.VISIBLE, activity.canvasView.getVisibility());
		String board = Play.board(activity.game);
		// Inaccessible cells print as '#', so their count identifies the map. Passing board as the
		// message shows the layout on failure.
		assertEquals(board, 9, board.chars().filter(c -> c == '#').count());
		// Counting '2' characters is only valid at the start, before tiles such as 32 appear.
		assertEquals(board, 2, board.chars().filter(c -> c == '2').count());
		assertTrue(Play.swipeAnyMove(activity));
		assertNotEquals(board, Play.board(activity.game));
		assertEquals(1, activity.game.getMoves());

		// restart: a new game and the clock from 00:00
		activity.findViewById(R.id.action_restart).performClick();
		assertEquals(0, activity.game.getMoves());
		assertEquals("00:00", ((TextView) activity.findViewById(R.id.main_time)).getText().toString());
		// Advancing the looper clock by one second ticks the timer label from 00:00 to 00:01.
		Play.idle(1000);
		assertEquals("00:01", ((TextView) activity.findViewById(R.id.main_time)).getText().toString());

		// The 5000 limit stops a game that never ends. While the game runs, every pass must find a
		// move, or the assertion fails.
		for (int i = 0; i < 5000 && activity.game.running; i++) {
			assertTrue(Play.swipeAnyMove(activity));
		}
		assertFalse(activity.game.running);
		int score = activity.game.getScore();
		assertEquals("" + score, ((TextView) activity.findViewById(R.id.main_score)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.finalscreen).getVisibility());
		assertEquals("Your final score\n" + score, ((TextView) activity.findViewById(R.id.finalscore)).getText().toString());
		assertEquals(Long.valueOf(score), Games.Leaderboards.scores.get("leaderboard_road_to_infinity__mill"));

		activity.findViewById(R.id.retry).performClick();
		Play.idle(500);
		assertTrue(activity.game.running);
		assertEquals(0, activity.game.getScore());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.finalscreen).getVisibility());

		// two 32s merge into a 64: the points go to the score and the tile achievement unlocks
		Games.Achievements.unlocked.clear();
		// Columns 2 and 3 each hold a 32 in row 0, and every other cell is emptied. A left swipe
		// merges them into a 64 at [2][0].
		Play.setBoard(activity.game, new int[][] { {}, {}, { 32 }, { 32 } });
		Play.swipe(activity, Direction.LEFT);
		assertEquals(64, activity.game.getTileHolder()[2][0].getTile().getValue());
		// Retry reset the score to 0, so the label's 32 is exactly what this one merge added.
		assertEquals("32", ((TextView) activity.findViewById(R.id.main_score)).getText().toString());
		assertTrue(Games.Achievements.unlocked.contains("achievement_64__beginner"));
	}

	@Test
	public void rateDialogOnceOver3000Points() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A score of exactly 3000 shows no dialog; the score must be strictly above 3000.
		activity.gameEnded(3000, null);
		assertEquals(0, ShadowDialog.getShownDialogs().size());
		activity.gameEnded(3001, null);
		activity.gameEnded(3002, null);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertFalse(Robolectric.buildActivity(MainActivity.class).setup().get() == null);
		// A fresh activity shows no dialog either, so the shown-once state outlasts a single
		// activity instance.
		Robolectric.buildActivity(MainActivity.class).setup().get().gameEnded(4000, null);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}
}
