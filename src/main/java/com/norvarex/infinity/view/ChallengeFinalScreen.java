/*
 * End screen for a challenge. It shows either success with up to three filled stars or failure,
 * then the value reached and the best value, and wires buttons back to the challenge menu or to a
 * retry.
 */
package com.norvarex.infinity.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvarex.infinity.MainActivity;
import com.norvarex.infinity.R;
import com.norvarex.infinity.challenge.ChallengeManager;
import com.norvarex.infinity.challenge.ChallengeResult;
import com.norvarex.infinity.challenge.ChallengeState;

public class ChallengeFinalScreen extends FinalScreen {

	private ChallengeResult mResult;
	private ChallengeManager challenge;

	public ChallengeFinalScreen(MainActivity activity, ViewGroup container,
			ChallengeResult result, ChallengeManager challenge) {
		super(activity, container);
		mResult = result;
		this.challenge = challenge;
	}

	@Override
	protected void fill(View inflated) {
		TextView success = (TextView) inflated.findViewById(R.id.challenge_result);
		// Stars change only on success. A star is filled when the count exceeds its position minus
		// one, so 2 stars fill star1 and star2 and leave star3 as the layout has it.
		if (mResult.getState() == ChallengeState.DONE) {
			success.setText(R.string.challenge_succeeded);
			ImageView star1 = (ImageView) inflated.findViewById(R.id.star1);
			ImageView star2 = (ImageView) inflated.findViewById(R.id.star2);
			ImageView star3 = (ImageView) inflated.findViewById(R.id.star3);
			if (mResult.getStars() > 0) {
				star1.setImageResource(R.drawable.star_aqcuired);
			}
			if (mResult.getStars() > 1) {
				star2.setImageResource(R.drawable.star_aqcuired);
			}
			if (mResult.getStars() > 2) {
				star3.setImageResource(R.drawable.star_aqcuired);
			}
		} else {
			success.setText(R.string.challenge_failed);
		}
		TextView current = (TextView) inflated.findViewById(R.id.current);
		// Prefixing an empty string turns the number into text; an int passed to setText would be
		// read as a resource id.
		current.setText("" + mResult.getReached());
		TextView best = (TextView) inflated.findViewById(R.id.best);
		best.setText("" + challenge.getBest());
		// The restart button leads back to the challenge menu, while retry restarts through the
		// activity.
		inflated.findViewById(R.id.restart).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.backToChallengeMenu();
			}
		});
		inflated.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.restart();
			}
		});
		setupPlusOne(R.id.plus_one_button);
	}

	@Override
	protected int getLayout() {
		return R.layout.finalscreen_challenge;
	}
}
