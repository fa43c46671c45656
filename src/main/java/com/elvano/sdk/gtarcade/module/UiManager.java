package com.elvano.sdk.gtarcade.module;

import android.content.Context;
import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.WebActivity;
import com.elvano.sdk.gtarcade.callback.EUSelectcallback;
import com.elvano.sdk.gtarcade.callback.LoginCallback;
import com.elvano.sdk.gtarcade.callback.PayCallback;
import com.elvano.sdk.gtarcade.callback.UserAgreementCallback;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeManager;
import com.elvano.sdk.gtarcade.module.base.ContractCheckBoxInfo;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.exit.LogoutCallback;
import com.elvano.sdk.gtarcade.module.exit.LogoutManager;
import com.elvano.sdk.gtarcade.module.login.LoginManager;
import com.elvano.sdk.gtarcade.module.register.RegisterManager;

import java.io.Serializable;
import java.util.List;

/**
 * the entrance of the UI module
 */
public class UiManager {
    private static UiManager sUiManager;
    /**
     * These callbacks are static and replaced on every call, so only the most recent pay or
     * agreement request is notified.
     */
    private static PayCallback payCallback;
    private static UserAgreementCallback userAgreementCallback;

    /**
     * singleton
     *
     * @return the instance of the object
     */
    public static UiManager getInstance() {
        if (sUiManager == null) {
            sUiManager = new UiManager();
        }
        return sUiManager;
    }

    /**
     * the UI about privacy agreement display
     *
     * @param context The context of caller
     */
    public void userAgreement(Context context) {
        userAgreement(context, false, null);
    }

    /**
     * the UI about privacy agreement display
     * @param context The context of caller
     * @param eUCode passed on as the method to go to
     */
    public void userAgreement(Context context, String eUCode) {
        userAgreement(context, false, eUCode, null);
    }

    /**
     * the UI about privacy agreement display
     *
     * @param context      The context of caller
     * @param showBack     if this is true it will be shown back button
     * @param callback     the callback of the agreement
     */
    public void userAgreement(Context context, boolean showBack, UserAgreementCallback callback) {
        userAgreement(context, showBack, null, callback);
    }

    /**
     * the UI about privacy agreement display
     *  @param context The context of caller
     * @param showBack if this is true it will be shown back button
     * @param goToMethod the method to go to
     * @param callback the callback of the agreement
     */
    public void userAgreement(Context context, boolean showBack, String goToMethod, UserAgreementCallback callback) {
        // The privacy page view is reported to analytics before the page opens.
        GtaAnalysisUtils.getInstance().reportSecond("Privacy", "隐私协议", "2.1");
        userAgreementCallback = callback;
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("show_back", showBack);
        intent.putExtra("go_to_method", goToMethod);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.UserAgreementModel");
        // Any activities above an existing SdkActivity in the task are closed, so the agreement
        // page does not stack on top of them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Reports agreement to the callback stored by the last userAgreement call. Nothing happens
     * when that call passed a null callback, as the one- and two-argument overloads do.
     */
    public void agreeUserAgreement() {
        if (userAgreementCallback != null) {
            userAgreementCallback.onSuccess(1, "已同意用户隐私");
        }
    }

    /**
     * Reports refusal with code -1 to the stored callback, if there is one.
     */
    public void noAgreeUserAgreement() {
        if (userAgreementCallback != null) {
            userAgreementCallback.onFailed(-1, "未同意用户隐私");
        }
    }

    /**
     * The UI of logging in
     *
     * @param context
     */
    public void login(Context context, LoginCallback callback) {
        LoginManager.getInstance().loginWay(context, callback);
    }

    /**
     * the UI of auto login
     *
     * @param context  The context of caller
     * @param callback the callback of login
     */
    public void automaticLoginPage(Context context, LoginCallback callback) {
        // Only opens the secondary login UI; the callback is not passed on.
        LoginManager.getInstance().secondaryLoginUi(context);
    }

    public void selectRegion(Context context, EUSelectcallback selectcallback) {
        LoginManager.getInstance().selectRegion(context, true, selectcallback);
    }

    /**
     * The UI of registering
     *
     * @param context  The context of caller
     * @param username the username of register
     */
    public void register(Context context, String username) {
        RegisterManager.getInstance().register(context, username);
    }

    /**
     * The UI of registering guest
     *
     * @param agreeUserProtocol
     */
    public void guestRegister(Context context, boolean agreeUserProtocol, OnRequestListener<User> listener) {
        RegisterManager.getInstance().registerGuestAccount(context, agreeUserProtocol, listener);
    }

    /**
     * In browser mode, payFinish fires right after the URL is opened, so onFinish(1) means the
     * page was launched, not that payment completed. Otherwise the in-app web view opens with open
     * type 3.
     */
    public void loadPayWeb(Context context, String url, PayCallback callback) {
        payCallback = callback;
        if (Tools.isUseBrowserPay()) {
            Tools.openUrlInBrowser(context, url);
            payFinish();
        } else {
            loadWeb(context, url, false, true, 3);
        }
    }

    public void payFinish() {
        if (payCallback != null) {
            payCallback.onFinish(1, "支付完成");
        }
    }

    public void loadWeb(Context context, String url) {
        loadWeb(context, url, false);
    }

    public void loadWeb(Context context, String url, boolean dialogIsCallback) {
        loadWeb(context, url, dialogIsCallback, true, 0);
    }

    /**
     * Opens the web view model in WebActivity. The other overloads use no dialog callback, a title
     * bar and open type 0.
     */
    public void loadWeb(Context context, String url, boolean dialogIsCallback, boolean webIsTitle, int webOpenType) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.web.WebModel");
        intent.putExtra("url", url);
        intent.putExtra("dialog_is_callback", dialogIsCallback);
        intent.putExtra("web_is_title", webIsTitle);
        intent.putExtra("web_open_type", webOpenType);
        // NEW_TASK lets a non-Activity context start this. setFlags replaces any flags already on
        // the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void treatyDetailsUi(Context context, String goToPage, ContractCheckBoxInfo contractInfo,
                                List<ContractCheckBoxInfo> listInfo) {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.TreatyDetailsModel");
        intent.putExtra("go_to_page", goToPage);
        intent.putExtra("contract_info", contractInfo);
        // listInfo is cast to Serializable, so the list passed in must be a serializable
        // implementation such as ArrayList.
        intent.putExtra("list_contract_info", (Serializable) listInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * logout
     *
     * @param context
     */
    public void logout(Context context, LogoutCallback callback) {
        LogoutManager.getInstance().logout(context, true, callback);
    }

    /**
     * guest account upgrade
     *
     * @param context
     */
    public void guestUpgrade(Context context) {
        UpgradeManager.getInstance().guestUpgrade(context);
    }

    /**
     * log in with account and password
     *
     * @param context
     */
    public void loginRequest(Context context, String account, String password) {
        // Account and password only: the remaining login arguments are empty strings, false and a
        // null listener.
        LoginManager.getInstance().loginRequest(context, account, password, "", "", false, null);
    }
}
