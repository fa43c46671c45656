/*
 * Holds SDK-wide web actions behind one lazily created instance: opening the user-centre
 * WebActivity, turning the logged-in guest account into a named one, and logging out from the web
 * page. myCenter stores the logout callback that webLogout later reports to, so webLogout only
 * does work after myCenter has been called on the same instance.
 */
package com.elvano.sdk.gtarcade.module.web;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hms.activity.a_2;
import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.exception.DbException;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.WebActivity;
import com.elvano.sdk.gtarcade.common.util.DbHelper;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.exit.LogoutCallback;
import com.elvano.sdk.gtarcade.module.exit.LogoutManager;

public class WebManager {

    private static WebManager sWebManager;
    // 用户中心退出的回调
    private LogoutCallback mLogoutCallback = null;

    /**
     * WebManager单例
     * 
     * @return WebManager对象
     */
    public static WebManager getInstance() {
        // Created on first call and held in a static field, so the callback stored by myCenter
        // stays available until the next myCenter call replaces it.
        if (sWebManager == null) {
            sWebManager = new WebManager();
        }
        return sWebManager;
    }

    /**
     * 打开用户中心页面
     * 
     * @param context
     *            上下文环境
     * @param url
     *            用户中心的 Url
     * @param logoutCallback
     *            退出回调
     */
    public void myCenter(Context context, String url, LogoutCallback logoutCallback) {
        // Stored before the activity starts, so a logout triggered from the page can reach it
        // through webLogout.
        this.mLogoutCallback = logoutCallback;
        Intent intent = a_2.b(context, WebActivity.class, "model", "com.elvano.sdk.gtarcade.module.web.MyCenterModel");
        intent.putExtra("url", url);
        intent.putExtra("web_open_type", 4);
        context.startActivity(intent);
    }

    /**
     * 游客账号升级
     * 
     * @param context
     *            上下文环境
     * @param username
     *            用户名
     */
    public void upgradeAccount(Context context, String username) {
        Account account = SdkConfig.getInstance().getAccount();
        // Nothing happens for an empty username or when no account is logged in.
        if (TextUtils.isEmpty(username) || account == null) {
            return;
        }
        DbUtils db = DbHelper.getInstance().getDbUtils(context.getApplicationContext());
        try {
            // The stored row matching the current account's uuid is used; when there is no such
            // row, nothing is changed.
            Account dbAccount = db.findFirst(Selector.from(Account.class).where("uuid", "=", account.getUuid()));
            if (dbAccount != null && dbAccount.isGuest()) {
                // The SD guest record is kept in step: with the same uuid it is rewritten with its
                // own username and the stored password, when absent the stored guest is written
                // there, and a record with a different uuid is left alone.
                Account sdAccount = Tools.getSDGuestAccount(context);
                GtaLog.d("SD guestAccount:" + sdAccount);
                if (sdAccount != null && dbAccount.getUuid().equals(sdAccount.getUuid())) {
                    Tools.setUpdateSDGuestAccount(context, new User(sdAccount.getUsername(), dbAccount.getPassword(), sdAccount.getUuid()));
                } else if (sdAccount == null) {
                    Tools.setUpdateSDGuestAccount(context, new User(dbAccount.getUsername(), dbAccount.getPassword(), dbAccount.getUuid()));
                }
                GameConfig config = SdkManager.getInstance().getConfig();
                // The config may ask for the guest to be deleted by its old username, which has to
                // be read before the rename below overwrites it.
                if (config != null && config.isIsdeleteGuest())
                {
                    Tools.deleteGuest(context, dbAccount.getUsername());
                }
            }
            // The account becomes type 1 with the new username and an empty password, is saved,
            // and becomes the login account; a DbException is only printed, so any earlier steps
            // stay in place.
            if (dbAccount != null) {
                dbAccount.setUsername(username);
                dbAccount.setType(1);
                dbAccount.setPassword("");
                db.saveOrUpdate(dbAccount);
                SdkConfig.getInstance().setLoginAccount(dbAccount);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * Web端退出接口
     * 
     * @param context
     *            上下文环境
     * @param isFromWeb
     *            是否是从WEB端过来
     */
    public void webLogout(final Context context, boolean isFromWeb) {
        // Without a callback from myCenter, no logout is attempted and a network-error toast is
        // shown instead.
        if (mLogoutCallback == null) {
            ToastUtils.show(context, Tools.getString(context, "gta_network_error"));
            return;
        }

        LogoutManager.getInstance().logout(context, isFromWeb, new LogoutCallback() {

            @Override
            public void onSuccess() {
                // The field is read when the result arrives, so a callback stored by a later
                // myCenter call is the one that gets notified.
                if (mLogoutCallback != null) {
                    mLogoutCallback.onSuccess();
                }
                // Only a WebActivity context is closed on success; other contexts stay open.
                if (context instanceof WebActivity) {
                    ((WebActivity) context).finish();
                }
            }

            @Override
            public void onFailed(int retCode, String msg) {
                if (mLogoutCallback != null) {
                    mLogoutCallback.onFailed(retCode, msg);
                }
            }
        });
    }
}
