/*
 * Serializable record of one challenge's saved progress, matched to a challenge by id.
 */
package com.norvarex.infinity.challenge;

import java.io.Serializable;

public class ChallengeStoreObject implements Serializable {

	/**
	 * Fixed so that serialized records stay compatible while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private int stars;
	private int best;
	private boolean unlocked;
	private ChallengeType type;
	private int id;

	public int getStars() {
		return stars;
	}

	public void setStars(int stars) {
		this.stars = stars;
	}

	public int getBest() {
		return best;
	}

	public void setBest(int best) {
		this.best = best;
	}

	public boolean isUnlocked() {
		return unlocked;
	}

	public void setUnlocked(boolean unlocked) {
		this.unlocked = unlocked;
	}

	public ChallengeType getType() {
		return type;
	}

	public void setType(ChallengeType type) {
		this.type = type;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}
