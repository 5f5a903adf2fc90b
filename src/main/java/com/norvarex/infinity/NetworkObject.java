package com.norvarex.infinity;

/**
 * What a network game sends: the seed of the board or a move.
 */
public class NetworkObject {
	private Long seed;
	private Direction direction;

	public Long getSeed() {
		return seed;
	}

	public void setSeed(Long seed) {
		this.seed = seed;
	}

	public Direction getDirection() {
		return direction;
	}

	public void setDirection(Direction direction) {
		this.direction = direction;
	}
}
