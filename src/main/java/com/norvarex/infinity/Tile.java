/*
 * Holds one board tile's value and what happened to it in the last move. applyTile adds another
 * tile's value to this one, keeps the previous value in oldValue and sets modified. The other
 * fields are only stored and read through getters and setters, so resetting them between moves is
 * left to callers.
 */
package com.norvarex.infinity;

public class Tile {
	private int value;
	/**
	 * The value before the last merge, 0 when the tile did not merge
	 */
	private int oldValue;
	private boolean modified;
	private boolean removeable;
	private int lastDistance;
	private Direction lastDirection;

	public Tile(int value) {
		this.value = value;
	}

	/**
	 * Merges the other tile of the same value into this one
	 */
	public void applyTile(Tile other) {
		// Merging a 4 into a 4 leaves value 8 and oldValue 4; the other tile is not changed here.
		oldValue = value;
		value += other.getValue();
		modified = true;
	}

	public boolean equals(int value) {
		return this.value == value;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public int getOldValue() {
		return oldValue;
	}

	public void setOldValue(int oldValue) {
		this.oldValue = oldValue;
	}

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	public boolean isRemoveable() {
		return removeable;
	}

	public void setRemoveable(boolean removeable) {
		this.removeable = removeable;
	}

	public int getLastDistance() {
		return lastDistance;
	}

	public void setLastDistance(int lastDistance) {
		this.lastDistance = lastDistance;
	}

	public Direction getLastDirection() {
		return lastDirection;
	}

	public void setLastDirection(Direction lastDirection) {
		this.lastDirection = lastDirection;
	}
}
