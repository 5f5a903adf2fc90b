/*
 * Stand-in for the Facebook SDK 3 (not served by any registry).
 */
package com.facebook;

public class FacebookException extends RuntimeException {
	private static final long serialVersionUID = 1L;
}
