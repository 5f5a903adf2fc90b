/*
 * Stand-in for the Facebook SDK 3 (not served by any registry): follows the activity's
 * lifecycle and hands a finished share dialog's result to the callback it is given.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {
	private final Session.StatusCallback callback;
	private FacebookDialog.PendingCall pendingCall;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		this.callback = callback;
	}

	public void onCreate(Bundle savedInstanceState) {
		callback.call(new Session(), SessionState.CREATED, null);
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		pendingCall = null;
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void trackPendingDialogCall(FacebookDialog.PendingCall pendingCall) {
		this.pendingCall = pendingCall;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data, FacebookDialog.Callback dialogCallback) {
		if (pendingCall == null || pendingCall.getRequestCode() != requestCode) {
			return;
		}
		FacebookDialog.PendingCall call = pendingCall;
		pendingCall = null;
		if (resultCode == Activity.RESULT_OK) {
			dialogCallback.onComplete(call, data == null ? null : data.getExtras());
		} else {
			dialogCallback.onError(call, new FacebookException(), data == null ? null : data.getExtras());
		}
	}
}
