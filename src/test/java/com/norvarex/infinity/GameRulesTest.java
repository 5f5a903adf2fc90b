/*
 * Checks the move rules on a one-player game whose GUI stub records the leaderboard id of each
 * ended game and each text notice. Boards are given as columns, each from the top, and the printed
 * board lists them column by column with # for a closed cell.
 */
package com.norvarex.infinity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.norvarex.infinity.game.Difficulty;
import com.norvarex.infinity.game.Game;
import com.norvarex.infinity.game.GameBuilder;
import com.norvarex.infinity.game.Maze;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final List<String> ended = new ArrayList<String>();
	private final List<String> notices = new ArrayList<String>();
	private final GameGUI gui = new GameGUI() {
		public void setScore(int score) {
		}

		public void setScore(int score, int playerNumber) {
		}

		public void gameStarted() {
		}

		public void gameEnded(int score, String leaderBoardId) {
			ended.add(leaderBoardId);
		}

		public void gameEnded(int score1, int score2) {
		}

		public void raiseTextNotification(String string) {
			notices.add(string);
		}
	};

	private Game startGame(Maze maze) {
		Game game = new GameBuilder(context).buildSinglePlayerGame(new CanvasView(context), gui, null, Difficulty.BASIC, maze, context);
		game.start();
		return game;
	}

	@Test
	public void aTileMergesOncePerMove() {
		Game game = startGame(Maze.CLASSIC);
		Play.setBoard(game, new int[][] { { 2, 2, 4, 0 }, { 2, 2, 2, 2 }, { 4, 2, 2, 0 }, { 0, 0, 0, 2 } });
		// From 2, 2, 4 in a column, UP gives 4, 4 rather than 8, because a tile made by a merge
		// does not merge again in the same move. resetTilesAfterMove is called before the next
		// simulated move, and the third UP changes nothing and returns false.
		assertTrue(game.simulateModelByDirection(Direction.UP));
		assertEquals("4 4 0 0 |4 4 0 0 |4 4 0 0 |2 0 0 0 |", Play.board(game));
		game.resetTilesAfterMove();
		assertTrue(game.simulateModelByDirection(Direction.UP));
		assertEquals("8 0 0 0 |8 0 0 0 |8 0 0 0 |2 0 0 0 |", Play.board(game));
		assertFalse(game.simulateModelByDirection(Direction.UP));
	}

	@Test
	public void threeMergingMovesInARowRaiseAStreak() {
		Game game = startGame(Maze.CLASSIC);
		// 2, 2, 4, 8 merges once on each UP, giving 4, 4, 8, then 8, 8, then 16; the notice comes
		// only with the third merging move.
		Play.setBoard(game, new int[][] { { 2, 2, 4, 8 } });
		game.move(Direction.UP);
		game.move(Direction.UP);
		assertEquals(0, notices.size());
		game.move(Direction.UP);
		assertEquals(16, game.getTileHolder()[0][0].getTile().getValue());
		assertEquals("[Streak: 3]", notices.toString());
	}

	@Test
	public void closedCellsBlockTheTiles() {
		Game game = startGame(Maze.MILL);
		// (2, 2) is closed
		Play.setBoard(game, new int[][] { {}, { 0, 0, 4 }, {}, {}, { 0, 0, 2 } });
		// Row 2 holds a 4 at column 1 and a 2 at column 4, around the closed (2, 2). LEFT sends
		// the 4 to column 0 and stops the 2 at column 3.
		assertTrue(game.simulateModelByDirection(Direction.LEFT));
		assertEquals("# 0 4 # # |# 0 0 0 0 |0 0 # 0 0 |0 0 2 0 # |# # 0 0 # |", Play.board(game));
		// (0, 0), (0, 3), (4, 1) and (4, 4) are closed
		Play.setBoard(game, new int[][] { { 0, 8 }, {}, {}, {}, { 0, 0, 0, 16 } });
		// DOWN stops the 8 above the closed (0, 3) while the 16 cannot move, yet the call returns
		// true since one tile moved. UP then stops each tile just below a closed cell.
		assertTrue(game.simulateModelByDirection(Direction.DOWN));
		assertEquals("# 0 8 # # |# 0 0 0 0 |0 0 # 0 0 |0 0 0 0 # |# # 0 16 # |", Play.board(game));
		assertTrue(game.simulateModelByDirection(Direction.UP));
		assertEquals("# 8 0 # # |# 0 0 0 0 |0 0 # 0 0 |0 0 0 0 # |# # 16 0 # |", Play.board(game));
		// a tile in a closed cell stays there
		Play.setBoard(game, new int[][] { {}, {}, { 0, 0, 32 } });
		assertFalse(game.simulateModelByDirection(Direction.RIGHT));
	}

	@Test
	public void doubleTroubleAddsTwoTilesAMove() {
		Game game = new GameBuilder(context).buildSinglePlayerGame(new CanvasView(context), gui, null, Difficulty.DOUBLETROUBLE, Maze.CLASSIC, context);
		game.start();
		Play.setBoard(game, new int[][] { { 0, 2 } });
		game.move(Direction.UP);
		// the moved tile and two new ones
		assertEquals(Play.board(game), 3, Play.board(game).chars().filter(c -> c == '2' || c == '4').count());
	}

	@Test
	public void eachMazeEndsWhenNoMoveIsLeftAndScoresToItsLeaderboard() {
		// Indexed by ordinal, so this order must follow the declaration order of Maze.
		String[] leaderboards = { "leaderboard_main", "leaderboard_road_to_infinity__mill", "leaderboard_road_to_infinity__hourglass",
				"leaderboard_road_to_infinity__corners", "leaderboard_road_to_inifinity__shapel" };
		for (Maze maze : Maze.values()) {
			ended.clear();
			Game game = startGame(maze);
			// Cycling the four directions for at most 20000 moves runs each game to its end.
			// Exactly one end report must name that maze's leaderboard, no direction may change
			// the final board, and restart gives a running game that is not ended.
			for (int i = 0; i < 20000 && game.running; i++) {
				game.move(Direction.values()[i % 4]);
			}
			assertFalse(maze.toString(), game.running);
			assertEquals(1, ended.size());
			assertEquals(leaderboards[maze.ordinal()], ended.get(0));
			for (Direction direction : Direction.values()) {
				assertFalse(game.simulateModelByDirection(direction));
			}
			game.restart();
			assertTrue(game.running);
			assertFalse(game.checkIfGameEnds());
		}
	}

	@Test
	public void achievementsForTilesScoresAndStreaks() {
		final List<String> earned = new ArrayList<String>();
		AchievmentManager manager = new AchievmentManager(new AchievmentEarned() {
			public boolean earnAchievment(String achievment) {
				return earned.add(achievment);
			}
		}, context);
		// Each check reports whether it earned something. The earned ids must appear in exactly
		// this order, and the streak of 6 adds nothing after the streak of 5.
		assertTrue(manager.checkNewTileAchievment(32));
		assertFalse(manager.checkNewTileAchievment(2));
		manager.checkNewTileAchievment(8192);
		manager.checkNewScoreAchievment(2999);
		manager.checkNewConsecutiveAchievment(5);
		manager.checkNewConsecutiveAchievment(6);
		assertEquals("[achievement_64__beginner, achievement_16384__text, achievement_score__1000, achievement_score__2000, achievement_streak__5]",
				earned.toString());
	}
}
