/*
 * End screen for a plain game. It shows the final score under its label and binds the share, retry
 * and back-to-menu buttons.
 */
package com.norvarex.infinity.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvarex.infinity.MainActivity;
import com.norvarex.infinity.R;

public class DefaultFinalScreen extends FinalScreen {
	private int mScore;

	public DefaultFinalScreen(MainActivity activity, ViewGroup container, int score) {
		super(activity, container);
		mScore = score;
	}

	protected void fill(View inflated) {
		TextView finalScore = (TextView) inflated.findViewById(R.id.finalscore);
		// Label and score are joined by a line break, so a score of 512 shows on the line below
		// the label.
		finalScore.setText(activity.getString(R.string.your_final_score) + "\n" + mScore);
		View share = inflated.findViewById(R.id.finalscreen_share);
		// This screen makes the share button visible itself.
		share.setVisibility(View.VISIBLE);
		share.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				activity.shareOnFacebook();
			}
		});
		inflated.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.restart();
			}
		});
		// Despite its id, the restart button goes back to the menu; retry is the one that
		// restarts.
		inflated.findViewById(R.id.restart).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.backToMenu();
			}
		});
		setupPlusOne(R.id.plus_one_button);
	}

	@Override
	protected int getLayout() {
		return R.layout.finalscreen_simple;
	}
}
