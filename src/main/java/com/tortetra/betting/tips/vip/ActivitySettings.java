/*
 * Shows a settings screen with one switch tied to PrefManager's on-charge-ads flag. The switch is
 * set from the stored value when the screen is created, and each toggle is written straight back,
 * so there is no separate save step.
 */
package com.tortetra.betting.tips.vip;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.widget.CompoundButton;

import com.tortetra.betting.tips.vip.utils.PrefManager;

public class ActivitySettings extends AppCompatActivity {

    private SwitchCompat mSwitchCompat;
    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null when the theme has no action bar, and the catch lets
        // the screen load without the icon.
        try {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
                    | ActionBar.DISPLAY_SHOW_TITLE);
            actionBar.setIcon(R.drawable.ic_notification);
        } catch (Exception e) {
            e.printStackTrace();
        }

        prefManager = new PrefManager(this);
        mSwitchCompat = (SwitchCompat)findViewById(R.id.switch_compat);

        Log.e("--->", "OnChargeAds: "+ prefManager.isOnChargeAds());

        // The switch is only ever forced off here; when the flag is true, it keeps the checked
        // state given by the layout.
        if (!prefManager.isOnChargeAds())
        mSwitchCompat.setChecked(false);

        // The listener is attached after the initial setChecked, so syncing from prefs does not
        // write the value back.
        mSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefManager.setOnChargeAds(isChecked);
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This is called right after the activity finishes, so the slide animation is applied to
        // the exit transition.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
