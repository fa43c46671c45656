/*
 * Singleton that stores InternalInfo report records in a database and hands them back in batches.
 * init must succeed first: it picks the database name and location, opens it, and starts a
 * background thread with its handler. save and delete only post messages, so inserts and deletions
 * run one at a time, in posting order, on that thread. hasData and queryDatas query the database
 * directly on the calling thread. Batch size is COUNT, default 30.
 */
package com.elvano.analysis.internal;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.elvano.analysis.AnalysisLog;
import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.exception.DbException;
import com.elvano.data.store.report.internal.InternalInfo;

import java.util.List;

/**
 * 数据处理类，负责缓存数据的读写管理
 */

public class DataHandler {

    /**
     * tag
     */
    private final String TAG = "DataHandler";

    /**
     * 每次上报数目个数
     */
    private int COUNT = 30;

    /**
     * Handler 消息
     */
    private final int MESSAGE_SAVE = 0;
    /**
     * Message codes that tell the handler whether msg.obj is a single record to save or a list to
     * delete.
     */
    private final int MESSAGE_DELETE = 1;

    /**
     * Handler 消息处理者
     */
    private Handler mSaveHandler;

    /**
     * 数据库操作对象
     */
    private DbUtils mDbUtils;

    /**
     * database name
     */
    private String dbName = "analysis_log";

    public static class InstanceImpl {
        private static final DataHandler mInstance = new DataHandler();

        private InstanceImpl() {
        }
    }

    public static DataHandler getInstance() {
        return InstanceImpl.mInstance;
    }

    private DataHandler() {
    }

    /**
     * 初始化
     *
     * @return true 成功, false 失败.
     */
    public boolean init(Context context, boolean bUsedNewDBName) {

        AnalysisLog.i(TAG, "DataHandler init");

        if (context == null) {
            AnalysisLog.w(TAG, "context is null, db handler init failed");
            return false;
        }

        // A repeated init returns true without switching dbName, so the first call's flag decides
        // the database.
        if (mDbUtils != null && mSaveHandler != null) {
            AnalysisLog.v(TAG, "repeat the init");
            return true;
        }


        if (bUsedNewDBName) {

            dbName = "analysis_log_oversea";

        } else {

            dbName = "analysis_log";
        }


        try {
            // When Tools allows it, the database goes under the external storage root in
            // "analysisSDK"; otherwise the library's default location is used.
            if (Tools.canCacheDBInSDCard(context)) {

                String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/analysisSDK";

                mDbUtils = DbUtils.create(context, fileDir, dbName, 2, null);
            } else {
                mDbUtils = DbUtils.create(context, dbName, 2, null);
            }
            AnalysisLog.i(TAG, "DBDir is " + mDbUtils.getDaoConfig().getDbDir());
        } catch (Throwable e) {
            return false;
        }

        HandlerThread handlerThread = new HandlerThread("DataHandler");
        handlerThread.start();

        // This handler belongs to the new thread's looper, not the caller's, so handleMessage runs
        // off the calling thread.
        mSaveHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MESSAGE_SAVE:
                        AnalysisLog.i(TAG, "handleMessage");
                        InternalInfo info = (InternalInfo) msg.obj;
                        if (info != null) {
                            saveInfo(info);
                        }
                        break;
                    case MESSAGE_DELETE:
                        // The cast is unchecked: delete is the only shown sender of
                        // MESSAGE_DELETE, and it always posts a List<InternalInfo>.
                        List<InternalInfo> infoList = (List<InternalInfo>) msg.obj;
                        try {
                            if (mDbUtils != null) {
                                mDbUtils.deleteAll(infoList);
                            }
                        } catch ( DbException e ) {
                            e.printStackTrace();
                        }
                        break;

                    default:
                        break;
                }
            }
        };
        AnalysisLog.i(TAG, "DataHandler init finish");
        return true;
    }

    /**
     * 写入数据
     *
     * @param internalInfo 数据包含的信息
     */
    public void save(InternalInfo internalInfo) {
        AnalysisLog.i(TAG, "save");
        if (mSaveHandler != null) {
            // Message.obtain takes a pooled message already targeted at mSaveHandler; sendToTarget
            // enqueues it.
            Message msg = Message.obtain(mSaveHandler, MESSAGE_SAVE, internalInfo);
            msg.sendToTarget();
        } else {
            AnalysisLog.w(TAG, "data handler is null, save failed! please check whether has been init?");
        }
    }

    /**
     * 删除上报任务数据
     */
    public void delete(List<InternalInfo> infoList) {
        AnalysisLog.i(TAG, "delete");
        if (mSaveHandler != null) {
            Message msg = Message.obtain(mSaveHandler, MESSAGE_DELETE, infoList);
            msg.sendToTarget();
        } else {
            AnalysisLog.w(TAG, "data handler is null, delete failed! please check whether has been init?");
        }
    }

    /**
     * 是否有待上报的数据
     *
     * @return true, 有, false, 无.
     */
    public boolean hasData() {

        long count = 0;
        if (mDbUtils == null) {
            return false;
        }
        try {
            count = mDbUtils.count(InternalInfo.class);
        } catch ( DbException e ) {
            e.printStackTrace();
            // A database error is reported as "no data", the same as an empty table.
            return false;
        }

        return count > 0 ;
    }

    /**
     * 查询数据
     *
     * @return List<InternalInfo> 数据包含的信息
     */
    public List<InternalInfo> queryDatas() {
        List<InternalInfo> list = null;

        try {

            if (mDbUtils != null) {
                // Rows are sorted on the "id" column and capped at COUNT. With the default, at
                // most 30 records come back per call.
                Selector select = Selector.from(InternalInfo.class).orderBy("id", true).limit(COUNT);
                list = mDbUtils.findAll(select);
            }

        } catch ( DbException e ) {
            e.printStackTrace();
        }

        // Returns null when the database was never opened or the query failed; callers must handle
        // null as well as an empty list.
        return list;
    }

    private void saveInfo(InternalInfo internalInfo) {
        AnalysisLog.d(TAG, "saveInfo");
        // The creation time is stamped when the background thread processes the record, not when
        // save was called.
        internalInfo.setCreateTime(System.currentTimeMillis());
        try {
            if (mDbUtils == null) {
                AnalysisLog.w(TAG, "db handler is null, report failed! may be database error!");
            } else {

                mDbUtils.saveOrUpdate(internalInfo);
            }
        } catch ( DbException e ) {
            AnalysisLog.w(TAG, "DbException, report failed!");
            e.printStackTrace();
        }
    }

    /**
     * 上报数目个数
     *
     * @return 上报个数
     */
    public int getCOUNT() {
        return COUNT;
    }

    /**
     * 设置上报数目个数
     *
     * @param COUNT 上报个数
     */
    public void setCOUNT(int COUNT) {
        // The new value takes effect on the next queryDatas call; no range check is made.
        this.COUNT = COUNT;
    }


}
