/*
 * Runs a caller-supplied task once a minute on a java.util.Timer while a non-empty list of report
 * data is held. startTimeReport replaces the list and the callback and then starts the timer.
 * pauseTimer and reStartTimeReport stop and resume it while keeping the list. stopTimer also
 * clears the list, so a restart is refused until new data arrives.
 */
package com.prinodor.gnms.base;

import com.prinodor.gnms.bean.HttpData;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ReportHandler {
    private List<HttpData.DataBean> dataList;
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    private long delay = 60000;
    private DoTaskByTime doTask;

    private static String TAG = "GNMSDK";

    public static ReportHandler getInstance() {
        return ReportHandler.InstanceImpl.mInstance;
    }

    /**
     * Any running timer is cancelled first, and a previous list that is not the new one is cleared,
     * before the new list is stored and checked.
     */
    public void startTimeReport(List<HttpData.DataBean> books, DoTaskByTime doTask) {
        this.doTask = doTask;
        if (dataList == books) {
            pauseTimer();
        } else {
            stopTimer();
        }
        dataList = books;
        if (dataList == null || dataList.isEmpty()) {
            GNMSLog.i(TAG,"data is null,Timer report start fail");
            return;
        }
        startTimer();
        GNMSLog.i(TAG,"Timer start success");
    }

    public void reStartTimeReport() {
        pauseTimer();
        if (dataList == null || dataList.isEmpty()) {
            GNMSLog.i(TAG,"data is null,time Timer restart fail");
            return;
        }
        startTimer();
        GNMSLog.i(TAG,"Timer restart success");
    }

    /**
     * A cancelled Timer or TimerTask cannot be scheduled again, so pauseTimer and stopTimer null
     * both and this method builds fresh ones. The first run comes after delay (60000 ms), then
     * every 60000 ms measured from each run's actual start; onTime runs on the Timer's own thread.
     */
    private void startTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    doTask.onTime();
                }
            };
        }
        if (mTimer != null) {
            mTimer.schedule(mTimerTask, delay, 60000L);
        }
    }

    public void stopTimer() {
        if (dataList != null) {
            dataList.clear();
        }
        GNMSLog.i(TAG,"Timer stop");
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    public void pauseTimer() {
        GNMSLog.i(TAG,"Timer pause");
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    public interface DoTaskByTime {
        void onTime();
    }

    public static class InstanceImpl {
        private static final ReportHandler mInstance = new ReportHandler();

        private InstanceImpl() {

        }
    }
}
