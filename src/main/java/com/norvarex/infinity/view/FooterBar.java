/*
 * Base for footer bars. Both construction and reset clear the container, inflate the subclass
 * layout into it and call fill, so a subclass's fill runs before that subclass's own field
 * initializers. Value, label and player hooks are left to subclasses.
 */
package com.norvarex.infinity.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class FooterBar {
	protected Context context;
	protected ViewGroup container;

	public FooterBar(Context ctx, ViewGroup v) {
		super();
		this.context = ctx;
		this.container = v;
		init();
	}

	private void init() {
		container.removeAllViews();
		View v = View.inflate(context, getLayout(), container);
		fill(v);
	}

	/**
	 * Empty hooks; subclasses that keep defaults override them.
	 */
	public void setFooterDefaultLabels(String footer1, String footer2) {
	};

	public void setFooterDefaultValues(String footer1, String footer2) {
	};

	protected abstract void fill(View v);

	protected abstract int getLayout();

	public abstract void setValue1(String left);

	public abstract void setValue2(String right);

	public void setParam(String key, String value) {
	}

	public void reset() {
		init();
	}

	public abstract void changePlayer(int playerOnMove);

	public abstract void gameStarted();

	public abstract void gameEnded();

}
