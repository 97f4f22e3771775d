/*
 * Sends a GET whose parameters are encoded into the URL query. The constructor passes the common
 * settings to HttpRequest, rebuilds url from params, then calls sendRequest. sendRequest wraps a
 * StringRequest around the shared fields and hands it to the superclass. When isShowDialog is set,
 * the dialog opens as the request is built and closes 1.2 seconds after the reply or error.
 */
package com.tortetra.betting.tips.vip.network;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.Iterator;
import java.util.Map;

public class HttpGet extends HttpRequest {

    public HttpGet(Context context, String url, Map<String, String> params, boolean loading,
                   HttpListener httpListener, HttpError httpError) {
        super(context, Request.Method.GET, url, loading, httpListener, httpError);
        this.params = params;
        // This must run before sendRequest, because getStringRequest reads url. It also empties
        // params; see getUrl.
        this.url = getUrl(url, this.params);
        Log.e("HttpGet", "HttpGet: " + this.url);
        sendRequest();
    }

    @Override
    protected void sendRequest() {
        request = getStringRequest();
        super.sendRequest();
    }

    private Request getStringRequest() {
        if (isShowDialog) {
            showDialog();
        }

        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The close is posted to run 1200 ms later, but httpListener is called at once, so
                // the dialog can still be visible while the reply is handled.
                if (isShowDialog) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            closeDialog();
                        }
                    }, 1200);
                }
                httpListener.onHttpResponse(response);
                Log.e("HttpGet", "HttpGet Response: " + response);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                if (isShowDialog) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            closeDialog();
                        }
                    }, 1200);
                }
                httpError.onHttpError(error);
                Log.e("HttpGet", "HttpGet Error: " + error);
            }
        };

        // getParams returns the same map that getUrl has already emptied.
        return new StringRequest(requestMethod, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return HttpGet.this.params;
            }
        };
    }

    /**
     * Appends each entry as an encoded query parameter, in the map's iteration order, and removes
     * it from the map. For example, a base of /reg with {type=1} gives /reg?type=1 and leaves the
     * map empty. A null map returns the base unchanged.
     */
    protected String getUrl(String urlBase, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(urlBase).buildUpon();
        if (params != null) {
            Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
                iter.remove();
            }
        }
        return builder.toString();
    }
}
