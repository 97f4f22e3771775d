/*
 * Single-method contract taking a URL and an integer request type.
 */
package com.tortetra.betting.tips.vip.network;

public interface HttpBase {
    void httpBase(String url, int requestType);
}
