/*
 * Stand-in for the Google Mobile Ads SDK (not served on Maven Central): only what MainActivity
 * calls. There is no ad network here: requests are answered through the callbacks as the real SDK
 * answers them, a network error when the device is offline, otherwise an empty stand-in ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AdRequest {
	public static final int ERROR_CODE_NETWORK_ERROR = 2;
	public static final int ERROR_CODE_NO_FILL = 3;

	private AdRequest() {
	}

	/** The error the real SDK gives for this request on this device: a network error when offline. */
	public static LoadAdError loadError(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (info == null || !info.isConnected())
			return new LoadAdError(ERROR_CODE_NETWORK_ERROR, "Network error.", "com.google.android.gms.ads");
		return null;
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
