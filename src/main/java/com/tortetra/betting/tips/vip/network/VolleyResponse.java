package com.tortetra.betting.tips.vip.network;

/**
 * Receives a JSONObject or a String, depending on which VolleyGet method was used.
 */
public interface VolleyResponse {
    void onResponse(Object response);
}
