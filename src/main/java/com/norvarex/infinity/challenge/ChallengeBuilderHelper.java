/*
 * Builds the fixed challenge catalogue: ten groups, each holding one tile challenge, one score
 * challenge and one multi-tile challenge on the same maze. Groups 1–2 use CLASSIC, 3–4 MILL, 5–6
 * HOURGLASS, 7–8 CORNERS and 9–10 SHAPEL. Each challenge takes its saved best and stars from the
 * store map, keyed by challenge id. If the map has no record for that id, a zeroed record is added
 * to the map instead. Once every group is filled, the stars of all groups are summed, and each
 * group is unlocked or locked by comparing that total with its own threshold.
 */
package com.norvarex.infinity.challenge;

import android.content.Context;

import com.norvarex.infinity.MultipleTileReacherChallenge;
import com.norvarex.infinity.R;
import com.norvarex.infinity.ScoreReacherChallenge;
import com.norvarex.infinity.TileReacherChallenge;
import com.norvarex.infinity.game.Maze;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ChallengeBuilderHelper {

	/**
	 * Supplies every label, name and leaderboard string, so it must be usable before
	 * buildChallenges or any add helper runs.
	 */
	private Context context;

	public ChallengeBuilderHelper(Context context) {
		super();
		this.context = context;
	}

	/**
	 * The store may be null; the challenges then start with no restored best or stars and nothing
	 * is recorded. Otherwise the map is changed in place: an entry is added for each id it lacks.
	 * Groups come back in order, first to tenth.
	 */
	public List<ChallengeGroup> buildChallenges(ChallengeCallback callback, Map<Integer, ChallengeStoreObject> store) {

		List<ChallengeGroup> challengesPerGroup = new ArrayList<ChallengeGroup>();

		ChallengeGroup firstGroup = new ChallengeGroup();
		ChallengeGroup secondGroup = new ChallengeGroup();
		ChallengeGroup thirdGroup = new ChallengeGroup();
		ChallengeGroup fourGroup = new ChallengeGroup();
		ChallengeGroup fifthGroup = new ChallengeGroup();
		ChallengeGroup sixthGroup = new ChallengeGroup();
		ChallengeGroup group7 = new ChallengeGroup();
		ChallengeGroup group8 = new ChallengeGroup();
		ChallengeGroup group9 = new ChallengeGroup();
		ChallengeGroup group10 = new ChallengeGroup();

		List<ChallengeManager> firstGroupChallenges = new ArrayList<ChallengeManager>();
		List<ChallengeManager> secondGroupChallenges = new ArrayList<ChallengeManager>();
		List<ChallengeManager> thirdGroupChallenges = new ArrayList<ChallengeManager>();
		List<ChallengeManager> fourthGroupChallenges = new ArrayList<ChallengeManager>();
		List<ChallengeManager> fifthGroupChallenges = new ArrayList<ChallengeManager>();
		List<ChallengeManager> sixthGroupChallenges = new ArrayList<ChallengeManager>();
		List<ChallengeManager> challenges7 = new ArrayList<ChallengeManager>();
		List<ChallengeManager> challenges8 = new ArrayList<ChallengeManager>();
		List<ChallengeManager> challenges9 = new ArrayList<ChallengeManager>();
		List<ChallengeManager> challenges10 = new ArrayList<ChallengeManager>();

		// Tile maker
		TileReacherChallenge tileReacherChallenge1 = addTileReacherChallenge(1, 1, 32, Maze.CLASSIC, callback, store, Arrays.asList(21, 19, 17));

		TileReacherChallenge tileReacherChallenge2 = addTileReacherChallenge(2, 2, 64, Maze.CLASSIC, callback, store, Arrays.asList(41, 38, 35));

		TileReacherChallenge tileReacherChallenge3 = addTileReacherChallenge(7, 3, 32, Maze.MILL, callback, store, Arrays.asList(26, 23, 20));

		TileReacherChallenge tileReacherChallenge4 = addTileReacherChallenge(8, 4, 64, Maze.MILL, callback, store, Arrays.asList(43, 40, 37));

		TileReacherChallenge tileReacherChallenge5 = addTileReacherChallenge(9, 5, 32, Maze.HOURGLASS, callback, store, Arrays.asList(26, 23, 20));

		TileReacherChallenge tileReacherChallenge6 = addTileReacherChallenge(10, 6, 64, Maze.HOURGLASS, callback, store, Arrays.asList(48, 44, 38));

		TileReacherChallenge tileReacherChallenge7 = addTileReacherChallenge(11, 7, 32, Maze.CORNERS, callback, store, Arrays.asList(26, 23, 20));

		TileReacherChallenge tileReacherChallenge8 = addTileReacherChallenge(12, 8, 64, Maze.CORNERS, callback, store, Arrays.asList(48, 44, 38));

		TileReacherChallenge tileReacherChallenge9 = addTileReacherChallenge(13, 9, 32, Maze.SHAPEL, callback, store, Arrays.asList(21, 19, 17));

		TileReacherChallenge tileReacherChallenge10 = addTileReacherChallenge(14, 10, 64, Maze.SHAPEL, callback, store, Arrays.asList(42, 39, 36));

		// Score Hunter
		ScoreReacherChallenge scoreReacherChallenge1 = addScoreReacherChallenge(101, 1, 50, context.getString(R.string.leaderboard_best_of_50), Maze.CLASSIC,
				callback, store, Arrays.asList(220, 250, 300));

		ScoreReacherChallenge scoreReacherChallenge2 = addScoreReacherChallenge(102, 2, 100, context.getString(R.string.leaderboard_best_of_100),
				Maze.CLASSIC, callback, store, Arrays.asList(600, 650, 700));

		ScoreReacherChallenge scoreReacherChallenge3 = addScoreReacherChallenge(107, 3, 50, context.getString(R.string.leaderboard_best_of_50__mill),
				Maze.MILL, callback, store, Arrays.asList(180, 200, 230));

		ScoreReacherChallenge scoreReacherChallenge4 = addScoreReacherChallenge(108, 4, 100, context.getString(R.string.leaderboard_best_of_100__mill),
				Maze.MILL, callback, store, Arrays.asList(500, 550, 600));

		ScoreReacherChallenge scoreReacherChallenge5 = addScoreReacherChallenge(109, 5, 50,
				context.getString(R.string.leaderboard_best_of_50__hourglass), Maze.HOURGLASS, callback, store, Arrays.asList(180, 200, 240));

		ScoreReacherChallenge scoreReacherChallenge6 = addScoreReacherChallenge(110, 6, 100,
				context.getString(R.string.leaderboard_best_of_100__hourglass), Maze.HOURGLASS, callback, store, Arrays.asList(500, 550, 600));

		ScoreReacherChallenge scoreReacherChallenge7 = addScoreReacherChallenge(111, 7, 50,
				context.getString(R.string.leaderboard_best_of_50__corners), Maze.CORNERS, callback, store, Arrays.asList(220, 250, 300));

		ScoreReacherChallenge scoreReacherChallenge8 = addScoreReacherChallenge(112, 8, 100,
				context.getString(R.string.leaderboard_best_of_100__corners), Maze.CORNERS, callback, store, Arrays.asList(600, 650, 700));

		ScoreReacherChallenge scoreReacherChallenge9 = addScoreReacherChallenge(113, 9, 50,
				context.getString(R.string.leaderboard_best_of_50__shapel), Maze.SHAPEL, callback, store, Arrays.asList(220, 250, 300));

		ScoreReacherChallenge scoreReacherChallenge10 = addScoreReacherChallenge(114, 10, 100, context.getString(R.string.leaderboard_best_of_100__shapel),
				Maze.SHAPEL, callback, store, Arrays.asList(600, 650, 700));

		// Multi tile maker
		MultipleTileReacherChallenge multipleTileReacherChallenge1 = addMultipleTileReacherChallenge(201, 1, 16, 4, callback, Maze.CLASSIC, store,
				Arrays.asList(45, 40, 36));

		MultipleTileReacherChallenge multipleTileReacherChallenge2 = addMultipleTileReacherChallenge(202, 2, 16, 5, callback, Maze.CLASSIC, store,
				Arrays.asList(52, 48, 46));

		MultipleTileReacherChallenge multipleTileReacherChallenge3 = addMultipleTileReacherChallenge(207, 3, 16, 4, callback, Maze.MILL, store, Arrays.asList(45, 40, 36));

		MultipleTileReacherChallenge multipleTileReacherChallenge4 = addMultipleTileReacherChallenge(208, 4, 16, 5, callback, Maze.MILL, store, Arrays.asList(53, 50, 47));

		MultipleTileReacherChallenge multipleTileReacherChallenge5 = addMultipleTileReacherChallenge(209, 5, 16, 4, callback, Maze.HOURGLASS, store,
				Arrays.asList(45, 40, 36));

		MultipleTileReacherChallenge multipleTileReacherChallenge6 = addMultipleTileReacherChallenge(210, 6, 16, 5, callback, Maze.HOURGLASS, store,
				Arrays.asList(60, 54, 48));

		MultipleTileReacherChallenge multipleTileReacherChallenge7 = addMultipleTileReacherChallenge(211, 7, 16, 4, callback, Maze.CORNERS, store,
				Arrays.asList(45, 40, 36));

		MultipleTileReacherChallenge multipleTileReacherChallenge8 = addMultipleTileReacherChallenge(212, 8, 16, 5, callback, Maze.CORNERS, store,
				Arrays.asList(52, 48, 46));

		MultipleTileReacherChallenge multipleTileReacherChallenge9 = addMultipleTileReacherChallenge(213, 9, 16, 4, callback, Maze.SHAPEL, store, Arrays.asList(45, 40, 36));

		MultipleTileReacherChallenge multipleTileReacherChallenge10 = addMultipleTileReacherChallenge(214, 10, 16, 5, callback, Maze.SHAPEL, store,
				Arrays.asList(52, 48, 46));

		// Each group receives its challenges in the same order: tile, then score, then multi-tile.
		firstGroupChallenges.add(tileReacherChallenge1);
		firstGroupChallenges.add(scoreReacherChallenge1);
		firstGroupChallenges.add(multipleTileReacherChallenge1);

		secondGroupChallenges.add(tileReacherChallenge2);
		secondGroupChallenges.add(scoreReacherChallenge2);
		secondGroupChallenges.add(multipleTileReacherChallenge2);

		thirdGroupChallenges.add(tileReacherChallenge3);
		thirdGroupChallenges.add(scoreReacherChallenge3);
		thirdGroupChallenges.add(multipleTileReacherChallenge3);

		fourthGroupChallenges.add(tileReacherChallenge4);
		fourthGroupChallenges.add(scoreReacherChallenge4);
		fourthGroupChallenges.add(multipleTileReacherChallenge4);

		fifthGroupChallenges.add(tileReacherChallenge5);
		fifthGroupChallenges.add(scoreReacherChallenge5);
		fifthGroupChallenges.add(multipleTileReacherChallenge5);

		sixthGroupChallenges.add(tileReacherChallenge6);
		sixthGroupChallenges.add(scoreReacherChallenge6);
		sixthGroupChallenges.add(multipleTileReacherChallenge6);

		challenges7.add(tileReacherChallenge7);
		challenges7.add(scoreReacherChallenge7);
		challenges7.add(multipleTileReacherChallenge7);

		challenges8.add(tileReacherChallenge8);
		challenges8.add(scoreReacherChallenge8);
		challenges8.add(multipleTileReacherChallenge8);

		challenges9.add(tileReacherChallenge9);
		challenges9.add(scoreReacherChallenge9);
		challenges9.add(multipleTileReacherChallenge9);

		challenges10.add(tileReacherChallenge10);
		challenges10.add(scoreReacherChallenge10);
		challenges10.add(multipleTileReacherChallenge10);

		// setChallenges keeps the given list object rather than copying it, so each group's list
		// is the one filled above.
		firstGroup.setChallenges(firstGroupChallenges);
		secondGroup.setChallenges(secondGroupChallenges);
		thirdGroup.setChallenges(thirdGroupChallenges);
		fourGroup.setChallenges(fourthGroupChallenges);
		fifthGroup.setChallenges(fifthGroupChallenges);
		sixthGroup.setChallenges(sixthGroupChallenges);

		group7.setChallenges(challenges7);
		group8.setChallenges(challenges8);
		group9.setChallenges(challenges9);
		group10.setChallenges(challenges10);

		// Thresholds rise by 7 per group. The first group keeps the default of 0, so any
		// non-negative total unlocks it. For example, a total of 13 unlocks groups 1 and 2, and 14
		// also opens the third.
		secondGroup.setNeededStars(7);
		thirdGroup.setNeededStars(14);
		fourGroup.setNeededStars(21);
		fifthGroup.setNeededStars(28);
		sixthGroup.setNeededStars(35);
		group7.setNeededStars(42);
		group8.setNeededStars(49);
		group9.setNeededStars(56);
		group10.setNeededStars(63);

		challengesPerGroup.add(firstGroup);
		challengesPerGroup.add(secondGroup);
		challengesPerGroup.add(thirdGroup);
		challengesPerGroup.add(fourGroup);
		challengesPerGroup.add(fifthGroup);
		challengesPerGroup.add(sixthGroup);
		challengesPerGroup.add(group7);
		challengesPerGroup.add(group8);
		challengesPerGroup.add(group9);
		challengesPerGroup.add(group10);

		// The total is taken over all groups before any unlocking, so a group's lock state depends
		// on stars earned anywhere, including in later groups. This must run after setChallenges,
		// because getStars sums only the list a group currently holds.
		int stars = 0;
		for (ChallengeGroup group : challengesPerGroup) {
			stars += group.getStars();
		}

		// tryToUnlock sets the flag either way, so a group whose threshold is above the total is
		// explicitly locked, not left as it was.
		for (ChallengeGroup group : challengesPerGroup) {
			group.tryToUnlock(stars);
		}

		return challengesPerGroup;
	}

	/**
	 * Creates a tile challenge with its maze, id and group. The moves indicator starts at "0".
	 * Best and stars are restored from an existing store record; otherwise a record is seeded with
	 * best 0, stars 0 and unlocked true. The type is set to TILEMAKER in both branches.
	 */
	private TileReacherChallenge addTileReacherChallenge(
			int id, int groupId, int tileToReach, Maze maze, ChallengeCallback callback, Map<Integer, ChallengeStoreObject> store, List<Integer> limitList) {
		TileReacherChallenge tileReacherChallenge = new TileReacherChallenge(tileToReach, callback, limitList);
		tileReacherChallenge.setMaze(maze);
		tileReacherChallenge.setId(id);
		tileReacherChallenge.setGroupId(groupId);
		tileReacherChallenge.setFirstIndicatorDefaultLabel(context.getString(R.string.moves));
		tileReacherChallenge.setFirstIndicatorDefaultValue("0");
		// A null value from get covers a missing id. An existing record is only read here, never
		// replaced.
		if (store != null && store.get(id) != null) {
			tileReacherChallenge.setBest(store.get(id).getBest());
			tileReacherChallenge.setStars(store.get(id).getStars());
			tileReacherChallenge.setType(ChallengeType.TILEMAKER);
		} else {
			tileReacherChallenge.setType(ChallengeType.TILEMAKER);
			ChallengeStoreObject challengeStore = new ChallengeStoreObject();
			challengeStore.setType(ChallengeType.TILEMAKER);
			challengeStore.setId(id);
			challengeStore.setBest(0);
			challengeStore.setStars(0);
			challengeStore.setUnlocked(true);

			// With a null store, the fresh record is built but then dropped.
			if (store != null) {
				store.put(id, challengeStore);
			}
		}

		// The arguments must match the placeholder order of the resource string: the tile value
		// first, then the localized maze name.
		tileReacherChallenge.setName(String.format(context.getString(R.string.tileReacherChallenge), tileToReach, context.getString(maze.getResourceString())));
		tileReacherChallenge.setShortDescription(String.format(context.getString(R.string.tileReacherChallenge_short), tileToReach));
		return tileReacherChallenge;
	}

	/**
	 * Like the tile helper, but it sets two indicators and a leaderboard id. The type is
	 * SCOREHUNTER.
	 */
	private ScoreReacherChallenge addScoreReacherChallenge(
			int id, int groupId, int moves, String leaderBoardId, Maze maze, ChallengeCallback callback, Map<Integer, ChallengeStoreObject> store, List<Integer> limitList) {
		ScoreReacherChallenge scoreReacherChallenge = new ScoreReacherChallenge(moves, callback, limitList);
		scoreReacherChallenge.setMaze(maze);
		scoreReacherChallenge.setId(id);
		scoreReacherChallenge.setGroupId(groupId);
		scoreReacherChallenge.setFirstIndicatorDefaultLabel(context.getString(R.string.moves));
		scoreReacherChallenge.setSecondIndicatorDefaultLabel(context.getString(R.string.score));
		// Concatenating turns the budget into text, so 50 becomes "50".
		scoreReacherChallenge.setFirstIndicatorDefaultValue(moves + "");
		scoreReacherChallenge.setSecondIndicatorDefaultValue("0");
		scoreReacherChallenge.setLeaderBoardId(leaderBoardId);

		if (store != null && store.get(id) != null) {
			scoreReacherChallenge.setBest(store.get(id).getBest());
			scoreReacherChallenge.setStars(store.get(id).getStars());
			scoreReacherChallenge.setType(ChallengeType.SCOREHUNTER);
		} else {
			scoreReacherChallenge.setType(ChallengeType.SCOREHUNTER);
			ChallengeStoreObject challengeStore = new ChallengeStoreObject();
			challengeStore.setType(ChallengeType.SCOREHUNTER);
			challengeStore.setId(id);
			challengeStore.setBest(0);
			challengeStore.setStars(0);
			challengeStore.setUnlocked(true);

			if (store != null) {
				store.put(id, challengeStore);
			}
		}

		// The name is formatted with the move budget and the maze name. The short description is a
		// plain resource string with no arguments.
		scoreReacherChallenge.setName(String.format(context.getString(R.string.scoreReacherChallenge), moves, context.getString(maze.getResourceString())));
		scoreReacherChallenge.setShortDescription(context.getString(R.string.scoreReacherChallenge_short));
		return scoreReacherChallenge;
	}

	/**
	 * The constructor takes needed quantity before tile type, the reverse of this method's
	 * parameter order, so keep the two straight when editing calls. The type is MULTITILEMAKER.
	 */
	private MultipleTileReacherChallenge addMultipleTileReacherChallenge(
			int id, int groupId, int tileType, int neededQuantity, ChallengeCallback callback, Maze maze, Map<Integer, ChallengeStoreObject> store, List<Integer> limitList) {
		MultipleTileReacherChallenge multipleTileReacherChallenge = new MultipleTileReacherChallenge(neededQuantity, tileType, callback, limitList);
		multipleTileReacherChallenge.setMaze(maze);
		multipleTileReacherChallenge.setId(id);
		multipleTileReacherChallenge.setGroupId(groupId);
		multipleTileReacherChallenge.setFirstIndicatorDefaultLabel(context.getString(R.string.moves));
		multipleTileReacherChallenge.setSecondIndicatorDefaultLabel(context.getString(R.string.current));
		multipleTileReacherChallenge.setFirstIndicatorDefaultValue("0");
		multipleTileReacherChallenge.setSecondIndicatorDefaultValue("0");

		if (store != null && store.get(id) != null) {
			multipleTileReacherChallenge.setBest(store.get(id).getBest());
			multipleTileReacherChallenge.setStars(store.get(id).getStars());
			multipleTileReacherChallenge.setType(ChallengeType.MULTITILEMAKER);
		} else {
			multipleTileReacherChallenge.setType(ChallengeType.MULTITILEMAKER);
			ChallengeStoreObject challengeStore = new ChallengeStoreObject();
			challengeStore.setType(ChallengeType.MULTITILEMAKER);
			challengeStore.setId(id);
			challengeStore.setBest(0);
			challengeStore.setStars(0);
			challengeStore.setUnlocked(true);

			if (store != null) {
				store.put(id, challengeStore);
			}
		}

		// For instance, quantity 4, tile type 16 and the CLASSIC maze name fill the three
		// placeholders in that order.
		multipleTileReacherChallenge.setName(String.format(context.getString(R.string.multipleTileReacherChallenge), neededQuantity, tileType, context.getString(maze.getResourceString())));
		multipleTileReacherChallenge.setShortDescription(String.format(context.getString(R.string.multipleTileReacherChallenge_short), neededQuantity, tileType));
		return multipleTileReacherChallenge;
	}
}
