/*
 * Shows an error dialog that offers either a message channel to the developers or the backup tips
 * screen, and finishes the given activity after either choice. getErrorDialog reads an int from
 * the preferences file "errorReported" under the same key and shows the dialog only when that
 * value is not 1. This class only reads the value and never writes it. When the value is 1,
 * nothing is shown and the activity keeps running.
 */
package com.tortetra.betting.tips.vip.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.tortetra.betting.tips.vip.BackUpOfMainActivity;
import com.tortetra.betting.tips.vip.R;

public class MyErrorAlertDialogs extends Activity {

    /**
     * Used both as the preferences file name and as the key inside it.
     */
    private String ERRORALERTPREFS = "errorReported";

    /**
     * The value that suppresses the dialog. The -1 default, returned when nothing is stored, lets
     * the dialog show.
     */
    int ERROR_REPORTED_TRUE = 1;

    private Activity activity;

    private AlertDialog dialog;

    public MyErrorAlertDialogs(Activity activity) {
        this.activity = activity;
    }

    public void getErrorDialog() {

        SharedPreferences prefs = activity.getSharedPreferences(ERRORALERTPREFS,
                Context.MODE_PRIVATE);

        int errorReported = prefs.getInt(ERRORALERTPREFS, -1);

        if (errorReported != ERROR_REPORTED_TRUE) {

            AlertDialog.Builder alertbuilder = new AlertDialog.Builder(
                    activity);
            alertbuilder.setMessage(activity.getResources().getString(
                    R.string.alerterror_msg));
            alertbuilder.setTitle(activity.getResources().getString(
                    R.string.alerterror_title));
            alertbuilder.setIcon(R.mipmap.ic_launcher);
            alertbuilder.setPositiveButton("Send Developers A Message",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // try the Facebook app first, fall back to the mobile web page
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000"));
                                // Marks the started activity to be cleared from this task when the
                                // task is reset from the launcher.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                                activity.startActivity(intent);
                            } catch (Exception e) {
                                // Reached on any exception from the first start, such as no app
                                // handling the page URI.
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("https://m.facebook.com/examplepage"));
                                activity.startActivity(intent);
                            }
                            activity.finish();
                        }
                    });

            alertbuilder.setNegativeButton("BackUp Tips",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The application context only supplies the package for the component.
                            // Starting the intent through the activity keeps the backup screen in
                            // the caller's task.
                            Intent intent = new Intent(activity.getApplication(), BackUpOfMainActivity.class);
                            activity.startActivity(intent);
                            // The dialog is closed before its activity is finished.
                            dialog.dismiss();
                            activity.finish();
                        }
                    });

            dialog = alertbuilder.create();
            dialog.show();

        }
    }
}
