/*
 * Receives one advertising id String when a lookup finishes.
 */
package com.elvano.analysis.internal;

/**
 * 广告id获取回调
 */
public interface OnGoogleAdIdListener {
    void onResult(String id);
}
