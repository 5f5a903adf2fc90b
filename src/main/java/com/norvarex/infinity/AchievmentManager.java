/*
 * Turns game events into achievement names: each check method looks up string resources through
 * the Context and passes them to the AchievmentEarned callback, whose boolean answer tells whether
 * the achievement is new. Tile checks key on the merged value, score checks on thresholds reached
 * and streak checks on exact streak lengths. Each method returns true when at least one callback
 * call in it returned true.
 */
package com.norvarex.infinity;

import android.content.Context;

/**
 * Class to take care of meeting criterias of earning an achievment
 */
public class AchievmentManager {

	/**
	 * Used by every matching case in the checks; nothing here checks either of them for null.
	 */
	AchievmentEarned callback;
	Context context;
	
	public AchievmentManager(AchievmentEarned achievmentEarned, Context context) {
		this.callback=achievmentEarned;
		this.context=context;
	}
	
	/**
	 * Check if merging tiles of the given value 32,64,128, so forth, earns a tile Achievment
	 */
	public boolean checkNewTileAchievment(int oldValue) {
		boolean earnedNew=false;
		// The achievement is named after the tile the merge produces: merging two 32s reports the
		// 64 achievement, and 8192 reports the 16384 one. Any value not listed, such as 0, 16 or
		// 16384, calls nothing and returns false.
		switch (oldValue) {
		case 0:
			break;
		case 32:
			earnedNew = callback
					.earnAchievment(context.getString(R.string.achievement_64__beginner));
			break;
		case 64:
			earnedNew = callback
					.earnAchievment(context.getString(R.string.achievement_128__novice));
			break;
		case 128:
			earnedNew = callback
					.earnAchievment(context.getString(R.string.achievement_256__casual));
			break;
		case 256:
			earnedNew = callback
					.earnAchievment(context.getString(R.string.achievement_512__eager));
			break;
		case 512:
			earnedNew = callback
					.earnAchievment(context.getString(R.string.achievement_1024__enthusiastic));
			break;
		case 1024:
			earnedNew = callback
					.earnAchievment(context.getString(R.string.achievement_2048__maniac));
			break;
		case 2048:
			earnedNew = callback
					.earnAchievment(context.getString(R.string.achievement_4096__legendary));
			break;
		case 4096:
			earnedNew = callback
					.earnAchievment(context.getString(R.string.achievement_8192__text));
			break;
		case 8192:
			earnedNew = callback
					.earnAchievment(context.getString(R.string.achievement_16384__text));
			break;
		}
		return earnedNew;
	}

	/**
	 * Check if user has reached specific score value 1000,2000, so forth to achieve various achievemnts.
	 */
	public boolean checkNewScoreAchievment(int score) {
		boolean earnedNew = false;
		// The thresholds are cumulative: a score of 2500 calls the callback for 1000 and for 2000,
		// so earlier achievements are offered again on every call and the callback's answer
		// decides what counts as new, while |= keeps true once any call returns true.
		if (score >= 1000) {
			earnedNew |= callback.earnAchievment(context.getString(R.string.achievement_score__1000));
		}
		if (score >= 2000) {
			earnedNew |= callback.earnAchievment(context.getString(R.string.achievement_score__2000));
		}
		if (score >= 3000) {
			earnedNew |= callback.earnAchievment(context.getString(R.string.achievement_score__3000));
		}
		if (score >= 4000) {
			earnedNew |= callback.earnAchievment(context.getString(R.string.achievement_score__4000));
		}
		if (score >= 5000) {
			earnedNew |= callback.earnAchievment(context.getString(R.string.achievement_score__5000));
		}
		if (score >= 6000) {
			earnedNew |= callback.earnAchievment(context.getString(R.string.achievement_score__6000));
		}
		if (score >= 7000) {
			earnedNew |= callback.earnAchievment(context.getString(R.string.achievement_score__7000));
		}
		if (score >= 8000) {
			earnedNew |= callback.earnAchievment(context.getString(R.string.achievement_score__8000));
		}
		if (score >= 9000) {
			earnedNew |= callback.earnAchievment(context.getString(R.string.achievement_score__9000));
		}
		if (score >= 10000) {
			earnedNew |= callback.earnAchievment(context.getString(R.string.achievement_score__10000));
		}
		return earnedNew;
	}

	/**
	 * Check if user has reached consecutive merges 5,10,so forth to achieve various achievemnts.
	 */
	public boolean checkNewConsecutiveAchievment(int consecutive) {
		boolean earnedNew = false;
		// Streaks match exactly, so at most one block runs: a streak of 7 earns nothing, a count
		// that goes from 4 to 6 never reports the 5 achievement, and lengths over 50 report
		// nothing.
		if(consecutive==5){				
			earnedNew |= callback.earnAchievment(context.getString(R.string.achievement_streak__5));
		}
		if(consecutive==10){
			earnedNew |= callback.earnAchievment(context.getString(R.string.achievement_streak__10));
		}
		if(consecutive==15){
			earnedNew |= callback.earnAchievment(context.getString(R.string.achievement_streak__15));
		}
		if(consecutive==20){
			earnedNew |= callback.earnAchievment(context.getString(R.string.achievement_streak__20));
		}
		if(consecutive==30){
			earnedNew |= callback.earnAchievment(context.getString(R.string.achievement_streak__30));
		}
		if(consecutive==40){
			earnedNew |= callback.earnAchievment(context.getString(R.string.achievement_streak__40));
		}
		if(consecutive==50){
			earnedNew |= callback.earnAchievment(context.getString(R.string.achievement_streak__50));
		}
		return earnedNew;
	}
	
}
