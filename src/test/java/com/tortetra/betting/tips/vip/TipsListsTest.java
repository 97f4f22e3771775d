package com.tortetra.betting.tips.vip;

import static com.tortetra.betting.tips.vip.TestSupport.idleFor;
import static com.tortetra.betting.tips.vip.TestSupport.startBackend;
import static com.tortetra.betting.tips.vip.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.tortetra.betting.tips.vip.adapter.CustomListAdapter;
import com.tortetra.betting.tips.vip.adapter.CustomListAdapterVVIP;
import com.tortetra.betting.tips.vip.model.Matches;
import com.tortetra.betting.tips.vip.services.MyFirebaseInstanceIdService;
import com.tortetra.betting.tips.vip.utils.MyAlertDialogs;
import com.tortetra.betting.tips.vip.utils.PrefManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.TipsBackend;

/** Jobs 2, 3, 4 and 13: the tips lists, their rows and prompts, and the device registration, against the tips backend. */
@RunWith(RobolectricTestRunner.class)
public class TipsListsTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private TipsBackend backend;

    @After
    public void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void freeTipsListTheBackendsMatchesUnderABanner() throws Exception {
        backend = startBackend(TestSupport.TIPS);
        MainActivityAdMob activity = Robolectric.setupActivity(MainActivityAdMob.class);
        ListView list = loaded(activity, 3);

        View row = row(list, 0);
        assertEquals("Premier League", text(row, R.id.txtMatchLeagueName));
        assertEquals("15:00", text(row, R.id.txtMatchTime));
        assertEquals("Arsenal", text(row, R.id.txtMatchHomeTeam));
        assertEquals("Chelsea", text(row, R.id.txtMatchVisitorTeam));
        assertEquals("2", text(row, R.id.txtMatchHomeScore));
        assertEquals("1", text(row, R.id.txtMatchVisitorScore));
        assertEquals("1.85", text(row, R.id.txtMatchRate));
        assertEquals("Home win", text(row, R.id.txtMatchBet));
        assertEquals(R.drawable.status_won, statusIcon(row));
        assertEquals(R.drawable.status_lost, statusIcon(row(list, 1)));
        assertEquals(R.drawable.status_waiting, statusIcon(row(list, 2)));
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.adLayout)).getChildCount());

        activity.onBackPressed();
        assertEquals(app.getString(R.string.ratethisapp_title), title(ShadowAlertDialog.getLatestAlertDialog()));
    }

    @Test
    public void noBannerOnceAdsAreRemoved() {
        new PrefManager(app).setIsAdsDisabled(true);
        MainActivityAdMob activity = Robolectric.setupActivity(MainActivityAdMob.class);
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.adLayout)).getChildCount());
    }

    @Test
    public void failedLoadOffersTheBackupTips() throws Exception {
        TestSupport.pointAtFreePort();
        MainActivityAdMob activity = Robolectric.setupActivity(MainActivityAdMob.class);
        waitFor(() -> app.getString(R.string.alerterror_title).equals(title(ShadowAlertDialog.getLatestAlertDialog())));

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(20);
        assertEquals(BackUpOfMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedBackupOrVvipLoadClosesTheLoadingDialogAndShowsTheError() throws Exception {
        TestSupport.pointAtFreePort();
        for (Class<? extends Activity> screen : Arrays.asList(BackUpOfMainActivity.class, MainActivityVVIP.class)) {
            Robolectric.setupActivity(screen);
            waitFor(() -> app.getString(R.string.alerterror_title).equals(title(ShadowAlertDialog.getLatestAlertDialog())));
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
            }
            ShadowAlertDialog.reset();
        }
    }

    @Test
    public void recycledRowWithAnUnknownStatusShowsNoIcon() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Matches won = new Matches();
        won.setMATCH_STATUS("W");
        List<Matches> matches = Arrays.asList(won, new Matches());
        for (BaseAdapter adapter : Arrays.asList(new CustomListAdapter(activity, matches), new CustomListAdapterVVIP(activity, matches))) {
            View row = adapter.getView(0, null, null);
            assertEquals(R.drawable.status_won, statusIcon(row));
            assertNull(((ImageView) adapter.getView(1, row, null).findViewById(R.id.imgMatchStatusIcon)).getDrawable());
        }
    }

    @Test
    public void rateWithNoStoreStillStopsThePromptAndCloses() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity activity = Robolectric.setupActivity(Activity.class);
        new MyAlertDialogs(activity).getRateMyAppDialog();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(20);
        assertTrue(activity.isFinishing());

        ShadowAlertDialog.reset();
        new MyAlertDialogs(Robolectric.setupActivity(Activity.class)).getRateMyAppDialog();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void newerVersionAsksForAnUpdate() throws Exception {
        Path data = Files.createTempFile("tips", ".txt");
        Files.writeString(data, Files.readString(TestSupport.TIPS).replace("version=1", "version=2"));
        backend = startBackend(data);
        Robolectric.setupActivity(MainActivityAdMob.class);
        waitFor(() -> app.getString(R.string.alertupdate_title).equals(title(ShadowAlertDialog.getLatestAlertDialog())));
    }

    @Test
    public void noConnectionOffersTheNetworkSettingsAndLoadsNothing() throws Exception {
        backend = startBackend(TestSupport.TIPS);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivityAdMob activity = Robolectric.setupActivity(MainActivityAdMob.class);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Wi-Fi", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Mobile Data", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        idleFor(500);
        assertEquals(0, ((ListView) activity.findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void backupTipsListTheBackupAndLeadToTheOldTipsAsBackup() throws Exception {
        backend = startBackend(TestSupport.TIPS);
        BackUpOfMainActivity activity = Robolectric.setupActivity(BackUpOfMainActivity.class);
        assertEquals("Bundesliga", text(row(loaded(activity, 2), 0), R.id.txtMatchLeagueName));

        activity.findViewById(R.id.btnOldTips).performClick();
        Intent old = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityOldAdMob.class.getName(), old.getComponent().getClassName());
        assertTrue(old.getBooleanExtra("isBackUp", false));
    }

    @Test
    public void vvipTipsListTheVvipMatchesInVvipRows() throws Exception {
        backend = startBackend(TestSupport.TIPS);
        MainActivityVVIP activity = Robolectric.setupActivity(MainActivityVVIP.class);
        ListView list = loaded(activity, 3);
        assertTrue(list.getAdapter() instanceof CustomListAdapterVVIP);
        assertEquals("Utrecht", text(row(list, 0), R.id.txtMatchHomeTeam));

        activity.findViewById(R.id.btnOldTips).performClick();
        Intent old = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityOldVVIP.class.getName(), old.getComponent().getClassName());
        assertFalse(old.getBooleanExtra("isBackUp", true));
    }

    @Test
    public void openingHomeRegistersTheDeviceWithTheRefreshedToken() throws Exception {
        backend = startBackend(TestSupport.TIPS);
        Robolectric.buildService(MyFirebaseInstanceIdService.class).create().get().onTokenRefresh();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");

        Robolectric.setupActivity(MainActivityAdMob.class);
        waitFor(() -> !backend.devices().isEmpty());

        Map<String, String> device = backend.devices().get(0);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), device.get("gcm_id"));
        assertEquals("356938035643809", device.get("ime"));
        assertEquals("1", device.get("type"));
    }

    @Test
    public void withoutPhoneStatePermissionItIsAskedForAndNothingIsSent() throws Exception {
        backend = startBackend(TestSupport.TIPS);
        Robolectric.buildService(MyFirebaseInstanceIdService.class).create().get().onTokenRefresh();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);

        MainActivityAdMob activity = Robolectric.setupActivity(MainActivityAdMob.class);
        loaded(activity, 3);

        assertEquals(Manifest.permission.READ_PHONE_STATE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(backend.devices().isEmpty());

        // the id stored by then is sent on the next opening, with no device id while not granted
        Robolectric.setupActivity(MainActivityAdMob.class);
        waitFor(() -> !backend.devices().isEmpty());
        assertEquals("", backend.devices().get(0).get("ime"));
    }

    private static ListView loaded(Activity activity, int count) throws InterruptedException {
        ListView list = activity.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == count);
        return list;
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int statusIcon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.imgMatchStatusIcon)).getDrawable()).getCreatedFromResId();
    }

    private static String title(AlertDialog dialog) {
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getTitle());
    }
}
