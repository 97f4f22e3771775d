/*
 * Opens each old tips page with the isBackUp extra under Robolectric and checks the URL its web
 * view loads, the screen its today button starts, how its web client handles each kind of link,
 * and what its menu items start. Started activities are read back from the page's shadow.
 * checkActivities(true) makes Robolectric throw when a started intent has no matching activity, so
 * the fake browser from installBrowser is installed first to handle web links.
 */
package com.tortetra.betting.tips.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tortetra.betting.tips.vip.utils.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Jobs 5, 6 and 7: the old tips pages, their link routing and their options menu. */
@RunWith(RobolectricTestRunner.class)
public class OldTipsPagesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void freeOldPageLoadsOldTipsUnderABannerAndLeadsBackToToday() {
        ActivityOldAdMob page = open(ActivityOldAdMob.class, false);
        assertEquals("http://www.tipsapp.example/tipsold.php", webView(page).getUrl());
        // The one child in adLayout is the banner the free page adds.
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.adLayout)).getChildCount());
        assertEquals(MainActivityAdMob.class.getName(), today(page));
        // With isBackUp true, the today button leads to the backup screen instead of the free one.
        assertEquals(BackUpOfMainActivity.class.getName(), today(open(ActivityOldAdMob.class, true)));
    }

    @Test
    public void vvipOldPageLoadsOldVvipTipsAndLeadsBackToToday() {
        ActivityOldVVIP page = open(ActivityOldVVIP.class, false);
        assertEquals("http://www.tipsapp.example/vtipsold.php", webView(page).getUrl());
        assertEquals(MainActivityVVIP.class.getName(), today(page));
        // The VVIP page follows the same rule and also returns to the backup screen when isBackUp
        // is true.
        assertEquals(BackUpOfMainActivity.class.getName(), today(open(ActivityOldVVIP.class, true)));
    }

    @Test
    public void linksAreRoutedAndAFinishedPageAsksForAnInterstitial() {
        ActivityOldAdMob page = open(ActivityOldAdMob.class, false);
        WebView webView = webView(page);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        installBrowser();
        shadowOf(app).checkActivities(true);

        // A tel link is consumed: the call returns true, nothing is started, and the web view
        // stays on its page.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:0123456789"));
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals("http://www.tipsapp.example/tipsold.php", webView.getUrl());

        // Outside links leave the web view as a view intent carrying the same URL, which the
        // installed browser resolves.
        client.shouldOverrideUrlLoading(webView, "https://instagram.com/p/abc");
        assertEquals("https://instagram.com/p/abc", shadowOf(page).getNextStartedActivity().getDataString());

        ActivityInfo store = new ActivityInfo();
        store.packageName = "com.android.vending";
        store.name = "com.android.vending.AssetBrowserActivity";
        store.applicationInfo = new android.content.pm.ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        ResolveInfo storeInfo = new ResolveInfo();
        storeInfo.activityInfo = store;
        Intent storeLink = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=x"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(storeLink, storeInfo);
        // Checking is switched off because only the added resolve info matches the store intent;
        // the assertion expects the started intent to be aimed at the store app's package.
        shadowOf(app).checkActivities(false);
        client.shouldOverrideUrlLoading(webView, storeLink.getDataString());
        assertEquals("com.android.vending", shadowOf(page).getNextStartedActivity().getComponent().getPackageName());

        // A link within the tips site loads in the web view itself.
        client.shouldOverrideUrlLoading(webView, "http://www.tipsapp.example/tipsold.php?day=2");
        assertEquals("http://www.tipsapp.example/tipsold.php?day=2", webView.getUrl());

        client.onReceivedError(webView, -2, "host lookup", "http://www.tipsapp.example/tipsold.php");
        // A load error replaces the page with the bundled error asset.
        assertEquals("file:///android_asset/error.html", webView.getUrl());

        ShadowLog.clear();
        client.onPageFinished(webView, "http://www.tipsapp.example/tipsold.php");
        // Page finish is checked through the log, by looking for an AdLoaded entry under the ADMOB
        // tag.
        assertTrue(ShadowLog.getLogsForTag("ADMOB").stream().anyMatch(log -> "AdLoaded".equals(log.msg)));
    }

    @Test
    public void menuItemsStartWhatTheyName() {
        ActivityOldAdMob page = open(ActivityOldAdMob.class, false);
        installBrowser();
        shadowOf(app).checkActivities(true);
        assertEquals("https://m.facebook.com/exampletipsltd", menu(page, R.id.action_fb_page).getDataString());
        assertEquals("http://instagram.com/exampletips_", menu(page, R.id.action_ig_page).getDataString());
        shadowOf(app).checkActivities(false);

        Intent share = menu(page, R.id.action_share_app);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share chooser wraps an inner intent whose text ends with the app's store link.
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.tortetra.betting.tips.vip"));
        assertEquals(ActivitySettings.class.getName(), menu(page, R.id.action_settings).getComponent().getClassName());
        assertEquals("market://details?id=com.tortetra.betting.tips.vip", menu(page, R.id.action_rate).getDataString());

        new PrefManager(app).setFirstTimeLaunch(false);
        assertEquals(WelcomeActivity.class.getName(), menu(page, R.id.action_launch_tut).getComponent().getClassName());
        // First launch was marked done just before, so the welcome staying open shows that the
        // tutorial item set the first-launch state again.
        assertFalse(Robolectric.setupActivity(WelcomeActivity.class).isFinishing());
    }

    private <T extends Activity> T open(Class<T> page, boolean isBackUp) {
        // setup runs create, start and resume, so the page has built its views and started loading
        // its URL before the checks run.
        Intent intent = new Intent(app, page).putExtra("isBackUp", isBackUp);
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    private static WebView webView(Activity page) {
        return page.findViewById(R.id.WebView);
    }

    private static String today(Activity page) {
        page.findViewById(R.id.todays_button).performClick();
        // Each call consumes one started intent and returns only its class name.
        return shadowOf(page).getNextStartedActivity().getComponent().getClassName();
    }

    private static Intent menu(Activity page, int item) {
        shadowOf(page).clickMenuItem(item);
        return shadowOf(page).getNextStartedActivity();
    }

    /** A browser for http and https links; no Facebook or Instagram app is installed. */
    private void installBrowser() {
        // The filter needs the default category for startActivity to match it; schemes other than
        // http and https, such as tel, stay unresolved.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        PackageManager pm = app.getPackageManager();
        shadowOf(pm).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        shadowOf(pm).addIntentFilterForActivity(browser, filter);
    }
}
