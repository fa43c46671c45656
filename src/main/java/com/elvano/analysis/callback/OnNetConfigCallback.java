/*
 * Single-method callback, signalled with no data when its work finishes.
 */
package com.elvano.analysis.callback;

/**
 * 网络配置采集完成回调
 */
public interface OnNetConfigCallback {
    void onResult();
}
