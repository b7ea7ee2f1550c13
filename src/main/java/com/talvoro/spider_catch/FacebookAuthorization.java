package com.talvoro.spider_catch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.Session;

/**
 * Logs in to Facebook through the active Session and tells the activity, its LoginCallback, once
 * the session is open.
 */
public class FacebookAuthorization {

	public interface LoginCallback {
		public void onLogin();
	}

	private final Activity mActivity;
	private final LoginCallback mCallback;

	private final Session.StatusCallback mStatusCallback = new Session.StatusCallback() {
		@Override
		public void call(Session session, Exception exception) {
			if (session.isOpened())
				mCallback.onLogin();
		}
	};

	public FacebookAuthorization(Activity activity, Bundle savedInstanceState) {
		mActivity = activity;
		// The activity must implement LoginCallback, or this cast throws ClassCastException while
		// the helper is being built.
		mCallback = (LoginCallback) activity;
		// Only a recreated activity has a saved session to restore; a fresh start leaves the
		// session alone until the first login click.
		if (savedInstanceState != null)
			Session.restoreSession(activity, mStatusCallback, savedInstanceState);
	}

	/**
	 * With a session already open the callback runs at once; otherwise the session opens with its
	 * login screen allowed and the callback runs when it is open.
	 */
	public void onClickLoginFB() {
		Session session = Session.getActiveSession();
		if (session != null && session.isOpened())
			mCallback.onLogin();
		else
			Session.openActiveSession(mActivity, true, mStatusCallback);
	}

	public void onStop() {
		// Dropping the status callback at stop keeps onLogin from reaching a stopped activity.
		if (Session.getActiveSession() != null)
			Session.getActiveSession().removeCallback(mStatusCallback);
	}

	public void onSaveInstanceState(Bundle outState) {
		Session.saveSession(Session.getActiveSession(), outState);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The session needs this result to finish a login begun by openActiveSession.
		if (Session.getActiveSession() != null)
			Session.getActiveSession().onActivityResult(mActivity, requestCode, resultCode, data);
	}
}
