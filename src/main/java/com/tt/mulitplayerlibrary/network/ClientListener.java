/*
 * Callbacks a client connection makes on connect, on disconnect and for each packet it receives.
 */
package com.tt.mulitplayerlibrary.network;

public interface ClientListener {

  void onPacketReceived(Packet packet);

  void onDisconnectedFromServer();

  void onConnectedToServer();

}
