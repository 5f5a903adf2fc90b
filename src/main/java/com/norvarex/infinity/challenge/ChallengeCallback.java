/*
 * Receives a running challenge's output: the two indicator values, two footer lines each with an
 * integer state, and the final result.
 */
package com.norvarex.infinity.challenge;

public interface ChallengeCallback {

	public void setFirstIndicatorValue(int value);

	public void setSecondIndicatorValue(int value);

	public void setChallengeFooter1(String label, int state);

	public void setChallengeFooter2(String label, int state);

	public void challengeDone(ChallengeResult result);

}
