package com.tt.mulitplayerlibrary.network;

/**
 * Represents a network connection
 */
public interface NetworkConnection {

    /**
     * Close the network connection.
     */
    void close();

    /**
     * Used for indicating if the connection is ready for messages.
     *
     * @return connected or not
     */
    boolean isConnected();

    <T> void sendPacket(T message, PacketSerializer<T> serializer);

    /**
     * @return the local ipv4 address of the device if connected to a network (wifi etc), null otherwise
     */
    String getLocalIPAddress();
}
