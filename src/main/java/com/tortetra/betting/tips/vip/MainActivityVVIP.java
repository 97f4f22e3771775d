/*
 * Shows the VVIP tips list. onCreate binds an adapter to matchesList, wires the old-tips button
 * and fetches the VVIP list at once, then refills the list in place when the reply arrives. There
 * is no banner and no connectivity check before the request; a failed request shows the error
 * dialog.
 */
package com.tortetra.betting.tips.vip;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.tortetra.betting.tips.vip.adapter.CustomListAdapterVVIP;
import com.tortetra.betting.tips.vip.model.Matches;
import com.tortetra.betting.tips.vip.network.VolleyGet;
import com.tortetra.betting.tips.vip.network.VolleyResponse;
import com.tortetra.betting.tips.vip.utils.MyErrorAlertDialogs;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Today's VVIP tips, without ads.
 */
public class MainActivityVVIP extends AppCompatActivity {

    private static final String TAG = "MainActivityVVIP";

    /**
     * The adapter is given this list, and replies clear and refill it in place rather than
     * reassigning it, then notify the adapter.
     */
    private List<Matches> matchesList = new ArrayList<>();
    private CustomListAdapterVVIP adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_vvip);

        ListView listView = (ListView) findViewById(R.id.list);
        adapter = new CustomListAdapterVVIP(this, matchesList);
        listView.setAdapter(adapter);

        Button btnOldTips = (Button) findViewById(R.id.btnOldTips);
        btnOldTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityVVIP.this, ActivityOldVVIP.class);
                // isBackUp is always false here, so the old VVIP page's today button leads back to
                // this screen and not to the backup one.
                intent.putExtra("isBackUp", false);
                startActivity(intent);
            }
        });

        // The endpoint uses the same base URL and extension as the old-tips page; only the path
        // differs, so the VVIP list comes from the vtips resource.
        Uri.Builder builder = Uri.parse(ActivityOldAdMob.BASE_URL + "vtips" + ActivityOldAdMob.EXT).buildUpon();
        new VolleyGet(this, true).getJSONObject(builder, AppController.getInstance().getRequestQueue(), TAG,
                new VolleyResponse() {
                    @Override
                    public void onResponse(Object response) {
                        try {
                            matchesList.clear();
                            matchesList.addAll(Matches.fromJson((JSONObject) response));
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        new MyErrorAlertDialogs(MainActivityVVIP.this).getErrorDialog();
                    }
                });
    }
}
