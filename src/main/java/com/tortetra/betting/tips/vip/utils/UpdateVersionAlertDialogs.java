/*
 * Prompts the user to update the app through the store unless the "updateVersion" preference holds
 * 1. getUpdateAppDialog reads that int from the file and key of the same name. Only when it is not
 * 1 does it build a dialog with one button, which opens this package's store listing and finishes
 * the passed-in activity. This class reads the flag but never writes it, so the dialog appears on
 * every call while the value differs from 1.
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

public class UpdateVersionAlertDialogs extends Activity {

    /**
     * Used both as the preferences file name and as the key inside it.
     */
    private String UPDATEPREFS = "updateVersion";

    /**
     * A stored value of 1 suppresses the dialog. Any other value, or the -1 default, lets it show.
     */
    int UPDATE_VERSION_TRUE = 1;

    private Activity activity;

    private AlertDialog dialog;

    public UpdateVersionAlertDialogs(Activity activity) {
        this.activity = activity;
    }

    public void getUpdateAppDialog() {

        SharedPreferences prefs = activity.getSharedPreferences(UPDATEPREFS,
                Context.MODE_PRIVATE);

        int updateVersion = prefs.getInt(UPDATEPREFS, -1);

        if (updateVersion != UPDATE_VERSION_TRUE) {

            AlertDialog.Builder alertbuilder = new AlertDialog.Builder(
                    activity);
            alertbuilder.setMessage(activity.getResources().getString(
                    R.string.alertupdate_msg));
            alertbuilder.setTitle(activity.getResources().getString(
                    R.string.alertupdate_title));
            alertbuilder.setIcon(R.drawable.ic_notification);
            alertbuilder.setPositiveButton("Update NOW",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id="
                                            + activity.getPackageName()));
                            // Without a store app the ActivityNotFoundException is only logged,
                            // and the activity still finishes.
                            try {
                                activity.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                            activity.finish();
                        }
                    });

            // Not cancelable and with a single button, so the only way out is that button, which
            // opens the store where one is installed and finishes the activity.
            alertbuilder.setCancelable(false);

            dialog = alertbuilder.create();
            dialog.show();

        }
    }
}
