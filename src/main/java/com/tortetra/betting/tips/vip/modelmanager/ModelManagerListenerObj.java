/*
 * Untyped callback pair: onSuccess gets the reply as an Object, onError the Volley failure.
 */
package com.tortetra.betting.tips.vip.modelmanager;

import com.android.volley.VolleyError;

public interface ModelManagerListenerObj {
    void onSuccess(Object response);

    void onError(VolleyError error);
}
