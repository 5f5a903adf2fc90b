package com.norvarex.infinity.randomunits;

import com.norvarex.infinity.Tile;

/**
 * Generates a 4 with a probability of about one in ten, otherwise a 2.
 * 
 */
public class BasicRandomTileGenerator extends AbstractRandomTileGenerator {

	@Override
	public Tile generateTileOnBoard() {
		int c = random.nextInt();
		if (c % 10 == 0) {
			return new Tile(4);
		} else {
			return new Tile(2);
		}
	}
}
