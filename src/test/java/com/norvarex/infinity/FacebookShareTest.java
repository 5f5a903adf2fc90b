/*
 * Finishes a single-player game, presses Share on the final screen, and expects a showing feed
 * dialog whose text carries the score.
 */
package com.norvarex.infinity;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.widget.WebDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FacebookShareTest {

	@Test
	public void shareTheFinalScoreInTheFeedDialog() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.menu_single).performClick();
		activity.findViewById(R.id.menu_play).performClick();
		activity.findViewById(R.id.menu_mapselect_play).performClick();
		Play.idle(500);
		Play.setBoard(activity.game, new int[][] { { 8, 8 } });
		Play.swipe(activity, Direction.UP);
		// handleGameEnds is called directly to reach the final screen without playing the board
		// out.
		activity.game.handleGameEnds();
		Play.idle(500);

		activity.findViewById(R.id.finalscreen_share).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof WebDialog && dialog.isShowing());
		// The dialog's first content view holds the story text; the assertion message prints that
		// text when the score is missing.
		TextView story = (TextView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(story.getText().toString(), story.getText().toString().contains("I've just scored 8 in"));
	}
}
