/*
 * Networked two-player game. The local side sends each of its own moves to the peer and then
 * waits; a move arriving from the peer gives the turn back.
 */
package com.norvarex.infinity.game;

import android.util.Log;

import com.norvarex.infinity.CanvasView;
import com.norvarex.infinity.Direction;
import com.norvarex.infinity.GameGUI;
import com.norvarex.infinity.GameNetwork;
import com.norvarex.infinity.NetworkObject;

public class MultiPlayerGame extends HotSeat {
	protected GameNetwork gameNetwork = null;

	public MultiPlayerGame(CanvasView cv, GameGUI gui,
			GameNetwork gameNetwork, boolean multiserver) {
		super(cv, gui);
		Log.e("multiserver", multiserver + "");
		this.gameNetwork = gameNetwork;
		// The non-server side moves first as player 0, and the server side waits as player 1.
		if (!multiserver) {
			onturn = true;
			playerOnMove = 0;
		} else {
			onturn = false;
			playerOnMove = 1;
		}
	}

	@Override
	protected void resetOnTurn() {
		// onturn is switched by notifyChanged, not reset here
	}

	public void sendNetworkDirection(Direction d) {
		NetworkObject no = new NetworkObject();
		no.setDirection(d);
		gameNetwork.sendGameNetworkObject(no);
	}

	/**
	 * After the parent switches players, a move made while onturn is true is local, so it is sent
	 * and the turn is given up. Otherwise the move was the peer's, and the turn returns.
	 */
	@Override
	protected void notifyChanged(Direction d) {
		super.notifyChanged(d);
		if (onturn) {
			sendNetworkDirection(d);
			onturn = false;
		} else {
			onturn = true;
		}
	}

}
