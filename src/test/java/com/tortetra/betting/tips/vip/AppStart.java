/*
 * Walks the launch path under Robolectric. It sets up the welcome screen, presses start if the
 * screen stayed open, builds whichever home activity was started using that same intent, and polls
 * until the list has rows. Each row's text fields are printed on one line, followed by the title
 * of any alert still showing.
 */
package com.tortetra.betting.tips.vip;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app as its launcher does, under Robolectric, and prints where it leads and what the
 * home screen lists. Not part of the test run: see README.md for the command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        // A returning user's welcome finishes right after starting home, so the button is pressed
        // only when the activity is not finishing.
        if (!welcome.isFinishing()) {
            System.out.println("WelcomeActivity shows the welcome page; pressing its button");
            welcome.findViewById(R.id.btn_start).performClick();
        }
        Intent home = shadowOf(welcome).getNextStartedActivity();
        System.out.println("Home screen: " + home.getComponent().getShortClassName());

        @SuppressWarnings("unchecked")
        Class<? extends Activity> homeClass = (Class<? extends Activity>) Class.forName(home.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(homeClass, home).setup().get();
        ListView list = activity.findViewById(R.id.list);
        // Polling stops as soon as rows appear; if none appear after 250 rounds of idleFor(20),
        // nothing is printed for the list.
        for (int i = 0; i < 250 && list.getAdapter().getCount() == 0; i++) {
            TestSupport.idleFor(20);
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            System.out.println("  " + text(row, R.id.txtMatchLeagueName) + " " + text(row, R.id.txtMatchTime) + ": "
                    + text(row, R.id.txtMatchHomeTeam) + " " + text(row, R.id.txtMatchHomeScore) + " - "
                    + text(row, R.id.txtMatchVisitorScore) + " " + text(row, R.id.txtMatchVisitorTeam) + ", tip "
                    + text(row, R.id.txtMatchBet) + " at " + text(row, R.id.txtMatchRate));
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog is an AlertDialog, so the loading dialog is skipped and only other alerts
        // are reported.
        if (dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog)) {
            System.out.println("Dialog: " + shadowOf(dialog).getTitle());
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
