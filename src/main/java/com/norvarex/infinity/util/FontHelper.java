/*
 * Loads typefaces lazily from the app's assets and keeps each in a static field. Each getter
 * builds its font on the first call and returns the same instance afterwards for the life of the
 * process. The context is used only for its assets on that first call.
 */
package com.norvarex.infinity.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Mostly for caching a font, because creating fonts is a heavy operation in
 * term of memory and garbage collection.
 * 
 * 
 */
public class FontHelper {

	/**
	 * Paths are relative to the assets folder.
	 */
	private static String mDefPath = "fonts/HelveticaNeueLTCom-Roman.ttf";
	private static String mThinPath = "fonts/Helvetica-H-Thin.otf";
	private static String mLightPath = "fonts/RobotoCondensed-Light.ttf";
	private static String mBoldPath = "fonts/Helvetica-H-Thin.otf";
	private static String mCondensedPath = "fonts/RobotoCondensed-Regular.ttf";
	private static String mBoldCondensedPath = "fonts/RobotoCondensed-Bold.ttf";

	private static Typeface mThin, mLight, mCondensed, mBold, mDefault, mBoldCondensed;

	/**
	 * The null check means only the first caller pays the cost of creating the font.
	 */
	public static Typeface getDefaultFont(Context ctx) {
		if (mDefault == null) {
			mDefault = Typeface.createFromAsset(ctx.getAssets(), mDefPath);
		}
		return mDefault;
	}

	public static Typeface getThinFont(Context ctx) {
		if (mThin == null) {
			mThin = Typeface.createFromAsset(ctx.getAssets(), mThinPath);
		}
		return mThin;
	}

	public static Typeface getLightFont(Context ctx) {
		if (mLight == null) {
			mLight = Typeface.createFromAsset(ctx.getAssets(), mLightPath);
		}
		return mLight;
	}

	public static Typeface getCondensedFont(Context ctx) {
		if (mCondensed == null) {
			mCondensed = Typeface.createFromAsset(ctx.getAssets(), mCondensedPath);
		}
		return mCondensed;
	}

	public static Typeface getBoldCondensedFont(Context ctx) {
		if (mBoldCondensed == null) {
			mBoldCondensed = Typeface.createFromAsset(ctx.getAssets(), mBoldCondensedPath);
		}
		return mBoldCondensed;
	}
}
