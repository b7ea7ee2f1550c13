/*
 * Stand-in for Google Mobile Ads' AdView (an ad service, not rebuilt): a plain view that takes
 * the request and the lifecycle calls and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	private AdRequest mRequest;
	private boolean mPaused;
	private boolean mDestroyed;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		mRequest = request;
	}

	public void pause() {
		mPaused = true;
	}

	public void resume() {
		mPaused = false;
	}

	public void destroy() {
		mDestroyed = true;
	}
}
