/*
 * The kinds of game: single player, hot seat, both network roles, and challenge.
 */
package com.norvarex.infinity;

public enum GameType {
	SINGLE, HOTSEAT, MULTI_CLIENT, MULTI_SERVER, CHALLENGE
}
