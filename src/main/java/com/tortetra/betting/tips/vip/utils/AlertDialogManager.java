/*
 * Shows a non-cancelable dialog that sends the user to either the Wi-Fi settings or the wireless
 * settings screen, and finishes the calling activity either way. The activity passed in is kept in
 * a field so both button listeners can start the settings screen from it and then finish it.
 */
package com.tortetra.betting.tips.vip.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.tortetra.betting.tips.vip.R;

/**
 * Alert dialog box offering the Wi-Fi or mobile data settings
 */

public class AlertDialogManager {

    private AlertDialog alertDialog;
    /**
     * Overwritten on each showAlertDialog call. The listeners read it only when clicked, so they
     * act on the activity from the latest call.
     */
    private Activity activity;

    /**
     * shows checkdevice alert dialog
     */
    public void showAlertDialog(final Activity act, String title, String message, Boolean status) {

        this.activity = act;
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);

        alert.setTitle(title);
        alert.setMessage(message);

        // A null status leaves the dialog without an icon, true shows the success drawable, and
        // false shows the fail drawable.
        if (status != null) {
            alert.setIcon((status) ? R.drawable.success : R.drawable.fail);
        }

        alert.setPositiveButton("Wi-Fi", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent in = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                activity.startActivity(in);
                // The calling activity is finished as soon as the settings screen is started.
                activity.finish();
            }
        });

        alert.setNegativeButton("Mobile Data", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent in = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                activity.startActivity(in);
                activity.finish();
            }
        });

        // Back presses and outside taps do not dismiss the dialog, so one of the two buttons must
        // be chosen.
        alert.setCancelable(false);
        alertDialog = alert.create();
        alertDialog.show();
    }
}
