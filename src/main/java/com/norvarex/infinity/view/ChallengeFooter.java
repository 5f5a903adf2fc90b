/*
 * Footer for challenge games with two value fields and two labels. It holds default labels and
 * values that the next fill writes into the views, and it ignores player and game-state events.
 */
package com.norvarex.infinity.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvarex.infinity.R;

public class ChallengeFooter extends FooterBar {
	/**
	 * Assigned in fill, which runs from the FooterBar constructor. These fields have no
	 * initializer, so the assignment survives construction; adding one would wipe them.
	 */
	private TextView footerValue1;
	private TextView footerValue2;
	private TextView footer1Name;
	private TextView footer2Name;
	/**
	 * These initializers run after the super constructor, so the first fill sees null here. The
	 * defaults take effect on a later fill, such as through reset.
	 */
	private String footerDefaultValue1 = "";
	private String footerDefaultValue2 = "";
	private String footerDefaultLabel1 = "";
	private String footerDefaultLabel2 = "";

	public ChallengeFooter(Context ctx, ViewGroup container) {
		super(ctx, container);
	}

	/**
	 * Only stored; the views change on the next fill.
	 */
	@Override
	public void setFooterDefaultLabels(String footer1, String footer2) {
		this.footerDefaultLabel1 = footer1;
		this.footerDefaultLabel2 = footer2;
	}

	@Override
	public void setFooterDefaultValues(String footer1, String footer2) {
		this.footerDefaultValue1 = footer1;
		this.footerDefaultValue2 = footer2;
	}

	@Override
	protected void fill(View v) {
		footerValue1 = (TextView) v.findViewById(R.id.main_score);
		footerValue2 = (TextView) v.findViewById(R.id.main_time);
		footer1Name = (TextView) v.findViewById(R.id.CondensedFontTextView02);
		footer2Name = (TextView) v.findViewById(R.id.condensedFontTextView1);

		footerValue1.setText(footerDefaultValue1);
		footerValue2.setText(footerDefaultValue2);
		footer1Name.setText(footerDefaultLabel1);
		footer2Name.setText(footerDefaultLabel2);

	}

	@Override
	protected int getLayout() {
		return R.layout.footer_challenge;
	}

	@Override
	public void setValue1(String left) {
		footerValue1.setText(left);
	}

	@Override
	public void setValue2(String right) {
		footerValue2.setText(right);
	}

	/**
	 * Unlike the defaults, this writes both labels at once.
	 */
	@Override
	public void setParam(String key, String value) {
		footer1Name.setText(key);
		footer2Name.setText(value);
	}

	@Override
	public void changePlayer(int playerOnMove) {
	}

	@Override
	public void gameStarted() {
	}

	@Override
	public void gameEnded() {
	}

}
