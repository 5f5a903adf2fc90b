/*
 * Marks a challenge done as soon as any board cell holds a tile whose value equals tileToReach,
 * scoring it by the game's move count. Stars come from a ChallengeStarCalculator built from the
 * given values. Fewer moves count as better, and no on-screen notifications are requested.
 */
package com.norvarex.infinity;

import com.norvarex.infinity.challenge.ChallengeCallback;
import com.norvarex.infinity.challenge.ChallengeResult;
import com.norvarex.infinity.challenge.ChallengeStarCalculator;
import com.norvarex.infinity.challenge.ChallengeState;
import com.norvarex.infinity.game.Game;

import java.util.List;

public class TileReacherChallenge extends AbstractChallenge {
	
	/**
	 * tile value which the player should reach
	 */
	private int tileToReach;
	
	public TileReacherChallenge(int tileToReach, ChallengeCallback callback, List<Integer> values) {
		super(callback, new ChallengeStarCalculator(values, false));
		this.tileToReach = tileToReach;
	}

	/* (non-Javadoc)
	 * @see com.norvarex.infinity.challenge.Challenge#checkIfCompleted(com.norvarex.infinity.game.Game)
	 */
	@Override
	public ChallengeResult checkIfCompleted(Game game) {
		// The move count is pushed to the callback on every check, even while pending.
		callback.setFirstIndicatorValue(game.getMoves());
		ChallengeResult challengeResult = null;
		TileHolder[][] tileMap = game.tileHolder;

		// The scan does not stop at the first match, so several matching tiles recompute the same
		// result. Column length is taken from row 0, so the grid is assumed rectangular.
		for (int x = 0; x < tileMap.length; x++) {
			for (int y = 0; y < tileMap[0].length; y++) {
				if (tileMap[x][y].getTile() != null && tileToReach == tileMap[x][y].getTile().getValue()) {
					challengeResult = calculateResult(game.getMoves());
				}
			}
		}
		
		// With no matching tile the result is PENDING, with reached and stars left unset.
		if (challengeResult == null) {
			challengeResult = new ChallengeResult();
			challengeResult.setState(ChallengeState.PENDING);
		}
		
		return challengeResult;
	}

	/* (non-Javadoc)
	 * @see com.norvarex.infinity.AbstractChallenge#calculateResult(int)
	 */
	@Override
	protected ChallengeResult calculateResult(int reached) {
		ChallengeResult result = new ChallengeResult();
		
		result.setReached(reached);
		result.setStars(calculateStars(reached));
		result.setState(ChallengeState.DONE);
		
		return result;
	}

	/* (non-Javadoc)
	 * @see com.norvarex.infinity.AbstractChallenge#isBetter(int)
	 */
	@Override
	public boolean isBetter(int reached) {
		// A best of 0 counts as no previous best. Example: best 12, reached 10 gives true; reached
		// 12 gives false.
		return getBest() == 0 || reached < getBest();
	}

	/* (non-Javadoc)
	 * @see com.norvarex.infinity.challenge.Challenge#needsNotificationsOnScreen()
	 */
	@Override
	public boolean needsNotificationsOnScreen() {
		return false;
	}

}
