package com.tt.mulitplayerlibrary.network;

/**
 * Serializes an object to byte[] and deserialize it back
 */
public interface PacketSerializer<T> {

    /**
     * deserialize must invert serialize. The bytes travel unchanged as the packet payload.
     */
    byte[] serialize(T object);

    T deserialize(byte[] data);

}
