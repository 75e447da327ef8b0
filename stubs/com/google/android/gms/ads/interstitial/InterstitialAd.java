/*
 * Stand-in for the Google Mobile Ads SDK (not served on Maven Central): only what MainActivity
 * calls. There is no ad network here: requests are answered through the callbacks as the real SDK
 * answers them, a network error when the device is offline, otherwise an empty stand-in ad.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {
	private FullScreenContentCallback callback;
	private boolean shown;

	/** Answers on the main thread, as the real SDK does. */
	public static void load(final Context context, final String adUnitId, final AdRequest adRequest,
			final InterstitialAdLoadCallback loadCallback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				LoadAdError error = AdRequest.loadError(context);
				if (error != null) loadCallback.onAdFailedToLoad(error);
				else loadCallback.onAdLoaded(new InterstitialAd() {});
			}
		});
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		this.callback = callback;
	}

	/** The empty ad shows once and is dismissed at once; a second show fails as in the real SDK. */
	public void show(Activity activity) {
		if (callback == null) return;
		if (shown) {
			callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
			return;
		}
		shown = true;
		callback.onAdShowedFullScreenContent();
		callback.onAdDismissedFullScreenContent();
	}
}
