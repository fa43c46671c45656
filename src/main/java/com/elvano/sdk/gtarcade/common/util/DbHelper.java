/*
 * Holds a single DbUtils for gtarcade.db at version 1. It creates the DbUtils lazily on the first
 * getDbUtils call and returns that same object to every caller after that.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;

import com.elvano.android.framework.DbUtils;

/**
 * 本地账号数据库 (table Account), one DbUtils for the process.
 */
public final class DbHelper {
    private static final String DB_NAME = "gtarcade.db";
    private static final int DB_VERSION = 1;
    private static final DbHelper INSTANCE = new DbHelper();
    private DbUtils mDbUtils;

    private DbHelper() {
    }

    public static DbHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The lock keeps two threads that call at the same time from each opening the database.
     */
    public synchronized DbUtils getDbUtils(Context context) {
        if (mDbUtils == null) {
            // The application context keeps no Activity alive; the context passed on later calls
            // is ignored once the DbUtils exists.
            mDbUtils = DbUtils.create(context.getApplicationContext(), DB_NAME, DB_VERSION, null);
        }
        return mDbUtils;
    }
}
