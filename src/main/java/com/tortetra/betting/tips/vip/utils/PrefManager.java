/*
 * Wraps one private preferences file, "bettingtips-welcome", with a setter and a getter for each
 * stored value: first launch, VVIP purchase, ads disabled, on-charge ads, FCM token and location.
 * The constructor opens the file and one editor that every setter reuses. Each setter commits at
 * once, so the value is on disk when the setter returns. Separate instances opened on the same app
 * read and write the same file.
 */
package com.tortetra.betting.tips.vip.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PrefManager {

    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    // shared pref mode
    int PRIVATE_MODE = 0;
    // Shared preferences file name
    private static final String PREF_NAME = "bettingtips-welcome";
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    private static final String IS_VVIP_PURCHASED = "IsVVIPpurchased";
    private static final String IS_ADS_DISABLED = "IsAdsDisabled";
    private static final String IS_ON_CHARGE_ADS = "IsOnChargeAds";
    private static final String IS_FCM_TOKEN_ON_LAUNCH = "IsFcmTokenOnLaunch";
    private static final String IS_LOCATION_ON_LAUNCH = "IsLocationOnLaunch";

    public PrefManager(Context context) {
        this._context = context;
        // Mode 0 is the value of Context.MODE_PRIVATE.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        editor.commit();
    }

    /**
     * Defaults to true, so a launch before setFirstTimeLaunch has ever been called counts as the
     * first.
     */
    public boolean isFirstTimeLaunch() {
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    /**
     * The log line runs before the write, so it shows the requested value even if the commit
     * fails.
     */
    public void setIsAdsDisabled(boolean isAdsDisabled) {
        Log.e("IAB", "prefs update--> bool being: " + isAdsDisabled);
        editor.putBoolean(IS_ADS_DISABLED, isAdsDisabled);
        editor.commit();
    }

    public boolean isAdsDisabled() {
        return pref.getBoolean(IS_ADS_DISABLED, false);
    }

    public void setIsVVIP(boolean isVVIP) {
        Log.e("VVIP", "prefs update--> bool being: " + isVVIP);
        editor.putBoolean(IS_VVIP_PURCHASED, isVVIP);
        editor.commit();
    }

    /**
     * Stays false until setIsVVIP(true) has been stored.
     */
    public boolean isVVIP() {
        return pref.getBoolean(IS_VVIP_PURCHASED, false);
    }

    public void setLocationOnLaunch(String location) {
        editor.putString(IS_LOCATION_ON_LAUNCH, location);
        editor.commit();
    }

    /**
     * Returns the saved location string, falling back to an empty string when none was saved.
     */
    public String isLocationOnLaunch() {
        return pref.getString(IS_LOCATION_ON_LAUNCH, "");
    }

    public void setRefreshedTokenOnLaunch(String refreshedToken) {
        editor.putString(IS_FCM_TOKEN_ON_LAUNCH, refreshedToken);
        editor.commit();
    }

    /**
     * Returns the token saved by setRefreshedTokenOnLaunch, falling back to an empty string.
     */
    public String isRefreshedTokenOnLaunch() {
        return pref.getString(IS_FCM_TOKEN_ON_LAUNCH, "");
    }

    public void setOnChargeAds(boolean isAdsOnCharge) {
        editor.putBoolean(IS_ON_CHARGE_ADS, isAdsOnCharge);
        editor.commit();
    }

    /**
     * Defaults to true, unlike isAdsDisabled, which defaults to false.
     */
    public boolean isOnChargeAds() {
        return pref.getBoolean(IS_ON_CHARGE_ADS, true);
    }
}
