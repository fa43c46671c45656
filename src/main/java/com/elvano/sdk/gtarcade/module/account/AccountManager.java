/*
 * Looks up the account user name tied to the stored login session and reports it through a
 * callback. One lazily created instance holds the HTTP helper. queryGTaUserName reads the session
 * id and key from preferences and sends a POST carrying the id. It then maps the response to a
 * result code: 1 with the name on success, 0 with an empty name otherwise.
 */
package com.elvano.sdk.gtarcade.module.account;

import android.content.Context;

import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.callback.UserNameCallback;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.response.UserNameResponse;

public class AccountManager {
    private static AccountManager mAccountManager;
    private GtarcadeHttp mHttpUtils;

    private AccountManager() {
        mHttpUtils = new GtarcadeHttp();
    }

    /**
     * Synchronized so that concurrent first calls can't build two instances, each with its own
     * helper.
     */
    public synchronized static AccountManager getInstance() {
        if (mAccountManager == null) {
            mAccountManager = new AccountManager();
        }
        return mAccountManager;
    }

    public void queryGTaUserName(final Context context, final UserNameCallback callback) {
        // Only the session id goes into the body directly; the session key is passed to
        // Tools.completeRequest together with the params.
        String sessionId = PreferenceTools.getString(context, "sessionId");
        String sessionKey = PreferenceTools.getString(context, "sessionKey");
        RequestParams params = new RequestParams();
        params.addBodyParameter("sessionId", sessionId);
        Tools.completeRequest(params, sessionKey);
        if (null == mHttpUtils) {
            mHttpUtils = new GtarcadeHttp();
        }
        mHttpUtils.sendRequest(HttpRequest.HttpMethod.POST, "https://sdk.publisher.example/sdk/v6/userName", params, new ProgressRequestCallback<UserNameResponse>(context) {
            @Override
            public void onSuccess(UserNameResponse o) {
                // The superclass handler runs first, before any result is reported.
                super.onSuccess(o);
                // A null response shows a data-error toast and reports code 0 with an empty name,
                // so the callback always gets a non-null name.
                if (null == o) {
                    ToastUtils.show(context, Tools.getString(context, "gta_data_exception"));
                    callback.onResult(0, "response is null", "");
                    return;
                }
                GtaLog.d("status:" + o.getStatus() + "  desc:" + o.getDesc());
                // A non-success status passes the server's description through with code 0.
                if (!o.isSuccess()) {
                    callback.onResult(0, o.getDesc(), "");
                    return;
                }
                // On success the name is read from the data's gta field and reported with code 1.
                String userName = o.getData().getGta();
                GtaLog.i("gta userName:" + userName);
                callback.onResult(1, o.getDesc(), userName);
            }
        });
    }
}
