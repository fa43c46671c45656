/*
 * Records microphone audio into a .pcm file on a background task and converts it to .wav when
 * recording ends. init must run first: it builds the AudioRecord and fixes the buffer size that
 * the task's read buffer takes at construction, and start then begins capture and launches the
 * task with that size. While the task loops writing reads to the file, a side thread reports a
 * decibel figure through the callback, and stop or the 60 s limit ends the loop. onPostExecute
 * unmutes the music stream, releases the recorder, drops recordings under one second and reports
 * the rounded length and wav path.
 */
package com.elvano.h5sdklib.speech.audio;

import android.content.Context;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;

import com.elvano.h5sdklib.speech.SpeechSdk;
import com.elvano.h5sdklib.speech.callback.SAudioCallBack;
import com.elvano.h5sdklib.speech.util.PcmToWavUtil;
import com.elvano.h5sdklib.utils.H5SDKLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SAudioHandler {
    //本地录音存放文件
    private File file = null;
    //录音操作
    private AudioRecord audioRecord = null;
    //需要的变量
    private static int CACHE_MAX = 60000, CACHE_MIN = 1000;//录音最长、最短时间
    private int bufferSize = 0;
    /**
     * Set by start and by the task's stop; their difference is the length onPostExecute reports.
     */
    private long startTime = 0, stopTime = 0;
    private Context context = null;// 上下文，辅助降低音量用到

    public AudioRecord getAudioRecord() {
        return audioRecord;
    }

    /**
     * 初始化方法 为录音分配资源
     *
     * @param channelConfig
     * @param sampleRate
     * @param audioFormat
     */
    public void init(int channelConfig, int sampleRate, int audioFormat, String savePath) {
        file = new File(savePath);// 通过参数获取文件保存路径
        // The platform's minimum buffer for the given format; it is also the byte count each read
        // asks for.
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, audioFormat, bufferSize);// 实例化录音对象
    }

    /**
     * 释放资源
     */
    public void releaseAudioRecord() {
        if (audioRecord != null) {
            // Stop and release apply only to a recorder that initialized; either way the reference
            // is cleared, which lets SpeechControl accept the next startRecord.
            if (AudioRecord.STATE_INITIALIZED == audioRecord.getState()) {
                audioRecord.stop();
                audioRecord.release();
            }
            audioRecord = null;
        }
    }

    private IAudioAsync audioAsync = null;

    /**
     * 开始录音
     */
    public void start(Context context, SAudioCallBack callback) {
        H5SDKLog.d("SAudioHandler:start|startRecord");
        this.context = context;// 拿上下文获取音量控制器
        // 开始音频录制工作
        audioRecord.startRecording();
        // Built after init, so its readBuffer takes the current bufferSize.
        audioAsync = new IAudioAsync(callback);//录音线程控制
        startTime = System.currentTimeMillis();
        audioAsync.execute(bufferSize);
    }

    /**
     * 停止录音
     */
    public void stop() {
        H5SDKLog.d("SAudioHandler:start|stopRecord");
        // Only the task's flag is cleared here; releasing the recorder waits for onPostExecute.
        if (audioRecord != null && audioAsync != null) {
            audioAsync.stop();
        }
    }

    /**
     * 录音任务
     *
     */
    public class IAudioAsync extends AsyncTask<Integer, Double, String> {
        private SAudioCallBack callback = null;
        /**
         * Volatile because stop runs on the caller's thread while the read loop and the volume
         * thread poll it.
         */
        private volatile boolean isRecord = true;//是否可以录音的标志
        /**
         * Shared with the volume thread, which reads whatever bytes the loop wrote last.
         */
        byte[] readBuffer = new byte[bufferSize];
        /**
         * Byte count of the latest read; the volume thread divides by it.
         */
        int len = 0;
        /**
         * Set only when the time limit stopped the recording, which selects status 2 over 3.
         */
        private boolean isAuto = false;

        public IAudioAsync(SAudioCallBack callback) {
            this.callback = callback;
        }

        /**
         * 检查时间，防止超时
         */
        private void checkTime() {
            // Checked after each read, so a recording may run past 60000 ms by up to one read.
            if (System.currentTimeMillis() - startTime > CACHE_MAX) {
                isAuto = true;
                stop();
            }
        }

        /**
         * 刷新音量的片段
         */
        private void loadVolume() {
            if (!SpeechSdk.volumeable) {
                return;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs until the read loop's flag drops, sleeping SpeechSdk.volumeTime ms
                    // between reports.
                    while (isRecord) {
                        try {
                            Thread.sleep(SpeechSdk.volumeTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // 计算分贝值
                        long v = 0;
                        // 将buffer内容取出，进行平方和运算
                        for (int i = 0; i < readBuffer.length; i++) {
                            // Squares signed bytes across the whole buffer, not just the first
                            // len; e.g. 640 bytes of value 10 with len 640 give v = 64,000, v/len
                            // = 100 and 10·log10(100) = 20 dB.
                            v += readBuffer[i] * readBuffer[i];
                        }
                        // 计算分贝值
                        double db = 10 * Math.log10((double) v / len);
                        // publishProgress hands the value to onProgressUpdate on the main thread.
                        publishProgress(db);
                    }
                }
            }).start();
        }

        /**
         * 将数据写入文件
         *
         */
        private String writeDataToFile(int bufferSizeInBytes) {
            H5SDKLog.d("SAudioHandler:writeDataToFile");
            FileOutputStream fos = null;
            try {
                // Opening a fresh stream overwrites any existing file at this path.
                fos = new FileOutputStream(file);// 建立一个可存取字节的文件
                H5SDKLog.d("SAudioHandler:writeDataToFile|开始读取数据");
                loadVolume();// 音量刷新
                // The null check also ends the loop if the recorder reference was cleared.
                while (isRecord && audioRecord != null) {// 判断是否正在录音
                    len = audioRecord.read(readBuffer, 0, bufferSizeInBytes);// 读取录音数据，返回读取的字节数
                    checkTime();// 检查时间
                    if (len > 0) {// 如果读取的数据合理，则将数据写入文件
                        fos.write(readBuffer, 0, len);
                    }
                }
                H5SDKLog.d("SAudioHandler:writeDataToFile|读取数据完毕");
            } catch (IOException e1) {
                e1.printStackTrace();
                // An I/O failure yields null, which onPostExecute reports as -1050; the finally
                // block still closes the stream first.
                return null;
            } finally {
                try {
                    if (fos != null) {
                        fos.flush();
                        fos.close();// 关闭写入流
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return file.getAbsolutePath();
        }

        /**
         * 停止录音
         */
        public void stop() {
            stopTime = System.currentTimeMillis();
            isRecord = false;
        }

        @Override
        public String doInBackground(Integer... params) {
            if (context != null) {
                // Mutes the music stream for the length of the recording; onPostExecute undoes it.
                SPlayManager.getInstance().lowVoice(context);
            }
            return writeDataToFile(params[0]);
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            // 警告：第一步，首先恢复音量大小
            if (context != null) {
                // Unmutes first so the music stream comes back even when a later step returns
                // early.
                SPlayManager.getInstance().lagerVoice(context);
            }
            // 第二步，释放系统资源
            releaseAudioRecord();// 结束录音
            // 第三步，判断是否成功
            if (s == null) {
                callback.onCompleted(-1050, "the SDK internal error", 0, s);
                return;
            }
            // 第四步，查看时间
            int time = (int) (stopTime - startTime);// 获得的是毫秒为单位
            H5SDKLog.d("SAudioHandler:onPostExecute|时长为：" + time);
            // E.g. 800 ms: the pcm file is deleted and -1021 is reported with no path.
            if (time < CACHE_MIN) {// 小于1秒不要
                H5SDKLog.d("SAudioHandler:onPostExecute|录音时间" + (stopTime - startTime) + "ms不超过1秒，不要。" + s);
                if (new File(s).exists()) {
                    new File(s).delete();
                }
                callback.onCompleted(-1021, "the recording time is too short", 0, null);
                return;
            }
            // 第五步，获取到文件时间
            int remainder = time % 1000;// 剩余不足一秒的
            int seconds = time / 1000;// 总共多少秒
            if (remainder != 0) {// 表明有零头——进位
                seconds += 1;
            }
            // The limit check can overshoot, e.g. 60050 ms rounds to 61, which is clamped to 60.
            if (seconds > 60) {// 最多60秒
                seconds = 60;
            }
            // 第六步，开始格式转换
            String outPath = s.replace(".pcm", ".wav").replace("/pcm/", "/wav/");
            H5SDKLog.d("SAudioHandler:onPostExecute|开始格式转换输出路径为：" + outPath);
            new PcmToWavUtil().pcmToWav(s, outPath);
            H5SDKLog.d("SAudioHandler:onPostExecute|格式转换结束");
            // 2 means the time limit ended the recording, and 3 means stop was called.
            if (isAuto) {
                callback.onCompleted(2, "", seconds, outPath);
            } else {
                callback.onCompleted(3, "", seconds, outPath);
            }
        }

        @Override
        public void onProgressUpdate(Double... values) {
            super.onProgressUpdate(values);
            callback.onLoading(values[0]);
        }
    }
}
