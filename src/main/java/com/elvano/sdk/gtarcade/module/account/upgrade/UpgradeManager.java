/*
 * Drives the flow that turns a guest account into a linked one, either with a username and
 * password or with a third-party login, and the follow-up flow that binds a guest to an already
 * registered account. A single shared instance keeps the current context, an AccountLinkCallback,
 * a BindAccountCallback and the isCallback and canBack flags. Those flags decide whether a result
 * goes to the external link callback, to the game's GuestUpgradeCallback, or only to the UI.
 * Requests go through one GtarcadeHttp object; on success the shared Account from SdkConfig is
 * rewritten, saved to the database, and the "sequence" preference is advanced. Binding to a
 * registered account needs a fixed order: an upgrade reply with status 111 triggers
 * checkAccountBind, which stores the target and a check token in preferences that BindOldAccount
 * later reads.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.exception.DbException;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.OtherActivity;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.callback.AccountLinkCallback;
import com.elvano.sdk.gtarcade.callback.BindAccountCallback;
import com.elvano.sdk.gtarcade.callback.BindThirdCallback;
import com.elvano.sdk.gtarcade.callback.GuestUpgradeCallback;
import com.elvano.sdk.gtarcade.callback.LinkStatusCallback;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.RuntimeDataCache;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.oauth.facebook.FacebookManager;
import com.elvano.sdk.gtarcade.common.oauth.huawei.HuaweiManager;
import com.elvano.sdk.gtarcade.common.oauth.naver.NaverManager;
import com.elvano.sdk.gtarcade.common.oauth.vk.VKManager;
import com.elvano.sdk.gtarcade.common.util.DbHelper;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.GtaMonitorUtils;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.SDCardUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.account.bind.BindManager;
import com.elvano.sdk.gtarcade.module.account.bind.XReflectUtil;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.ActionType;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.LoginMethod;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.base.response.AccountUpgradeResponse;
import com.elvano.sdk.gtarcade.module.base.response.BindOldAccountCheckResponse;
import com.elvano.sdk.gtarcade.module.base.response.BindOldAccountResponse;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;

import java.util.ArrayList;

import org.json.JSONObject;

public final class UpgradeManager {
    /**
     * Lazily created single instance returned by getInstance, so the fields below are shared by
     * every flow that uses the manager.
     */
    private static UpgradeManager sGuestUpdataManager;


    /**
     * Context stored by accountLink, checkAccountBind and gtarcadeRequest. Later code that gets no
     * context of its own uses it, such as showRoleExistedView, guestBindFirstConfirmUi,
     * mLoginCallback and the link notifications, so it always holds the most recent caller's
     * context.
     */
    private Context mContext;

    /**
     * Caller's listener for the current accountLink request; notifyLinkSuccess and
     * notifyLinkFailure invoke it at most once and then clear it.
     */
    private AccountLinkCallback mLinkCallback;
    /**
     * Set from isCall by accountLink and gtarcadeUpgradeUi. While true, failures are reported to
     * mLinkCallback, bindToGtaSuccess skips the game's GuestUpgradeCallback, canBack is not
     * cleared after a success, and onActivityResult forwards results. The two upgrade-tip screens
     * and the notify methods reset it to false.
     */
    private boolean isCallback = false;

    private UpgradeManager() {
    }

    /**
     * Synchronized, so two threads calling it for the first time at once still get one instance.
     */
    public synchronized static UpgradeManager getInstance() {
        if (sGuestUpdataManager == null) {
            sGuestUpdataManager = new UpgradeManager();
        }
        return sGuestUpdataManager;
    }

    /**
     * Listener from showBindAccountView. It is answered with 0 when the status query fails, or
     * with 1 by notifyBindSuccess, which then clears it.
     */
    private BindAccountCallback bindAccountCallback;

    /**
     * Maps a server flag to a bind status: "0" gives UNBOUND, "1" gives BOUND, and anything else,
     * including null or an empty string, gives HIDDEN.
     */
    private LoginMethod.Status getLoginStatus(String flag) {
        if ("0".equals(flag))
            return LoginMethod.Status.UNBOUND;
        else if ("1".equals(flag))
            return LoginMethod.Status.BOUND;
        else
            return LoginMethod.Status.HIDDEN;
    }

    /**
     * Returns true when the flag is null, empty or any value other than "1"; for example "0" gives
     * true and "1" gives false. Callers treat true as a type that is still unbound and can be
     * offered for upgrade.
     */
    private boolean guestIsLink(String field) {
        return TextUtils.isEmpty(field) || !"1".equals(field);
    }


    /**
     * Opens SdkActivity on the bound-upgrade screen with the account type label. CLEAR_TOP brings
     * an existing SdkActivity in the task forward and closes the activities above it, instead of
     * stacking a new one.
     */
    private void guestUpgradeBinded(Context context, String type) {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.account.upgrade.GuestUpgradeBindedModel");
        intent.putExtra("account_type_name", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    /**
     * Records a successful username/password upgrade on the shared Account and returns the
     * username it had before. The old name and type are read first because the next lines
     * overwrite them, and the backup and guest-deletion steps below need the old values.
     */
    private String updateGtarcadeAccount(Context context, String username, String password, int sequence) {
        Account account = SdkConfig.getInstance().getAccount();
        String oldGuestName = account.getUsername();
        int oldAccountType = account.getType();

        account.setUsername(username);
        account.setHistoryUserName(username);
        // Only the MD5 hash is kept, and the same hash goes into the SD card backup below.
        account.setPassword(CryptUtils.getMD5(password));
        // After this kind of upgrade the type becomes 1; below, only a previous type of 0 triggers
        // the guest backup and the deletion.
        account.setType(1);
        // The username is written to the SD card only when Tools.checkPermission allows it;
        // otherwise only the database and the preferences change.
        if (Tools.checkPermission(context)) {
            SDCardUtils.saveGtaAccount(context, username);
        }

        // A database failure is only printed. The in-memory Account has already changed, so the
        // session goes on with the new name even if the stored row keeps the old one.
        try {
            DbHelper.getInstance().getDbUtils(context.getApplicationContext())
                    .update(account);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Stores the sequence number that was sent with the request, so the next request sends
        // this value plus one.
        PreferenceTools.saveInt(context, "sequence", sequence);

        // Keeps the SD card guest backup in step with the new password hash. If a backup exists
        // for the same uuid, it is rewritten with its own username and the new hash. If there is
        // no backup and the old type was 0, a backup is created from the old guest name. A backup
        // for a different uuid is left as it is.
        Account sdAccount = Tools.getSDGuestAccount(context);
        GtaLog.d("SD guestAccount:" + sdAccount);
        if (sdAccount != null && account.getUuid().equals(sdAccount.getUuid())) {
            Tools.setUpdateSDGuestAccount(context, new User(sdAccount.getUsername(), account.getPassword(), sdAccount.getUuid()));
        } else if (sdAccount == null && oldAccountType == 0) {
            Tools.setUpdateSDGuestAccount(context, new User(oldGuestName, account.getPassword(), account.getUuid()));
        }

        // The old guest entry is removed only when the game config asks for it and the account was
        // type 0 before this change; a null config skips the deletion.
        GameConfig info = SdkManager.getInstance().getConfig();
        if (info != null) {
            if (info.isIsdeleteGuest() && oldAccountType == 0) {
                Tools.deleteGuest(context, oldGuestName);
            }
        }
        return oldGuestName;
    }


    /**
     * Applies the result of binding a guest to a registered account: the shared Account takes the
     * uuid and the children account returned by the server, and is saved. Unlike the other update
     * methods, it does not change the username, the type or the sequence.
     */
    private void updateGuestAccount(Context context, String id, String childrenAccount) {
        Account account = SdkConfig.getInstance().getAccount();
        String oldGuestName = account.getUsername();
        int oldAccountType = account.getType();

        account.setUuid(id);
        account.setChildrenAccount(childrenAccount);

        try {
            DbHelper.getInstance().getDbUtils(context.getApplicationContext()).update(account);
        } catch (DbException e) {
            e.printStackTrace();
        }

        // Same guest clean-up rule as in updateGtarcadeAccount, keyed on the type read before the
        // change.
        GameConfig info = SdkManager.getInstance().getConfig();
        if (info != null) {
            if (info.isIsdeleteGuest() && oldAccountType == 0) {
                Tools.deleteGuest(context, oldGuestName);
            }
        }
    }

    /**
     * Sends the failure reports for a third-party upgrade. Every call sends the general failure
     * event and a monitor entry with the status and the description. Type codes 2, 3, 4, 7, 9, 10
     * and 11 add one type-specific event; any other code, such as 8, gets only the two general
     * reports.
     */
    private void updateThirdFailure(int type, String desc, int status) {
        GtaAnalysisUtils.getInstance().reportSecond("AccountUpgradeFailture", "账号升级失败", "10.7");
        GtaMonitorUtils.getInstance().reportMonitor("GuestUpgradeToThirdFailed", "游客升级到第三方账号失败", status, desc);
        if (type == 2) {
            GtaAnalysisUtils.getInstance().reportThird("UpToFBFailture", "游客升级FB账号失败", "10.7.2", desc);
        } else if (type == 4) {
            GtaAnalysisUtils.getInstance().reportThird("UpToGoogleFailture", "游客升级Google账号失败", "10.7.3", desc);
        } else if (type == 3) {
            GtaAnalysisUtils.getInstance().reportThird("UpToTwitterFailture", "游客升级Twitter账号失败", "10.7.4", desc);
        } else if (type == 7) {
            GtaAnalysisUtils.getInstance().reportThird("UpToDmmFailture", "游客升级为Dmm账号失败", "10.7.7", desc);
        } else if (type == 9) {
            GtaAnalysisUtils.getInstance().reportThird("UpToNaverFailture", "游客升级为Naver账号失败", "10.7.8", desc);
        } else if (type == 11) {
            GtaAnalysisUtils.getInstance().reportThird("UpToVKFailture", "游客升级为VK账号失败", "10.7.9", desc);
        } else if (type == 10) {
            GtaAnalysisUtils.getInstance().reportThird("UpToHuaweiFailture", "游客升级为Huawei账号失败", "10.7.10", desc);
        }
    }

    /**
     * Entry point for the guest upgrade screen. It first asks the server which account types are
     * already bound, then opens the upgrade tip screen with the list of types still offered. If
     * the query fails, the screen opens with a null list. If the list is empty, the game's
     * GuestUpgradeCallback is told of completion and no screen opens.
     */
    public void guestUpgrade(final Context context) {

        UpgradeManager.getInstance().queryLinkStatus(context, new LinkStatusCallback() {
            @Override
            public void onSuccess(String result) {
                GtaLog.debugLog("游客升级接口中的账号绑定状态查询成功,result: " + result);
                boolean hasGta = false;
                boolean hasFaceBook = false;
                boolean hasTwitter = false;
                boolean hasGoogle = false;
                boolean hasDmm = false;
                boolean hasNaver = false;
                boolean hasVK = false;
                boolean hasPGS = false;
                boolean hasHuaWei = false;
                String gta = "";
                String facebook = "";
                String google = "";
                String twitter = "";
                String dmm = "";
                String naver = "";
                String huawei = "";
                String vk = "";
                String pgs = "";
                // Each getString call throws if its key is missing, so a partial reply stops
                // parsing at that key. The strings read before that key keep their values, and the
                // rest stay empty.
                try {
                    JSONObject object = new JSONObject(result);
                    gta = object.getString("gta");
                    hasGta = guestIsLink(gta);
                    facebook = object.getString("facebook");
                    hasFaceBook = guestIsLink(facebook);
                    twitter = object.getString("twitter");
                    hasTwitter = guestIsLink(twitter);
                    google = object.getString("google");
                    hasGoogle = guestIsLink(google);
                    dmm = object.getString("dmm");
                    pgs = object.getString("pgs");
                    // The dmm and pgs flags also depend on whether that login is enabled locally,
                    // so a disabled type is not offered even when the server reports it unbound.
                    hasDmm = Tools.isShowDmmLogin() && guestIsLink(dmm);
                    naver = object.getString("naver");
                    hasNaver = guestIsLink(naver);
                    huawei = object.getString("huawei");
                    hasHuaWei = guestIsLink(huawei);
                    vk = object.getString("vk");
                    hasVK = guestIsLink(vk);
                    hasPGS = Tools.isShowPGSLogin() && guestIsLink(pgs);
                    // An empty button list means no type is left to offer, so the success callback
                    // runs and the method returns without a screen. Otherwise the code after the
                    // try builds the list again from the same strings, which after a clean parse
                    // gives the same list.
                    if (Tools.getShowUpgradeBtnList(hasFaceBook,hasGoogle,hasGta,hasTwitter,
                            hasDmm,hasNaver,hasHuaWei,hasVK,hasPGS).size() == 0) {//已经绑定了所有账号
                        GtaLog.debugLog("该游客账号已经绑定了所有第三方账号");
                        UpgradeManager.getInstance().guestUpgradeSuccessCallback();
                        return;
                    }
                } catch (Exception e) {
                    // On a parse error, dmm and pgs fall back to their local switches alone, so
                    // each is offered whenever it is enabled, whatever the server said.
                    hasDmm = Tools.isShowDmmLogin();
                    hasPGS = Tools.isShowPGSLogin();
                    GtaLog.debugLog("账号绑定状态查询结果解析失败");
                    e.printStackTrace();
                }

                // 未解析到的字段按未绑定处理
                startGuestUpgradeModel(context, Tools.getShowUpgradeBtnList(guestIsLink(facebook),guestIsLink(google),
                        guestIsLink(gta),guestIsLink(twitter),hasDmm,guestIsLink(naver),guestIsLink(huawei),
                        guestIsLink(vk),hasPGS));
            }

            @Override
            public void onFailed(int status, String msg) {
                GtaLog.debugLog("游客升级接口中的账号绑定状态查询失败,status: " + status + " ,msg: " + msg);
                // A failed query still opens the tip screen, with a null list in place of the
                // offered types.
                startGuestUpgradeModel(context, null);
            }
        });
    }

    /**
     * Opens the agreement screen for binding to a registered account, naming the first-confirm
     * screen as the page to go to next.
     */
    public void bindAccountAgreement(Context context) {
        GtaLog.d("bindAccountAgreement");
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.account.bind.GuestBindAgreementModel");
        intent.putExtra("go_to_page", "com.elvano.sdk.gtarcade.module.account.bind.GuestBindFirstConfirmModel");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Opens the confirm-again screen, naming the agreement screen as the next page; it logs the
     * same tag as bindAccountAgreement.
     */
    public void bindConfirmAgain(Context context) {
        GtaLog.d("bindAccountAgreement");
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.account.bind.GuestBindConfirmAgainModel");
        intent.putExtra("go_to_page", "com.elvano.sdk.gtarcade.module.account.bind.GuestBindAgreementModel");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    // 绑定老账号
    public void BindOldAccount(final Context context) {
        // Final request of the bind-to-registered-account flow. It reads the target account, its
        // type and the check token that checkAccountBind saved in preferences, so it belongs after
        // a check that returned status 0. If those keys were never saved, the request goes out
        // with whatever PreferenceTools returns for them.
        final String SID = PreferenceTools.getString(context, "sessionId");
        final String sessionKey = PreferenceTools.getString(context, "sessionKey");
        String bindAccount = PreferenceTools.getString(context, "key_target_account");
        String openName = PreferenceTools.getString(context, "key_target_type");
        String checkToken = PreferenceTools.getString(context, "key_check_token");
        String deviceInfo = Tools.getDeviceInfo(context);
        RequestParams params = new RequestParams();
        params.addBodyParameter("sessionId", SID);
        params.addBodyParameter("bindAccount", bindAccount);
        params.addBodyParameter("openName", openName);
        params.addBodyParameter("checkToken", checkToken);
        params.addBodyParameter("deviceInfo", deviceInfo);

        // The session key is passed here, as in every request in this class except
        // queryLinkStatus, which uses the one-argument form.
        Tools.completeRequest(params, sessionKey);
        GtaLog.d("request H.ACCOUNT_BIND:params= " + params.toString());
        if (mHttpUtils == null) {
            mHttpUtils = new GtarcadeHttp();
        }
        // The progress callback is built with the "gta_linking" text; in each handler,
        // super.onSuccess runs before the reply is examined.
        mHttpUtils.sendRequest(HttpRequest.HttpMethod.POST, "https://api.sdkserver.example/sdk/v6/accountBind",
                params, new ProgressRequestCallback<BindOldAccountResponse>(context, Tools.getString(context, "gta_linking")) {
                    @Override
                    public void onSuccess(BindOldAccountResponse response) {
                        super.onSuccess(response);
                        // A null reply counts as a failure: it sends a report, shows a toast, and
                        // closes the host if it is an OtherActivity. No result screen is shown.
                        if (response == null) {
                            GtaAnalysisUtils.getInstance().reportThird("FailedBindRegisteredAc", "绑定老账号失败,response is null", "10.10.15");
                            ToastUtils.show(context, Tools.getString(context, "gta_data_exception"));
                            if (context instanceof OtherActivity) {
                                ((Activity) context).finish();
                            }
                            return;
                        }
                        GtaLog.d("H.ACCOUNT_BIND response:  status：" + response.getStatus() + "    "
                                + response.getDesc());
                        // Success needs both isSuccess and status 0. The returned uuid and
                        // children account replace those of the current account before the success
                        // screen opens.
                        if (response.isSuccess() && response.getStatus() == 0) {
                            GtaAnalysisUtils.getInstance().reportThird("SuccessBindRegisteredAc", "绑定老账号成功", "10.10.14");
                            BindOldAccountResponse.DataBean dataBean = response.getData();
                            String uuid = dataBean.getUuid();
                            String childrenAccount = dataBean.getChildrenAccount();
                            GtaLog.d("H.ACCOUNT_BIND response:  uuid：" + uuid + "，childrenAccount:" + childrenAccount);
                            UpgradeManager.getInstance().updateGuestAccount(context, uuid, childrenAccount);
                            BindManager.getInstance().guestBindResultUI(context, true,
                                    Tools.getString(context, "guest_bind_success"));
                        } else {
                            GtaAnalysisUtils.getInstance().reportThird("FailedBindRegisteredAc", "绑定老账号失败", "10.10.15");
                            // An empty server description is replaced by the localized
                            // "guest_bind_fail" text before the failure screen shows it.
                            String value = response.getDesc().isEmpty() ? Tools.getString(context, "guest_bind_fail") : response.getDesc();
                            BindManager.getInstance().guestBindResultUI(context, false, value);
                        }
                    }

                });
    }

    /**
     * Shows the check-failed screen with the "guest_bind_target_account_abnormal" text, using the
     * stored mContext. The report is always sent, but the method stops there if no context has
     * been stored yet.
     */
    public void showRoleExistedView() {
        GtaAnalysisUtils.getInstance().reportThird("XSDKCheckNotPass", "XSDK校验不通过:RoleExisted", "10.10.7");
        if (null == mContext) {
            return;
        }
        String str = Tools.getString(mContext, "guest_bind_target_account_abnormal");
        BindManager.getInstance().guestBindCheckFailUI(mContext, str);

    }

    /**
     * Opens the first-confirm screen for binding to a registered account, with
     * UpgradeAccountModelNew as the next page. Like showRoleExistedView, it relies on mContext and
     * returns silently when that is null, after sending its report.
     */
    public void guestBindFirstConfirmUi() {
        GtaLog.d("showFirstConfirmView");
        GtaAnalysisUtils.getInstance().reportThird("XSDKCheckPass", "XSDK校验通过", "10.10.6");
        if (null == mContext) {
            return;
        }
        Intent intent = new Intent(mContext, SdkActivity.class);
        intent.putExtra("go_to_page", "com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeAccountModelNew");
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.account.bind.GuestBindFirstConfirmModel");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }

    // 校验待绑定的老账号
    private void checkAccountBind(final Context context, final String openName, AccountUpgradeResponse response) {
        // Server check of the registered account that an upgrade reply with status 111 pointed to.
        // It saves the target account and openName to preferences for BindOldAccount and sends
        // them with the upgrade token; on status 0 it also saves the returned check token.
        GtaLog.i("checkAccountBind:");
        GtaAnalysisUtils.getInstance().reportSecond("BindRegisteredAc", "绑定老账号", "10.10");
        GtaAnalysisUtils.getInstance().reportThird("BeginBindRegisteredAc", "开始绑定老账号", "10.10.1");
        // Stored so that showRoleExistedView and guestBindFirstConfirmUi, which take no context,
        // can open their screens later.
        mContext = context;
        AccountUpgradeResponse.DataBean dataBean = response.getData();
        String bindAccount = "";
        String upgradeToken = "";
        // If the reply has no data, the account and the token are sent as empty strings, and the
        // preference keys keep their earlier values.
        if (dataBean != null) {
            bindAccount = dataBean.getBindAccount();
            upgradeToken = dataBean.getUpgradeToken();
            GtaLog.d("bindAccount==" + bindAccount);
            GtaLog.d("upgradeToken==" + upgradeToken);
            PreferenceTools.saveString(context, "key_target_account", bindAccount);
            PreferenceTools.saveString(context, "key_target_type", openName);
        }
        final String SID = PreferenceTools.getString(context, "sessionId");
        final String sessionKey = PreferenceTools.getString(context, "sessionKey");
        String deviceInfo = Tools.getDeviceInfo(context);
        RequestParams params = new RequestParams();
        params.addBodyParameter("sessionId", SID);
        params.addBodyParameter("bindAccount", bindAccount);
        params.addBodyParameter("openName", openName);
        params.addBodyParameter("upgradeToken", upgradeToken);
        params.addBodyParameter("deviceInfo", deviceInfo);

        Tools.completeRequest(params, sessionKey);
        GtaLog.d("request H.CHECK_ACCOUNT_BIND: " + params.toString());
        if (mHttpUtils == null) {
            mHttpUtils = new GtarcadeHttp();
        }
        GtaAnalysisUtils.getInstance().reportThird("BeginCheckAc", "开始检查账号", "10.10.2");
        // The anonymous callback can only read a final local, so the account is copied here.
        final String finalBindAccount = bindAccount;
        mHttpUtils.sendRequest(HttpRequest.HttpMethod.POST, "https://api.sdkserver.example/sdk/v6/checkAccountBind",
                params, new ProgressRequestCallback<BindOldAccountCheckResponse>(context) {
                    @Override
                    public void onSuccess(BindOldAccountCheckResponse response) {
                        super.onSuccess(response);
                        // A null reply closes an OtherActivity host after the toast; both branches
                        // return, so nothing below runs.
                        if (response == null) {
                            GtaAnalysisUtils.getInstance().reportThird("FailedCheckAc", "账号检查不通过:response is null", "10.10.4");
                            ToastUtils.show(context, Tools.getString(context, "gta_data_exception"));
                            if (context instanceof OtherActivity) {
                                ((Activity) context).finish();
                                return;
                            }
                            return;
                        }
                        GtaLog.d("H.CHECK_ACCOUNT_BIND response:  status：" + response.getStatus() + "    "
                                + response.getDesc());
                        // Status 0 saves the check token, starts the role query for the target
                        // account through XReflectUtil with the fixed prefix, and closes an
                        // OtherActivity host. Nothing here opens the next screen directly.
                        if (response.getStatus() == 0) {//账号检查通过
                            GtaAnalysisUtils.getInstance().reportThird("SuccessCheckAc", "账号检查通过", "10.10.3");
                            String token = response.getData().getCheckToken();
                            PreferenceTools.saveString(context, "key_check_token", token);
                            GtaLog.d("H.CHECK_ACCOUNT_BIND response:  checkToken：" + token);
                            XReflectUtil.queryRolesForUid("0060015_" + finalBindAccount);
                            if (context instanceof OtherActivity) {
                                ((Activity) context).finish();
                                return;
                            }
                            return;
                        } else if (114 == response.getStatus() ||
                                113 == response.getStatus()) {//账号检测不通过
                            // Statuses 113 and 114 show the check-failed screen with the server
                            // text. Any other non-zero status falls through to a report and a
                            // plain toast, and leaves the host activity open.
                            String msg = response.getDesc();

                            GtaAnalysisUtils.getInstance().reportThird("FailedCheckAc", "账号检查不通过:" + msg, "10.10.4");
                            GtaLog.d("checkAccountBind：" + msg);
                            BindManager.getInstance().guestBindCheckFailUI(context, msg);
                            if (context instanceof OtherActivity) {
                                ((Activity) context).finish();
                                return;
                            }
                            return;
                        }
                        GtaAnalysisUtils.getInstance().reportThird("FailedCheckAc", "账号检查不通过:" + response.getDesc(), "10.10.4");
                        ToastUtils.show(context, response.getDesc());
                    }
                });
    }

    /**
     * Starts linking the current account to the given type. Type 1 opens the username/password
     * upgrade screen. Types 2, 9, 10 and 11 sign in through their managers, whose result comes
     * back to mLoginCallback. Types 4, 7 and 8 start OtherActivity with the type as a string
     * "linkType" extra. Any other type does nothing, and the callback is not called.
     */
    public void accountLink(Context context, int type, AccountLinkCallback callback, boolean isCall) {
        mLinkCallback = callback;
        mContext = context;
        // canBack is reset so that a link started now can report back, even if an earlier upgrade
        // cleared it.
        setCanBack(true);
        isCallback = isCall;
        switch (type) {
            case 1:
                gtarcadeUpgradeUi(context, false, "", isCall, ActionType.SINGLE_BIND);
                break;
            case 2:
                FacebookManager facebookManager = FacebookManager.getInstance();
                facebookManager.login(mContext, mLoginCallback);
                break;
            case 4:
                Intent go_to_model1 = new Intent();
                go_to_model1.putExtra("linkType", String.valueOf(4));
                go_to_model1.setClass(mContext, OtherActivity.class);
                mContext.startActivity(go_to_model1);
                break;
            case 7:
                Intent go_to_model4 = new Intent();
                go_to_model4.putExtra("linkType", String.valueOf(7));
                go_to_model4.setClass(mContext, OtherActivity.class);
                mContext.startActivity(go_to_model4);
                break;
            case 8:
                Intent go_to_model5 = new Intent();
                go_to_model5.putExtra("linkType", String.valueOf(8));
                go_to_model5.setClass(mContext, OtherActivity.class);
                mContext.startActivity(go_to_model5);
                break;
            case 9:
                NaverManager.getInstance().login(context, mLoginCallback);
                break;
            case 10:
                // Types 10 and 11 cast the context to Activity, so they need an Activity context.
                HuaweiManager.login((Activity) mContext, mLoginCallback);
                break;
            case 11:
                VKManager.login((Activity) mContext, mLoginCallback);
                break;
        }
    }


    /**
     * Shared result listener for the manager-based logins started by accountLink. A failed sign-in
     * reports a link failure. A successful one goes on to oAuthUpgrade with the stored context, or
     * reports failure with the default "bind failure" text when no context is stored.
     */
    private LoginThirdCallback mLoginCallback = new LoginThirdCallback() {
        @Override
        public void onFilure(String msg) {
            GtaLog.d(msg);
            UpgradeManager.getInstance().notifyLinkFailure(mContext);
        }

        @Override
        public void onSuccess(OAuthUser oauthUser) {
            GtaLog.d("第三方授权成功");
            if (mContext != null) {
                UpgradeManager.getInstance().oAuthUpgrade(mContext, oauthUser);
            } else {
                UpgradeManager.getInstance().notifyLinkFailure(mContext);
            }
        }

    };

    /**
     * Gate for notifyLinkSuccess and notifyLinkFailure: while it is false, neither calls
     * mLinkCallback. Successful upgrades set it to false when isCallback is false, and accountLink
     * sets it back to true.
     */
    private boolean canBack = true;

    public void setCanBack(boolean canBack) {
        this.canBack = canBack;
    }


    /**
     * Builds the bind-account screen. It queries the link status and, for each login type enabled
     * locally, adds a LoginMethod with the status from getLoginStatus, in the fixed order gta,
     * facebook, google, twitter, dmm, naver, huawei, vk. The list is passed to the screen and also
     * cached in RuntimeDataCache.
     */
    public void showBindAccountView(final Context context, final BindAccountCallback bindEventCallback) {
        bindAccountCallback = bindEventCallback;
        SdkConfig info = SdkConfig.getInstance();
        final Account account = info.getAccount();
        UpgradeManager.getInstance().queryLinkStatus(context, new LinkStatusCallback() {
            @Override
            public void onSuccess(String result) {
                GtaLog.debugLog("账号绑定状态查询成功,result: " + result);
                try {
                    JSONObject object = new JSONObject(result);
                    // A missing key for an enabled type throws, so one bad field drops the whole
                    // list, and the listener gets a failure instead of a partial screen.
                    ArrayList<LoginMethod> loginMethods = new ArrayList<LoginMethod>();
                    if (Tools.isShowGtaLogin()) {
                        LoginMethod gta = new LoginMethod(LoginMethod.LoginType.GTARCADE,
                                getLoginStatus(object.getString("gta")));
                        loginMethods.add(gta);
                    }
                    if (Tools.isShowFacebookLogin(context)) {
                        LoginMethod facebook = new LoginMethod(LoginMethod.LoginType.FACEBOOK,
                                getLoginStatus(object.getString("facebook")));
                        loginMethods.add(facebook);
                    }
                    if (Tools.isShowGoogleLogin(context)) {
                        LoginMethod google = new LoginMethod(LoginMethod.LoginType.GOOGLE,
                                getLoginStatus(object.getString("google")));
                        loginMethods.add(google);
                    }
                    if (Tools.isShowTwitterLogin(context)) {
                        LoginMethod twitter = new LoginMethod(LoginMethod.LoginType.TWITTER,
                                getLoginStatus(object.getString("twitter")));
                        loginMethods.add(twitter);
                    }
                    if (Tools.isShowDmmLogin()) {
                        LoginMethod dmm = new LoginMethod(LoginMethod.LoginType.DMM,
                                getLoginStatus(object.getString("dmm")));
                        loginMethods.add(dmm);
                    }
                    if (Tools.isShowNaverLogin()) {
                        LoginMethod naver = new LoginMethod(LoginMethod.LoginType.NAVER,
                                getLoginStatus(object.getString("naver")));
                        loginMethods.add(naver);
                    }
                    if(Tools.isShowHuaweiLogin()) {
                        LoginMethod huawei = new LoginMethod(LoginMethod.LoginType.HUAWEI,
                                getLoginStatus(object.getString("huawei")));
                        loginMethods.add(huawei);
                    }

                    if (Tools.isShowVKLogin(context)) {
                        LoginMethod vk = new LoginMethod(LoginMethod.LoginType.VK,
                                getLoginStatus(object.getString("vk")));
                        loginMethods.add(vk);
                    }
                    // The screen is started before the list is cached, so the cache is written
                    // only if starting the screen does not throw.
                    UpgradeManager.getInstance().startBindAccountModel(context, loginMethods);
                    RuntimeDataCache.getInstance().setLoginMethods(loginMethods);
                } catch (Exception e) {
                    GtaLog.debugLog("账号绑定状态查询结果解析失败");
                    e.printStackTrace();
                    // Parse failures go through the failure branch with status -2, so the listener
                    // sees a single failure path.
                    onFailed(-2, Tools.getString(context, "gta_data_exception"));
                }
            }

            @Override
            public void onFailed(int status, String msg) {
                GtaLog.debugLog("账号绑定状态查询失败,status: " + status + " ,msg: " + msg);
                // The listener always gets code 0 here; the query's own status is only logged.
                bindEventCallback.onBindAccount(0, msg, "");
            }
        });
    }

    /**
     * Asks the server which account types the session already has and hands the raw "result"
     * string to the callback. Each failure ends in onFailed: -2 for a cancellation, an empty
     * reply, or a missing or empty result; the server status for a reply that is not successful;
     * the HTTP exception code for a transport failure. A null callback is allowed and gets
     * nothing.
     */
    public void queryLinkStatus(final Context context, final LinkStatusCallback callback) {
        String sid = PreferenceTools.getString(context, "sessionId");
        RequestParams params = new RequestParams();
        params.addBodyParameter("session_id", sid);
        // This request is completed without the session key, unlike the other requests in this
        // class.
        Tools.completeRequest(params);
        if (mHttpUtils == null) {
            mHttpUtils = new GtarcadeHttp();
        }
        mHttpUtils.sendRequest(HttpRequest.HttpMethod.POST, "https://api.sdkserver.example/sdk/v4/getAllUserType",
                params,
                new ProgressRequestCallback<LinkStatusResponse>(context) {
                    @Override
                    public void onCancelled() {
                        super.onCancelled();
                        if (callback != null) {
                            callback.onFailed(-2, "Cancell");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // The dialog is dismissed directly instead of calling super; when error is
                        // null, the callback is not called at all.
                        this.dissmissDialog();
                        if (callback != null && error != null) {
                            callback.onFailed(error.getExceptionCode(), msg);
                        }
                    }

                    @Override
                    public void onSuccess(LinkStatusResponse response) {
                        super.onSuccess(response);
                        if (response == null) {
                            if (callback != null) {
                                callback.onFailed(-2,
                                        Tools.getString(context, "gta_data_exception"));
                            }
                            return;
                        }
                        if (!response.isSuccess()) {
                            if (callback != null) {
                                callback.onFailed(response.getStatus(), response.getDesc());
                            }
                            return;
                        }
                        // A reply is usable only when it has a non-empty result string; the caller
                        // parses its content.
                        LinkStatus info = response.getLinkStatus();
                        if (info == null || TextUtils.isEmpty(info.getResult())) {
                            if (callback != null) {
                                callback.onFailed(-2,
                                        Tools.getString(context, "gta_data_exception"));
                            }
                            return;
                        }
                        if (callback != null) {
                            callback.onSuccess(info.getResult());
                        }
                    }
                });
    }

    /**
     * Reports a completed bind to the showBindAccountView listener with code 1 and clears it, so a
     * second call does nothing.
     */
    public void notifyBindSuccess(String bindAccount) {
        if (bindAccountCallback != null) {
            bindAccountCallback.onBindAccount(1, "bind account success", bindAccount);
            bindAccountCallback = null;
        }
    }

    /**
     * Opens the upgrade tip screen with the given type list and the "bind_type" extra set to true;
     * otherwise it matches startGuestUpgradeModel. Both clear isCallback, so this flow does not
     * report to mLinkCallback unless a later call sets the flag again.
     */
    public void guestBindUpgrade(Context context, ArrayList<String> linkTypeList) {
        isCallback = false;
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeTipModel");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("linkStatusResult", linkTypeList);
        intent.putExtra("bind_type", true);
        context.startActivity(intent);
    }

    public void startGuestUpgradeModel(Context context, ArrayList<String> linkTypeList) {
        isCallback = false;
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeTipModel");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("linkStatusResult", linkTypeList);
        context.startActivity(intent);
    }

    /**
     * The LoginMethod list goes in as a parcelable extra, under the same "linkStatusResult" key
     * that the tip screens use for their string list.
     */
    public void startBindAccountModel(Context context, ArrayList<LoginMethod> loginMethods) {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.account.bind.BindAccountModel");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putParcelableArrayListExtra("linkStatusResult", loginMethods);
        context.startActivity(intent);

    }

    /**
     * Opens the username/password upgrade screen. isCall is stored in isCallback before the screen
     * opens, so the later gtarcadeRequest result uses it to decide about canBack and the game
     * callback. showBack, jumpTo and actionType travel as extras.
     */
    public void gtarcadeUpgradeUi(Context context, boolean showBack, String jumpTo, boolean isCall, ActionType actionType) {
        isCallback = isCall;
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model",
                "com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeAccountModelNew");
        intent.putExtra("show_back", showBack);
        intent.putExtra("go_to_page", jumpTo);
        intent.putExtra("action_type", actionType);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Third-party bind with no separate result listener: a success goes to the success screen,
     * tagged with actionType.
     */
    public void oAuthBindAccount(Context context, OAuthUser oAuthUser, ActionType actionType) {
        oAuthUpgrade(context, oAuthUser, null, actionType);
    }

    /**
     * Overload used by mLoginCallback. With no listener and no action type, a success opens the
     * success screen with a null action type.
     */
    public void oAuthUpgrade(Context context, OAuthUser oAuthUser) {
        oAuthUpgrade(context, oAuthUser, null, null);
    }

    /**
     * Upgrades the current account with a third-party identity. It sends the account uuid, the
     * third-party id, name and token, and the next sequence number. On success, updateOAuthAccount
     * rewrites the account, and the result goes to bindCallback if one is given, else to the
     * success screen. Status 111 with the registered-account switch on branches into
     * checkAccountBind. Other failures toast, report and, when isCallback is set, notify
     * mLinkCallback.
     */
    public void oAuthUpgrade(final Context context, final OAuthUser oAuthUser, final BindThirdCallback bindCallback, final ActionType actionType) {
        GtaLog.d("oAuthUpgrade");
        try {
            SdkConfig info = SdkConfig.getInstance();
            final Account account = info.getAccount();
            if (account != null) {
                final String SID = PreferenceTools.getString(context, "sessionId");
                // The sequence sent is the stored one plus one, and only a successful reply stores
                // it. With 5 stored, 6 is sent and saved on success; a failed request leaves 5, so
                // the next try sends 6 again.
                final int seq = PreferenceTools.getInt(context, "sequence") + 1;
                final String sessionKey = PreferenceTools.getString(context, "sessionKey");
                RequestParams params = new RequestParams();
                params.addBodyParameter("uuid", account.getUuid());
                params.addBodyParameter("open_id", oAuthUser.getUserId());
                params.addBodyParameter("open_name", oAuthUser.getOAuthTypeName());
                params.addBodyParameter("type", "4");
                params.addBodyParameter("other_ext", oAuthUser.getToken());
                params.addBodyParameter("sessionId", SID);
                params.addBodyParameter("sequence", String.valueOf(seq));
                Tools.completeRequest(params, sessionKey);

                if (mHttpUtils == null) {
                    mHttpUtils = new GtarcadeHttp();
                }
                mHttpUtils.sendRequest(HttpRequest.HttpMethod.POST, "https://api.sdkserver.example/sdk/v4/otherAccountUpgrade",
                        params,
                        new ProgressRequestCallback<AccountUpgradeResponse>(context, Tools.getString(context, "gta_linking")) {

                            @Override
                            public void onCancelled() {
                                super.onCancelled();
                                // Link failures from this callback use the stored mContext for the
                                // message text, not the context passed in.
                                if (UpgradeManager.this.isCallback) {
                                    UpgradeManager.getInstance().notifyLinkFailure(mContext);
                                }
                                if (context instanceof OtherActivity) {
                                    ((Activity) context).finish();
                                }
                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {
                                super.onFailure(error, msg);
                                GtaLog.d("第三方账号升级失败,msg:" + msg);
                                UpgradeManager.this.updateThirdFailure(oAuthUser.getType(), msg, error.getExceptionCode());
                                if (UpgradeManager.this.isCallback) {
                                    UpgradeManager.getInstance().notifyLinkFailure(mContext);
                                }
                                if (context instanceof OtherActivity) {
                                    ((Activity) context).finish();
                                }


                            }

                            @Override
                            public void onSuccess(AccountUpgradeResponse response) {
                                super.onSuccess(response);
                                if (response == null) {
                                    ToastUtils.show(context, Tools.getString(context, "gta_data_exception"));
                                    UpgradeManager.this.updateThirdFailure(oAuthUser.getType(), "服务端返回数据为空", -1);
                                    if (UpgradeManager.this.isCallback) {
                                        UpgradeManager.getInstance().notifyLinkFailure(mContext);
                                    }
                                    if (context instanceof OtherActivity) {
                                        ((Activity) context).finish();
                                    }
                                    return;
                                }

                                GtaLog.d("H.OAUTH_UPGRADE  status：" + response.getStatus() + "    "
                                        + response.getDesc());
                                // On success, one report is sent per type. A type code not listed
                                // here, such as 8, is reported through reportLogin instead, with
                                // the reply status and the account uuid.
                                if (response.isSuccess()) {
                                    GtaAnalysisUtils.getInstance().reportSecond("AccountUpgradesuccess", "账号升级成功", "10.3");
                                    if (oAuthUser.getType() == 2) {
                                        GtaAnalysisUtils.getInstance().reportThird("SuccessFB", "成功升级为FB账号", "10.3.2");
                                    } else if (oAuthUser.getType() == 4) {
                                        GtaAnalysisUtils.getInstance().reportThird("SuccessGoogle", "成功升级为Google账号", "10.3.3");
                                    } else if (oAuthUser.getType() == 3) {
                                        GtaAnalysisUtils.getInstance().reportThird("SuccessTwitter", "成功升级为Twitter账号", "10.3.4");
                                    } else if (oAuthUser.getType() == 7) {
                                        GtaAnalysisUtils.getInstance().reportThird("SuccessDmm", "成功升级为Dmm", "10.3.7");
                                    } else if (oAuthUser.getType() == 9) {
                                        GtaAnalysisUtils.getInstance().reportThird("SuccessNaver", "成功升级为Naver", "10.3.8");
                                    } else if (oAuthUser.getType() == 11) {
                                        GtaAnalysisUtils.getInstance().reportThird("SuccessVK", "成功升级为VK", "10.3.9");
                                    } else if (oAuthUser.getType() == 10) {
                                        GtaAnalysisUtils.getInstance().reportThird("SuccessHuawei", "成功升级为Huawei", "10.3.10");
                                    } else {
                                        GtaAnalysisUtils.getInstance().reportLogin(context, "到达第三方升级成功页", "guest", "others", "2",
                                                String.valueOf(response.getStatus()),
                                                response.getDesc(), account.getUuid());
                                    }
                                    // The account is rewritten before any listener or screen runs,
                                    // so they all see the new username.
                                    UpgradeManager.this.updateOAuthAccount(context, oAuthUser, seq);


                                    if (bindCallback != null) {
                                        bindCallback.onSuccess(0, response.getDesc(), oAuthUser);
                                    } else {
                                        UpgradeManager.this.bindToGtaSuccess(context, oAuthUser.getOAuthTypeName(), oAuthUser.getShowName(), actionType);
                                        // Clearing canBack here blocks later link notifications
                                        // until accountLink resets it; this happens only when no
                                        // link callback is active.
                                        if (!isCallback)
                                            UpgradeManager.getInstance().setCanBack(false);
                                        if (context instanceof SdkActivity) {
                                            Constants.GUEUST_UPGRADE_TIPS_MODEL_EXIT = 1;
                                            ((Activity) context).finish();
                                        }
                                    }
                                } else {
                                    // Status 111 with the switch on starts the registered-account
                                    // check. The type code is turned into the open name that
                                    // checkAccountBind sends, and an unlisted code gives an empty
                                    // string. The early return skips closing an OtherActivity
                                    // host, leaving that to checkAccountBind's reply.
                                    if (isBindRegisteredAccount() && 111 == response.getStatus()) {
                                        String accountType = "";
                                        int type = oAuthUser.getType();
                                        if (type == 4) accountType = "google";
                                        else if (type == 2) accountType = "facebook";
                                        else if (type == 3) accountType = "twitter";
                                        else if (type == 8) accountType = "googleplay";
                                        else if (type == 7) accountType = "dmm";
                                        else if (type == 9) accountType = "naver";
                                        else if (type == 10) accountType = "huawei";
                                        else if (type == 11) accountType = "vk";
                                        checkAccountBind(context, accountType, response);
                                        return;
                                    }
                                    ToastUtils.show(context, response.getDesc());
                                    UpgradeManager.this.updateThirdFailure(oAuthUser.getType(), response.getDesc(), response.getStatus());
                                    if (UpgradeManager.this.isCallback) {
                                        UpgradeManager.getInstance().notifyLinkFailure(mContext);
                                    }
                                }
                                // An OtherActivity host is closed after each other success or
                                // failure outcome.
                                if (context instanceof OtherActivity) {
                                    ((Activity) context).finish();
                                }
                            }
                        });
            } else {

                // With no account loaded, nothing is sent; the user sees the data-error toast, and
                // an active link callback gets a failure.
                Log.d("oAuthUpgrade", "用户登录信息为空");
                GtaLog.d("oAuthUpgrade失败，用户登录信息为空");
                ToastUtils.show(context, Tools.getString(context, "gta_data_exception"));
                if (this.isCallback) {
                    UpgradeManager.getInstance().notifyLinkFailure(mContext);
                }
                if (context instanceof OtherActivity) {
                    ((Activity) context).finish();
                }
            }
        } catch (Exception e) {
            // Any exception thrown while preparing or sending the request ends the same way as a
            // missing account, but without the toast.
            GtaLog.d("oAuthUpgrade失败 : " + e.getLocalizedMessage());
            if (this.isCallback) {
                UpgradeManager.getInstance().notifyLinkFailure(mContext);
            }
            if (context instanceof OtherActivity) {
                ((Activity) context).finish();
                return;
            }
        }
    }

    /**
     * Writes a third-party identity onto the shared Account: the display name becomes the
     * username, and the token and user id are stored. historyUserName is set only when it is
     * empty, so it keeps the first name. For example, with an empty history, an upgrade from "g1"
     * stores "g1", and a later one from "A" leaves it as "g1". The sequence is saved, and the old
     * guest is deleted under the same rule as in updateGtarcadeAccount.
     */
    public void updateOAuthAccount(Context context, OAuthUser oAuthUser, int sequence) {
        SdkConfig info = SdkConfig.getInstance();
        Account account = info.getAccount();
        String oldAccountName = account.getUsername();
        int oldAccountType = account.getType();
        account.setUsername(oAuthUser.getShowName());
        if (TextUtils.isEmpty(account.getHistoryUserName())) {
            account.setHistoryUserName(oldAccountName);
        }
        account.setAuthToken(oAuthUser.getToken());
        account.setAuthUser(oAuthUser.getUserId());

        try {
            DbHelper.getInstance().getDbUtils(context.getApplicationContext())
                    .update(account);
        } catch (DbException e) {
            e.printStackTrace();
        }
        PreferenceTools.saveInt(context, "sequence", sequence);

        GameConfig info1 = SdkManager.getInstance().getConfig();
        if (info1 != null) {
            if (info1.isIsdeleteGuest() && oldAccountType == 0) {
                Tools.deleteGuest(context, oldAccountName);
            }
        }
    }

    /**
     * Opens the upgrade success screen with the type label, the account name and the action type.
     * Unless the action is BIND_VIEW or a link callback is active, it also fires the game's
     * GuestUpgradeCallback; with no config or no callback, nothing more happens.
     */
    public void bindToGtaSuccess(Context context, String type, String account, ActionType actionType) {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model",
                "com.elvano.sdk.gtarcade.module.account.upgrade.GuestUpgradeSuccessModel");
        intent.putExtra("account_type_name", type);
        intent.putExtra("account", account);
        intent.putExtra("action_type", actionType);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        if (actionType != ActionType.BIND_VIEW) {
            GameConfig config = SdkManager.getInstance().getConfig();
            if (config != null) {
                if (!isCallback) {
                    GuestUpgradeCallback callback = config.getGuestUpgradeCallback();
                    if (callback != null) {
                        callback.onCompleted();
                    }
                }
            }
        }
    }

    /**
     * Upgrades the current account to a username and password. It sends the MD5 of the password,
     * the given type string and the next sequence number. On success, the account is rewritten,
     * the success screen opens and an Activity host is closed. Status 111 with the
     * registered-account switch on starts checkAccountBind with the "gta" open name; other
     * failures report and toast.
     */
    public void gtarcadeRequest(final Context context, final String username, final String password, String passWordType, final ActionType actionType) {
        this.mContext = context;
        String uuid = Tools.getUuid(context);
        String sessionId = PreferenceTools.getString(context, "sessionId");
        final int seq = PreferenceTools.getInt(context, "sequence") + 1;
        String sessionKey = PreferenceTools.getString(context, "sessionKey");
        RequestParams params = new RequestParams();
        params.addBodyParameter("uuid", uuid);
        params.addBodyParameter("username", username);
        params.addBodyParameter("password", CryptUtils.getMD5(password));
        params.addBodyParameter("type", passWordType);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("sequence", String.valueOf(seq));
        Tools.completeRequest(params, sessionKey);

        if (mHttpUtils == null) {
            mHttpUtils = new GtarcadeHttp();
        }
        mHttpUtils.sendRequest(HttpRequest.HttpMethod.POST, "https://api.sdkserver.example/sdk/v5/changeAccount",
                params,
                new ProgressRequestCallback<AccountUpgradeResponse>(context, Tools.getString(context, "gta_linking")) {

                    @Override
                    public void onSuccess(AccountUpgradeResponse response) {
                        super.onSuccess(response);
                        // A null reply only shows a toast; no report is sent and no link callback
                        // is told.
                        if (response == null) {
                            ToastUtils.show(context, Tools.getString(context, "gta_data_exception"));
                            return;
                        }
                        GtaLog.d("status:" + response.getStatus() + "  desc:" + response.getDesc());
                        if (response.isSuccess()) {
                            GtaAnalysisUtils.getInstance().reportSecond("AccountUpgradesuccess", "账号升级成功", "10.3");
                            GtaAnalysisUtils.getInstance().reportThird("SuccessGta", "成功升级为GTA账号", "10.3.1");
                            UpgradeManager.getInstance().updateGtarcadeAccount(context,
                                    username, password, seq);

                            // The label comes from the "gta_gtarcade" string, and one fixed word
                            // in it is replaced when Tools.isSawaLoginModel() is true.
                            String finalTypeStr = Tools.getString(context, "gta_gtarcade");
                            if (Tools.isSawaLoginModel()) {
                                finalTypeStr = finalTypeStr.replace("GTarcade", "Sawa");
                            }
                            UpgradeManager.this.bindToGtaSuccess(context, finalTypeStr, username, actionType);
                            // canBack is cleared only for an Activity host with no active link
                            // callback, and only after bindToGtaSuccess has already fired the game
                            // callback.
                            if (context instanceof Activity) {
                                if (!isCallback) UpgradeManager.getInstance().setCanBack(false);
                                Constants.GUEST_UPGRADE_MODEL_NEW_EXIT = 1;
                                ((Activity) context).finish();
                            }
                        } else {
                            //游客绑定老用户
                            if (UpgradeManager.getInstance().isBindRegisteredAccount() && 111 == response.getStatus()) {
                                // Constants.GUEST_UPGRADE_MODEL_NEW_EXIT is set before the check
                                // starts, whatever its reply turns out to be, and the host
                                // activity is not finished here.
                                Constants.GUEST_UPGRADE_MODEL_NEW_EXIT = 1;
                                UpgradeManager.checkAccountBindFor(UpgradeManager.this, context, "gta", response);
                                return;
                            }
                            GtaAnalysisUtils.getInstance().reportSecond("AccountUpgradeFailture", "账号升级失败", "10.7");
                            GtaAnalysisUtils.getInstance().reportThird("UpToGtaFailture", "游客升级GTA账号失败", "10.7.1");
                            GtaMonitorUtils.getInstance().reportMonitor("GuestUpgradeToAccountFailed", "游客升级GTA账号失败", response.getStatus(), response.getDesc());
                            ToastUtils.show(context, response.getDesc());
                        }
                    }
                });
    }

    /**
     * Reads the registered-account switch from SdkConfig; only the value "1" turns it on, and a
     * missing setting counts as off.
     */
    public boolean isBindRegisteredAccount() {
        SdkConfig info = SdkConfig.getInstance();
        InitConfig bindRegisteredAccount = info.getBindRegisteredAccountSwitch();
        if (bindRegisteredAccount == null) {
            return false;
        } else {
            String switchValue = bindRegisteredAccount.getValue();
            boolean isOpen = "1".equals(switchValue);
            GtaLog.d("isBindRegisteredAccount:" + isOpen);
            return isOpen;
        }
    }

    /**
     * One HTTP helper shared by every request; it is created here, and each method also creates
     * one if it finds the field null.
     */
    private GtarcadeHttp mHttpUtils = new GtarcadeHttp();

    /**
     * Reports success to mLinkCallback at most once. With canBack false or no callback it does
     * nothing, and isCallback stays as it was.
     */
    public void notifyLinkSuccess() {
        GtaLog.debugLog("canBack = " + canBack);
        if (mLinkCallback != null && canBack) {
            mLinkCallback.onSuccess();
            mLinkCallback = null;
            isCallback = false;
        }
    }

    /**
     * Reports failure with code -1 at most once, under the same canBack gate. The text is the
     * localized "gta_error" when a context is given, else "bind failure".
     */
    public void notifyLinkFailure(Context context) {
        if (mLinkCallback != null && canBack) {
            if (context != null) {
                mLinkCallback.onFailed(-1, Tools.getString(context, "gta_error"));
            } else {
                mLinkCallback.onFailed(-1, "bind failure");
            }
            mLinkCallback = null;
            isCallback = false;
        }
    }

    /**
     * Static bridges to private fields and methods, each taking the manager explicitly; they add
     * no logic of their own.
     */
    public static boolean hasCallback(UpgradeManager manager) {
        return manager.isCallback;
    }

    public static Context getContext(UpgradeManager manager) {
        return manager.mContext;
    }

    public static void checkAccountBindFor(UpgradeManager m, Context c, String s, AccountUpgradeResponse r) {
        m.checkAccountBind(c, s, r);
    }

    public static LoginMethod.Status getLoginStatusOf(UpgradeManager m, String s) {
        return m.getLoginStatus(s);
    }

    public static boolean guestIsLinkOf(UpgradeManager m, String s) {
        return m.guestIsLink(s);
    }

    public static void updateGtarcadeAccountFor(UpgradeManager m, Context c, String u, String p, int i) {
        m.updateGtarcadeAccount(c, u, p, i);
    }

    public static void updateGuestAccountFor(UpgradeManager m, Context c, String u, String c1) {
        m.updateGuestAccount(c, u, c1);
    }

    public static void updateThirdFailureFor(UpgradeManager m, int t, String d, int s) {
        m.updateThirdFailure(t, d, s);
    }

    /**
     * Fires the game's GuestUpgradeCallback whatever isCallback is; guestUpgrade calls it when no
     * type is left to upgrade.
     */
    public void guestUpgradeSuccessCallback() {
        GameConfig config = SdkManager.getInstance().getConfig();
        if (config != null) {
            GuestUpgradeCallback callback = config.getGuestUpgradeCallback();
            if (callback != null) {
                callback.onCompleted();
            }
        }
    }

    /**
     * Forwards activity results to FacebookManager and HuaweiManager only while isCallback is
     * true; otherwise they are dropped here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        GtaLog.d("onActivityResult, isCallback: " + isCallback);
        if (isCallback) {
            FacebookManager.getInstance().onActivityResult(requestCode, resultCode,
                    data);
            HuaweiManager.onActivityResult(requestCode,resultCode,data);
        }
    }
}
