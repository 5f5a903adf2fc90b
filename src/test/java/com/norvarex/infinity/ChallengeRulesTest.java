/*
 * Plays each challenge kind in a real game on the classic maze, with a callback that records every
 * finished result and every indicator value in order. The tests check completion, stars and
 * isBetter for each kind, both ways to fail, the star thresholds in both directions, and that
 * stars saved through ChallengeStoreSerializer unlock the next group after a rebuild. Boards are
 * given as columns, each listed from the top, so UP pushes tiles toward index 0.
 */
package com.norvarex.infinity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.norvarex.infinity.challenge.ChallengeBuilderHelper;
import com.norvarex.infinity.challenge.ChallengeCallback;
import com.norvarex.infinity.challenge.ChallengeGroup;
import com.norvarex.infinity.challenge.ChallengeManager;
import com.norvarex.infinity.challenge.ChallengeResult;
import com.norvarex.infinity.challenge.ChallengeStarCalculator;
import com.norvarex.infinity.challenge.ChallengeState;
import com.norvarex.infinity.challenge.ChallengeStoreObject;
import com.norvarex.infinity.challenge.ChallengeStoreSerializer;
import com.norvarex.infinity.game.Game;
import com.norvarex.infinity.game.GameBuilder;
import com.norvarex.infinity.game.Maze;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChallengeRulesTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final List<ChallengeResult> results = new ArrayList<ChallengeResult>();
	private final List<Integer> indicators = new ArrayList<Integer>();
	private final ChallengeCallback callback = new ChallengeCallback() {
		public void setFirstIndicatorValue(int value) {
			indicators.add(value);
		}

		public void setSecondIndicatorValue(int value) {
			indicators.add(value);
		}

		public void setChallengeFooter1(String label, int state) {
		}

		public void setChallengeFooter2(String label, int state) {
		}

		public void challengeDone(ChallengeResult result) {
			results.add(result);
		}
	};

	/**
	 * The maze is set before the game is built; the board is set only after start, and then each
	 * move is applied in order.
	 */
	private Game play(AbstractChallenge challenge, int[][] board, Direction... moves) {
		challenge.setMaze(Maze.CLASSIC);
		Game game = new GameBuilder(context).buildChallengeGame(new CanvasView(context), null, challenge, callback);
		game.start();
		if (board != null) {
			Play.setBoard(game, board);
		}
		for (Direction move : moves) {
			game.move(move);
		}
		return game;
	}

	@Test
	public void eachKindCompletesAndKeepsTheBetterResult() {
		// Two 16s merge into 32 on the first move, so the challenge ends with 1 move reached and 3
		// stars. For this kind a lower count is better, so 9 beats a best of 10 and 10 does not.
		TileReacherChallenge tileMaker = new TileReacherChallenge(32, callback, Arrays.asList(3, 2, 1));
		play(tileMaker, new int[][] { { 16, 16, 0, 0 }, { 0, 0, 0, 0 } }, Direction.UP);
		assertEquals(ChallengeState.DONE, results.get(0).getState());
		assertEquals(1, results.get(0).getReached());
		assertEquals(3, results.get(0).getStars());
		tileMaker.setBest(10);
		assertTrue(tileMaker.isBetter(9));
		assertFalse(tileMaker.isBetter(10));

		ScoreReacherChallenge scoreHunter = new ScoreReacherChallenge(2, callback, Arrays.asList(2, 4, 6));
		indicators.clear();
		Game game = play(scoreHunter, new int[][] { { 2, 2, 2, 2 }, { 0, 0, 0, 0 } }, Direction.UP);
		// After the first UP only the earlier challenge's result is recorded, so this one is still
		// open; the indicator values seen so far are 1 and 4.
		assertEquals(1, results.size());
		assertEquals(Arrays.asList(1, 4), indicators);
		game.move(Direction.UP);
		assertEquals(ChallengeState.DONE, results.get(1).getState());
		assertEquals(game.getScore(), results.get(1).getReached());
		assertEquals(3, results.get(1).getStars());
		assertEquals(0, (int) indicators.get(2));
		// The second UP completes it, with the game's score as reached and a third indicator value
		// of 0. For score a higher value is better: 9 beats a best of 8.
		scoreHunter.setBest(8);
		assertTrue(scoreHunter.isBetter(9));
		assertFalse(scoreHunter.isBetter(8));

		// Two columns of 4, 4 each give an 8 on one move, which meets the count of 2. isBetter(5)
		// holds before any best is set, but not against an equal best.
		MultipleTileReacherChallenge multiTileMaker = new MultipleTileReacherChallenge(2, 8, callback, Arrays.asList(3, 2, 1));
		indicators.clear();
		play(multiTileMaker, new int[][] { { 4, 4, 0, 0 }, { 4, 4, 0, 0 } }, Direction.UP);
		assertEquals(Arrays.asList(1, 2), indicators);
		assertEquals(ChallengeState.DONE, results.get(2).getState());
		assertEquals(1, results.get(2).getReached());
		assertTrue(multiTileMaker.isBetter(5));
		multiTileMaker.setBest(5);
		assertFalse(multiTileMaker.isBetter(5));
	}

	@Test
	public void failsWhenNoMoveIsLeftOrNoStarIsWon() {
		// Reaching the tile with all thresholds at 0 wins no star, which fails the challenge
		// without counting as a no-more-moves failure.
		play(new TileReacherChallenge(32, callback, Arrays.asList(0, 0, 0)), new int[][] { { 16, 16 } }, Direction.UP);
		assertEquals(ChallengeState.FAILED, results.get(0).getState());
		assertFalse(results.get(0).isFailedByNoMoreMoves());

		// The four directions are cycled until the game stops, at most 20000 moves, and the result
		// must then be a no-more-moves failure.
		Game game = play(new TileReacherChallenge(16384, callback, Arrays.asList(3000, 2000, 1000)), null);
		for (int i = 0; i < 20000 && game.running; i++) {
			game.move(Direction.values()[i % 4]);
		}
		assertEquals(ChallengeState.FAILED, results.get(1).getState());
		assertTrue(results.get(1).isFailedByNoMoreMoves());
	}

	@Test
	public void starLimitsBothWays() {
		// With true a value earns a star for each threshold it reaches: 219 gets 0, 220 and 249
		// get 1, 250 gets 2 and 300 gets 3. With false it earns one for each threshold it is at or
		// under, so 22 gets 0 and 17 gets 3.
		ChallengeStarCalculator higher = new ChallengeStarCalculator(Arrays.asList(220, 250, 300), true);
		assertEquals(Arrays.asList(0, 1, 1, 2, 3), Arrays.asList(higher.calculateStars(219), higher.calculateStars(220),
				higher.calculateStars(249), higher.calculateStars(250), higher.calculateStars(300)));
		ChallengeStarCalculator lower = new ChallengeStarCalculator(Arrays.asList(21, 19, 17), false);
		assertEquals(Arrays.asList(0, 1, 1, 2, 3), Arrays.asList(lower.calculateStars(22), lower.calculateStars(21),
				lower.calculateStars(20), lower.calculateStars(19), lower.calculateStars(17)));
	}

	@Test
	public void starsUnlockGroupsAndTheStoreKeepsThem() throws FileNotFoundException {
		// No store has been saved yet, so reading throws.
		assertThrows(FileNotFoundException.class, () -> ChallengeStoreSerializer.readObject(context));
		Map<Integer, ChallengeStoreObject> store = new HashMap<Integer, ChallengeStoreObject>();
		// Building from an empty map fills in an entry for every challenge, 30 across 10 groups,
		// with only the first group open.
		List<ChallengeGroup> groups = new ChallengeBuilderHelper(context).buildChallenges(callback, store);
		assertEquals(10, groups.size());
		assertEquals(30, store.size());
		assertTrue(groups.get(0).isUnlocked());
		assertFalse(groups.get(1).isUnlocked());
		for (ChallengeManager challenge : groups.get(0).getChallenges()) {
			assertNotNull(challenge.getType());
			assertEquals(challenge.getType(), store.get(challenge.getId()).getType());
		}

		// Ids 1, 101 and 201 make up the first group here. Their 3 + 3 + 1 = 7 stars unlock group
		// 1 but not group 2, and the best of 40 comes back through the saved file.
		store.get(1).setStars(3);
		store.get(101).setStars(3);
		store.get(201).setStars(1);
		store.get(201).setBest(40);
		ChallengeStoreSerializer.saveObject(store, context);
		groups = new ChallengeBuilderHelper(context).buildChallenges(callback, ChallengeStoreSerializer.readObject(context));
		assertEquals(7, groups.get(0).getStars());
		assertEquals(40, groups.get(0).getChallenges().get(2).getBest());
		assertTrue(groups.get(1).isUnlocked());
		assertFalse(groups.get(2).isUnlocked());
	}
}
