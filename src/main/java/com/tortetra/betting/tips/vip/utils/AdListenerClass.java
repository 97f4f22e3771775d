package com.tortetra.betting.tips.vip.utils;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener of a screen; the screen overrides the callbacks it needs.
 */
public class AdListenerClass extends AdListener {

    protected Activity activity;

    public AdListenerClass(Activity activity) {
        this.activity = activity;
    }
}
