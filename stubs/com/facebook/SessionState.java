/*
 * Stand-in for the Facebook SDK 3 (not served by any registry): the states of a session.
 */
package com.facebook;

public enum SessionState {
	CREATED, OPENED, CLOSED
}
