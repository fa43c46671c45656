/*
 * Reports the outcome of a saved games UI action, or its error.
 */
package com.elvano.sdk.gtarcade.callback;

/**
 * Saved Games
 */
public interface SavedGamesUICallback {
    void onSuccess();
    void onFailed(String errMsg);
}
