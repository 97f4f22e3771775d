/*
 * Typed success-or-failure callback; success handling may throw JSONException while parsing the
 * reply.
 */
package com.tortetra.betting.tips.vip.modelmanager;

import com.android.volley.VolleyError;

import org.json.JSONException;

public interface ModelManagerListener<T> {
    void managerSuccess(T response) throws JSONException;

    void managerError(VolleyError error);
}
