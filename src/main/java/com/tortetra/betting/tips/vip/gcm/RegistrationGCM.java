/*
 * Reads a push registration id saved in shared preferences and, when one exists, sends it to the
 * backend through ModelManager.storeGcmId. When none is saved, registerGCM stores the value from
 * PrefManager.isRefreshedTokenOnLaunch instead. It uploads that value only if READ_PHONE_STATE is
 * already granted, and otherwise asks the user for the permission. registration() is the entry
 * point and keeps the result in regId.
 */
package com.tortetra.betting.tips.vip.gcm;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.tortetra.betting.tips.vip.config.Constant;
import com.tortetra.betting.tips.vip.modelmanager.ModelManager;
import com.tortetra.betting.tips.vip.modelmanager.ModelManagerListener;
import com.tortetra.betting.tips.vip.utils.PrefManager;

import org.json.JSONException;

public class RegistrationGCM {

    private static final String APP_VERSION = "appVersion";
    public static final String REG_ID = "regId";
    Activity mContext;
    private PrefManager prefManager;

    /**
     * Request code passed to requestPermissions; the activity's permission-result callback
     * receives it back to tell this request apart.
     */
    private static final int REQUEST_READ_PHONE_STATE = 1001;

    public RegistrationGCM(Activity context) {
        mContext = context;
    }

    /**
     * Starts null, and TextUtils.isEmpty treats null and "" alike, so registration() keeps running
     * registerGCM until a non-empty id comes back.
     */
    String regId;

    public void registration() {
        if (TextUtils.isEmpty(regId)) {
            regId = registerGCM();
            Log.d("GCM", "GCM RegId: " + regId);
        } else {
            Toast.makeText(mContext, "Already Registered with GCM Server!", Toast.LENGTH_LONG).show();
            Log.e("GCM", "GCM Already Registered with GCM Server! " + regId);
        }
    }

    /**
     * Registering with GCM and obtaining the gcm registration id
     */
    private String registerGCM() {
        String gcmId;
        gcmId = getRegistrationId(mContext);
        // When nothing is saved, the new value is stored, but gcmId stays "". This method then
        // returns "" and skips the upload below, so in that case the upload happens only inside
        // storeRegistrationId.
        if (TextUtils.isEmpty(gcmId)) {
            prefManager = new PrefManager(mContext);
            // store the refreshed token id
            storeRegistrationId(mContext, prefManager.isRefreshedTokenOnLaunch());
            Log.d("GCM", "registerGCM - successfully registered with GCM server - regId: " + gcmId);
        }
        // A saved id is sent to the backend again each time this is reached.
        if (!gcmId.isEmpty()) {
            storeRegIdToServer(gcmId);
        }

        return gcmId;
    }

    /**
     * Get Registration ID from SHARED Preference
     *
     * @param context
     * @return registration_ID
     */
    private String getRegistrationId(Context context) {
        SharedPreferences prefs = mContext.getSharedPreferences(
                Constant.SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Returns "" rather than null when REG_ID is absent, so callers can use isEmpty without a
        // null check.
        String registrationId = prefs.getString(REG_ID, "");
        if (registrationId.isEmpty()) {
            return "";
        }
        return registrationId;
    }

    /**
     * Saves the registration id in the application's
     * {@code SharedPreferences} and also sends it to the backend server
     *
     * @param context
     * @param regId
     */
    private void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = mContext.getSharedPreferences(
                Constant.SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String gcm_regID = prefs.getString(REG_ID, "");
        // When nothing is saved, this is true for any regId except "", so the value is written.
        // editor.clear() first wipes every other key in the same preferences file.
        if (!gcm_regID.isEmpty() || !gcm_regID.equals(regId)) {
            editor.clear();
            editor.putString(REG_ID, regId);
            // commit writes synchronously, so the id is on disk before the upload starts.
            editor.commit();
            // If the permission is not yet granted, this call skips the upload and starts a
            // permission request instead.
            if (checkReadPhoneStatePermission()) {
                storeRegIdToServer(regId);
            }
        }
    }

    /**
     * Sending the registration id to the backend server
     *
     * @param gcmRegID
     */
    private void storeRegIdToServer(String gcmRegID) {
        // Both callbacks only log, so a failed upload leaves the id saved locally and is not
        // retried here.
        ModelManager.storeGcmId(mContext, gcmRegID, new ModelManagerListener<Object>() {
            @Override
            public void managerSuccess(Object response) throws JSONException {
                Log.d("GCM", "Store RegId to server success");
            }

            @Override
            public void managerError(VolleyError error) {
                error.printStackTrace();
                Log.d("GCM", "Store RegId to server failed");
            }
        });
    }

    public final BroadcastReceiver handleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getExtras().getString("message");
        }
    };

    public boolean checkReadPhoneStatePermission() {
        // Returns true only when the permission is already granted. Otherwise it starts an
        // asynchronous permission request and returns false at once, before the user answers.
        if (ContextCompat.checkSelfPermission(mContext,
                android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(mContext,
                    android.Manifest.permission.READ_PHONE_STATE)) {
                ActivityCompat.requestPermissions(mContext,
                        new String[]{android.Manifest.permission.READ_PHONE_STATE},
                        REQUEST_READ_PHONE_STATE);
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(mContext,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        REQUEST_READ_PHONE_STATE);
            }
            return false;
        }
        return true;
    }
}
