/*
 * Stand-in for the Facebook SDK 3 (not served by any registry): a session only
 * carries the status callback the game hands to UiLifecycleHelper.
 */
package com.facebook;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}
}
