/*
 * Assembles games ready to be started. Each build method picks the Game class, builds the cell
 * grid for a maze, copies its sizes and accessible cell count into the game, and sets a tile
 * generator. Single-player games also get a leaderboard id chosen by maze. Hot seat and
 * multiplayer games use the classic maze, the multiplayer generator is seeded from the network,
 * and challenge games take the maze from their challenge. Games are returned unstarted, so calling
 * start is left to the caller.
 */
package com.norvarex.infinity.game;

import android.content.Context;
import android.util.Log;

import com.norvarex.infinity.AchievmentManager;
import com.norvarex.infinity.CanvasView;
import com.norvarex.infinity.GameGUI;
import com.norvarex.infinity.GameNetwork;
import com.norvarex.infinity.R;
import com.norvarex.infinity.TileHolder;
import com.norvarex.infinity.challenge.Challenge;
import com.norvarex.infinity.challenge.ChallengeCallback;
import com.norvarex.infinity.randomunits.BasicRandomTileGenerator;
import com.norvarex.infinity.randomunits.DoubleTroubleRandomTileGenerator;
import com.norvarex.infinity.randomunits.RandomTileGenerator;

public class GameBuilder {
	
	private Context context;
	
	public GameBuilder(Context context) {
		this.context = context;
	}
	
	/** 
	 * Az egyjátékos játék létrehozását végzi el a GameBuilder
	 * @param view
	 * @param gameGUI
	 * @param achievmentManager
	 * @param difficulty
	 * @param maze
	 * @return
	 */
	public Game buildSinglePlayerGame(CanvasView view, GameGUI gameGUI, AchievmentManager achievmentManager, Difficulty difficulty, Maze maze, Context context) {
		Game game = new Game(view, gameGUI, achievmentManager);
		buildTileHolderForGame(game, maze);
		game.setGenerator(buildGenerator(difficulty));
		setLeaderBoardId(game, maze);
		return game;
	}
	
	/**
	 * A maze with no case here leaves the leaderboard id null.
	 */
	private void setLeaderBoardId(Game game, Maze maze) {
		switch (maze) {
			case CLASSIC:
				game.setLeaderBoardId(context.getString(R.string.leaderboard_main));
				break;
			case MILL:
				game.setLeaderBoardId(context.getString(R.string.leaderboard_road_to_infinity__mill));
				break;
			case HOURGLASS:
				game.setLeaderBoardId(context.getString(R.string.leaderboard_road_to_infinity__hourglass));
				break;
			case CORNERS:
				game.setLeaderBoardId(context.getString(R.string.leaderboard_road_to_infinity__corners));
				break;
			case SHAPEL:
				game.setLeaderBoardId(context.getString(R.string.leaderboard_road_to_inifinity__shapel));
				break;
		
		}
	}

	/**
	 * Sizes come from the grid: xSize is the first dimension, ySize the second, and size the
	 * accessible cell count. For example, MILL gives 25 cells minus 9 blocked, so 16.
	 */
	private void buildTileHolderForGame(Game game, Maze maze) {
		TileHolder[][] tileHolder = buildTileHolder(maze);
		game.setxSize(tileHolder.length);
		game.setySize(tileHolder[0].length);
		game.setSize(countAvailableTiles(tileHolder));
		game.setTileHolder(tileHolder);
	}

	/**
	 * Hot Seat játék létrehozását végzi el a GameBuilder
	 * @param view
	 * @param gameGUI
	 * @return
	 */
	public Game buildHotSeatGame(CanvasView view, GameGUI gameGUI) {
		Game game = new HotSeat(view, gameGUI);
		buildTileHolderForGame(game, Maze.CLASSIC);
		game.setGenerator(buildGenerator(Difficulty.BASIC));
		return game;
	}
	
	/**
	 * Internetes játék létrehozását végzi el a GameBuilder
	 * @param view
	 * @param gameGui
	 * @param gameNetwork
	 * @param server
	 * @return
	 */
	public Game buildMultiPlayerGame(CanvasView view, GameGUI gameGui, GameNetwork gameNetwork, boolean server) {
		Game game = new MultiPlayerGame(view, gameGui, gameNetwork, server);
		buildTileHolderForGame(game, Maze.CLASSIC);
		// Seeded from gameNetwork, so the tile sequence follows the seed the network supplies.
		RandomTileGenerator generator = new BasicRandomTileGenerator();
		generator.setSeed(gameNetwork.getSeed());
		game.setGenerator(generator);
		return game;
	}
	
	/**
	 * Kihívás létrehozása
	 * @param view
	 * @param gameGui
	 * @param challenge
	 * @param challengeCallback
	 * @return
	 */
	public Game buildChallengeGame(CanvasView view, GameGUI gameGui, Challenge challenge, ChallengeCallback challengeCallback) {
		Game game = new ChallengeGame(view, gameGui, challenge, challengeCallback);
		buildTileHolderForGame(game, challenge.getMaze());
		// Challenges always use the basic generator, whatever the difficulty.
		game.setGenerator(new BasicRandomTileGenerator());
		return game;
	}
	
	/**
	 * Megszámolja a játéktáblán levő utak számát
	 * @param tileHolder
	 * @return
	 */
	private int countAvailableTiles(TileHolder[][] tileHolder) {
		int count = 0;
		for(int i = 0; i < tileHolder.length; i++) {
			for(int j = 0; j < tileHolder[0].length; j++) {
				if(tileHolder[i][j].isAccessible()) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * Egy dobozgenerátor példányosításáért felelős.
	 * @param difficulty
	 * @return
	 */
	private RandomTileGenerator buildGenerator(Difficulty difficulty) {
		// A null difficulty throws NullPointerException at the switch. Every Difficulty value has
		// a case, so a non-null argument never gets null back.
		RandomTileGenerator generator = null;
		switch (difficulty) {
		case BASIC:
			generator = new BasicRandomTileGenerator();
			break;
		
		case DOUBLETROUBLE:
			generator = new DoubleTroubleRandomTileGenerator();
			break;
		}
		return generator;
	}
	
	/**
	 * Létrehozza a játéktáblát.
	 * 
	 * @param maze A kiválasztott pálya típusa, ennek értéke adja meg azt, hogy a TileHolder hogyan fog kinézni.  
	 * @return Visszatér a játékot reprezentáló TileHolder példánnyal.
	 */
	private TileHolder[][] buildTileHolder(Maze maze) {
		Log.e("maze", maze + "");
		TileHolder[][] tileHolder = null;
		switch (maze) {
		case CLASSIC:
			tileHolder = new TileHolder[4][4];
			
            for(int i = 0; i < 4; i++)
                    for(int j = 0; j < 4; j++)
                            tileHolder[i][j] = new TileHolder();
            break;
            
        case MILL:
        	tileHolder = new TileHolder[5][5];
        	
            for(int i = 0; i < 5; i++)
                    for(int j = 0; j < 5; j++)
                            tileHolder[i][j] = new TileHolder();
            
            // Blocks two cells at each corner, each pair turned a quarter turn from the last, plus
            // the centre.
            tileHolder[0][0].setAccessible(false);
            tileHolder[1][0].setAccessible(false);
            tileHolder[4][0].setAccessible(false);
            
            tileHolder[4][1].setAccessible(false);
            tileHolder[4][4].setAccessible(false);
            tileHolder[3][4].setAccessible(false);
            
            tileHolder[0][4].setAccessible(false);
            tileHolder[0][3].setAccessible(false);
            
            tileHolder[2][2].setAccessible(false);
            
            break;
        case HOURGLASS :
            tileHolder = new TileHolder[5][5];
        	
            for(int i = 0; i < 5; i++)
                    for(int j = 0; j < 5; j++)
                            tileHolder[i][j] = new TileHolder();
            
            // Blocks the middle three cells of the x=0 and x=4 lines and the two cells beside the
            // centre on y=2, leaving the centre itself open.
            tileHolder[0][1].setAccessible(false);
            tileHolder[0][2].setAccessible(false);
            tileHolder[0][3].setAccessible(false);
            
            tileHolder[1][2].setAccessible(false);
            tileHolder[3][2].setAccessible(false);
            
            tileHolder[4][1].setAccessible(false);
            tileHolder[4][2].setAccessible(false);
            tileHolder[4][3].setAccessible(false);
            
            break;
        case CORNERS: 
        	tileHolder = new TileHolder[5][5];
        	
            for(int i = 0; i < 5; i++)
                    for(int j = 0; j < 5; j++)
                            tileHolder[i][j] = new TileHolder();
            
            tileHolder[0][0].setAccessible(false);
            
            tileHolder[4][0].setAccessible(false);
            
            tileHolder[0][4].setAccessible(false);
            tileHolder[4][4].setAccessible(false);
            
            tileHolder[2][2].setAccessible(false);
            break;
        case SHAPEL: 
        	tileHolder = new TileHolder[5][5];
        	
            for(int i = 0; i < 5; i++)
                    for(int j = 0; j < 5; j++)
                            tileHolder[i][j] = new TileHolder();
            
            // Blocks three cells at one end of y=0 and three at the opposite end of y=4, plus one
            // more cell next to each group.
            tileHolder[0][0].setAccessible(false);
            tileHolder[1][0].setAccessible(false);
            tileHolder[2][0].setAccessible(false);
    
            tileHolder[2][4].setAccessible(false);
            tileHolder[3][4].setAccessible(false);
            tileHolder[4][4].setAccessible(false);
          
            
            tileHolder[0][1].setAccessible(false);
          
            tileHolder[4][3].setAccessible(false);
        }	
	return tileHolder;
	}
}
