/*
 * Carries what a challenge check returns: its state, its stars, the value reached and whether it
 * failed for lack of moves. Fields that are never set stay null, 0 or false.
 */
package com.norvarex.infinity.challenge;

public class ChallengeResult {
	private ChallengeState state;
	private int stars;
	private int reached;
	private boolean failedByNoMoreMoves;

	public ChallengeState getState() {
		return state;
	}

	public void setState(ChallengeState state) {
		this.state = state;
	}

	public int getStars() {
		return stars;
	}

	public void setStars(int stars) {
		this.stars = stars;
	}

	public int getReached() {
		return reached;
	}

	public void setReached(int reached) {
		this.reached = reached;
	}

	public boolean isFailedByNoMoreMoves() {
		return failedByNoMoreMoves;
	}

	public void setFailedByNoMoreMoves(boolean failedByNoMoreMoves) {
		this.failedByNoMoreMoves = failedByNoMoreMoves;
	}
}
