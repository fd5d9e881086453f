/*
 * Stand-in for the ad SDK's AdRequest (the real SDK is not served here). No ad network is
 * reachable, so every load made with a request fails.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "emulator";

	/** The reason every load reports: no ad network is reachable. */
	public static final int ERROR_CODE_NETWORK_ERROR = 2;

	private AdRequest() {
	}

	/** An ad that loads with a request: AdView and InterstitialAd. */
	interface Ad {
		AdListener getAdListener();
	}

	/**
	 * Reports the load as failed on the main thread, after the caller's code has run, to the
	 * listener the ad holds by then.
	 */
	void failLater(final Ad ad) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				AdListener listener = ad.getAdListener();
				if (listener != null) {
					listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
				}
			}
		});
	}

	public static final class Builder {
		/**
		 * Ignores the id, unlike the real builder, which records it.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
