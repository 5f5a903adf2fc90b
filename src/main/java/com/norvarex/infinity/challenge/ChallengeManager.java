/*
 * Common contract for a single challenge. It covers display text, the maze played, default
 * indicator labels and values, an optional leaderboard id, stored best and stars, and the ids that
 * tie the challenge to its store record and group.
 */
package com.norvarex.infinity.challenge;

import com.norvarex.infinity.game.Maze;

public interface ChallengeManager {

	public abstract String getName();

	public abstract ChallengeType getType();

	public abstract String getShortDescription();

	public abstract Maze getMaze();

	public abstract void reset();

	public abstract String getFirstIndicatorDefaultLabel();

	public abstract String getSecondIndicatorDefaultLabel();

	public abstract String getFirstIndicatorDefaultValue();

	public abstract String getSecondIndicatorDefaultValue();

	public abstract String getLeaderBoardId();

	public abstract int getStars();

	public abstract int getBest();

	public abstract void setStars(int stars);

	/**
	 * The result is decided by the implementing challenge.
	 */
	public abstract boolean isBetter(int moves);

	public abstract void setName(String name);

	public abstract void setBest(int best);

	public abstract int getId();

	public abstract void setId(int id);

	public abstract int getGroupId();

	public abstract void setGroupId(int groupId);

}
