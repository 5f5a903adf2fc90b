/*
 * Contract for a challenge: check completion against a game, reset, and expose its maze.
 */
package com.norvarex.infinity.challenge;

import com.norvarex.infinity.game.Game;
import com.norvarex.infinity.game.Maze;

public interface Challenge {
	
	public ChallengeResult checkIfCompleted(Game game);
	public void reset();
	public boolean needsNotificationsOnScreen();
	public Maze getMaze();
	
}
