/*
 * Public entry point of the speech feature: each call checks its arguments and forwards to
 * SpeechControl. init must come first, and startRecord and startPlay throw when given a null
 * callback. The two static fields tune the volume reports sent while recording.
 */
package com.elvano.h5sdklib.speech;

import android.app.Activity;
import android.text.TextUtils;

import com.elvano.h5sdklib.speech.callback.SAudioCallBack;
import com.elvano.h5sdklib.speech.callback.SPlayCallBack;

public class SpeechSdk {
    private static SpeechSdk instance = null;
    /**
     * Milliseconds the volume thread in SAudioHandler sleeps between reports.
     */
    public static int volumeTime = 500;
    /**
     * When false, loadVolume starts no thread, so the recording callback's onLoading is not
     * called.
     */
    public static boolean volumeable = true;

    private SpeechSdk() {
    }

    public static synchronized SpeechSdk getInstance() {
        if (instance == null) {
            instance = new SpeechSdk();
        }
        return instance;
    }

    public void init(Activity context) {
        init(context, null);
    }

    /**
     * 开始录音 录音-监听音量变化
     *
     * @param cb 录音状态回调接口
     */
    public void startRecord(SAudioCallBack cb) {
        if (cb == null) {
            throw new NullPointerException("'callback' can't be null");
        }
        SpeechControl.getInstance().startRecord(cb);
    }

    /**
     * 停止录音
     */
    public void stopRecord() {
        SpeechControl.getInstance().stopRecord();
    }

    /**
     * 开始播放语音 播放语音文件并监听状态
     *
     * @param filePath 音频存放路径，长度不可为0
     * @param cb       播放状态回调接口
     */
    public void startPlay(final String filePath, SPlayCallBack cb) {
        if (cb == null) {
            throw new IllegalArgumentException("callback can't be null");
        }
        // A null or empty path ends here with -1051 and a null message instead of reaching the
        // player.
        if (TextUtils.isEmpty(filePath)) {
            cb.onCompleted(-1051, null);
            return;
        }
        SpeechControl.getInstance().startPlay(filePath, cb);
    }

    public void pausePlay() {
        SpeechControl.getInstance().pausePlay();
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        SpeechControl.getInstance().stopPlay();
    }

    public void rePlay() {
        SpeechControl.getInstance().rePlay();
    }

    /**
     * 初始化 初始化录音
     *
     * @param context
     * @param path
     */
    public void init(Activity context, String path) {
        if (context == null) {
            throw new NullPointerException("'context' can't be null");
        }
        SpeechControl.getInstance().init(context, path);
    }
}
