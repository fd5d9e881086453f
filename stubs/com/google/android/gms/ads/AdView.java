/*
 * Stand-in for the ad SDK's banner view (the real SDK is not served here): an empty view whose
 * every load fails, as no ad network is reachable.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements AdRequest.Ad {
	private AdListener mAdListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Never fetches an ad, unlike the real view.
	 */
	public void loadAd(AdRequest request) {
		request.failLater(this);
	}

	public void setAdListener(AdListener listener) {
		mAdListener = listener;
	}

	@Override
	public AdListener getAdListener() {
		return mAdListener;
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
