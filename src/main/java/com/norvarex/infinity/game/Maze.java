/*
 * Board layouts, each mapped to the string resource that names it.
 */
package com.norvarex.infinity.game;

import com.norvarex.infinity.R;

public enum Maze {
	CLASSIC, MILL, HOURGLASS, CORNERS, SHAPEL;

	public int getResourceString() {
		switch (this) {
		case CLASSIC:
			return R.string.level_classic_normal;
		case MILL:
			return R.string.level_mill_normal;
		case HOURGLASS:
			return R.string.level_hourglass_normal;
		case CORNERS:
			return R.string.level_corners_normal;
		case SHAPEL:
			return R.string.level_shape_l_normal;
		}
		// Reached only for a constant that the switch does not list.
		return 0;
	}
}
