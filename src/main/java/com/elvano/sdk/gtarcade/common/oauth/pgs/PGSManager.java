/*
 * Handles Play Games sign-in and server-side access for login. login first calls
 * verifyAuthenticated. doCheckAuthenticated queries the current sign-in state and, when the player
 * is not signed in, starts a sign-in and reports the result through AuthCallback. Once
 * authenticated, requestToken loads the current player and then requests a server auth code using
 * the web client id from manifest meta-data. It hands a PGSUser with the player id, display name
 * and code to the LoginThirdCallback. ensureAuthenticated is the automatic path: config can make
 * it skip the check, and after one declined sign-in it stops prompting, tracked in
 * autoAuthDeclined.
 */
package com.elvano.sdk.gtarcade.common.oauth.pgs;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import app.consent2.m_2;

import app.auth.g_2;
import app.auth.i_2;
import app.auth.n_2;
import app.auth.p_2;
import app.auth.q_2;
import app.auth.t_2;

import org.json.JSONException;
import org.json.JSONObject;

import q8.f_2;
import q8.h_2;

public class PGSManager {

    private static PGSManager pgsManager;
    private Context mContext;
    /**
     * Volatile because completion listeners write it and later calls read it. It is set only after
     * a failed automatic sign-in and never cleared, so it lasts as long as the shared instance.
     */
    private volatile boolean autoAuthDeclined = false;

    /**
     * 异步检查登录态的回调接口
     */
    public interface AuthCallback {
        void onAuthenticated();
        void onFailed(String message);
    }

    public static final synchronized PGSManager getInstance() {
        if(pgsManager == null) pgsManager = new PGSManager();
        return pgsManager;
    }

    public void login(Activity activity, LoginThirdCallback callback) {
        // Uses the verify path, so a user who declined an automatic prompt earlier is still asked
        // again on an explicit login.
        verifyAuthenticated(activity, new AuthCallback() {
            @Override
            public void onAuthenticated() {
                n_2 manager = i_2.a(p_2.a());
                // A fresh proxy is built for requestToken, which uses its d field for the server
                // access request.
                requestToken(activity, new m_2(manager, 7, new g_2(manager)), callback);
            }

            @Override
            public void onFailed(String message) {
                callback.onFilure(message);
            }
        });
    }

    int count=0;

    /**
     * 确保已登录 PGS（没登录就触发登录，已登陆则直接回调）。
     */
    public void ensureAuthenticated(Activity activity, AuthCallback callback) {
        // Automatic path, subject to the PlayGameType skip and the decline throttle.
        doCheckAuthenticated(activity, callback, /* isAuto */ true);
    }

    /**
     * 校验登录态，未登录/已 logout 走 OS 弹窗。
     * 与 {@link #ensureAuthenticated} 的区别：
     * 1. 不跳过 PlayGameType=="1" 时的校验；
     * 2. 不受 autoAuthDeclined 节流影响（次数无限）。
     */
    public void verifyAuthenticated(Activity activity, AuthCallback callback) {
        doCheckAuthenticated(activity, callback, /* isAuto */ false);
    }

    private void doCheckAuthenticated(Activity activity, AuthCallback callback, boolean isAuto) {
        // 自动校验且 PlayGameType 为 "1" 时跳过校验，直接回调成功
        GameConfig config = SdkManager.getInstance().getConfig();
        // A null config, or any PlayGameType other than exactly "1", falls through to the real
        // check.
        if (isAuto && config != null && "1".equals(config.getPlayGameType())) {
            GtaLog.i("pgs doCheckAuthenticated: type=1, skip auth check, callback onAuthenticated directly");
            callback.onAuthenticated();
            return;
        }

        p_2.b();
        n_2 nameAuthManager = i_2.a(p_2.a());
        n_2 clientFactory = i_2.a(p_2.a());
        g_2 taskApiCaller = new g_2(clientFactory);
        f_2 taskProxy = new m_2(nameAuthManager, 7, taskApiCaller);

        // Only a successful task whose result has a set to true counts as signed in. A failed task
        // is treated the same as not signed in.
        Task task = n_2.a(nameAuthManager.a, (TaskCompletionSource) nameAuthManager.d.get());
        task.addOnCompleteListener(task1 -> {
            if (task1.isSuccessful() && ((q8.a_2) task1.getResult()).a) {
                GtaLog.i("pgs doCheckAuthenticated: already authenticated");
                callback.onAuthenticated();
                return;
            }

            // 未登录。auto 路径：本 session 已拒绝过则跳过 signIn；
            // verify 路径：不节流，每次都触发 signIn。
            if (isAuto && autoAuthDeclined) {
                GtaLog.i("pgs doCheckAuthenticated: declined before in this session, skip signIn popup");
                callback.onFailed("pgs is not authenticated, declined before in this session");
                return;
            }

            GtaLog.i("pgs doCheckAuthenticated: not authenticated, call signIn");
            // Reuses the manager held by the proxy built above as field c, for the sign-in call.
            n_2 manager = (n_2) ((m_2) taskProxy).c;
            g_2 caller = new g_2(manager);
            Task signInTask = n_2.b(caller);
            signInTask.addOnCompleteListener(task2 -> {
                if (task2.isSuccessful() && ((q8.a_2) task2.getResult()).a) {
                    GtaLog.i("pgs doCheckAuthenticated: signIn success");
                    callback.onAuthenticated();
                } else {
                    GtaLog.i("pgs doCheckAuthenticated: signIn failed or canceled");
                    // Only the automatic path records a decline. A failed explicit sign-in leaves
                    // the throttle unchanged.
                    if (isAuto) {
                        autoAuthDeclined = true;
                    }
                    callback.onFailed("pgs is not authenticated");
                }
            });
        });
    }

    public void init(Context context){
        this.mContext = context;
        // Setup runs only when the PGS login flow is enabled. Otherwise only a log line is
        // written.
        if( Tools.isUsePGSLoginProcess()){
            GtaLog.debugLog("PGSManager init");
            p_2.c(context.getApplicationContext());
        }
        else{
            GtaLog.debugLog("PGSManager init configure，Configure Failure");
        }
    }

    /**
     * Only logs. No sign-out request is made.
     */
    public void logout(){
        GtaLog.debugLog("PGS Logout");
    }


    /**
     * 获取当前玩家，再请求服务端访问授权码，成功后回调 PGS 用户
     */
    private void requestToken(Activity act, f_2 taskproxy, LoginThirdCallback callback) {
        p_2.b();
        Application applicationContext = p_2.a();
        n_2 manager = i_2.a(applicationContext);
        g_2 caller = new g_2(manager);
        Task requestTask = caller.a(q_2.f);
        requestTask.addOnCompleteListener(playerTask -> {
            // A failed task and a null result both end in the same "player is null" failure.
            h_2 player = playerTask.isSuccessful() ? (h_2) playerTask.getResult() : null;
            if (player == null) {
                callback.onFilure("player is null");
                return;
            }
            String playerId = player.U();
            GtaLog.i("playerId=" + playerId);
            // Read from the activity's manifest meta-data and passed to the server access request.
            String webClientId = Tools.getMetaData(act, "com.google.android.gms.games.OAUTH_2_WEB_CLIENT_ID");
            ((g_2) ((m_2) taskproxy).d).a(new t_2(webClientId)).addOnCompleteListener(accessTask -> {
                if (accessTask.isSuccessful()) {
                    String serverAuthToken = (String) accessTask.getResult();
                    GtaLog.i("requestServerSideAccess succeed");
                    try {
                        OAuthUser user = new PGSUser();
                        user.setUserId(playerId);
                        user.setShowName(((h_2) playerTask.getResult()).getDisplayName());
                        // The server code is wrapped as {"code": ...}, whereas the Naver path uses
                        // a "token" key.
                        user.setToken(new JSONObject().put("code", serverAuthToken).toString());
                        callback.onSuccess(user);
                        return;
                    } catch (JSONException e) {
                        callback.onFilure("json exception");
                        throw new RuntimeException(e);
                    }
                }
                // Reached only when the access task failed, because the success branch either
                // returns or throws.
                GtaLog.i("requestServerSideAccess failed");
                callback.onFilure("requestServerSideAccess failed");
            });
        });
    }



}
