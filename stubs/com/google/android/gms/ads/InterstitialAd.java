/*
 * Stand-in for the ad SDK's full-screen ad (the real SDK is not served here): every load fails, as
 * no ad network is reachable, so it is never loaded and never shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd implements AdRequest.Ad {
	private AdListener mAdListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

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

	/**
	 * Always false, unlike a loaded real ad.
	 */
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
