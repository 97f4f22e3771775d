/*
 * Drives the push service, the token service and two broadcast receivers under Robolectric, and
 * reads what they post from the shadow notification manager. The push helper feeds messages
 * straight into onMessageReceived, checks that exactly one notification with the message text was
 * posted, and returns the intent its tap would start. The broadcast tests wait with idleFor before
 * reading the notification with id 0.
 */
package com.tortetra.betting.tips.vip;

import static com.tortetra.betting.tips.vip.TestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.tortetra.betting.tips.vip.receivers.AlarmReceiver;
import com.tortetra.betting.tips.vip.receivers.Receiver;
import com.tortetra.betting.tips.vip.services.MyFirebaseInstanceIdService;
import com.tortetra.betting.tips.vip.services.MyFirebaseMessagingService;
import com.tortetra.betting.tips.vip.utils.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Jobs 11, 12, 14 and 15: push messages, the token refresh, the alarm and the reminder. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void pushMessageTapLeadsWhereItsMatchIdSays() {
        // matchId picks the tap target: 001 opens the store listing, 002 opens the buy screen (or
        // the VVIP screen once the VVIP flag is set), and an unknown id such as 042 opens the
        // welcome.
        assertEquals("market://details?id=com.tortetra.betting.tips.vip", push("001").getDataString());
        assertEquals(ActivityBuyVVIP.class.getName(), push("002").getComponent().getClassName());
        // The flag is set between the two 002 pushes, so the target is decided from the flag at
        // the moment each message arrives.
        new PrefManager(app).setIsVVIP(true);
        assertEquals(MainActivityVVIP.class.getName(), push("002").getComponent().getClassName());
        assertEquals(WelcomeActivity.class.getName(), push("042").getComponent().getClassName());
    }

    @Test
    public void tokenRefreshStoresTheTokenForTheRegistration() {
        // startCommand runs the refresh; the location written afterwards is read back alongside
        // the token, which shows that the two values are stored separately.
        Robolectric.buildService(MyFirebaseInstanceIdService.class).create().startCommand(0, 1);
        new PrefManager(app).setLocationOnLaunch("Lisbon");
        assertEquals(FirebaseInstanceId.getInstance().getToken(), new PrefManager(app).isRefreshedTokenOnLaunch());
        assertEquals("Lisbon", new PrefManager(app).isLocationOnLaunch());
    }

    @Test
    public void alarmPostsTheTitleAndMessageItCarries() throws Exception {
        app.sendBroadcast(new Intent(app, AlarmReceiver.class)
                .putExtra("title", "Kick-off soon").putExtra("message", "Arsenal - Chelsea at 15:00")
                .putExtra("default_notification_channel_id", "alarms"));
        idleFor(20);
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Kick-off soon", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Arsenal - Chelsea at 15:00", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("alarms", notification.getChannelId());
    }

    @Test
    public void reminderTapOpensTheWelcome() throws Exception {
        app.sendBroadcast(new Intent(app, Receiver.class));
        idleFor(20);
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("VIP Betting Tips", notification.extras.getString(Notification.EXTRA_TITLE));
        // The reminder's title is fixed and its tap goes to the welcome, which then routes by the
        // first-launch and VVIP flags.
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    private Intent push(String matchId) {
        // Clearing first keeps notifications from an earlier push in the same test out of the
        // count of one.
        manager.cancelAll();
        Bundle data = new Bundle();
        data.putString("from", "/topics/global");
        data.putString("message", "New tips are out");
        data.putString("matchId", matchId);
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(data));
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("New tips are out", notification.extras.getString(Notification.EXTRA_TEXT));
        return shadowOf(notification.contentIntent).getSavedIntent();
    }
}
