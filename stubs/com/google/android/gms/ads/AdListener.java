/*
 * Stand-in for the ad SDK's AdListener (the real SDK is not served here). Only the members the app
 * calls; the ads in this package report every load as failed.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
