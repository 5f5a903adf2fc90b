/*
 * Picks 8 when the random int is divisible by 9, else 4 when divisible by 10, else 2. For example,
 * 90 gives 8, 20 gives 4 and 7 gives 2.
 */
package com.norvarex.infinity.randomunits;

import com.norvarex.infinity.Tile;

public class EightRandomTileGenerator extends AbstractRandomTileGenerator {
	@Override
	protected Tile generateTileOnBoard() {
		int c = random.nextInt();
		if (c % 9 == 0) {
			return new Tile(8);
		} else if (c % 10 == 0) {
			return new Tile(4);
		} else {
			return new Tile(2);
		}
	}
}
