/*
 * Stand-in for the Facebook SDK 3 (not served by any registry): the feed dialog shows the
 * story it was given (name, caption, link) and reports to its listener when it is closed.
 */
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import com.facebook.FacebookException;

public class WebDialog extends Dialog {

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	private WebDialog(Context context, String appId, final Bundle params, final OnCompleteListener listener) {
		super(context);
		setTitle("Facebook");
		TextView story = new TextView(context);
		story.setText(params.getString("name") + "\n" + params.getString("caption") + "\n" + params.getString("link"));
		setContentView(story);
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (listener != null) {
					// Any dismissal reports success with the given params; the real dialog reports
					// a cancel as an error.
					listener.onComplete(params, null);
				}
			}
		});
	}

	public static class FeedDialogBuilder {
		private final Context context;
		private final String appId;
		private final Bundle params;
		private OnCompleteListener listener;

		public FeedDialogBuilder(Context context, String appId, Bundle params) {
			this.context = context;
			this.appId = appId;
			this.params = params;
		}

		public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(context, appId, params, listener);
		}
	}
}
