/*
 * Single-method callback that receives one String result.
 */
package com.elvano.analysis.callback;

/**
 * 结果回调
 */
public interface OnIpAndLocalDnsCallback {
    void onResult(String result);
}
