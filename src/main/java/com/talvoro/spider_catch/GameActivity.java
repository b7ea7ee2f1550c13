/*
 * Android host activity that places the libGDX game view in a layout with an ad banner, keeps the
 * screen on, and carries the game's requests out to Android UI: the loading dialog and Facebook
 * sharing. The game calls AndroidListenerClass from its own thread, and each call posts a Runnable
 * to a Handler built on the UI thread, so dialogs and login run there. A share request first
 * stores its text in mScoreValue; without an open session it starts login, and the onLogin
 * callback later shows the feed dialog with that stored text. Lifecycle events go to the ad view
 * and, once it exists, to FacebookAuthorization.
 */
package com.talvoro.spider_catch;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class GameActivity extends AndroidApplication implements FacebookAuthorization.LoginCallback {


	/**
	 * Description text for the feed dialog; set before login starts so it is still there when
	 * onLogin shares after the login round trip.
	 */
	public String mScoreValue;

	private SpiderHookGame mGame;
	private static final String FB_APP_KEY = "YOUR_FACEBOOK_APP_ID";
	
	/**
	 * Created lazily on the first login attempt, so every lifecycle method that forwards to it
	 * checks for null.
	 */
	private FacebookAuthorization mFB;
	
	private ProgressDialog mProgressDialog;
	private AdView mAdMob;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Android requires window features to be requested before setContentView, otherwise the
		// request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.main);
		
		mAdMob = findViewById(R.id.ad_View);
		
		FrameLayout conteiner = findViewById(R.id.game_conteiner);

		getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
		
		// The listener is built here on the UI thread, so its Handler is bound to the main looper
		// and its posts run on that thread.
		mGame = new SpiderHookGame(new AndroidListenerClass());
		
		View game = initializeForView(mGame);
		
		conteiner.addView(game, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
		
		mProgressDialog = new ProgressDialog(this);
		// Touches outside do not close the dialog, so it stays up until setLoad(false) dismisses
		// it.
		mProgressDialog.setCanceledOnTouchOutside(false);
		
	    AdRequest adRequest = new AdRequest.Builder().build();
	    
	    mAdMob.loadAd(adRequest);
	    
	}
	
	/**
	 * True when the system reports an active network, false when it reports none.
	 */
	public boolean isNetworkAvailable() {
	    ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
	    if (activeNetwork == null) {
	        return false;
	    }
	    return true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mAdMob.resume();
	}
	
	@Override
	protected void onPause() {
		mAdMob.pause();
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		mAdMob.destroy();
		super.onDestroy();
	}


	@Override
	public void onStop() {
		super.onStop();
		if(mFB != null){
			mFB.onStop();
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(mFB != null){
			mFB.onSaveInstanceState(outState);
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(mFB != null){
			mFB.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * Shows a short toast when no network is reported; otherwise creates the authorization helper
	 * once and starts login, which ends in onLogin.
	 */
	private void FBAuth(){
		if (this.isNetworkAvailable()) {
			if(mFB == null){
				mFB = new FacebookAuthorization(this, null);
			}
			mFB.onClickLoginFB();
		} else {
			Toast.makeText(this, "Network not available", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Does nothing when no network is reported; the feed dialog uses the active session and shows
	 * mScoreValue as its description.
	 */
	private void shareFBDialog() {
		if(this.isNetworkAvailable()){
			Bundle parameters = new Bundle();
	        parameters.putString("app_id", FB_APP_KEY);
	        parameters.putString("name", getString(R.string.app_name));
	        parameters.putString("description", mScoreValue);
	        parameters.putString("picture", "http://game-share.example/ic_launcher.png");
	        parameters.putString("link", "http://game-share.example/");
	        WebDialog.FeedDialogBuilder feedDialog = (new WebDialog.FeedDialogBuilder(this, Session.getActiveSession(), parameters));
	        feedDialog.build().show();
		}
	}
	
	
	/**
	 * Dismisses only when the dialog is showing, so repeated false calls do nothing.
	 */
	protected void setLoad(boolean load) {
		if (load)
			mProgressDialog.show();
		else if (mProgressDialog.isShowing())
			mProgressDialog.dismiss();
	}
	

	@Override
	public void onLogin() {
		if (isNetworkAvailable())
			shareFBDialog();
	}

	/**
	 * Bridge the game calls from its render thread; every UI action is posted through uiThread
	 * rather than run directly.
	 */
	private class AndroidListenerClass implements SpiderHookGame.AndroidListener {

		// Posts work from the game thread onto the UI thread
		Handler uiThread = new Handler();
		
		public AndroidListenerClass() {
			
		}
		
		@Override
		public void setLoading(final boolean loading) {
			uiThread.post(new Runnable() {

				@Override
				public void run() {
					setLoad(loading);
				}
			});
		}

		@Override
		public void sendRecordToFB(final String value) {
			// Stored before posting so that shareFBDialog, run now or after login, reads this
			// value; the session check itself runs on the calling thread.
			mScoreValue = value;
			if (Session.getActiveSession() == null
					|| Session.getActiveSession().isOpened() == false)
				uiThread.post(new Runnable() {

					@Override
					public void run() {
						FBAuth();
					}
				});
			else
				uiThread.post(new Runnable() {

					@Override
					public void run() {
						shareFBDialog();
					}
				});
		}

		@Override
		public void sendResultToFB(final String value) {
			// Same path as sendRecordToFB; the two differ only in the text the game passes in.
			mScoreValue = value;
			if (Session.getActiveSession() == null
					|| Session.getActiveSession().isOpened() == false)
				uiThread.post(new Runnable() {

					@Override
					public void run() {
						FBAuth();
					}
				});
			else
				uiThread.post(new Runnable() {
					
					@Override
					public void run() {
						shareFBDialog();
					}
				});
		}

	}
	
}
