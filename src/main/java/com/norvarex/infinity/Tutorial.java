/*
 * Shows a four-page swipe tutorial: show adds a ViewPager to the host container and a footer of
 * four circle indicators to the indicator container. Selecting a page highlights its circle, and
 * reaching the last page calls closeTutorial. closeTutorial fades both containers out over 666 ms
 * after a 1000 ms delay, then clears them. mShowing is true from show until closeTutorial starts.
 */
package com.norvarex.infinity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

public class Tutorial {

	private Context mContext;

	private ViewGroup mContainer;
	private ViewGroup mIndicatorContainer;
	private boolean mShowing = false;

	private ImageView[] mIndicators;

	/**
	 * Loaded once in the constructor and reused for page 0 each time that page is created.
	 */
	private Drawable tut1;

	private LayoutInflater mInflater;

	Tutorial(Context context, ViewGroup tutorialHost,
			ViewGroup indicatorContainer) {
		mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mContainer= tutorialHost;
		this.mIndicatorContainer = indicatorContainer;
		tut1 = context.getResources().getDrawable(R.drawable.tutorial1);
	}
	
	public void show(){
		mShowing = true;
		PagerAdapter adapter;
		ViewPager pager = new ViewPager(mContext);
		adapter = new PagerAdapter() {

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View v = getViewForTutorialPage(position);
				container.addView(v);
				return v;
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getCount() {
				// Must match the four indicators and the last-page index 3 checked below.
				return 4;
			}
		};

		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int page) {
				setIndicatorToPage(page);
				// The 1000 ms start offset in closeTutorial leaves the last page visible briefly
				// before fading.
				if (page == 3) {
					closeTutorial();
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

		});

		mContainer.setVisibility(View.VISIBLE);

		View indicator = mInflater.inflate(R.layout.tutorial_footer, null);
		mIndicatorContainer.addView(indicator);
		mContainer.addView(pager);
		mIndicators = new ImageView[4];
		mIndicators[0] = (ImageView) indicator
				.findViewById(R.id.tutorial_circle1);
		mIndicators[1] = (ImageView) indicator
				.findViewById(R.id.tutorial_circle2);
		mIndicators[2] = (ImageView) indicator
				.findViewById(R.id.tutorial_circle3);
		mIndicators[3] = (ImageView) indicator
				.findViewById(R.id.tutorial_circle4);

	}
	/**
	 * mShowing turns false immediately, while the fade is still running.
	 */
	protected void closeTutorial() {
		AlphaAnimation anim = new AlphaAnimation(1, 0);
		anim.setDuration(666);
		anim.setStartOffset(1000);
		mContainer.startAnimation(anim);
		mShowing = false;
		
		// Only the host animation has a listener, so all cleanup, including removing indicators,
		// happens once when it ends.
		anim.setAnimationListener(new Animation.AnimationListener() {
			
			public void onAnimationStart(Animation animation) {
			}
			
			public void onAnimationRepeat(Animation animation) {
			}
			
			public void onAnimationEnd(Animation animation) {
				mContainer.removeAllViews();
				mContainer.setVisibility(View.INVISIBLE);
				mIndicatorContainer.removeAllViews();
			}
		});

		// Same timing as the host fade so the indicators disappear together with the pages.
		AlphaAnimation anim2 = new AlphaAnimation(1, 0);
		anim2.setDuration(666);
		anim2.setStartOffset(1000);
		mIndicatorContainer.startAnimation(anim2);

	}

	private View getViewForTutorialPage(int i) {
		ImageView iv = new ImageView(mContext);
		// With a count of 4, the switch covers every position, so this default is not used.
		int res = R.drawable.tut1_1;
		switch (i) {
		case 0:
			res = R.drawable.tutorial1;
			break;
		case 1:
			res = R.drawable.tutorial2;
			break;
		case 2:
			res = R.drawable.tut3;
			break;
		case 3:
			res = R.drawable.tut4;
			break;
		}

		if (i == 0) {
			iv.setImageDrawable(tut1);
		} else {
			iv.setImageResource(res);
		}

		// Pages 0 and 1 must use frame-animation drawables; any other drawable type would make
		// this cast throw.
		if (i == 0 || i == 1) {
			AnimationDrawable frameAnimation = (AnimationDrawable) iv
					.getDrawable();
			frameAnimation.start();
		}

		return iv;
	}

	/**
	 * Example: n = 2 makes the third circle blue and the other three white.
	 */
	private void setIndicatorToPage(int n) {
		for (int i = 0; i < 4; i++) {
			if (i == n)
				mIndicators[i].setImageResource(R.drawable.circle_blue);
			else
				mIndicators[i].setImageResource(R.drawable.circle_white);
		}
	}

	public boolean isShowing() {
		return mShowing;
	}
}
