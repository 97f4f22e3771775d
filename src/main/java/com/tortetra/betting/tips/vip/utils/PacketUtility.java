/*
 * Gives callers the telephony device id and turns the permission failure into an empty string, so
 * callers get a value instead of an exception.
 */
package com.tortetra.betting.tips.vip.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PacketUtility {

    /**
     * The device id, or "" while READ_PHONE_STATE is not granted.
     */
    public static String getImei(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
    }
}
