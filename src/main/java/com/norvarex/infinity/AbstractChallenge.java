/*
 * Base for challenges that keeps a challenge's identity, group, type, name, description, best
 * value, stars, leaderboard id, maze and the default values and labels of two indicators as plain
 * fields with getters and setters. Subclasses supply calculateResult to turn a reached value into
 * a ChallengeResult, and can use calculateStars, which hands the value to the calculator given at
 * construction. The callback is kept for subclasses to notify.
 */
package com.norvarex.infinity;

import com.norvarex.infinity.challenge.Challenge;
import com.norvarex.infinity.challenge.ChallengeCallback;
import com.norvarex.infinity.challenge.ChallengeManager;
import com.norvarex.infinity.challenge.ChallengeResult;
import com.norvarex.infinity.challenge.ChallengeStarCalculator;
import com.norvarex.infinity.challenge.ChallengeType;
import com.norvarex.infinity.game.Maze;

public abstract class AbstractChallenge implements Challenge,ChallengeManager{
	
	/**
	 * Default values and labels of the two indicators of {@link AbstractChallenge}
	 */
	protected String firstIndicatorDefaultValue="";
	/**
	 * Each indicator string starts non-null, so its getter returns a string before any setter has
	 * run.
	 */
	protected String secondIndicatorDefaultValue="";
	
	protected String firstIndicatorDefaultLabel="";
	protected String secondIndicatorDefaultLabel="";

	
	/**
	 * Private Members for General Functionality of {@link AbstractChallenge}
	 */
	private int best;
	/**
	 * best and stars are stored exactly as given: no setter compares with the old value or checks
	 * a range, so keeping only improvements is up to the caller.
	 */
	private int stars;
	private int id;
	private int groupId;
	private String shortDescription;
	private ChallengeType type;
	String name;
	private String leaderBoardId;
	private Maze maze;
	
	
	/**
	 * Callback notified by the challenge
	 */
	protected ChallengeCallback callback;
	
	
	/**
	 * Calculator used to turn a reached value into stars
	 */
	private ChallengeStarCalculator challengeStarCalculator;
	
	/**
	 * Neither argument is checked here; a null calculator only shows up as a NullPointerException
	 * once calculateStars runs.
	 */
	public AbstractChallenge(ChallengeCallback callback, ChallengeStarCalculator challengeStarCalculator) {
		this.callback=callback;
		this.challengeStarCalculator=challengeStarCalculator;
		
	}
	
	
	/**
	 * Calculates the stars earned for the reached value
	 */
	protected int calculateStars(int value){
		// The result is whatever the calculator returns for the value; nothing here clamps it to a
		// star range.
		return challengeStarCalculator.calculateStars(value);
	}
	
	
	@Override
	public int getBest() {
		return best;
	}

	@Override
	public void setBest(int best) {
		this.best = best;
	}

	@Override
	public int getStars() {
		return stars;
	}

	@Override
	public void setStars(int stars) {
		this.stars = stars;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}


	@Override
	public int getGroupId() {
		return groupId;
	}

	@Override
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}


	@Override
	public ChallengeType getType() {
		return type;
	}

	public void setType(ChallengeType type) {
		this.type = type;
	}


	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}


	@Override
	public String getShortDescription() {
		return shortDescription;
	}


	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}


	
	/**
	 * Subclasses decide how a reached value maps to a result; nothing in this class calls it.
	 */
	protected abstract ChallengeResult calculateResult(int value);

	/**
	 * Does nothing here: no stored field, including best and stars, is cleared, so a subclass must
	 * override it to clear any state it keeps.
	 */
	@Override
	public void reset() {
		
	}

	@Override
	public String getFirstIndicatorDefaultValue() {
		return firstIndicatorDefaultValue;
	}
	

	public void setFirstIndicatorDefaultValue(String firstIndicatorDefaultValue) {
		this.firstIndicatorDefaultValue = firstIndicatorDefaultValue;
	}


	@Override
	public String getSecondIndicatorDefaultValue() {
		return secondIndicatorDefaultValue;
	}


	public void setSecondIndicatorDefaultValue(
			String secondIndicatorDefaultValue) {
		this.secondIndicatorDefaultValue = secondIndicatorDefaultValue;
	}
	
	@Override
	public String getFirstIndicatorDefaultLabel() {
		return firstIndicatorDefaultLabel;
	}


	public void setFirstIndicatorDefaultLabel(String firstIndicatorDefaultLabel) {
		this.firstIndicatorDefaultLabel = firstIndicatorDefaultLabel;
	}


	@Override
	public String getSecondIndicatorDefaultLabel() {
		return secondIndicatorDefaultLabel;
	}

	public void setSecondIndicatorDefaultLabel(
			String secondIndicatorDefaultLabel) {
		this.secondIndicatorDefaultLabel = secondIndicatorDefaultLabel;
	}


	@Override
	public String getLeaderBoardId() {
		return leaderBoardId;
	}


	public void setLeaderBoardId(String leaderBoard) {
		this.leaderBoardId = leaderBoard;
	}


	@Override
	public Maze getMaze() {
		return maze;
	}


	/**
	 * The maze is held by reference, so getMaze returns the same object that was passed in.
	 */
	public void setMaze(Maze maze) {
		this.maze = maze;
	}
	

}
