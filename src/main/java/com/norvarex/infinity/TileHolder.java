/*
 * Represents one board cell that may hold a tile and receives tiles moving across the board.
 * applyTile either places the mover in an empty accessible cell, or merges it into the held tile
 * when neither tile is marked modified and the equality check passes. accumulatedTile keeps the
 * absorbed mover.
 */
package com.norvarex.infinity;

import android.util.Log;

public class TileHolder {
	boolean accessible;
	Tile tile;
	Tile accumulatedTile;
	boolean enabled;
	
	public TileHolder(){
		super();
		// Holders start accessible; enabled stays false until set.
		accessible = true;
	}
	public void setAccessible(boolean accessible){
		this.accessible = accessible;
	}
	
	public Tile getTile() {
		return tile;
	}
	public void setTile(Tile tile) {
		this.tile = tile;
	}
	public boolean isAccessible(){
		return accessible;
	}	

	/**
	 * Returns true only when the cell is accessible and one of the two branches runs; otherwise
	 * nothing is changed.
	 */
	public boolean applyTile(Tile movingTile, Direction lastDirection) {
		boolean modified = false;
		if(accessible == true)
		{
			if(tile == null){ // empty holder: the moving tile takes this place
				// Both branches add one to the mover's distance and record the direction.
				movingTile.setLastDistance(movingTile.getLastDistance() + 1);
				movingTile.setLastDirection(lastDirection);
				
				setTile(movingTile);
				modified = true;
			}
			else if(movingTile.isModified() == false && tile.isModified() == false && movingTile.equals(getTile().getValue())){ // equal tiles: merge into the held tile
				movingTile.setLastDistance(movingTile.getLastDistance() + 1);
				// The mover is flagged removable because its value is merged into the held tile.
				movingTile.setRemoveable(true);
				
				setAccumulatedTile(movingTile);
				accumulatedTile.setLastDirection(lastDirection);
				movingTile.setLastDirection(lastDirection);
				
				tile.applyTile(movingTile);
				Log.e("TileHolder", "apply tile");
				modified = true;
			}
		}
		return modified;
	}


	public Tile getAccumulatedTile() {
		return this.accumulatedTile;
	}
	public void setAccumulatedTile(Tile tile) {
		this.accumulatedTile = tile;		
	}
	public boolean isEnabled() {
		return enabled;
	}
	public void setEnabled(boolean isEnabled) {
		this.enabled = isEnabled;
	}
}
