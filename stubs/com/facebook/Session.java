/*
 * Stand-in for the Facebook SDK's Session (a sign-in service, not rebuilt): the active session
 * opens at once when the app asks to log in with its login screen allowed. Only the members that
 * the project calls are here.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class Session {

	private static final String OPENED_KEY = "com.facebook.Session.opened";

	public interface StatusCallback {
		public void call(Session session, Exception exception);
	}

	private static Session sActiveSession;

	private boolean mOpened;
	private final List<StatusCallback> mCallbacks = new ArrayList<StatusCallback>();

	public static Session getActiveSession() {
		return sActiveSession;
	}

	/**
	 * Opens the active session when the login screen is allowed, then tells the callback.
	 */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		if (sActiveSession == null)
			sActiveSession = new Session();
		sActiveSession.addCallback(callback);
		// Opens at once and calls back synchronously, whereas the real SDK opens only after its
		// login activity returns.
		if (allowLoginUI)
			sActiveSession.open();
		return sActiveSession.mOpened ? sActiveSession : null;
	}

	/**
	 * Takes back a session that saveSession stored, or null when the bundle holds none.
	 */
	public static Session restoreSession(Context context, StatusCallback callback, Bundle bundle) {
		if (!bundle.getBoolean(OPENED_KEY))
			return null;
		sActiveSession = new Session();
		sActiveSession.mOpened = true;
		sActiveSession.addCallback(callback);
		return sActiveSession;
	}

	public static void saveSession(Session session, Bundle bundle) {
		bundle.putBoolean(OPENED_KEY, session != null && session.mOpened);
	}

	private void open() {
		mOpened = true;
		for (StatusCallback callback : new ArrayList<StatusCallback>(mCallbacks))
			callback.call(this, null);
	}

	public boolean isOpened() {
		return mOpened;
	}

	public void addCallback(StatusCallback callback) {
		if (!mCallbacks.contains(callback))
			mCallbacks.add(callback);
	}

	public void removeCallback(StatusCallback callback) {
		mCallbacks.remove(callback);
	}

	/**
	 * No login activity is started here, so no result belongs to this session.
	 */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}
}
