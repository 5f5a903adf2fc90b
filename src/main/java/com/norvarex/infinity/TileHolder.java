package com.norvarex.infinity;

import android.util.Log;

public class TileHolder {
	boolean accessible;
	Tile tile;
	Tile accumulatedTile;
	boolean enabled;
	
	public TileHolder(){
		super();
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

	public boolean applyTile(Tile yourTile, Direction lastDirection) {
		boolean modified = false;
		if(accessible == true)
		{
			if(tile == null){ // empty holder: the moving tile takes this place
				yourTile.setLastDistance(yourTile.getLastDistance() + 1);
				yourTile.setLastDirection(lastDirection);
				
				setTile(yourTile);
				modified = true;
			}
			else if(yourTile.isModified() == false && tile.isModified() == false && yourTile.equals(getTile().getValue())){ // equal tiles: merge into the held tile
				yourTile.setLastDistance(yourTile.getLastDistance() + 1);
				yourTile.setRemoveable(true);
				
				setAccumulatedTile(yourTile);
				accumulatedTile.setLastDirection(lastDirection);
				yourTile.setLastDirection(lastDirection);
				
				tile.applyTile(yourTile);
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
