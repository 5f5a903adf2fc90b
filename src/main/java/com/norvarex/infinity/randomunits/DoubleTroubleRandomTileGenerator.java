/*
 * Places two tiles per default call, with the parent's values.
 */
package com.norvarex.infinity.randomunits;

public class DoubleTroubleRandomTileGenerator extends BasicRandomTileGenerator {
	{
		needToGenerate = 2;
	}
}
