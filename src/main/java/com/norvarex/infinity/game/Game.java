/*
 * Holds the model of a sliding-tile board: a grid of cells, some of them blocked, plus the list of
 * live tiles. A move stores a pending direction, and run slides every tile that way. If anything
 * changed, run then scores the tiles' old values, animates, spawns a tile, clears per-move tile
 * state, drops removable tiles and checks for a stuck board. The grid, the sizes and the generator
 * must be set before start, which empties the cells and places the opening tiles. Subclasses
 * override the notification, timer, restart and ending hooks.
 */
package com.norvarex.infinity.game;

import android.util.Log;

import com.norvarex.infinity.AchievmentManager;
import com.norvarex.infinity.CanvasView;
import com.norvarex.infinity.Direction;
import com.norvarex.infinity.GameGUI;
import com.norvarex.infinity.R;
import com.norvarex.infinity.Tile;
import com.norvarex.infinity.TileHolder;
import com.norvarex.infinity.randomunits.RandomTileGenerator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Game {
	
	
	/**
	 * Counted only on moves that changed the board.
	 */
	protected int moves = 0;
	/**
	 * Run of consecutive scoring moves; every five of them raise the multiplier by one.
	 */
	private int consecutives = 0;
	private int multiplier = 1;
	
	public boolean onturn = true;
	/**
	 * Volatile, so a write from one thread is seen by others reading it; run does nothing while it
	 * is false.
	 */
	public volatile boolean running = true;
	
	/**
	 * Aktuálisan a táblán lévő dobozok
	 */
	private List<Tile> tiles = new ArrayList<Tile>();
	
	/**
	 * A tábla méretei
	 */
	protected int xSize = 4;
	protected int ySize = 4;
	
	/**
	 * Computed once from the default 4 by 4, so it does not follow setxSize or setySize. setSize
	 * must store the accessible cell count, which checkIfGameEnds compares with the tile list.
	 */
	protected int size = xSize * ySize;
	
	/**
	 * A Doboz-ok számára fenntartott cellák
	 */
	
    public TileHolder[][] tileHolder;
	
	/**
	 * Egy nem triviális eltolás iránya. Triviális: olyan eltolás, aminek soha nem lesz hatása a 
	 * játéktérre (Pl.: balra tolás esetén, az összes cella az irány szerinti első cella, ahol van doboz, vagy kapás, vagy
	 * nem létezik
	 */
	private Direction direction;

	/**
	 * Random generátor ami előállítja a következő dobozt
	 */
	private RandomTileGenerator generator;
	
	/**
	 * A játék pontszáma
	 */
	protected int score = 0;
	
	/**
	 * A játék grafikus megjelenítéséért felelős nézet
	 */
	protected CanvasView view;
	
	/**
	 * Az eredmények és hibaüzenetek kijelzéséét végzi
	 */
	protected GameGUI gameGui;
	
	/**
	 * Az achievmentManager kezeli az Achievmentek meghívását
	 */
	protected AchievmentManager achievmentManager;
	
	/**
	 * Passed to gameGui when the game ends; it stays null unless set.
	 */
	private String leaderBoardId;
	
	public void setLeaderBoardId(String leaderBoardId) {
		this.leaderBoardId = leaderBoardId;
	}
	
	/**
	 * Játék létrehozása achievmentManager nélkül
	 * @param view
	 * @param gameGui
	 */
	public Game(CanvasView view, GameGUI gameGui) {
		this(view, gameGui, null);
	}
	
	public Game(CanvasView view, GameGUI gameGui, AchievmentManager achievmentManager) {
		this.view = view;
		this.gameGui = gameGui;
		this.achievmentManager = achievmentManager;
	}

	public int getxSize() {
		return xSize;
	}

	public void setxSize(int xSize) {
		this.xSize = xSize;
	}

	public int getySize() {
		return ySize;
	}

	public void setySize(int ySize) {
		this.ySize = ySize;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}
	
	protected void resetOnTurn() {
		onturn = true;
	}
	
	/**
	 * Needs tileHolder and generator set first. Only accessible cells are emptied, and a new tiles
	 * list replaces the old one, so stale tiles are dropped before the generator places the
	 * opening ones.
	 */
	public void start() {
		running = true;
		resetOnTurn();
		direction = null;
		score = 0;
		moves = 0;
		multiplier = 1;
		consecutives = 0;
		tiles = new ArrayList<Tile>();
		for(int i = 0; i < xSize; i++) {
			for(int j = 0; j < ySize; j++) {
				if(tileHolder[i][j].isAccessible()){
					tileHolder[i][j].setTile(null);
				}
			}
		}
		
		generator.generate(tileHolder, 2, 2, tiles);
		view.animateModel(this);
	}
	
	public void restart() {
		start();
	}

	/**
	 * Called only after a move changed the board, so moves counts real moves.
	 */
	protected void notifyChanged(Direction direction) {
		moves++;
		collectScore();
	}
	
	/**
	 * Adds up the old values of tiles on accessible cells. resetTilesAfterMove zeroes these after
	 * each move, so only this move's values count. The multiplier uses the streak from before this
	 * move: with consecutives at 7 it is 1 + 7/5 = 2, and a sum of 8 adds 16. A zero sum ends the
	 * streak and resets the multiplier.
	 */
	public void collectScore() {
		int collectedScore = 0;
		for (int i = 0; i < xSize; i++) {
			for (int j = 0; j < ySize; j++) {
				if(tileHolder[i][j].isAccessible() && tileHolder[i][j].getTile() != null) {
					collectedScore += tileHolder[i][j].getTile().getOldValue();
				}
			}
		}
		int prevmultiplier = multiplier;
		multiplier = 1 + consecutives / 5;
		score += collectedScore * multiplier;


		if (collectedScore != 0) {
			consecutives++;
		}
		else {
			consecutives = 0;
			multiplier = 1;
		}
		if (achievmentManager != null) {
			achievmentManager.checkNewConsecutiveAchievment(consecutives);
			gameGui.setScore(score);
		}
		
		if(achievmentManager != null) {
		achievmentManager.checkNewScoreAchievment(score);
		}
		
		// Announces a multiplier change. Going from 4 to 5 consecutives, the multiplier was
		// computed as 1 + 4/5 = 1, but 1 + 5/5 = 2, so it shows 2. After a reset to 0 it is 1
		// while prevmultiplier was higher, so it shows 1. Otherwise any streak above 2 is shown.
		if(consecutives % 5 == 0 && moves > 2 && (multiplier != ((1 + consecutives / 5)) || (multiplier == 1 && prevmultiplier != 1))) {
			raiseTextNotificationOnScreen(view.getContext().getString(R.string.multiplier) + ": " + (1 + consecutives / 5));
		}
		else if(consecutives > 2) {
			raiseTextNotificationOnScreen(view.getContext().getString(R.string.streak) + ": " + consecutives);
		}
		Log.e("consecutive",consecutives+"");
	}
	
	public void raiseTextNotificationOnScreen(String text) {
		gameGui.raiseTextNotification(text);
	}

	/**
	 * Függvény rész. Ezt hívjuk meg minden irány kijelölés esetén
	 */
	
	public void run() {
		// With no running game or no pending direction there is nothing to do.
		if(!running || direction == null) {return;}
		boolean changed = simulateModelByDirection(direction);
		if(changed) {
			notifyChanged(direction);
			view.animateMoving(100, this);
			view.animateFade(200, this);
		}
		
		Log.e("changed", changed + "");
		
		// Counts occupied accessible cells, so a new tile is spawned only after a change and only
		// while a free cell remains.
		int sizes = 0;
		for(int i = 0; i < xSize; i++) {
			for(int j = 0; j < ySize; j++) {
				if(tileHolder[i][j].isAccessible() && tileHolder[i][j].getTile() != null) sizes++;
			}
		}

		if(changed && sizes < size)generator.generate(tileHolder, tiles);

		view.animateModel(this);
		// Must follow notifyChanged, because collectScore reads the old values this clears.
		resetTilesAfterMove();

		// Tiles flagged removable by the move are dropped, so they no longer count in
		// tiles.size(), which checkIfGameEnds compares with size.
		for(Iterator<Tile> iterator = tiles.iterator(); iterator.hasNext();) {
			Tile t = iterator.next();
			if(t.isRemoveable()) {
				iterator.remove();
			}
		}
		
		// Clearing the direction lets move accept the next one.
		direction = null;
		
		for(int j = 0; j < 4; j++) {
			String str = "";
		for(int i = 0; i < 4; i++) {
			str += (tileHolder[i][j].getTile() != null && !tileHolder[i][j].isAccessible() ? tileHolder[i][j].getTile().getValue() + " " : "0 ");
			}
		Log.e("field", str);
		}
		Log.e("field", "-----------------");
		// A move that changed nothing cannot end the game.
		if(changed && checkIfGameEnds()) {
			handleGameEnds();
		}
	}
	
	/**
	 * Clears per-move state on every occupied accessible tile. A nonzero old value is reported to
	 * the achievement manager before it is zeroed.
	 */
	public void resetTilesAfterMove() {
		for(int i = 0; i <  xSize ; i++) {
			for(int j = 0; j < ySize; j++) {
				if(tileHolder[i][j].isAccessible() && tileHolder[i][j].getTile() != null){
					tileHolder[i][j].getTile().setModified(false);
					tileHolder[i][j].getTile().setLastDirection(null);
					tileHolder[i][j].getTile().setLastDistance(0);
					if(tileHolder[i][j].getTile().getOldValue() != 0 && achievmentManager != null) {
						achievmentManager.checkNewTileAchievment(tileHolder[i][j].getTile().getOldValue());
					}
					tileHolder[i][j].getTile().setOldValue(0);
					tileHolder[i][j].setAccumulatedTile(null);
				}
			}
		}
	}
	
	public void handleGameEnds() {
		running = false;
		gameGui.gameEnded(score, leaderBoardId);
	}
	
	/**
	 * The board can only be stuck when the tile list fills every accessible cell. Even then, any
	 * pair of equal values side by side, or one above the other, still allows a move.
	 */
	public boolean checkIfGameEnds() {
		if(tiles.size() < size) {
			return false;
		}
		for(int i = 0; i < xSize; i++) {
			for(int j = 0; j < ySize; j++) {
				if(i+1 < xSize && tileHolder[i][j].isAccessible() && tileHolder[i][j].getTile() != null &&
						tileHolder[i+1][j].isAccessible() && tileHolder[i+1][j].getTile() != null &&
						tileHolder[i][j].getTile().getValue() == tileHolder[i+1][j].getTile().getValue()) {return false;}
				
				if(j+1 < ySize && tileHolder[i][j].isAccessible() && tileHolder[i][j].getTile() != null &&
						tileHolder[i][j+1].isAccessible() && tileHolder[i][j+1].getTile() != null && 
						tileHolder[i][j].getTile().getValue() == tileHolder[i][j+1].getTile().getValue()) {return false;}
				
			}
		}
		return true;
	}

	public void move(Direction direction) {
		Log.e("Direction", "irány: " + direction);
		// A direction still waiting from an earlier call is kept, and this call runs it.
		if(this.direction == null) this.direction = direction;
		run();
	}
	
	/**
	 * For each direction, cells are scanned starting nearest the target edge, so tiles ahead
	 * settle before the ones behind reach them. Each occupied accessible tile is stepped one cell
	 * at a time while the next cell exists, is accessible and accepts the tile through applyTile,
	 * and the cell it left is emptied. Returns true if any step happened.
	 */
	public boolean simulateModelByDirection(Direction direction) {
		boolean returnValue = false;
		int k;
		switch (direction) {

		// LEFT and RIGHT index the grid as [j][i], stepping along the first index; UP and DOWN
		// step along the second.
		case LEFT:
		for(int i = 0; i < xSize; i++) {
			for(int j = 1; j < ySize; j++) {
				if (tileHolder[j][i].isAccessible() && tileHolder[j][i].getTile() != null) {
					for (k = 1; j-k >= 0 && tileHolder[j-k][i].isAccessible() && tileHolder[j-k][i].applyTile(tileHolder[j-k+1][i].getTile(), direction); k++) {
						returnValue = true;
						tileHolder[j-k+1][i].setTile(null);
					}
				}
			}
		}
		break;
		
		// The scan starts one cell short of the far edge, because the edge cell has nowhere to go.
		case RIGHT:
		for(int i = 0; i < xSize; i++) {
			for(int j = ySize-2; j >= 0; j--) {
				if (tileHolder[j][i].isAccessible() && tileHolder[j][i].getTile() != null) {
					for (k = 1; j+k < xSize && tileHolder[j+k][i].isAccessible() && tileHolder[j+k][i].applyTile(tileHolder[j+k-1][i].getTile(), direction); k++) {
						returnValue = true;
						tileHolder[j+k-1][i].setTile(null);
					}
				}
			}
		}
		break;
		
		case UP:
		for(int i = 0; i < xSize; i++) {
			for(int j = 1; j < ySize; j++) {
				if (tileHolder[i][j].isAccessible() && tileHolder[i][j].getTile() != null) {
					for (k = 1; j-k >= 0 && tileHolder[i][j-k].isAccessible() && tileHolder[i][j-k].applyTile(tileHolder[i][j-k+1].getTile(), direction); k++) {
						returnValue = true;
						tileHolder[i][j-k+1].setTile(null);
					}
				}
			}
		}
		break;
		
		case DOWN:
			for(int i = 0; i < xSize; i++) {
				for(int j = ySize-2; j >= 0; j--) {
					if (tileHolder[i][j].isAccessible() && tileHolder[i][j].getTile() != null) {
						for (k = 1; j+k < ySize && tileHolder[i][j+k].isAccessible() && tileHolder[i][j+k].applyTile(tileHolder[i][j+k-1].getTile(), direction); k++) {
							returnValue = true;
							tileHolder[i][j+k-1].setTile(null);
						}
					}
				}
			}
			break;
		}
		return returnValue;
	}

	public int getMoves() {
		return moves;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
	
	public boolean hasTimer() {
		return true;
	}
	
	public boolean canRestart() {
		return true;
	}

	public RandomTileGenerator getGenerator() {
		return generator;
	}

	public void setGenerator(RandomTileGenerator generator) {
		this.generator = generator;
	}

	public TileHolder[][] getTileHolder() {
		return tileHolder;
	}

	public void setTileHolder(TileHolder[][] tileHolder) {
		this.tileHolder = tileHolder;
	}

}
