package com.norvarex.infinity;

/**
 * Shows the results of a game: scores, notifications and its end.
 */
public interface GameGUI {

	public void setScore(int score);

	public void setScore(int score, int playerNumber);

	public void gameStarted();

	public void gameEnded(int score, String leaderBoardId);

	public void gameEnded(int score1, int score2);

	public void raiseTextNotification(String string);

}
