/*
 * Plays a click sound. init must run first: it creates a one-stream pool on the music stream and
 * loads the sample, which playButtonSound then plays once at full volume and normal rate.
 */
package com.norvarex.infinity.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.norvarex.infinity.R;

public class SoundManager {
	private SoundPool sp;
	private int beepId = -1;

	public void init(Context ctx) {
		sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		beepId = sp.load(ctx, R.raw.button_click, 1);
	}

	public void playButtonSound() {
		sp.play(beepId, 1, 1, 1, 0, 1);
	}
}
