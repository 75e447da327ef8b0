/*
 * Stand-in for the Google Mobile Ads SDK (not served on Maven Central): only what MainActivity
 * calls. There is no ad network here: requests are answered through the callbacks as the real SDK
 * answers them, a network error when the device is offline, otherwise an empty stand-in ad.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
