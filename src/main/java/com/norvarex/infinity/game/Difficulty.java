/*
 * Chooses which tile generator GameBuilder gives a single-player game.
 */
package com.norvarex.infinity.game;

public enum Difficulty {
	BASIC, DOUBLETROUBLE
}
