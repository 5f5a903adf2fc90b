/*
 * Renders a game's tile grid scaled to fit and centred in the view, and turns each finished swipe
 * into a call to the game's move. The animate methods snapshot two things, each stamped with a
 * start time and a duration: where tiles came from, taken from each tile's last direction and
 * distance, and which merged-away tiles to fade. onDraw then places every tile by the time elapsed
 * since that stamp and keeps requesting frames until both the slide and the fade reach 1. setGame
 * drops both snapshots, so a new game never draws with the previous game's offsets.
 */
package com.norvarex.infinity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.norvarex.infinity.game.Game;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws the board of a game and turns swipes into its moves.
 */
public class CanvasView extends View {

	private Game game;
	private Paint holderPaint = new Paint();
	private Paint tilePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	/**
	 * Touch slop from ViewConfiguration, in pixels; a swipe shorter than this on both axes is
	 * ignored.
	 */
	private int minSwipe;
	private float downX, downY;

	/**
	 * Tiles sliding into their cells: {from x, from y} in cells
	 */
	private Map<Tile, float[]> moving = new HashMap<Tile, float[]>();
	/**
	 * Both are zero until the first animateMoving, which makes progress return 1, so tiles are
	 * drawn straight in their cells.
	 */
	private long movingStart, movingDuration;

	/**
	 * Tiles merged away, fading out in the cell they merged into: {x, y}
	 */
	private Map<Tile, float[]> fading = new HashMap<Tile, float[]>();
	private long fadeStart, fadeDuration;

	public CanvasView(Context context) {
		super(context);
		holderPaint.setColor(0xFFCDC1B4);
		minSwipe = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setGame(Game game) {
		this.game = game;
		moving.clear();
		fading.clear();
		postInvalidate();
	}

	public Game getGame() {
		return game;
	}

	public void animateModel(Game game) {
		postInvalidate();
	}

	public void animateMoving(int ms, Game game) {
		moving.clear();
		TileHolder[][] holder = game.getTileHolder();
		for (int x = 0; x < holder.length; x++) {
			for (int y = 0; y < holder[0].length; y++) {
				// Both the cell's tile and its accumulated tile get a start point, so the pair
				// slides into the cell together.
				addSlide(holder[x][y].getTile(), x, y);
				addSlide(holder[x][y].getAccumulatedTile(), x, y);
			}
		}
		movingStart = SystemClock.uptimeMillis();
		movingDuration = ms;
		postInvalidate();
	}

	private void addSlide(Tile tile, int x, int y) {
		if (tile == null || tile.getLastDirection() == null) {
			return;
		}
		// The start is the cell the tile left: a tile now at x = 0 that moved LEFT by 2 starts at
		// x = 2. Since y grows downward on screen, UP adds to y.
		int distance = tile.getLastDistance();
		float fromX = x, fromY = y;
		switch (tile.getLastDirection()) {
		case LEFT:
			fromX += distance;
			break;
		case RIGHT:
			fromX -= distance;
			break;
		case UP:
			fromY += distance;
			break;
		case DOWN:
			fromY -= distance;
			break;
		}
		moving.put(tile, new float[] { fromX, fromY });
	}

	public void animateFade(int ms, Game game) {
		fading.clear();
		TileHolder[][] holder = game.getTileHolder();
		for (int x = 0; x < holder.length; x++) {
			for (int y = 0; y < holder[0].length; y++) {
				if (holder[x][y].getAccumulatedTile() != null) {
					fading.put(holder[x][y].getAccumulatedTile(), new float[] { x, y });
				}
			}
		}
		fadeStart = SystemClock.uptimeMillis();
		fadeDuration = ms;
		postInvalidate();
	}

	/**
	 * Fraction of an animation elapsed, clamped to 1; start 1000, duration 200 and now 1050 give
	 * 0.25. A zero duration, as before any animation, gives 1 at once.
	 */
	private static float progress(long now, long start, long duration) {
		if (duration <= 0 || now - start >= duration) {
			return 1;
		}
		return (now - start) / (float) duration;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (game == null || game.getTileHolder() == null) {
			return;
		}
		TileHolder[][] holder = game.getTileHolder();
		// Square cells sized by the tighter axis; a 1080 x 1920 view with a 4 x 4 board gets cell
		// 270, left 0 and top (1920 - 1080) / 2 = 420. holder.length counts columns and
		// holder[0].length counts rows.
		float cell = Math.min(getWidth() / (float) holder.length, getHeight() / (float) holder[0].length);
		float left = (getWidth() - cell * holder.length) / 2;
		float top = (getHeight() - cell * holder[0].length) / 2;
		long now = SystemClock.uptimeMillis();
		float slide = progress(now, movingStart, movingDuration);
		float fade = progress(now, fadeStart, fadeDuration);

		for (int x = 0; x < holder.length; x++) {
			for (int y = 0; y < holder[0].length; y++) {
				if (holder[x][y].isAccessible()) {
					canvas.drawRect(cellRect(left, top, cell, x, y), holderPaint);
				}
			}
		}
		// Fading tiles are drawn first so the live tiles cover them, with alpha falling from 255
		// to 0 over the fade; the alpha is set back to 255 before the live tiles are drawn.
		if (fade < 1) {
			tilePaint.setAlpha((int) (255 * (1 - fade)));
			for (Map.Entry<Tile, float[]> entry : fading.entrySet()) {
				drawTile(canvas, entry.getKey(), entry.getValue()[0], entry.getValue()[1], slide, left, top, cell);
			}
		}
		tilePaint.setAlpha(255);
		for (int x = 0; x < holder.length; x++) {
			for (int y = 0; y < holder[0].length; y++) {
				if (holder[x][y].getTile() != null) {
					drawTile(canvas, holder[x][y].getTile(), x, y, slide, left, top, cell);
				}
			}
		}
		// Keeps redrawing each frame while either animation is still running.
		if (slide < 1 || fade < 1) {
			postInvalidateOnAnimation();
		}
	}

	private void drawTile(Canvas canvas, Tile tile, float x, float y, float slide, float left, float top, float cell) {
		float[] from = moving.get(tile);
		if (from != null && slide < 1) {
			// Linear slide from the start cell: going from (3, 0) to (0, 0) at slide 0.5 draws the
			// tile at x = 1.5.
			x = from[0] + (x - from[0]) * slide;
			y = from[1] + (y - from[1]) * slide;
		}
		// A value with no bitmap is skipped rather than drawn.
		Bitmap bitmap = BitmapFactoryUtil.getInstance().getBitmap(tile.getValue());
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, null, cellRect(left, top, cell, x, y), tilePaint);
		}
	}

	private static RectF cellRect(float left, float top, float cell, float x, float y) {
		// A gap of one twentieth of the cell on every side; cell 270 gives gap 13.5 and a
		// 243-pixel tile.
		float gap = cell / 20;
		return new RectF(left + x * cell + gap, top + y * cell + gap, left + (x + 1) * cell - gap, top + (y + 1) * cell - gap);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			float dx = event.getX() - downX;
			float dy = event.getY() - downY;
			// Only ACTION_UP decides the move, measured against the point of the last ACTION_DOWN.
			// The larger axis picks the direction and a tie goes vertical, so dx = -120, dy = 40
			// gives LEFT.
			if (Math.max(Math.abs(dx), Math.abs(dy)) < minSwipe) {
				break;
			}
			Direction direction;
			if (Math.abs(dx) > Math.abs(dy)) {
				direction = dx < 0 ? Direction.LEFT : Direction.RIGHT;
			} else {
				direction = dy < 0 ? Direction.UP : Direction.DOWN;
			}
			// Swipes are dropped while the game is not onturn or not running.
			if (game != null && game.onturn && game.running) {
				game.move(direction);
			}
			break;
		}
		// Returning true for every event, ACTION_DOWN included, keeps the gesture's later events
		// coming to this view.
		return true;
	}
}
