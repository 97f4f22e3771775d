package com.google.android.gms.ads;

/**
 * Stand-in for the Mobile Ads banner sizes the app picks from; with no ad service here a size
 * changes nothing.
 */
public class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();
    public static final AdSize FULL_BANNER = new AdSize();
    public static final AdSize LEADERBOARD = new AdSize();

    private AdSize() {
    }
}
