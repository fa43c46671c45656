/*
 * Receives getHttpDNS's outcome as a single String on the lookup's thread.
 */
package com.elvano.analysis.callback;

/**
 * 结果回调
 */
public interface OnHttpDnsCallback {
    void onResult(String result);
}
