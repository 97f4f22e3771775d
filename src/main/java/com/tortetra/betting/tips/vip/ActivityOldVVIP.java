/*
 * Loads a fixed remote page into a WebView with a today button, under its own layout, icon and
 * title, and shows no ads. onCreate styles the action bar and reads the isBackUp extra, which
 * decides whether the today button opens MainActivityVVIP or BackUpOfMainActivity. It then loads
 * the page and forces the overflow menu. MyWebViewClient hands store, messaging and social links
 * to outside apps and loads the rest in the WebView. The options menu opens social pages, sharing,
 * rating and the welcome tutorial.
 */
package com.tortetra.betting.tips.vip;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.tortetra.betting.tips.vip.utils.AlertDialogManager;
import com.tortetra.betting.tips.vip.utils.ConnectionDetector;
import com.tortetra.betting.tips.vip.utils.PrefManager;

import java.lang.reflect.Field;
import java.util.List;

@SuppressLint("NewApi")
public class ActivityOldVVIP extends AppCompatActivity {

    public static final String BASE_URL = "http://www.tipsapp.example/";
    public static final String EXT = ".php";

    private WebView mainWebView;

    // Connection detector
    ConnectionDetector cd;

    // flag for Internet connection status
    private Boolean isInternetPresent = false;

    // Alert dialog manager
    AlertDialogManager alert = new AlertDialogManager();

    // view pager object
    private ViewPager viewPager;
    private ActionBar actionBar;

    // Check Preference Manager to see if it was started before
    private PrefManager prefManager;

    // whether the today button should open the backup activity
    private boolean mBackUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_vvip);

        /** Set action bar **/
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        // Any failure while styling the bar, including a null bar when the theme provides none, is
        // only printed so onCreate continues.
        try {
            /** Set action bar **/
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_HOME
                    | android.app.ActionBar.DISPLAY_SHOW_TITLE);
            // The icon and title resources are set here rather than in the manifest, so this
            // screen is labelled separately while sharing the same menu resource.
            actionBar.setIcon(R.drawable.ic_notification_vvip);
            actionBar.setTitle(R.string.app_name_vip);
        } catch (Exception e) {
            e.printStackTrace();
        }

        prefManager = new PrefManager(this);

        // Check to see if we should show the backup activity
        Bundle extras = getIntent().getExtras();
        // A missing key reads as false, which selects MainActivityVVIP on click.
        mBackUp = extras.getBoolean("isBackUp");

        Button todaysButton = (Button) findViewById(R.id.todays_button);
        todaysButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read when the button is clicked; true and false are both covered, so
                // every click starts exactly one activity.
                if (!mBackUp) {
                    // Open the regular main activity
                    Log.e("---->>>", "Not backUp");
                    Intent intent = new Intent(ActivityOldVVIP.this, MainActivityVVIP.class);
                    startActivity(intent);

                } else if (mBackUp) {
                    // Open the backup of the main activity
                    Log.e("---->>>", "backUp");
                    Intent intent = new Intent(ActivityOldVVIP.this, BackUpOfMainActivity.class);
                    startActivity(intent);
                }
            }
        });

        mainWebView = (WebView) findViewById(R.id.WebView);
        // JavaScript is on so the page's scripts run; taps on its links are routed by
        // MyWebViewClient.
        mainWebView.getSettings().setJavaScriptEnabled(true);
        mainWebView.setWebViewClient(new MyWebViewClient());
        mainWebView.loadUrl("http://www.tipsapp.example/vtipsold.php");

        /* Show the overflow menu even on devices with a hardware menu key */
        try {
            // Reflection clears the private permanent-menu-key flag on the shared
            // ViewConfiguration so the overflow menu appears; any failure is swallowed and the
            // platform default stays.
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning the superclass result keeps the default handling after inflating the items.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Each case launches an outside activity and breaks; the superclass result is returned
            // afterwards for all items.
            case R.id.action_fb_page:
                // With no handler for the app-scheme URI, startActivity throws and the catch opens
                // the mobile web page instead.
                try {
                    Intent fbIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000000"));
                    fbIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    startActivity(fbIntent);
                } catch (Exception e) {
                    Intent fbWebIntent = new Intent(Intent.ACTION_VIEW);
                    fbWebIntent.setData(android.net.Uri.parse("https://m.facebook.com/exampletipsltd"));
                    startActivity(fbWebIntent);
                }
                break;
            case R.id.action_ig_page:
                Uri uri = Uri.parse("http://instagram.com/_u/exampletips_");
                Intent igIntent = new Intent(Intent.ACTION_VIEW, uri);
                // Restricting to one package makes a missing app raise ActivityNotFoundException,
                // handled by the web URL fallback below.
                igIntent.setPackage("com.instagram.android");

                try {
                    startActivity(igIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://instagram.com/exampletips_")));
                }
                break;
            case R.id.action_share_app:
                //Share App called
                Intent shareAppIntent = new Intent(android.content.Intent.ACTION_SEND); //Share the text
                shareAppIntent.setType("text/plain"); //Type of sharing
                shareAppIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name) + ": " + getString(R.string.share_subject)); //I intend to share this text
                // The listing link uses this app's package name, so the shared link matches the
                // installed package.
                shareAppIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.share_message) + " https://play.google.com/store/apps/details?id="
                        + getPackageName()); //Share google play link

                // The chooser forces the picker each time rather than using a default app.
                startActivity(Intent.createChooser(shareAppIntent, getString(R.string.share_via)));
                break;
            case R.id.action_rate: {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Without a handler for the market scheme, the exception is swallowed and
                    // nothing happens.
                    intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
            break;
            case R.id.action_launch_tut:
                // Update preferences to show welcome activity when user opens app
                prefManager.setFirstTimeLaunch(true);

                // The first-launch flag is already set when the welcome screens start.
                Intent intent = new Intent(ActivityOldVVIP.this, WelcomeActivity.class);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks the package manager for the package's info. NameNotFoundException means the package is
     * not installed and gives false; any returned info means true. The activity list it requests
     * goes unread, since only success matters.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("RESUME", "------RESUME------>");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * An inner class, so it can use the activity's getPackageManager and startActivity.
     */
    public class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            // All branches return true, so the WebView never follows a link by itself; the final
            // branch loads ordinary links explicitly.
            if (url.startsWith("tel:")) {
                // tel: links are ignored
            } else if (url.startsWith("https://play.google.com")) {
                // Build and initiate google play intent
                Intent googlePlayIntent = new Intent(Intent.ACTION_VIEW);
                googlePlayIntent.setData(Uri.parse(url));
                final PackageManager packageManager = getPackageManager();
                // Finds the store package among the activities able to view the link and starts it
                // by ComponentName, skipping the chooser. With no match the loop ends and the link
                // opens nothing.
                final List<ResolveInfo> list = packageManager.queryIntentActivities(googlePlayIntent, 0);
                for (ResolveInfo resolveInfo : list) {
                    final String packageName = resolveInfo.activityInfo.applicationInfo.packageName;
                    if (packageName.equals("com.android.vending")) {
                        ActivityInfo activityInfo = resolveInfo.activityInfo;
                        ComponentName name = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                        googlePlayIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        googlePlayIntent.setComponent(name);
                        startActivity(googlePlayIntent);
                        return true;
                    }
                }
            } else if (url.startsWith("https://telegram.me")) {
                // Build and initiate telegram intent
                Intent telegramIntent = new Intent(Intent.ACTION_VIEW);
                telegramIntent.setData(Uri.parse(url));
                final PackageManager packageManager = getPackageManager();
                // Same lookup for the messaging app's package; if that app is absent, nothing
                // opens.
                final List<ResolveInfo> list = packageManager.queryIntentActivities(telegramIntent, 0);
                for (ResolveInfo resolveInfo : list) {
                    final String packageName = resolveInfo.activityInfo.applicationInfo.packageName;
                    if (packageName.equals("org.telegram.messenger")) {
                        ActivityInfo activityInfo = resolveInfo.activityInfo;
                        ComponentName name = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                        telegramIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        telegramIntent.setComponent(name);
                        startActivity(telegramIntent);
                        return true;
                    }
                }
            } else if (url.startsWith("https://instagram.com")) {
                // Build and initiate instagram intent
                Uri uri = Uri.parse("http://instagram.com/_u/exampletips_");
                // A fixed profile URI is opened in the app regardless of the clicked link; the
                // clicked URL is used only as the fallback when the app is missing.
                Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);
                instagramIntent.setPackage("com.instagram.android");
                try {
                    startActivity(instagramIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url)));
                }
            } else {
                // Default behavior - open in webview
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Only logs the URL; finishing a page starts nothing else here.
            Log.e("URL is", url);
        }

        /**
         * Loads the bundled error page in place of the page that failed.
         */
        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // Display error page
                webView.loadUrl("file:///android_asset/error.html");
        }
    }

}
