/*
 * Turns a broadcast carrying "title", "message" and "default_notification_channel_id" extras into
 * one notification with the default notification sound and vibration. onReceive reads the extras
 * and builds the notification, and getNotificationIcon picks the small icon by platform version.
 * Every call posts under id 0, so a later alarm replaces the earlier notification instead of
 * adding another.
 */
package com.tortetra.betting.tips.vip.receivers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.tortetra.betting.tips.vip.R;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String title;
        String message;
        String channelId;

        title = intent.getStringExtra("title");
        message = intent.getStringExtra("message");
        channelId = intent.getStringExtra("default_notification_channel_id");
        Log.d("ALARM", message);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setContentTitle(title);
        // The pattern alternates off and on durations in milliseconds: wait 1000, then vibrate
        // 1000.
        mBuilder.setVibrate(new long[]{1000, 1000});
        mBuilder.setSmallIcon(getNotificationIcon());
        mBuilder.setSound(sound);
        mBuilder.setContentText(message);
        // The notification is removed from the shade once the user taps it.
        mBuilder.setAutoCancel(true);
        mBuilder.setChannelId(channelId);
        mNotificationManager.notify(0, mBuilder.build());
    }

    /**
     * Lollipop and later get the monochrome icon, and older versions get the regular notification
     * icon.
     */
    private int getNotificationIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        if (useWhiteIcon) {
            return R.drawable.ic_launcher_tiny_bw;
        }
        return R.drawable.ic_notification;
    }
}
