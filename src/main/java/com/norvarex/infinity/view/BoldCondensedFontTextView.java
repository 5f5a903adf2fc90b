/*
 * TextView that applies the cached bold condensed font from FontHelper in every constructor, along
 * with antialiasing and font padding.
 */
package com.norvarex.infinity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norvarex.infinity.util.FontHelper;

public class BoldCondensedFontTextView extends TextView {

	public BoldCondensedFontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public BoldCondensedFontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BoldCondensedFontTextView(Context context) {
		super(context);
		init();
	}

	/**
	 * Skipped in the layout editor's edit mode, so asset fonts stay out of the preview.
	 */
	private void init() {
		if (!isInEditMode()) {
			setTypeface(FontHelper.getBoldCondensedFont(getContext()));
			getPaint().setAntiAlias(true);
			setIncludeFontPadding(true);
		}
	}
}
