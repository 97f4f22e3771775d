/*
 * Shows the free tips list and the routes that lead off it: old tips, VVIP (bought or not) and
 * removing ads. onCreate sets up the list and buttons, adds a banner unless ads were removed,
 * starts push registration, and loads tips only when a network is connected. loadTips is the fetch
 * step a subclass can override, and showTips is the shared step that fills the list and checks the
 * reply's version, so a subclass can change the source and keep the rest.
 */
package com.tortetra.betting.tips.vip;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.tortetra.betting.tips.vip.adapter.CustomListAdapter;
import com.tortetra.betting.tips.vip.gcm.RegistrationGCM;
import com.tortetra.betting.tips.vip.model.Matches;
import com.tortetra.betting.tips.vip.network.HttpError;
import com.tortetra.betting.tips.vip.network.HttpGet;
import com.tortetra.betting.tips.vip.network.HttpListener;
import com.tortetra.betting.tips.vip.utils.AlertDialogManager;
import com.tortetra.betting.tips.vip.utils.ConnectionDetector;
import com.tortetra.betting.tips.vip.utils.MyAlertDialogs;
import com.tortetra.betting.tips.vip.utils.MyErrorAlertDialogs;
import com.tortetra.betting.tips.vip.utils.PrefManager;
import com.tortetra.betting.tips.vip.utils.UpdateVersionAlertDialogs;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Today's free tips, with a banner unless ads were removed.
 */
public class MainActivityAdMob extends AppCompatActivity {

    /**
     * This list is cleared and refilled in place and never reassigned; the adapter is given this
     * same list in onCreate.
     */
    private List<Matches> matchesList = new ArrayList<>();
    private CustomListAdapter adapter;
    private PrefManager prefManager;

    // Connection detector
    ConnectionDetector cd;

    // Alert dialog manager
    AlertDialogManager alert = new AlertDialogManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        prefManager = new PrefManager(this);

        ListView listView = (ListView) findViewById(R.id.list);
        adapter = new CustomListAdapter(this, matchesList);
        listView.setAdapter(adapter);

        Button btnOldTips = (Button) findViewById(R.id.btnOldTips);
        btnOldTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityAdMob.this, ActivityOldAdMob.class);
                // This is true only when the running screen is the backup one, so the old tips
                // page's today button can lead back to the same source.
                intent.putExtra("isBackUp", MainActivityAdMob.this instanceof BackUpOfMainActivity);
                startActivity(intent);
            }
        });

        Button btnVVIP = (Button) findViewById(R.id.btnVVIP);
        btnVVIP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored purchase goes straight to the VVIP tips; otherwise the buy screen
                // opens.
                if (prefManager.isVVIP()) {
                    startActivity(new Intent(MainActivityAdMob.this, MainActivityVVIP.class));
                } else {
                    startActivity(new Intent(MainActivityAdMob.this, ActivityBuyVVIP.class));
                }
            }
        });

        Button btnRemoveAds = (Button) findViewById(R.id.btnRemoveAds);
        btnRemoveAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivityAdMob.this, ActivityRemoveAds.class));
            }
        });

        if (!prefManager.isAdsDisabled()) {
            // The banner is built in code and added to adLayout, so with ads removed the layout
            // stays empty.
            AdView adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.admob_publisher_id));
            adView.setAdSize(AdSize.SMART_BANNER);
            ((RelativeLayout) findViewById(R.id.adLayout)).addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }

        // Registration runs before the connectivity check, so it starts even when the device is
        // offline.
        new RegistrationGCM(this).registration();

        cd = new ConnectionDetector(getApplicationContext());
        if (!cd.isConnectingToInternet()) {
            alert.showAlertDialog(this, "Internet Connection Error",
                    "Please connect to a working Internet connection", false);
            // Returning here skips loadTips, which leaves the list empty until the screen is
            // created again.
            return;
        }
        loadTips();
    }

    protected void loadTips() {
        new HttpGet(this, ActivityOldAdMob.BASE_URL + "tips" + ActivityOldAdMob.EXT, null, true,
                new HttpListener<String>() {
                    @Override
                    public void onHttpResponse(String response) {
                        try {
                            // A reply that is not JSON and a reply whose matches fail to parse
                            // both end in the error dialog, because showTips passes its
                            // JSONException up to this catch.
                            showTips(new JSONObject(response));
                        } catch (JSONException e) {
                            showError();
                        }
                    }
                }, new HttpError() {
                    @Override
                    public void onHttpError(VolleyError error) {
                        showError();
                    }
                });
    }

    /**
     * Lists the matches of a tips reply and asks for an update when it names a newer version.
     */
    protected void showTips(JSONObject json) throws JSONException {
        matchesList.clear();
        matchesList.addAll(Matches.fromJson(json));
        adapter.notifyDataSetChanged();
        try {
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            // optInt gives 0 when version is missing, so only a larger number prompts an update: a
            // reply version of 12 against installed code 11 shows the update dialog, while 11 or a
            // missing field does not.
            if (json.optInt("version") > versionCode) {
                new UpdateVersionAlertDialogs(this).getUpdateAppDialog();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    protected void showError() {
        new MyErrorAlertDialogs(this).getErrorDialog();
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so it never closes the screen by itself; it shows the rate
        // dialog instead.
        new MyAlertDialogs(this).getRateMyAppDialog();
    }
}
