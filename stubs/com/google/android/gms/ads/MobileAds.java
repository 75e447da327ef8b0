/*
 * Stand-in for the Google Mobile Ads SDK (not served on Maven Central): only what MainActivity
 * calls. There is no ad network here: requests are answered through the callbacks as the real SDK
 * answers them, a network error when the device is offline, otherwise an empty stand-in ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
	public static void initialize(Context context, final OnInitializationCompleteListener listener) {
		if (listener != null) listener.onInitializationComplete(new InitializationStatus() {});
	}
}
