/*
 * Keeps the speech recorder's folders on disk in order and hands out paths and file names for new
 * recordings. init picks external storage when write permission is granted and the card is
 * mounted, and the app's internal files folder otherwise. For both the pcm and wav subfolders it
 * then creates the folder, deletes files older than two days and trims what is left to the newest
 * ten. The path getters and getFileName read the activity saved by init, so init must run before
 * them unless a base path is configured. A single shared instance comes from getInstance.
 */
package com.elvano.h5sdklib.speech;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;

import com.elvano.h5sdklib.speech.util.PermissionUtils;
import com.elvano.h5sdklib.utils.BitmapUpload;
import com.elvano.h5sdklib.utils.H5SDKLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @类功能描述 文件管理
 */
public class FileManager {
    private static FileManager instance = null;
    private static final int COUNT_PCM = 10;
    private static final int COUNT_WAV = 10;
    private Activity activity = null;
    /**
     * Two days in milliseconds: 2 × 24 × 60 × 60 × 1000 = 172,800,000.
     */
    private static final long TWO_DAY = 2 * 24 * 60 * 60 * 1000;

    /**
     * 初始化文件夹
     */
    public void init(Activity activity){
        // Kept for getDirectory and getFileName, which use it after init returns.
        this.activity = activity;
        H5SDKLog.d("FileManager:init|check file");
        if(PermissionUtils.checkWriteExternalStorage(activity) && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){// 如果SD卡存在，存放在SD卡中（有权限的）
            initDirect(Environment.getExternalStorageDirectory() + "/im/speech/pcm");// 初始化PCM路径
            initDirect(Environment.getExternalStorageDirectory() + "/im/speech/wav");// 初始化WAV路径
            // Age cleanup runs before the count cap, so the cap only counts files that survived
            // it.
            DeleteFileTwoDayAgo(Environment.getExternalStorageDirectory() + "/im/speech/pcm");
            DeleteFileTwoDayAgo(Environment.getExternalStorageDirectory() + "/im/speech/wav");
            // Cleanup here targets the default locations in both branches; a base path set through
            // SpeechConfig, which getDirectory prefers, is not trimmed by this method.
            initFiles(Environment.getExternalStorageDirectory() + "/im/speech/pcm", COUNT_PCM);
            initFiles(Environment.getExternalStorageDirectory() + "/im/speech/wav", COUNT_WAV);
        }else{// 如果SD卡不存在，设置为内存-文件存放方式
            initDirect(activity.getFilesDir().getAbsolutePath() + "/speech/pcm");// 初始化PCM路径
            initDirect(activity.getFilesDir().getAbsolutePath() + "/speech/wav");// 初始化WAV路径
            DeleteFileTwoDayAgo(activity.getFilesDir().getAbsolutePath() + "/speech/pcm");
            DeleteFileTwoDayAgo(activity.getFilesDir().getAbsolutePath() + "/speech/wav");
            initFiles(activity.getFilesDir().getAbsolutePath() + "/speech/pcm", COUNT_PCM);
            initFiles(activity.getFilesDir().getAbsolutePath() + "/speech/wav", COUNT_WAV);
        }
        H5SDKLog.d("FileManager:init|check complete");
    }

    private FileManager() {

    }
    private void DeleteFileTwoDayAgo(String direct){
        File file = new File(direct);
        // The isDirectory check also keeps listFiles from being called on a folder that initDirect
        // failed to create.
        if (file.isDirectory()){
            File[] flist = new File(direct).listFiles();
            H5SDKLog.d("FileManager:DeleteFileTwoDayAgo|check direct:" + direct);
            for(int i = 0 ; i < flist.length;i++)
            {
                // A file is removed once its last-modified time is more than 172,800,000 ms behind
                // the clock; one exactly that old stays.
                if(System.currentTimeMillis()-flist[i].lastModified() > TWO_DAY){
                    H5SDKLog.d("FileManager:DeleteFileTwoDayAgo|超过两天的文件删除:" + flist[i].getAbsolutePath());
                    flist[i].delete();
                }
            }

        }
    }
    /**
     * 核查文件是否大于规定的文件个数
     *
     * @param direct 路径字符串
     * @param count  最大文件个数
     */
    private void initFiles(String direct, int count) {
        File file = new File(direct);
        if (file.isDirectory()) {
            File[] flist = new File(direct).listFiles();// 获取文件夹下所有文件
            H5SDKLog.d("FileManager:initFiles|check direct:" + direct);
            // Nothing is sorted or deleted while the folder holds count entries or fewer.
            if (flist.length > count) {
                List<File> files = new ArrayList<File>();// 保存文件
                // Each pass is one step of a selection sort that appends the newest entry not yet
                // picked, so files ends up newest first and holds every entry. On equal times the
                // lower array index is picked first, because only a strictly newer time replaces
                // the current pick.
                for (int i = 0; i < flist.length; i++) {// 按修改时间从新到旧排列，保留最新的count个
                    // 先取一个未选中的
                    long temp = 0;
                    for (int j = 0; j < flist.length; j++) {
                        if (!files.contains(flist[j])) {
                            temp = j;
                            break;
                        }
                    }
                    // 查找未选中中更新的
                    for (int j = 0; j < flist.length; j++) {
                        if (flist[j].lastModified() - flist[(int) temp].lastModified() > 0) {
                            if (!files.contains(flist[j])) {
                                temp = j;
                            }
                        }
                    }
                    // 找到剩余中最新的一个
                    files.add(flist[(int) temp]);
                }
                // 删除N-count的文件
                for (int i = count; i < files.size(); i++) {
                    // Entries from index count onward are the oldest; with 12 files and count 10,
                    // indices 10 and 11, the two oldest, are deleted.
                    H5SDKLog.d("FileManager:initFiles|delete：" + files.get(i).getName());
                    files.get(i).delete();
                }
            }

        }
    }

    /**
     * 初始化文件夹
     *
     * @param direct 路径字符串
     */
    private void initDirect(String direct) {
        File file = new File(direct);
        // mkdirs also creates missing parents such as the im/speech levels.
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 获取主目录名
     */
    private String getDirectory() {
        String direct = "";
        // A non-empty base path from SpeechConfig wins over the storage check; SpeechControl.init
        // stores it before FileManager.init runs.
        String basePath = SpeechConfig.getInstance().getmLocalPath();
        if (!TextUtils.isEmpty(basePath)) {
            direct = basePath;
        } else {
            // Same storage test as init, so without a base path this returns the parent of the
            // folders init prepared.
            if (PermissionUtils.checkWriteExternalStorage(activity) && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                direct = new File(Environment.getExternalStorageDirectory() + "/im/speech").getAbsolutePath();
            } else {
                direct = new File(activity.getFilesDir().getAbsolutePath() + "/speech").getAbsolutePath();
            }
        }
        return direct;
    }

    /**
     * 获取PCM文件目录名
     */
    public String getPcmDirectory() {
        return getDirectory() + "/pcm";
    }

    /**
     * 获取WAV文件目录名
     */
    public String getAmrDirectory() {
        // Returns the wav folder despite the name; SpeechControl.startPlay resolves playback ids
        // against it.
        return getDirectory() + "/wav";
    }

    /**
     * 生成录音文件名
     */
    public String getFileName() {
        // Seconds since the epoch, cast to int, followed by the device cookie string; the caller
        // appends the extension.
        String fileNamePrefix = (int) (System.currentTimeMillis() / 1000) + BitmapUpload.getDeviceCookie(activity);
        return fileNamePrefix;
    }

    public static FileManager getInstance() {
        if (instance == null) {
            instance = new FileManager();
        }
        return instance;
    }

}
