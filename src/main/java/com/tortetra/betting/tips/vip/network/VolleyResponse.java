package com.tortetra.betting.tips.vip.network;

import com.android.volley.VolleyError;

/**
 * Receives a JSONObject or a String, depending on which VolleyGet method was used, or the error.
 */
public interface VolleyResponse {
    void onResponse(Object response);

    void onError(VolleyError error);
}
