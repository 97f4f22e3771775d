/*
 * Callback that receives a request's reply, typed by T.
 */
package com.tortetra.betting.tips.vip.network;

public interface HttpListener<T> {
    void onHttpResponse(T response);
}
