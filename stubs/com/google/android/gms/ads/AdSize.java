/*
 * Stand-in for the Google Mobile Ads SDK (not served on Maven Central): only what MainActivity
 * calls. There is no ad network here: requests are answered through the callbacks as the real SDK
 * answers them, a network error when the device is offline, otherwise an empty stand-in ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
	private final int width, height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** An anchored banner is 50 dp high on phones and 90 dp from a width of 728 dp. */
	public static AdSize getPortraitAnchoredAdaptiveBannerAdSize(Context context, int width) {
		return new AdSize(width, width >= 728 ? 90 : 50);
	}
}
