/*
 * Posts a fixed promotional notification each time the broadcast arrives, and tapping it opens
 * WelcomeActivity. onReceive only delegates to showNotification, which builds the PendingIntent
 * and the notification and uses reqCode both as the request code and as the notification id.
 */
package com.tortetra.betting.tips.vip.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.tortetra.betting.tips.vip.R;
import com.tortetra.betting.tips.vip.WelcomeActivity;

public class Receiver extends BroadcastReceiver {

    /**
     * Never assigned in this class, so it holds the int default 0, and each notification reuses id
     * 0 and replaces the one before.
     */
    private int reqCode;

    @Override
    public void onReceive(Context context, Intent intent) {
        showNotification(context);
    }

    public void showNotification(Context context) {

        Intent intent = new Intent(context, WelcomeActivity.class);

        // With flags 0, a matching PendingIntent that already exists for the same request code and
        // intent is returned as it is.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                reqCode, intent, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context).setSmallIcon(R.drawable.ic_notification)
                .setContentTitle("VIP Betting Tips")
                .setContentText(
                        "Curious about today's VIP Tips? Almost 100% Success");

        builder.setContentIntent(pendingIntent);
        builder.setDefaults(Notification.DEFAULT_SOUND);
        // The notification is dismissed once tapped.
        builder.setAutoCancel(true);

        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(reqCode, builder.build());
    }
}
