/*
 * The single playback result callback that DialogView answers the page from.
 */
package com.elvano.h5sdklib.speech.callback;

/** Playback result. */
public interface SPlayCallBack {
    void onCompleted(int code, String msg);
}
