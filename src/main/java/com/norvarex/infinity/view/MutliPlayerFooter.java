/*
 * A footer bar for two players. fill caches the views for each player's score and turn indicator
 * from the view it is given, and setValue1/setValue2 write the two scores into them, so fill must
 * have run before either setter. changePlayer cross-fades the indicators to show whose turn it is.
 * Game start and end need no visual change here.
 */
package com.norvarex.infinity.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.norvarex.infinity.R;

public class MutliPlayerFooter extends FooterBar {

	private TextView scoreP1;
	private TextView scoreP2;
	private View indicatorP1;
	private View indicatorP2;

	public MutliPlayerFooter(Context context, ViewGroup container) {
		super(context, container);
	}

	@Override
	protected void fill(View v) {
		indicatorP1 = v.findViewById(R.id.indicator_player1);
		indicatorP2 = v.findViewById(R.id.indicator_player2);

		scoreP1 = (TextView) v.findViewById(R.id.score_player1);
		scoreP2 = (TextView) v.findViewById(R.id.score_player2);
	}

	@Override
	protected int getLayout() {
		return R.layout.footer_multi;
	}

	@Override
	public void setValue1(String value1) {
		scoreP1.setText(value1);
	}

	@Override
	public void setValue2(String value2) {
		scoreP2.setText(value2);
	}

	@Override
	public void changePlayer(int player) {
		switchToPlayer(player);
	}

	@Override
	public void gameStarted() {
	}

	@Override
	public void gameEnded() {
	}

	/**
	 * Both fades run at once for 333 ms. setFillAfter keeps the final alpha, so the faded
	 * indicator stays hidden. For example, num 1 shows player 1; any other value, including 0 or
	 * 3, shows player 2.
	 */
	private void switchToPlayer(int num) {
		AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
		fadeOut.setFillAfter(true);
		fadeOut.setDuration(333);

		AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
		fadeIn.setFillAfter(true);
		fadeIn.setDuration(333);

		if (num == 1) {
			indicatorP1.startAnimation(fadeIn);
			indicatorP2.startAnimation(fadeOut);
		} else {
			indicatorP1.startAnimation(fadeOut);
			indicatorP2.startAnimation(fadeIn);
		}
	}

}
