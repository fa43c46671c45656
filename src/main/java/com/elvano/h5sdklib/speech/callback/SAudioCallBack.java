package com.elvano.h5sdklib.speech.callback;

/** Recording result (code, message, seconds, file path) and volume while recording. */
public interface SAudioCallBack {
    void onCompleted(int code, String msg, int seconds, String path);

    void onLoading(double volume);
}
