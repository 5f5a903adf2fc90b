package com.norvarex.infinity.util;

/**
 * A cell of the board: column x, row y
 */
public class Dimension {
	private int x;
	private int y;

	/**
	 * Column and row are fixed once built, since there are no setters.
	 */
	public Dimension(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
