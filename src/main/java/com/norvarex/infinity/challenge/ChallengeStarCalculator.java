/*
 * Converts a reached value into 0–3 stars against three bounds. Index 0 earns one star and index 2
 * earns three. With higherIsBetter and 220, 250, 300, a value of 260 earns 2 stars; with
 * lower-is-better and 21, 19, 17, a value of 18 earns 2.
 */
package com.norvarex.infinity.challenge;

import java.util.List;

public class ChallengeStarCalculator {

	private List<Integer> limits;
	private boolean higherIsBetter;

	public ChallengeStarCalculator(List<Integer> limits, boolean higherIsBetter) {
		this.limits = limits;
		this.higherIsBetter = higherIsBetter;
	}

	public int calculateStars(int reached) {
		if (limits != null) {

			if (higherIsBetter) {
				// The three-star bound is checked first, so the list needs at least three entries.
				// Null entries are skipped, and a null list yields 0.
				if (limits.get(2) != null && reached >= limits.get(2)) {
					return 3;
				} else if (limits.get(1) != null && reached >= limits.get(1)) {
					return 2;
				} else if (limits.get(0) != null && reached >= limits.get(0)) {
					return 1;
				}
			} else {
				if (limits.get(2) != null && reached <= limits.get(2)) {
					return 3;
				} else if (limits.get(1) != null && reached <= limits.get(1)) {
					return 2;
				} else if (limits.get(0) != null && reached <= limits.get(0)) {
					return 1;
				}
			}
		}
		return 0;
	}
}
