/*
 * Two-player game on one device. The board's score is credited alternately to player 0 and player
 * 1, switching after each move notification, and the end-of-game report carries both totals.
 */
package com.norvarex.infinity.game;

import com.norvarex.infinity.CanvasView;
import com.norvarex.infinity.Direction;
import com.norvarex.infinity.GameGUI;
import com.norvarex.infinity.Tile;

public class HotSeat extends Game {
	protected int secondPlayerScore = 0;
	protected int playerOnMove = 0;

	public HotSeat(CanvasView cv, GameGUI gui) {
		super(cv, gui);

	}

	/**
	 * Runs the parent's handling first, then passes the move to the other player, so players 0 and
	 * 1 alternate.
	 */
	protected void notifyChanged(Direction d) {
		super.notifyChanged(d);
		if (playerOnMove == 0) {
			playerOnMove = 1;
		} else {
			playerOnMove = 0;
		}
	}

	/**
	 * Adds the old value of every tile on the board to the score of whichever player is on move at
	 * call time. For example, tiles with old values 2 and 4 add 6.
	 */
	public void collectScore() {
		Tile t;
		int sc = 0;
		for (int i = 0; i < xSize; i++) {
			for (int j = 0; j < ySize; j++) {
				t = tileHolder[i][j].getTile();
				if (t != null) {
					sc += t.getOldValue();
				}
			}
		}

		if (playerOnMove == 0) {
			score += sc;
			gameGui.setScore(score, playerOnMove);
		} else {
			secondPlayerScore += sc;
			gameGui.setScore(secondPlayerScore, playerOnMove);
		}
	}

	/**
	 * Stops the game and reports player 0's score first, then player 1's.
	 */
	public void handleGameEnds() {
		running = false;
		gameGui.gameEnded(score, secondPlayerScore);
	}

	@Override
	public void restart() {

	}

	@Override
	public boolean hasTimer() {
		return false;
	}

	@Override
	public boolean canRestart() {

		return true;
	}

}
