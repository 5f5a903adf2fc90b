package com.norvarex.infinity.util;

import android.content.Context;
import android.media.SoundPool;

public class SoundManager {
	private SoundPool sp;
	private int beepId = -1;

	public void init(Context ctx) {
	}

	public void playButtonSound() {
	}
}
