package com.google.android.gms.ads;

/**
 * Stand-in for the Mobile Ads request: there is no ad service here, so a request carries nothing.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
