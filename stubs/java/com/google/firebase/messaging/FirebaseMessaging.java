package com.google.firebase.messaging;

/**
 * Stand-in for Firebase's topic messaging: there is no Firebase service here, so there is nothing
 * to subscribe to.
 */
public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public void subscribeToTopic(String topic) {
    }
}
