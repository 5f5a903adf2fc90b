/*
 * The four move directions; their ordinals travel over the network as single bytes.
 */
package com.norvarex.infinity;

public enum Direction {
	LEFT, RIGHT, UP, DOWN
}
