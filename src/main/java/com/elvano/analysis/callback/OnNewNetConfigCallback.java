/*
 * Receives getNewNetWorkConfig's String result, which is passed through DeviceInfo.
 */
package com.elvano.analysis.callback;

/**
 * 结果回调
 */
public interface OnNewNetConfigCallback {
    void onResult(String result);
}
