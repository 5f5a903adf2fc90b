/*
 * Contract for placing random new tiles on a grid of holders. Each generate variant adds the tiles
 * it places to newGenerated; the variants differ in whether the count and value are given, and
 * setSeed fixes the random sequence.
 */
package com.norvarex.infinity.randomunits;

import com.norvarex.infinity.Tile;
import com.norvarex.infinity.TileHolder;

import java.util.List;

public interface RandomTileGenerator {
	void generate(TileHolder[][] holder, List<Tile> newGenerated);
	
	void generate(TileHolder[][] tileHolder, int numberOfTiles,
            int tileValue, List<Tile> newGenerated);
	
	void generate(TileHolder[][] tileHolder, int numberOfTiles, List<Tile> newGenerated);
	
	void setSeed(long seed);
}
