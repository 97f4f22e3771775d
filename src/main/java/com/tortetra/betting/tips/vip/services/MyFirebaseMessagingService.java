/*
 * Turns each FCM data message into a notification whose tap target depends on the "matchId" value.
 * onMessageReceived pulls "message", "matchId" and "packageID" from the data map and passes them
 * to sendNotification, which picks the destination. "001" opens the store listing for this app,
 * and "002" opens either the VVIP purchase screen or the VVIP tips screen, depending on the
 * purchase flag in PrefManager. Any other value, including a missing one, opens WelcomeActivity.
 * Each branch sets Global.IS_PUSH, bumps the static REQUEST_CODE and NOTIFICATION_ID counters,
 * ensures channel "my_channel_01" exists on Oreo and later, and posts the notification.
 */
package com.tortetra.betting.tips.vip.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.tortetra.betting.tips.vip.ActivityBuyVVIP;
import com.tortetra.betting.tips.vip.MainActivityVVIP;
import com.tortetra.betting.tips.vip.R;
import com.tortetra.betting.tips.vip.WelcomeActivity;
import com.tortetra.betting.tips.vip.config.Global;
import com.tortetra.betting.tips.vip.utils.PrefManager;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FCM Service";

    /**
     * Incremented before each post, so the first notification gets id 1 and the next gets 2.
     * Distinct ids let notifications stack instead of replacing each other. Being static, the
     * count lasts as long as the process and starts again at 0 when the process is recreated.
     */
    private static int NOTIFICATION_ID;
    /**
     * Read as the PendingIntent request code and then incremented, so the first message uses 0.
     * Distinct codes keep each notification's one-shot PendingIntent apart from earlier ones.
     */
    private static int REQUEST_CODE;

    private PrefManager prefManager;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Created for each message because the "002" branch reads the VVIP flag through it.
        prefManager = new PrefManager(this);
        Log.e(TAG, "From: " + remoteMessage.getFrom());

        // Only the data payload is read. Keys missing from the map come back as null, so a message
        // without "message" gets null content text.
        Map<String,String> data = remoteMessage.getData();

        String FCMmessage = data.get("message");
        String FCMMatchID = data.get("matchId");
        String FCMPackage = data.get("packageID");

        Log.e(TAG, "Data-->message " + FCMmessage + " matchId " + FCMMatchID + " packageID "
                + FCMPackage);

        // FCMPackage is only logged by the receiving method and never decides a branch.
        sendNotification(FCMmessage, FCMMatchID, FCMPackage);
    }

    private void sendNotification(String FCMmessage, String FCMMatchID, String FCMPackage) {

        // Calling equals on the literal keeps a null matchId from throwing and sends it to the
        // final else.
        if ("001".equals(FCMMatchID)){
            Log.e(TAG, "in 001 ");

            //make sure they see the latest version of the app
            Intent i=new Intent(android.content.Intent.ACTION_VIEW);
            // The market URI names this app's own package, so the store opens on its listing.
            i.setData(Uri.parse("market://details?id=" + this.getPackageName()));
            // The flag is set when the notification is posted, not when the user taps it.
            Global.IS_PUSH = true;
            // FLAG_ONE_SHOT lets this PendingIntent fire only once. REQUEST_CODE is read here
            // before being incremented.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, REQUEST_CODE, i,
                    PendingIntent.FLAG_ONE_SHOT);

            REQUEST_CODE = REQUEST_CODE + 1;

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // The same channel id goes to both the constructor and setChannelId. The channel is
            // created below before notify, so it exists on Oreo and later when the notification is
            // posted.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "my_channel_01")
                    .setSmallIcon(getNotificationIcon())
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setContentText(FCMmessage)
                    .setAutoCancel(true)
                    .setVibrate(new long[]{1000, 1000, 1000})
                    .setSound(defaultSoundUri)
                    .setChannelId("my_channel_01")
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

            // Incremented before notify so this notification gets a fresh id: after two earlier
            // posts the counter goes from 2 to 3, and 3 is used.
            NOTIFICATION_ID = NOTIFICATION_ID + 1;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Runs on every message. Creating a channel whose id already exists does not add a
                // second channel.
                notificationManager.createNotificationChannel(new NotificationChannel(
                        "my_channel_01",
                        "myChannelName",
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
            notificationManager.notify(NOTIFICATION_ID, builder.build());

        }else if("002".equals(FCMMatchID)) {
            Log.e(TAG, "in 002 ");
            Log.e(TAG, "in 002 FCM message: " + FCMmessage + "FCM Package: " + FCMPackage);
            //open the VVIP purchase or VVIP tips screen directly
            if (!prefManager.isVVIP()) {
                Intent intents = new Intent(this, ActivityBuyVVIP.class);
                // CLEAR_TOP closes any activities above an existing instance of the target in the
                // task and brings that instance forward.
                intents.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Global.IS_PUSH = true;
                PendingIntent pendingIntent = PendingIntent.getActivity(this, REQUEST_CODE, intents, PendingIntent.FLAG_ONE_SHOT);

                REQUEST_CODE = REQUEST_CODE + 1;

                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "my_channel_01")
                        .setSmallIcon(getNotificationIcon())
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setContentText(FCMmessage)
                        .setAutoCancel(true)
                        .setVibrate(new long[]{1000, 1000, 1000})
                        .setSound(defaultSoundUri)
                        .setChannelId("my_channel_01")
                        .setContentIntent(pendingIntent);

                NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

                NOTIFICATION_ID = NOTIFICATION_ID + 1;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationManager.createNotificationChannel(new NotificationChannel(
                            "my_channel_01",
                            "myChannelName",
                            NotificationManager.IMPORTANCE_DEFAULT));
                }
                notificationManager.notify(NOTIFICATION_ID, builder.build());
            } else if(prefManager.isVVIP()) {
                Intent intents = new Intent(this, MainActivityVVIP.class);
                intents.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Global.IS_PUSH = true;
                PendingIntent pendingIntent = PendingIntent.getActivity(this, REQUEST_CODE, intents, PendingIntent.FLAG_ONE_SHOT);

                REQUEST_CODE = REQUEST_CODE + 1;

                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "my_channel_01")
                        .setSmallIcon(getNotificationIcon())
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setContentText(FCMmessage)
                        .setAutoCancel(true)
                        .setVibrate(new long[]{1000, 1000, 1000})
                        .setSound(defaultSoundUri)
                        .setChannelId("my_channel_01")
                        .setContentIntent(pendingIntent);

                NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

                NOTIFICATION_ID = NOTIFICATION_ID + 1;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationManager.createNotificationChannel(new NotificationChannel(
                            "my_channel_01",
                            "myChannelName",
                            NotificationManager.IMPORTANCE_DEFAULT));
                }
                notificationManager.notify(NOTIFICATION_ID, builder.build());
            }
        }else{
            // Reached for a null matchId or any value other than "001" and "002".
            Log.e(TAG, "in else ");
            Intent intents = new Intent(this, WelcomeActivity.class);
            intents.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Global.IS_PUSH = true;
            PendingIntent pendingIntent = PendingIntent.getActivity(this, REQUEST_CODE, intents,
                    PendingIntent.FLAG_ONE_SHOT);

            REQUEST_CODE = REQUEST_CODE + 1;

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "my_channel_01")
                    .setSmallIcon(getNotificationIcon())
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setContentText(FCMmessage)
                    .setAutoCancel(true)
                    .setVibrate(new long[]{1000, 1000, 1000})
                    .setSound(defaultSoundUri)
                    .setChannelId("my_channel_01")
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

            NOTIFICATION_ID = NOTIFICATION_ID + 1;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel(
                        "my_channel_01",
                        "myChannelName",
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
            notificationManager.notify(NOTIFICATION_ID, builder.build());
        }
    }

    /**
     * Same icon choice by platform version as used for the small icon in every branch above.
     */
    private int getNotificationIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        if (useWhiteIcon) {
            return R.drawable.ic_launcher_tiny_bw;
        }
        return R.drawable.ic_notification;
    }
}
