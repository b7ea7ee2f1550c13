/*
 * Stand-in for the Facebook SDK's WebDialog (a share service, not rebuilt): the feed dialog is a
 * plain Android dialog showing the name and description that would be posted.
 */
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.facebook.Session;

public class WebDialog extends Dialog {

	public WebDialog(Context context, String text) {
		super(context);
		TextView view = new TextView(context);
		view.setId(android.R.id.message);
		view.setText(text);
		setContentView(view);
	}

	public static class FeedDialogBuilder {
		private final Context mContext;
		private final Bundle mParameters;

		/**
		 * The session is ignored here; the real builder takes its access token.
		 */
		public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
			mContext = context;
			mParameters = parameters;
		}

		public WebDialog build() {
			return new WebDialog(mContext, mParameters.getString("name") + "\n" + mParameters.getString("description"));
		}
	}
}
