/*
 * A server connection that can send to a single client by station id and that takes a
 * ServerListener.
 */
package com.tt.mulitplayerlibrary.network;

public interface ServerNetworkConnection extends NetworkConnection {

    <T> void sendPacket(int stationId, T message, PacketSerializer<T> serializer);

    void setListener(ServerListener listener);
}
