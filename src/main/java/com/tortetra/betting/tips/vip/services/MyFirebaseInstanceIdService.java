/*
 * Runs when Firebase issues a new instance-ID token. It logs the token, subscribes the device to
 * the "global" topic, and then saves the token through PrefManager. The log line after saving
 * reads the value back from preferences, so it shows what was actually stored.
 */
package com.tortetra.betting.tips.vip.services;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.tortetra.betting.tips.vip.utils.PrefManager;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIdService";

    private static final String TOPIC_GLOBAL = "global";
    private static final String TOPIC_TEST = "test";

    private PrefManager prefManager;

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.e(TAG, "Refreshed token: " + refreshedToken);

        FirebaseMessaging.getInstance().subscribeToTopic(TOPIC_GLOBAL);

        sendRegistrationToServer(refreshedToken);
    }

    /**
     * Opens a fresh PrefManager on this service's context and overwrites any token saved earlier
     * under the same key.
     */
    private void sendRegistrationToServer(String refreshedToken) {

        prefManager = new PrefManager(this);
        prefManager.setRefreshedTokenOnLaunch(refreshedToken);
        Log.e(TAG, "Refreshed token set: " + prefManager.isRefreshedTokenOnLaunch());
    }
}
