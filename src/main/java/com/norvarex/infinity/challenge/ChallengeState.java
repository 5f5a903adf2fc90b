/*
 * Possible outcomes of a challenge: done, still pending, or failed.
 */
package com.norvarex.infinity.challenge;

public enum ChallengeState {
	DONE, PENDING, FAILED
}
