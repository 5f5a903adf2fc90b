/*
 * Base for random tile placement. Each placement rescans the board for accessible empty fields,
 * picks one uniformly with the shared Random, puts a new tile there and appends that tile to the
 * caller's list. Subclasses choose tile values, and needToGenerate sets how many tiles the call
 * without a count places.
 */
package com.norvarex.infinity.randomunits;

import android.util.Log;

import com.norvarex.infinity.Tile;
import com.norvarex.infinity.TileHolder;
import com.norvarex.infinity.util.Dimension;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public abstract class AbstractRandomTileGenerator implements RandomTileGenerator {
	/**
	 * Tiles placed per call of the two-argument generate; subclasses may raise it.
	 */
	protected int needToGenerate = 1;

	/**
	 * Seeded from the clock; setSeed replaces it so a sequence can be repeated.
	 */
	protected Random random = new Random(System.currentTimeMillis());

	/**
	 * Rows come from holder.length and columns from holder[0].length, so the grid is taken as
	 * rectangular.
	 */
	protected List<Dimension> getGenerableTiles(final TileHolder[][] holder) {
		List<Dimension> list = new ArrayList<Dimension>();
		for (int i = 0; i < holder.length; i++) {
			for (int j = 0; j < holder[0].length; j++) {
				if (holder[i][j].isAccessible() && holder[i][j].getTile() == null) {
					list.add(new Dimension(i, j));
				}
			}
		}
		return list;
	}

	@Override
	public void generate(TileHolder[][] holder, List<Tile> newgenerated) {
		generate(holder, needToGenerate, newgenerated);
	}

	@Override
	public void generate(TileHolder[][] tileHolder, int numberOfTiles, int tileValue, List<Tile> newGenerated) {
		int i = 0;
		// Free fields are rescanned each round because the last tile filled one. When none remain
		// the loop ends early, so asking for 5 tiles with 3 free fields places 3, and a count of 0
		// places none.
		while (i != numberOfTiles) {
			Dimension d = generateDimension(getGenerableTiles(tileHolder));
			if (d == null) {
				break;
			}
			Tile one = new Tile(tileValue);
			tileHolder[d.getX()][d.getY()].setTile(one);
			newGenerated.add(one);
			i++;
		}
	}

	@Override
	public void generate(TileHolder[][] tileHolder, int numberOfTiles, List<Tile> newGenerated) {
		int i = 0;
		while (i != numberOfTiles) {
			Dimension d = generateDimension(getGenerableTiles(tileHolder));
			if (d == null) {
				break;
			}
			// Same loop as above, but each tile's value comes from the subclass.
			Tile one = generateTileOnBoard();
			tileHolder[d.getX()][d.getY()].setTile(one);
			newGenerated.add(one);
			i++;
		}
	}

	/**
	 * Returns null for a null or empty list, which tells generate to stop.
	 */
	protected Dimension generateDimension(final List<Dimension> generableTiles) {
		Dimension d = null;
		if (generableTiles != null && generableTiles.size() != 0) {
			Log.e("size", generableTiles.size() + "");
			int index = random.nextInt(generableTiles.size());
			Log.e("size", index + "");
			d = generableTiles.get(index);
		}
		return d;
	}

	// Creates the tile to place on a free field; subclasses decide its value.
	protected abstract Tile generateTileOnBoard();

	public void setSeed(long seed) {
		random = new Random(seed);
	}

}
