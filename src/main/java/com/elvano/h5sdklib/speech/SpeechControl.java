/*
 * Coordinates recording and playback behind the public SDK. init stores the application context,
 * records an optional base path, prepares FileManager's folders and creates the single
 * SAudioHandler. startRecord builds a new .pcm path in the pcm folder and hands it to that
 * handler, while playback calls go to the shared SPlayManager. Problems found before work starts
 * are reported through the callback's onCompleted with negative codes rather than thrown.
 */
package com.elvano.h5sdklib.speech;

import android.app.Activity;
import android.content.Context;
import android.media.AudioFormat;
import android.text.TextUtils;

import com.elvano.h5sdklib.speech.audio.SAudioHandler;
import com.elvano.h5sdklib.speech.audio.SPlayManager;
import com.elvano.h5sdklib.speech.callback.SAudioCallBack;
import com.elvano.h5sdklib.speech.callback.SPlayCallBack;
import com.elvano.h5sdklib.utils.H5SDKLog;

import java.io.File;

public class SpeechControl {
    private SAudioHandler audio = null;// 文件处理
    private static SpeechControl instance = null;// 实例化
    private Context context;

    private SpeechControl() {
    }

    // 获取单例
    public static synchronized SpeechControl getInstance() {
        if (instance == null) {
            instance = new SpeechControl();
        }
        return instance;
    }

    public void init(Activity context) {
        init(context, null);
    }

    public void pausePlay() {
        SPlayManager.getInstance().pausePlay();
    }

    public void rePlay() {
        SPlayManager.getInstance().rePlay();
    }

    /**
     * 开始录音 录音-监听音量变化
     *
     * @param cb          录音状态回调接口
     */
    public void startRecord(SAudioCallBack cb) {
        // -1010 means init has not run, since context is set only there.
        if (context == null) {
            cb.onCompleted(-1010, "uninitialized,'context' can't be null", 0, null);
            return;
        }
        // audio stays null if FileManager.init or the handler constructor threw, because init
        // swallows that exception.
        if (audio == null) {
            cb.onCompleted(-1010, "uninitialized,'audio' can't be null", 0, null);
            return;
        }
        // The handler's AudioRecord is cleared only by releaseAudioRecord, at the end of a
        // recording or after a failed start, so a non-null one means a recording is still running.
        if (audio.getAudioRecord() != null) {
            cb.onCompleted(-1022, "is the tape,please don't repeat", 0, null);
            return;
        }
        try {
            String path = FileManager.getInstance().getPcmDirectory() + "/" + FileManager.getInstance().getFileName() + ".pcm";
            // Mono, 8000 Hz, 16-bit PCM; the handler sizes its read buffer from these values.
            audio.init(AudioFormat.CHANNEL_IN_MONO, 8000, AudioFormat.ENCODING_PCM_16BIT, path);
            // 开始录音
            audio.start(context, cb);
        } catch (Exception e) {
            // Frees the half-built recorder so the -1022 check above lets the next attempt
            // through.
            audio.releaseAudioRecord();
            cb.onCompleted(-1050, "the SDK internal exception", 0, null);
            return;
        }
    }

    /**
     * 停止录音
     */
    public void stopRecord() {
        if (audio != null) {
            audio.stop();
        }
    }

    /**
     * 开始播放语音 播放语音文件并监听状态
     *
     * @param filePath 音频存放路径，长度不可为0
     * @param cb       播放状态回调接口
     */
    public void startPlay(String filePath, SPlayCallBack cb) {
        // 判断是否与当前播放的是同一个id
        if (SPlayManager.getInstance().playingId.equals(filePath)) {
            // Reached when filePath equals the path SPlayManager stored on its last start, which
            // is reset to empty on stop or completion; an id is compared before it is expanded, so
            // it does not match the full path stored for it.
            if (SPlayManager.getInstance().isPause) {
                SPlayManager.getInstance().rePlay();
            } else {
                H5SDKLog.d("SpeechControl:startPlay|资源Id一样，停止播放");
            }
        } else {
            try {
                // 判断是文件还是Id
                File file = new File(filePath);
                // A string naming no existing file is treated as an id, e.g. "abc" becomes the wav
                // folder path plus "/abc.amr".
                if (!file.exists()) {// 说明是Id
                    filePath = FileManager.getInstance().getAmrDirectory() + "/" + filePath + ".amr";
                }
                // 开始播放
                SPlayManager.getInstance().startPlay(context, filePath, cb);
            } catch (Exception e) {
                cb.onCompleted(-1050, "the SDK internal exception");
            }
        }
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        SPlayManager.getInstance().stopPlay();
    }

    /**
     * 初始化 初始化录音
     *
     * @param activity
     * @param path
     */
    public void init(Activity activity, String path) {
        if (activity == null) {
            throw new NullPointerException("'context' can't be null");
        }
        // The application context is kept rather than the activity, for later use by the recorder
        // and player.
        context = activity.getApplicationContext();
        if (!TextUtils.isEmpty(path)) {
            // Stored before FileManager.init so the path getters already see it.
            SpeechConfig.getInstance().setmLocalPath(path);
        }
        try {
            // 文件管理初始化，管理存储空间问题
            FileManager.getInstance().init(activity);
            // 初始化文件操作
            audio = new SAudioHandler();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
