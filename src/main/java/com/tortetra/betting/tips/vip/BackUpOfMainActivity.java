/*
 * Reuses the free tips screen whole and changes only where its list comes from. loadTips fetches
 * the backup list and passes it to the parent's showTips, so filling the list and checking the
 * version stay shared.
 */
package com.tortetra.betting.tips.vip;

import android.net.Uri;

import com.android.volley.VolleyError;
import com.tortetra.betting.tips.vip.network.VolleyGet;
import com.tortetra.betting.tips.vip.network.VolleyResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The free tips screen fed by the backup list; its old-tips button opens the old tips as backup.
 */
public class BackUpOfMainActivity extends MainActivityAdMob {

    private static final String TAG = "BackUpOfMainActivity";

    @Override
    protected void loadTips() {
        Uri.Builder builder = Uri.parse(ActivityOldAdMob.BASE_URL + "tipsbackup" + ActivityOldAdMob.EXT).buildUpon();
        // The parent's onCreate calls this override only after its connectivity check passes; a
        // request error shows the same error dialog as the free screen.
        new VolleyGet(this, true).getJSONObject(builder, AppController.getInstance().getRequestQueue(), TAG,
                new VolleyResponse() {
                    @Override
                    public void onResponse(Object response) {
                        try {
                            showTips((JSONObject) response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        showError();
                    }
                });
    }
}
