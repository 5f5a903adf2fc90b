package com.norvarex.infinity;

/**
 * Interface to callback when some Achievment Criteria is reached.
 * earnAchievment is called when a criteria is matched.
 */
public interface AchievmentEarned {
	/**
	 * AchievmentManager ORs the result into its earnedNew flag, so true counts as a new
	 * achievement.
	 */
	public boolean earnAchievment(String achievment);
}
