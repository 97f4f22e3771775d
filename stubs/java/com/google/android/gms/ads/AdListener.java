package com.google.android.gms.ads;

/**
 * Stand-in for the Mobile Ads listener: there is no ad service here. Every callback does nothing
 * unless the app overrides it.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
