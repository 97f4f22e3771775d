/*
 * Asks the user to rate the app until they have pressed the rate button once. getRateMyAppDialog
 * reads an int from the preferences file "neverRate" under the same key, and if it equals 1 it
 * skips the dialog and finishes the activity at once. The rate button opens the store page, stores
 * 1 and finishes. "Later please" and "Exit" only dismiss and finish, so the dialog comes back on
 * the next call. All work goes through the activity passed to the constructor, not through this
 * class's own Activity context.
 */
package com.tortetra.betting.tips.vip.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.tortetra.betting.tips.vip.R;

public class MyAlertDialogs extends Activity {

    /**
     * Used both as the preferences file name and as the key inside it.
     */
    private String RATEPREFS = "neverRate";

    /**
     * Stored once the user chooses to rate. Any other value, including the -1 default, means ask
     * again.
     */
    int NEVER_RATE_TRUE = 1;

    private Activity activity;

    private AlertDialog dialog;

    public MyAlertDialogs(Activity activity) {
        this.activity = activity;
    }

    public void getRateMyAppDialog() {

        SharedPreferences prefs = activity.getSharedPreferences(RATEPREFS,
                Context.MODE_PRIVATE);

        // -1 when nothing has been stored yet.
        int neverRate = prefs.getInt(RATEPREFS, -1);

        if (neverRate != NEVER_RATE_TRUE) {

            AlertDialog.Builder alertbuilder = new AlertDialog.Builder(
                    activity);
            alertbuilder.setMessage(activity.getResources().getString(
                    R.string.ratethisapp_msg));
            alertbuilder.setTitle(activity.getResources().getString(
                    R.string.ratethisapp_title));
            alertbuilder.setIcon(R.mipmap.ic_launcher);
            alertbuilder.setPositiveButton("★★Rate★★",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                                    + activity.getPackageName()));
                            // If no app handles the market URI, the ActivityNotFoundException is
                            // only logged and the flag is still saved, so the prompt will not
                            // return.
                            try {
                                activity.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                            SharedPreferences neverRate = activity.getSharedPreferences(RATEPREFS,
                                    Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = neverRate.edit();
                            editor.putInt(RATEPREFS, NEVER_RATE_TRUE);
                            // commit writes synchronously, so the flag is on disk before the
                            // activity finishes.
                            editor.commit();
                            activity.finish();
                        }
                    });

            alertbuilder.setNegativeButton("Later please",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            activity.finish();
                        }
                    });

            alertbuilder.setNeutralButton("Exit",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            activity.finish();
                        }
                    });
            dialog = alertbuilder.create();
            dialog.show();

        } else {
            // The user already rated, so no dialog is shown and the activity just finishes.
            activity.finish();
        }
    }
}
