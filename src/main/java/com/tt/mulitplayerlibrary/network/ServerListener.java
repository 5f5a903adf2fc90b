/*
 * Callbacks a hosting connection makes for client joins, client leaves and packets tagged with the
 * sender's station id.
 */
package com.tt.mulitplayerlibrary.network;

public interface ServerListener {

    public void onPacketReceived(int stationId, Packet message);

    public void onClientDisconnected(NetworkStation client);

    public void onClientConnected(NetworkStation client);

}
