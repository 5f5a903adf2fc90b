/*
 * Shows an end-of-game panel in a shared container. show clears the container, inflates the
 * subclass layout, lets the subclass fill the views and fades in; hide fades out and empties the
 * container when the fade ends. A +1 button found by setupPlusOne is initialized again on each
 * onResume.
 */
package com.norvarex.infinity.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.google.android.gms.plus.PlusOneButton;
import com.norvarex.infinity.MainActivity;

/**
 * Handles the whole of FinalScreen so defines only the fill methods in
 * subclasses of it.
 * 
 * 
 */
public abstract class FinalScreen {

	protected MainActivity activity;
	private ViewGroup mContainer;
	PlusOneButton mPlusOneButton;
	// The URL to +1. Must be a valid URL.
	String url = "https://market.android.com/details?id=com.norvarex.infinity";

	public FinalScreen(MainActivity activity, ViewGroup container) {
		super();
		this.activity = activity;
		this.mContainer = container;
	}

	public final void show() {
		mContainer.removeAllViews();
		// Inflating with the container as root attaches the layout and returns the container, so
		// fill searches the whole container.
		View v = activity.getLayoutInflater().inflate(getLayout(), mContainer);
		fill(v);
		fadeInMenu(mContainer);
	}

	public final void hide() {
		fadeOutMenu(mContainer);
	}

	private void fadeInMenu(final View view) {
		view.setVisibility(View.VISIBLE);
		AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
		fadeIn.setDuration(333);
		view.startAnimation(fadeIn);
	}

	/**
	 * Children are removed only after the 333 ms fade ends, so the content stays visible while it
	 * fades.
	 */
	private void fadeOutMenu(final View view) {
		AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
		fadeOut.setDuration(333);
		fadeOut.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// Does nothing
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				// does nothing
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.INVISIBLE);
				((ViewGroup) view).removeAllViews();
			}

		});
		view.startAnimation(fadeOut);
	}

	protected abstract void fill(View v);

	protected abstract int getLayout();

	/**
	 * Looks the button up in the container, so it must be called from fill after inflation. It
	 * then initializes the button right away.
	 */
	protected void setupPlusOne(final int plusButtonResId) {
		// Find the View
		mPlusOneButton = (PlusOneButton) mContainer.findViewById(plusButtonResId);
		onResume();
	}

	/**
	 * Does nothing until setupPlusOne has found a button.
	 */
	public void onResume() {
		// Update the PlusOneButton with the URL.
		if (mPlusOneButton != null) {
			mPlusOneButton.initialize(url, 919);
		}
	}
}
