/*
 * Runs one purchase check at a time for the Japan recharge limit and holds its callback, context
 * and item id in the singleton. jaPayCompliance answers at once when the check is off or no one is
 * logged in. Otherwise it posts to the payCompliance endpoint and branches on the reply. A
 * birthday request keeps the callback pending; putDateRequest later reruns the check, or
 * settingFailed ends it. Every answer goes through success or failed, which clear the callback
 * before calling it.
 */
package com.elvano.sdk.gtarcade.module.account.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.account.pay.view.JaRestrictPayHintLayout;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.base.response.PayComplianceResponse;

/**
 * 日本充值合规: before a purchase the server checks the player's age limit for the item. With no
 * birthday on record the birthday screen (JaDateBirthModel) opens, the birthday is sent, and the
 * check runs again; a reached monthly limit shows JaRestrictPayHintLayout. Only one check is
 * pending at a time; its callback is answered once.
 */
public class JaPayComplianceManager {
    private static JaPayComplianceManager instance;
    private final GtarcadeHttp mHttpUtils = new GtarcadeHttp();
    /**
     * The pending caller, or null once answered. A new jaPayCompliance call replaces it, and the
     * earlier caller is then not answered.
     */
    private ComplianceCallback mCallback;
    /**
     * Kept for the rerun after the birthday is saved, so it must outlive the birthday screen.
     */
    private Context mContext;
    private String mItemId;

    private JaPayComplianceManager() {
    }

    public static synchronized JaPayComplianceManager getInstance() {
        if (instance == null) {
            instance = new JaPayComplianceManager();
        }
        return instance;
    }

    public void jaPayCompliance(Context context, ComplianceCallback callback, String itemId) {
        mContext = context;
        mCallback = callback;
        mItemId = itemId;
        // The check applies only where the config turns the Japan recharge limit on.
        InitConfig config = SdkConfig.getInstance().getOpenCountryPayCompliance();
        // A missing config, or any value but "1", lets the purchase pass.
        if (config == null || !"1".equals(config.getValue())) {
            success();
            return;
        }
        Account account = SdkConfig.getInstance().getAccount();
        if (account == null) {
            failed(-1, Tools.getString(context, "gta_login_failed"));
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("uuid", account.getUuid());
        params.addBodyParameter("sessionId", PreferenceTools.getString(context, "sessionId"));
        params.addBodyParameter("item_id", itemId);
        Tools.completeRequest(params);
        mHttpUtils.sendRequest(HttpRequest.HttpMethod.POST, "https://pay.portal.example/sdk/v6/payCompliance", params,
                new RequestCallBack<PayComplianceResponse>() {
                    @Override
                    public void onFailure(HttpException e, String msg) {
                        failed(-1, msg);
                    }

                    @Override
                    public void onSuccess(PayComplianceResponse response) {
                        if (response == null) {
                            failed(-1, Tools.getString(mContext, "gta_data_exception"));
                        } else if (response.isSuccess()) {
                            success();
                        } else if (response.isSettingBirthday()) {
                            // The callback stays pending here. It is answered later by the rerun
                            // in putDateRequest or by settingFailed.
                            dateBirthUi(mContext);
                        } else if (response.isPayLimit()) {
                            // The hint shows only when the stored context is an Activity, yet the
                            // failure is reported either way.
                            restrictPayHint(mContext);
                            failed(response.getCode(), response.getMsg());
                        } else {
                            failed(response.getCode(), response.getMsg());
                        }
                    }
                });
    }

    /**
     * Sends the birthday chosen on JaDateBirthModel. On success the screen closes and the pending
     * purchase is checked again; on failure the screen stays with a toast.
     */
    public void putDateRequest(final Activity activity, int year, int month, int day, long timeMillis) {
        Account account = SdkConfig.getInstance().getAccount();
        RequestParams params = new RequestParams();
        // With no account an empty uuid is sent, and the server reply decides the outcome.
        params.addBodyParameter("uuid", account == null ? "" : account.getUuid());
        params.addBodyParameter("sessionId", PreferenceTools.getString(activity, "sessionId"));
        params.addBodyParameter("year", String.valueOf(year));
        params.addBodyParameter("month", String.valueOf(month));
        params.addBodyParameter("day", String.valueOf(day));
        params.addBodyParameter("birthday", String.valueOf(timeMillis));
        Tools.completeRequest(params);
        mHttpUtils.sendRequest(HttpRequest.HttpMethod.POST, "https://pay.portal.example/sdk/v6/setBirthday", params,
                new RequestCallBack<PayComplianceResponse>() {
                    @Override
                    public void onFailure(HttpException e, String msg) {
                        ToastUtils.show(activity, Tools.getString(activity, "gta_network_error"));
                    }

                    @Override
                    public void onSuccess(PayComplianceResponse response) {
                        // A null reply or a non-success reply leaves the birthday screen open with
                        // a toast, and the purchase stays pending.
                        if (response == null || !response.isSuccess()) {
                            ToastUtils.show(activity, response == null ? Tools.getString(activity, "gta_data_exception") : response.getMsg());
                            return;
                        }
                        // Marks the birthday page's exit as deliberate before it finishes.
                        Constants.JA_DATE_BIRTH_EXIT = 1;
                        activity.finish();
                        // A null callback means the check was already answered, so nothing is
                        // rerun.
                        if (mCallback != null) {
                            jaPayCompliance(mContext, mCallback, mItemId);
                        }
                    }
                });
    }

    /**
     * The birthday screen was left without a birthday: the purchase may not go on.
     */
    public void settingFailed() {
        failed(PayComplianceResponse.STATUS_BIRTHDAY_ERROR, "birthday not set");
    }

    private void dateBirthUi(Context context) {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.account.pay.JaDateBirthModel");
        // NEW_TASK is needed because the context may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void restrictPayHint(Context context) {
        // AlertDialog needs an Activity window, so a non-Activity context skips the dialog.
        if (!(context instanceof Activity)) {
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        JaRestrictPayHintLayout layout = new JaRestrictPayHintLayout(context);
        layout.setOnContinueListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setView(layout);
        dialog.show();
    }

    private void success() {
        GtaLog.d("jaPayCompliance pass, item:" + mItemId);
        // The field is cleared before the call, so a callback that starts a new check is not
        // overwritten after it returns.
        ComplianceCallback callback = mCallback;
        mCallback = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    private void failed(int code, String msg) {
        GtaLog.d("jaPayCompliance failed, code:" + code + " msg:" + msg);
        ComplianceCallback callback = mCallback;
        mCallback = null;
        if (callback != null) {
            callback.onFailed(code, msg);
        }
    }
}
