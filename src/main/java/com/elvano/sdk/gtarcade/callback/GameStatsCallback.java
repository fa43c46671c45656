/*
 * Reports success of a game stats request, or its failure message.
 */
package com.elvano.sdk.gtarcade.callback;

/**
 * Game Stats Callback
 */
public interface GameStatsCallback {
    void onSuccess();
    void onFailed(String errMsg);
}
