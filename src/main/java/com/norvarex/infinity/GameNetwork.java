package com.norvarex.infinity;

/**
 * Carries a network game's data to the other player.
 */
public interface GameNetwork {

	public void sendGameNetworkObject(NetworkObject networkObject);

	public long getSeed();

}
