/*
 * Owns the local database of pending report rows. init opens the database and starts a
 * HandlerThread. save and delete only post messages to that thread, so writes run one at a time in
 * the order they were posted. hasData and queryDatas read the database directly on the calling
 * thread. init must run first: until it succeeds, save and delete only log and drop their input,
 * hasData returns false and queryDatas returns null.
 */
package com.elvano.data.store.report.internal;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.exception.DbException;
import com.elvano.data.store.report.util.SdkLog;

import java.util.List;

public class DataStoreHandler {
    private Handler mStoreHandler;
    private DbUtils mDbUtils;
    /**
     * Message codes handled by the store thread's handler; save and delete post them with the row
     * or the list as obj.
     */
    private final int MESSAGE_SAVE = 0;     // 插入数据
    private final int MESSAGE_DELETE = 1;   // 删除上报成功的数据

    /**
     * Runs on the store thread, so the creation time is stamped when the message is handled, not
     * when save was called.
     */
    private void saveInfo(InternalInfo info) {
        SdkLog.d("saveInfo");

        info.setCreateTime(System.currentTimeMillis());

        // 保存在本地数据库中
        try {
            if (mDbUtils == null) {
                SdkLog.d("db handler is null, report failed! may be database error!");
                return;
            }
            mDbUtils.saveOrUpdate(info);
        } catch (DbException e) {
            SdkLog.d("DbException, report failed!");
            e.printStackTrace();
        }
    }

    /**
     * 上报成功后，将数据在数据库中删除
     */
    public void delete(List<InternalInfo> reportInfos) {
        SdkLog.d("delete");
        // The list is handed over by reference, so the caller must not change it before the store
        // thread deletes it.
        if (mStoreHandler != null) {
            Message.obtain(mStoreHandler, MESSAGE_DELETE, reportInfos).sendToTarget();
        } else {
            SdkLog.d("data handler is null, delete failed! please check whether has been init?");
        }
    }

    /**
     * 是否还有统计数据
     */
    public boolean hasData() {
        if (mDbUtils == null) {
            return false;
        }
        try {
            // A DbException falls through to false, so a read error looks the same as an empty
            // table to the report gate.
            if (mDbUtils.count(InternalInfo.class) > 0) {
                return true;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void init(final Context context) {

        SdkLog.d("DataHandler init");

        if (context == null) {
            SdkLog.d("context is null, db handler init failed");
            return;
        }

        // Both fields are set only by a fully successful init, so a call after a failed open
        // retries it.
        if ((mDbUtils != null) && (mStoreHandler != null)) {
            SdkLog.d("repeat the init");
            return;
        }

        try {
            // A Throwable while opening leaves the handler unset and returns silently, so every
            // later save and delete is dropped.
            mDbUtils = DbUtils.create(context, "yz_datastorereport.db", 1, null);
            SdkLog.d("DBDir is " + mDbUtils.getDaoConfig().getDbDir());
        } catch (Throwable t) {
            return;
        }

        HandlerThread mHandlerThread = new HandlerThread("DataStoreHandler");
        mHandlerThread.start();
        mStoreHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MESSAGE_SAVE:
                        SdkLog.d("handleMessage");
                        InternalInfo saveInfo = (InternalInfo) msg.obj;
                        // A null payload is ignored without touching the database.
                        if (saveInfo == null) {
                            return;
                        }
                        saveInfo(saveInfo);
                        break;
                    case MESSAGE_DELETE:
                        List<InternalInfo> infos = (List<InternalInfo>) msg.obj;
                        try {
                            if (mDbUtils != null) {
                                mDbUtils.deleteAll(infos);
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        SdkLog.d("DataHandler init finish");
    }

    /**
     * 查询存在数据库中的数据
     */
    public List<InternalInfo> queryDatas() {
        try {
            if (mDbUtils != null) {
                // At most 10 rows per call, ordered by id; once the sent rows are deleted, the
                // following call returns the next ones.
                List<InternalInfo> result = mDbUtils.findAll(Selector.from(
                        InternalInfo.class).orderBy("id", true).limit(10));
                return result;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 存储数据
     */
    public void save(InternalInfo saveInfo) {

        SdkLog.d("save");
        if (mStoreHandler != null) {
            Message.obtain(mStoreHandler, MESSAGE_SAVE, saveInfo).sendToTarget();
        } else {
            SdkLog.d("data handler is null, save failed! please check whether has been init?");
        }
    }

    private DataStoreHandler() {
    }

    private static class InstanceImpl {
        /**
         * Created once, when getInstance first loads the holder class.
         */
        private static final DataStoreHandler mInstance = new DataStoreHandler();
    }

    public static DataStoreHandler getInstance() {
        return InstanceImpl.mInstance;
    }
}
