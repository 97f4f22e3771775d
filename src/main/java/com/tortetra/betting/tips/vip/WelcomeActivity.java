/*
 * Routes each launch. On the first launch it shows the welcome layout and waits for the start
 * button; on later launches it goes straight to the VVIP or free home screen, chosen by the stored
 * VVIP flag.
 */
package com.tortetra.betting.tips.vip;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.tortetra.betting.tips.vip.utils.PrefManager;

/**
 * The launcher: a one-page welcome on the first launch, the home screen at once after that.
 */
public class WelcomeActivity extends AppCompatActivity {

    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Checking for first time launch - before calling setContentView()
        prefManager = new PrefManager(this);
        // A returning user is sent on, and this activity finishes without inflating any layout.
        if (!prefManager.isFirstTimeLaunch()) {
            launchHomeScreen();
            return;
        }

        setContentView(R.layout.activity_welcome);

        Button btnStart = (Button) findViewById(R.id.btn_start);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before leaving, so the next launch skips the welcome.
                prefManager.setFirstTimeLaunch(false);
                launchHomeScreen();
            }
        });
    }

    private void launchHomeScreen() {
        if (prefManager.isVVIP()) {
            startActivity(new Intent(WelcomeActivity.this, MainActivityVVIP.class));
        } else {
            startActivity(new Intent(WelcomeActivity.this, MainActivityAdMob.class));
        }
        // Finishing keeps the back button on the home screen from returning here.
        finish();
    }
}
