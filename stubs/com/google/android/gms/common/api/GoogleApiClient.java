/*
 * Stand-in for Google Play services (a sign-in service, not rebuilt): the api client is
 * connected once the player has signed in.
 */
package com.google.android.gms.common.api;

public class GoogleApiClient {
	private boolean connected;

	public boolean isConnected() {
		return connected;
	}

	public void connect() {
		connected = true;
	}
}
