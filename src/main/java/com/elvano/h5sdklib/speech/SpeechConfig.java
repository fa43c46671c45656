/*
 * Holds one process-wide local path behind a lazily created singleton; the synchronized
 * getInstance makes concurrent first calls share one instance, and the path stays null until set.
 */
package com.elvano.h5sdklib.speech;

public class SpeechConfig {
    private static SpeechConfig instance;
    private String mLocalPath;

    public static synchronized SpeechConfig getInstance() {
        if (instance == null) instance = new SpeechConfig();
        return instance;
    }

    private SpeechConfig() {

    }

    public String getmLocalPath() {
        return mLocalPath;
    }

    public void setmLocalPath(String mLocalPath) {
        this.mLocalPath = mLocalPath;
    }
}
