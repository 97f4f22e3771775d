/*
 * Registers the device's push token with the backend. storeGcmId puts the token, the value from
 * PacketUtility.getImei and a type of "1" into a parameter map, then creates an HttpGet. HttpGet
 * sends the request from its own constructor and shows no dialog here. The reply or the
 * VolleyError is then passed on to the caller's listener.
 */
package com.tortetra.betting.tips.vip.modelmanager;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.android.volley.VolleyError;
import com.tortetra.betting.tips.vip.config.WebServiceConfig;
import com.tortetra.betting.tips.vip.network.HttpError;
import com.tortetra.betting.tips.vip.network.HttpGet;
import com.tortetra.betting.tips.vip.network.HttpListener;
import com.tortetra.betting.tips.vip.utils.PacketUtility;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModelManager {
    ModelManagerListener<JSONArray> jsonArrayListener;
    ModelManagerListener<JSONObject> jsonObjectListener;
    ModelManagerListener<String> stringListener;
    ModelManagerListener<Bitmap> bitmapListener;
    private static ProgressDialog mDialog;

    public ModelManager() {

    }

    public static void storeGcmId(Context mContext, String token, final ModelManagerListener<Object> modelManagerListener) {
        Map<String, String> params = new HashMap<>();
        params.put("gcm_id", token);
        params.put("ime", PacketUtility.getImei(mContext));
        params.put("type", "1");

        // loading is false, so no dialog is shown. The constructor itself calls sendRequest, so
        // the new HttpGet object need not be kept.
        new HttpGet(mContext, WebServiceConfig.URL_DEVICE_REGISTER, params, false, new HttpListener() {
            @Override
            public void onHttpResponse(Object response) {
                // The reply arrives here as the raw body String. If the caller's managerSuccess
                // throws a JSONException, it is caught and printed: the success log line is
                // skipped and managerError is not called.
                try {
                    modelManagerListener.managerSuccess(response);
                    Log.e("GCM", "store to server success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                modelManagerListener.managerError(error);
                Log.e("GCM", "store to server error");
            }
        });
    }
}
