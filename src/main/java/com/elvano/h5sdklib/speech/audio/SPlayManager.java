/*
 * Runs one MediaPlayer at a time and mutes or unmutes the music stream around recording and
 * playback. startPlay replaces any current player, telling the old callback it was interrupted,
 * then prepares and starts the new file. Completion, pause and resume change the shared player,
 * isPause and playingId, which SpeechControl reads to choose between resuming and starting over. A
 * single instance comes from getInstance.
 */
package com.elvano.h5sdklib.speech.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.elvano.h5sdklib.speech.callback.SPlayCallBack;
import com.elvano.h5sdklib.utils.H5SDKLog;

import java.io.IOException;

public class SPlayManager {
    private static SPlayManager instance = null;
    private MediaPlayer mediaPlayer = null;
    private SPlayCallBack callback = null;
    /**
     * True only between pausePlay and the next rePlay or stopPlay.
     */
    public boolean isPause = false;
    /**
     * Path of the file in the player, or empty after stop or completion.
     */
    public String playingId = "";
    private SPlayManager() {

    }

    public static SPlayManager getInstance() {
        if (instance == null) {
            instance = new SPlayManager();
        }
        return instance;
    }

    private AudioManager audioManager = null;// 音量管理器

    /**
     * Clears the mute on the music stream; the AudioManager is fetched on the first call and
     * reused.
     */
    public void lagerVoice(Context context) {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }

    public void lowVoice(Context context) {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        // A stream already at volume zero is left unmuted.
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != 0) {
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
        }
    }

    public void pausePlay() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            H5SDKLog.d("SPlayManager:pausePlay|暂停播放");
            mediaPlayer.pause();
            isPause = true;
        }
    }

    public void rePlay() {
        if (mediaPlayer != null) {
            H5SDKLog.d("SPlayManager:rePlay|从中断点开始播放");
            // Called on a paused player, this continues from the pause point.
            mediaPlayer.start();
            isPause = false;
        }
    }


    public void startPlay(final Context context, String filePath, SPlayCallBack cb) {
        playingId = filePath;
        if (filePath != null) {
            if (mediaPlayer != null) {
                H5SDKLog.d("SPlayManager:startPlay|已经有音频在播放了,停止播放");
                // The callback kept from the previous start receives -1061 before it is replaced
                // below.
                stopPlay();
                callback.onCompleted(-1061, "play the interrupt");// 通知前端声音被其他音频抢占
            }
            mediaPlayer = new MediaPlayer();
            callback = cb;// 拷贝回调接口
            // Playback uses the ring stream, which the music-stream mute applied by lowVoice does
            // not silence.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            // 监听语音完成,将音量恢复，僵尸状态解除
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    lagerVoice(context);
                    H5SDKLog.d("SPlayManager:startPlay|播放完毕");
                    // 释放播放器，尽快销毁
                    playingId = "";
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    mediaPlayer = null;
                    // Reports 1 through the callback captured for this start.
                    cb.onCompleted(1, "success");
                }
            });
            H5SDKLog.d("SPlayManager:startPlay|filePath=" + filePath);
            try {
                // 开始获取文件
                mediaPlayer.setDataSource(filePath);
                // prepare blocks until the source is ready; failures surface as the exceptions
                // caught below.
                mediaPlayer.prepare();
                mediaPlayer.setVolume(1, 1);
                lowVoice(context);// 静音媒体音频
                mediaPlayer.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                // The failed player is released and playingId reset before -1050 is reported.
                stopPlay();
                cb.onCompleted(-1050, "the SDK internal error");
            } catch (IOException e) {
                e.printStackTrace();
                stopPlay();
                cb.onCompleted(-1050, "the SDK internal error");
            }
        } else {
            cb.onCompleted(-1052, "file does not exist");
        }
    }

    public void stopPlay() {
        if (mediaPlayer != null) {
            H5SDKLog.d("SPlayManager:stopPlay|停止播放");
            // Unlike the completion listener, this path leaves the music-stream mute as it is.
            isPause = false;
            playingId = "";
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
