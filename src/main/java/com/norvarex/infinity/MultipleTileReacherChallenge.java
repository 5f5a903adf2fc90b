/*
 * Counts, on each check, how many tiles on the board hold the value tileType at the same moment.
 * The challenge is complete once that count reaches neededQuantity, and the result is then scored
 * by the number of moves through the inherited calculateResult. Every call also sends the moves
 * and the count to the callback's two indicators.
 */
package com.norvarex.infinity;

import com.norvarex.infinity.challenge.ChallengeCallback;
import com.norvarex.infinity.challenge.ChallengeResult;
import com.norvarex.infinity.challenge.ChallengeState;
import com.norvarex.infinity.game.Game;

import java.util.List;

/**
 * Like the tile maker, fewer moves is better, but the board has to hold
 * neededQuantity tiles of tileType at once.
 */
public class MultipleTileReacherChallenge extends TileReacherChallenge {

	private int neededQuantity;
	private int tileType;

	public MultipleTileReacherChallenge(int neededQuantity, int tileType, ChallengeCallback callback, List<Integer> values) {
		super(tileType, callback, values);
		this.neededQuantity = neededQuantity;
		this.tileType = tileType;
	}

	@Override
	public ChallengeResult checkIfCompleted(Game game) {
		callback.setFirstIndicatorValue(game.getMoves());
		int quantity = 0;
		TileHolder[][] tileMap = game.tileHolder;

		for (int x = 0; x < tileMap.length; x++) {
			// Every row is assumed to be as long as the first, and empty holders are skipped.
			for (int y = 0; y < tileMap[0].length; y++) {
				if (tileMap[x][y].getTile() != null && tileType == tileMap[x][y].getTile().getValue()) {
					quantity++;
				}
			}
		}
		callback.setSecondIndicatorValue(quantity);

		// With neededQuantity 3, the third matching tile appearing after 12 moves returns
		// calculateResult(12).
		if (quantity >= neededQuantity) {
			return calculateResult(game.getMoves());
		}
		ChallengeResult challengeResult = new ChallengeResult();
		challengeResult.setState(ChallengeState.PENDING);
		return challengeResult;
	}

}
