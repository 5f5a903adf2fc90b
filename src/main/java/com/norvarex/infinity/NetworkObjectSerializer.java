/*
 * Converts a NetworkObject to and from a fixed 10-byte packet: a flag byte, the 8-byte seed (0
 * when there is none), then one direction byte.
 */
package com.norvarex.infinity;

import com.tt.mulitplayerlibrary.network.PacketSerializer;

import java.nio.ByteBuffer;

/**
 * [HAS SEED] [SEED] [DIRECTION ORDINAL or -1]
 */
public class NetworkObjectSerializer implements PacketSerializer<NetworkObject> {

	@Override
	public byte[] serialize(NetworkObject object) {
		ByteBuffer bb = ByteBuffer.allocate(10);
		bb.put((byte) (object.getSeed() == null ? 0 : 1));
		bb.putLong(object.getSeed() == null ? 0 : object.getSeed());
		bb.put((byte) (object.getDirection() == null ? -1 : object.getDirection().ordinal()));
		return bb.array();
	}

	@Override
	public NetworkObject deserialize(byte[] data) {
		ByteBuffer bb = ByteBuffer.wrap(data);
		NetworkObject object = new NetworkObject();
		boolean hasSeed = bb.get() == 1;
		// The seed is read even when the flag says it is absent, so the direction byte stays at
		// offset 9.
		long seed = bb.getLong();
		if (hasSeed) {
			object.setSeed(seed);
		}
		byte direction = bb.get();
		// A byte of -1 means there is no direction; byte 2 gives UP.
		if (direction >= 0) {
			object.setDirection(Direction.values()[direction]);
		}
		return object;
	}
}
