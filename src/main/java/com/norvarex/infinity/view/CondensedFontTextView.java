/*
 * TextView that sets the cached condensed font, antialiasing and font padding from each
 * constructor.
 */
package com.norvarex.infinity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norvarex.infinity.util.FontHelper;

public class CondensedFontTextView extends TextView {

	public CondensedFontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public CondensedFontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CondensedFontTextView(Context context) {
		super(context);
		init();
	}

	/**
	 * Skipped in the layout editor's edit mode, so asset fonts stay out of the preview.
	 */
	private void init() {
		if (!isInEditMode()) {
			setTypeface(FontHelper.getCondensedFont(getContext()));
			getPaint().setAntiAlias(true);
			setIncludeFontPadding(true);
		}
	}
}
