/*
 * A single-player footer. fill caches the score and time views, setValue1 shows the score and
 * setValue2 shows the time. Turn changes and game start and end are ignored, since there is only
 * one player.
 */
package com.norvarex.infinity.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvarex.infinity.R;

public class SinglePlayerFooter extends FooterBar {

	private TextView scoreP1;
	private TextView time;

	public SinglePlayerFooter(Context context, ViewGroup container) {
		super(context, container);
	}

	@Override
	protected void fill(View v) {
		scoreP1 = (TextView) v.findViewById(R.id.main_score);
		time = (TextView) v.findViewById(R.id.main_time);
	}

	@Override
	protected int getLayout() {
		return R.layout.footer_default;
	}

	@Override
	public void setValue1(String value1) {
		scoreP1.setText(value1);
	}

	@Override
	public void setValue2(String value2) {
		time.setText(value2);
	}

	@Override
	public void changePlayer(int player) {
	}

	@Override
	public void gameStarted() {
	}

	@Override
	public void gameEnded() {
	}

}
