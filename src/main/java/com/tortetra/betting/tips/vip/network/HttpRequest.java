/*
 * Holds a request's settings for its subclasses. Each subclass must build and assign request
 * before calling sendRequest, which then sets the timeout and sends the request through the
 * app-wide queue. showDialog and closeDialog cover the wait when isShowDialog is set.
 */
package com.tortetra.betting.tips.vip.network;

import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.tortetra.betting.tips.vip.AppController;
import com.tortetra.betting.tips.vip.config.Global;

import java.util.Map;

/**
 * Base of the requests that send themselves: holds what the subclass builds its request from,
 * queues it through AppController and shows a loading dialog when asked.
 */
public abstract class HttpRequest {

    protected Context context;
    protected int requestMethod;
    protected String url;
    protected Map<String, String> params;
    protected boolean isShowDialog;
    protected HttpListener httpListener;
    protected HttpError httpError;
    /**
     * The constructor leaves this null and sendRequest uses it without a check, so a subclass must
     * set it first.
     */
    protected Request request;
    private ProgressDialog progressDialog;

    public HttpRequest(Context context, int requestMethod, String url, boolean isShowDialog,
                       HttpListener httpListener, HttpError httpError) {
        this.context = context;
        this.requestMethod = requestMethod;
        this.url = url;
        this.isShowDialog = isShowDialog;
        this.httpListener = httpListener;
        this.httpError = httpError;
    }

    protected void sendRequest() {
        // Volley's default retry count and backoff multiplier apply; only the initial timeout
        // comes from Global.NETWORK_TIME_OUT.
        request.setRetryPolicy(new DefaultRetryPolicy(Global.NETWORK_TIME_OUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    protected void showDialog() {
        // The context must be able to show windows, such as an activity, for the progress dialog
        // to appear.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
    }

    protected void closeDialog() {
        // These checks let closeDialog run when showDialog never ran or the dialog was already
        // dismissed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
