/*
 * Ends a two-player match by filling FinalScreen's simple layout with the winner and both scores,
 * leaving only a button that returns to the menu.
 */
package com.norvarex.infinity.view;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvarex.infinity.MainActivity;
import com.norvarex.infinity.R;

public class MultiplayerFinalScreen extends FinalScreen {
	
	private int mScore1;
	private int mScore2;

	public MultiplayerFinalScreen(MainActivity activity, ViewGroup container, int score1, int score2) {
		super(activity, container);
		mScore1 = score1;
		mScore2 = score2;
	}

	@Override
	protected void fill(View inflated) {
		TextView finalScore = (TextView) inflated.findViewById(R.id.finalscore);
		String winner = activity.getString(R.string.player1);
		// Player 2 wins only with a strictly higher score, so a 10 to 10 tie names player 1.
		if (mScore2 > mScore1) {
			winner = activity.getString(R.string.player2);
		}
		String s = activity.getString(R.string.victorius);
		// The format string receives the winner's name, then player 1's score, then player 2's
		// score.
		finalScore.setText(String.format(s, winner, mScore1, mScore2));
		
		// Sharing is hidden and retry removed, so restart, which returns to the menu, is the only
		// way on.
		inflated.findViewById(R.id.finalscreen_share).setVisibility(View.INVISIBLE);
		
		View retry = inflated.findViewById(R.id.retry);
		retry.setVisibility(View.GONE);
		
		View restart = inflated.findViewById(R.id.restart);
		restart.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				activity.backToMenu();
			}
		});
		
		setupPlusOne(R.id.plus_one_button);
	}
	
	@Override
	protected int getLayout() {
		return R.layout.finalscreen_simple;
	}

}
