/*
 * The three challenge kinds; each is used both on a challenge and on its store record.
 */
package com.norvarex.infinity.challenge;

public enum ChallengeType {
	SCOREHUNTER, TILEMAKER, MULTITILEMAKER
}
