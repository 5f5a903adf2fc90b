/*
 * Plays a hot-seat game through swipes until it ends, then checks the scores, the winner screen
 * and the way back to the menu.
 */
package com.norvarex.infinity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvarex.infinity.game.HotSeat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HotSeatTest {

	@Test
	public void twoPlayersTakeTurnsUpToTheWinnerScreen() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.menu_hotseat).performClick();
		Play.idle(500);
		assertTrue(activity.game instanceof HotSeat);
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.action_restart).getVisibility());
		TextView player1 = activity.findViewById(R.id.score_player1);
		TextView player2 = activity.findViewById(R.id.score_player2);

		// each move credits its points to the player on move only
		for (int move = 0; activity.game.running; move++) {
			CharSequence other = (move % 2 == 0 ? player2 : player1).getText().toString();
			assertTrue(Play.swipeAnyMove(activity));
			assertEquals(other, (move % 2 == 0 ? player2 : player1).getText().toString());
		}
		int score1 = Integer.parseInt(player1.getText().toString());
		int score2 = Integer.parseInt(player2.getText().toString());
		assertTrue(score1 > 0 && score2 > 0);
		// The game's own score is player 1's total.
		assertEquals(score1, activity.game.getScore());

		assertEquals(View.VISIBLE, activity.findViewById(R.id.finalscreen).getVisibility());
		// A tie is shown as a win for Player 1.
		String winner = score2 > score1 ? "Player 2" : "Player 1";
		assertEquals(winner + " won!\n" + score1 + " : " + score2, ((TextView) activity.findViewById(R.id.finalscore)).getText().toString());
		// Hot-seat results offer neither share nor retry.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.finalscreen_share).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.retry).getVisibility());

		activity.findViewById(R.id.restart).performClick();
		Play.idle(500);
		// Restart returns to the menu: the board is hidden and the menu host holds one view again.
		assertFalse(activity.canvasView.getVisibility() == View.VISIBLE);
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.main_menuhost)).getChildCount());
	}
}
