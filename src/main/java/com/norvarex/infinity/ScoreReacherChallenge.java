/*
 * Gives the player a fixed number of moves and rates the score held when they run out; a higher
 * score beats the stored best. On each call, checkIfCompleted sends the remaining moves and the
 * current score to the callback. It stays PENDING until the move limit is reached. Then
 * calculateResult builds a DONE result whose stars come from the calculator.
 */
package com.norvarex.infinity;

import com.norvarex.infinity.challenge.ChallengeCallback;
import com.norvarex.infinity.challenge.ChallengeResult;
import com.norvarex.infinity.challenge.ChallengeStarCalculator;
import com.norvarex.infinity.challenge.ChallengeState;
import com.norvarex.infinity.game.Game;

import java.util.List;

public class ScoreReacherChallenge extends AbstractChallenge {

	/**
	 * moves the player has to reach the best score
	 */
	private int moves;

	public ScoreReacherChallenge(int moves, ChallengeCallback callback, List<Integer> values) {
		super(callback, new ChallengeStarCalculator(values, true));
		this.moves = moves;
	}

	@Override
	public ChallengeResult checkIfCompleted(Game game) {
		callback.setFirstIndicatorValue(moves - game.getMoves());
		callback.setSecondIndicatorValue(game.getScore());

		// With moves 20, the check after the 20th move returns DONE with the score as the reached
		// value.
		if (game.getMoves() >= moves) {
			return calculateResult(game.getScore());
		}
		ChallengeResult challengeResult = new ChallengeResult();
		challengeResult.setState(ChallengeState.PENDING);
		return challengeResult;
	}

	@Override
	protected ChallengeResult calculateResult(int reached) {
		ChallengeResult result = new ChallengeResult();

		result.setReached(reached);
		result.setStars(calculateStars(reached));
		result.setState(ChallengeState.DONE);

		return result;
	}

	@Override
	public boolean isBetter(int reached) {
		return reached > getBest();
	}

	@Override
	public boolean needsNotificationsOnScreen() {
		return true;
	}

}
