package com.norvarex.infinity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.norvarex.infinity.game.Game;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test helper: plays the game as a player does, through the activity's touch dispatcher.
 */
class Play {

	/**
	 * Advances the main looper's clock by millis and runs whatever falls due; idle(0) runs only
	 * what is already due.
	 */
	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Lets the network threads post to the main looper until the condition holds (10 s at most). */
	static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			// The sleep is real time so the network threads make progress; idle() then runs what
			// they posted.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return condition.getAsBoolean();
	}

	static void swipe(MainActivity activity, Direction direction) {
		View dispatcher = activity.findViewById(R.id.main_touchdispatcher);
		// A 120 px drag from (150, 150) along one axis only; the sign picks the direction.
		float x = 150, y = 150, dx = 0, dy = 0;
		switch (direction) {
		case LEFT: dx = -120; break;
		case RIGHT: dx = 120; break;
		case UP: dy = -120; break;
		case DOWN: dy = 120; break;
		}
		long now = SystemClock.uptimeMillis();
		dispatcher.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		dispatcher.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		// Runs 300 ms of looper time so the work posted by the move has run before the board is
		// read.
		idle(300);
	}

	/** Swipes until the board changes, trying each direction; false when none moves. */
	static boolean swipeAnyMove(MainActivity activity) {
		for (Direction direction : Direction.values()) {
			String before = board(activity.game);
			swipe(activity, direction);
			// Only a change in the board's text counts; a swipe that moves nothing falls through
			// to the next direction.
			if (!before.equals(board(activity.game))) {
				return true;
			}
		}
		return false;
	}

	/** The board as text: columns separated by '|', empty cells 0, inaccessible '#'. */
	static String board(Game game) {
		StringBuilder sb = new StringBuilder();
		for (TileHolder[] column : game.getTileHolder()) {
			for (TileHolder cell : column) {
				// A closed cell shows '#' even if it holds a tile.
				sb.append(!cell.isAccessible() ? "#" : cell.getTile() == null ? "0" : cell.getTile().getValue()).append(' ');
			}
			sb.append('|');
		}
		return sb.toString();
	}

	/** Lays out the tiles, given column by column (0 for an empty cell); the rest of the board is emptied. */
	static void setBoard(Game game, int[][] columns) {
		TileHolder[][] holder = game.getTileHolder();
		for (int x = 0; x < holder.length; x++) {
			for (int y = 0; y < holder[x].length; y++) {
				// Short or missing columns are padded with empty cells; entries beyond the board
				// are ignored.
				int value = x < columns.length && y < columns[x].length ? columns[x][y] : 0;
				holder[x][y].setTile(value == 0 ? null : new Tile(value));
			}
		}
	}
}
