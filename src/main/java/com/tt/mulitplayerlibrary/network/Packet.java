/*
 * A read-only view of a packet: its sequence number, raw or deserialized payload, type and
 * received time.
 */
package com.tt.mulitplayerlibrary.network;

public interface Packet {

    /**
     * @return the packet's sequence number
     */
    int getSequenceNum();

    long getReceivedTime();

    byte[] getPayload();

    <T> T getPayload(PacketSerializer<T> serializer);

    byte getPayloadType();


}
