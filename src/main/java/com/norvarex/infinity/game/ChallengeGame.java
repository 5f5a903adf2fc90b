/*
 * Runs a board game whose end is decided by a challenge. After each changed move the challenge
 * judges the board, and its result decides when play stops and what is reported through the
 * callback. The timer is off, and on-screen notices are shown only if the challenge asks for them.
 */
package com.norvarex.infinity.game;

import com.norvarex.infinity.CanvasView;
import com.norvarex.infinity.Direction;
import com.norvarex.infinity.GameGUI;
import com.norvarex.infinity.challenge.Challenge;
import com.norvarex.infinity.challenge.ChallengeCallback;
import com.norvarex.infinity.challenge.ChallengeResult;
import com.norvarex.infinity.challenge.ChallengeState;

public class ChallengeGame extends Game {
	
	protected Challenge challenge;

	private ChallengeCallback callback;
	
	/**
	 * Set by notifyChanged after every changed move; run calls checkIfGameEnds only after such a
	 * move, so it is set by the time it is read there.
	 */
	private ChallengeResult challengeResult;

	public ChallengeGame(CanvasView view, GameGUI gameGui, Challenge challenge,
			ChallengeCallback callback) {
		super(view, gameGui);
		this.challenge = challenge;
		this.callback = callback;
	}
	
	@Override
	public boolean hasTimer() {
		return false;
	}
	
	@Override
	protected void notifyChanged(Direction direction) {
		super.notifyChanged(direction);
		challengeResult = challenge.checkIfCompleted(this);
	}
	
	@Override
	public void raiseTextNotificationOnScreen(String text) {
		if (challenge.needsNotificationsOnScreen()) {
			super.raiseTextNotificationOnScreen(text);
		}
	}
	
	@Override
	public boolean checkIfGameEnds() {
		boolean ends;
		if (challengeResult.getState() == ChallengeState.DONE) {
			ends = true;
		}
		else {
			ends = super.checkIfGameEnds();
			if (ends) {
				challengeResult.setFailedByNoMoreMoves(true);
				challengeResult.setState(ChallengeState.FAILED);
			}
		}
		return ends;
	}
	
	@Override
	public void handleGameEnds() {
		running = false;
		// The star count overrides any state set earlier, including FAILED from checkIfGameEnds:
		// zero stars fail, and any other count is done.
		if (challengeResult.getStars() == 0) {
			challengeResult.setState(ChallengeState.FAILED);
		}
		else {
			challengeResult.setState(ChallengeState.DONE);
		}
		callback.challengeDone(challengeResult);
	}
	
	@Override
	public void restart() {
		super.restart();
		// The board restart runs first, then the challenge's own progress is cleared.
		challenge.reset();
	}

}
