/*
 * Wraps Volley GETs for callers that supply their own RequestQueue and tag. getJSONObject and
 * getStringRequest differ only in the request class, and so in whether the listener gets a
 * JSONObject or a String. Both use the single dialog created by the constructor. Success dismisses
 * it and cancels other requests under the same tag; failure dismisses it and reports the error.
 */
package com.tortetra.betting.tips.vip.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.tortetra.betting.tips.vip.config.Global;

import org.json.JSONObject;

/**
 * Sends one tagged GET through the caller's queue. When requested, a loading dialog is shown from
 * construction until a successful reply or an error arrives.
 */
public class VolleyGet {
    private static final String TAG = "VolleyGet";
    /**
     * Created only when isShowWaitingDialog is true. It stays null otherwise, or if construction
     * threw, which is why each dismiss checks for null first.
     */
    private ProgressDialog dialog;
    private boolean isShowWaitingDialog;

    public VolleyGet(Context context, boolean isShowWaitingDialog) {
        this.isShowWaitingDialog = isShowWaitingDialog;
        if (this.isShowWaitingDialog) {
            // Any exception while creating or showing the dialog is printed. The object is still
            // usable, just possibly without a visible dialog.
            try {
                dialog = new ProgressDialog(context);
                if (this.isShowWaitingDialog && dialog != null) {
                    dialog.setMessage("Loading...");
                    dialog.show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void getJSONObject(final Uri.Builder builder, final RequestQueue volleyQueue, final String tag, final VolleyResponse listener) {
        try {
            final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, builder.toString(), null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject json) {
                            // A null reply is ignored: the listener is not called and the dialog
                            // stays up.
                            if (json != null) {
                                try {
                                    listener.onResponse(json);
                                    // This runs after the listener, so if onResponse throws, the
                                    // catch skips both the dismiss and the cancelAll.
                                    if (isShowWaitingDialog && dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    // Cancels requests under the same tag in this queue that have
                                    // not yet delivered.
                                    volleyQueue.cancelAll(tag);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure the dialog is dismissed before the caller is told, and the tag is
                    // not cancelled.
                    if (isShowWaitingDialog && dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    listener.onError(error);
                }
            });

            // Each attempt times out after Global.NETWORK_TIME_OUT milliseconds, with Volley's
            // default retry count and backoff multiplier.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Global.NETWORK_TIME_OUT,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // The tag is what cancelAll in the callbacks and in the catch below matches on.
            jsonObjectRequest.setTag(tag);
            // Adding request to request queue
            volleyQueue.add(jsonObjectRequest);

        } catch (Exception ex) {
            // Reached only if building or queueing the request throws. The listener gets no
            // callback; only the dialog and the tagged requests are cleaned up.
            ex.printStackTrace();
            if (isShowWaitingDialog && dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            volleyQueue.cancelAll(tag);
        }
    }

    /**
     * Same flow as getJSONObject, but the listener receives the raw body String.
     */
    public void getStringRequest(final Uri.Builder builder, final RequestQueue volleyQueue, final String tag, final VolleyResponse listener) {
        try {
            final StringRequest stringRequest = new StringRequest(Request.Method.GET, builder.toString(),
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            if (response != null) {
                                try {
                                    listener.onResponse(response);
                                    if (isShowWaitingDialog && dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    volleyQueue.cancelAll(tag);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (isShowWaitingDialog && dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    listener.onError(error);
                }
            });

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(Global.NETWORK_TIME_OUT,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            stringRequest.setTag(tag);
            // Adding request to request queue
            volleyQueue.add(stringRequest);

        } catch (Exception ex) {
            ex.printStackTrace();
            if (isShowWaitingDialog && dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            volleyQueue.cancelAll(tag);
        }
    }
}
