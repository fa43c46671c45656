/*
 * Acts as the single public entry point of the SDK. Each public call either checks state and
 * forwards to a manager (login, binding, web pages, payment) or drives a Play Games flow itself:
 * sign-in, then the games client, then a callback. Calls share the singleton's game configuration
 * and the global SdkConfig account, and most refuse to run until InitManager reports the SDK
 * initialized. The game must call init with a non-null configuration first, because the URL
 * builders and the role reporting both read that stored configuration. Snapshot save and load go
 * through two small static forwarders, then open, write or read, and commit on the snapshots
 * client.
 */
package com.elvano.sdk.gtarcade;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import achievements.AchievementTask;

import common.Checks;
import common.LogConfig;

import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.games.playergameevent.PlayerGameEvent;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.play.games.inputmapping.Input;
import com.elvano.analysis.AnalysisSDK;
import com.elvano.sdk.gtarcade.callback.AccountLinkCallback;
import com.elvano.sdk.gtarcade.callback.AchievementCallback;
import com.elvano.sdk.gtarcade.callback.BindAccountCallback;
import com.elvano.sdk.gtarcade.callback.BindCheckEmailCallback;
import com.elvano.sdk.gtarcade.callback.BindEmailCallback;
import com.elvano.sdk.gtarcade.callback.EUSelectcallback;
import com.elvano.sdk.gtarcade.callback.GameStatsCallback;
import com.elvano.sdk.gtarcade.callback.InitCallback;
import com.elvano.sdk.gtarcade.callback.LinkStatusCallback;
import com.elvano.sdk.gtarcade.callback.LoginCallback;
import com.elvano.sdk.gtarcade.callback.OnHttpDnsCallback;
import com.elvano.sdk.gtarcade.callback.OnHttpRequestCallback;
import com.elvano.sdk.gtarcade.callback.PGSAuthorizationCallback;
import com.elvano.sdk.gtarcade.callback.PayCallback;
import com.elvano.sdk.gtarcade.callback.SavedGamesUICallback;
import com.elvano.sdk.gtarcade.callback.SnapshotLoadCallback;
import com.elvano.sdk.gtarcade.callback.SnapshotSaveCallback;
import com.elvano.sdk.gtarcade.callback.UserAgreementCallback;
import com.elvano.sdk.gtarcade.callback.UserNameCallback;
import com.elvano.sdk.gtarcade.common.monitor.MonitorUtils;
import com.elvano.sdk.gtarcade.common.oauth.facebook.FacebookManager;
import com.elvano.sdk.gtarcade.common.oauth.pgs.PGSManager;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.GtaMonitorUtils;
import com.elvano.sdk.gtarcade.common.util.LanguageReader;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.util.UrlUtils;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.PayConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.account.AccountManager;
import com.elvano.sdk.gtarcade.module.account.bind.BindManager;
import com.elvano.sdk.gtarcade.module.account.pay.ComplianceCallback;
import com.elvano.sdk.gtarcade.module.account.pay.JaPayComplianceManager;
import com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeManager;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.exit.LogoutCallback;
import com.elvano.sdk.gtarcade.module.init.InitManager;
import com.elvano.sdk.gtarcade.module.input.MyInputMapProvider;
import com.elvano.sdk.gtarcade.module.login.LoginManager;
import com.elvano.sdk.gtarcade.module.web.WebManager;

import app.auth.AppLogger;
import app.auth.ClaimRewardCall;
import app.auth.ClientFactory;
import games.CommitSnapshotCall;
import games.GamesApiClient;
import games.GamesSdkState;
import games.IntentRequest;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import play.GamesProvider;
import play.OpenResult;

import requests.OpenSnapshotCall;

import snapshot.CommittedSnapshot;
import snapshot.MetadataUpdate;
import snapshot.SavedSnapshot;
import snapshot.SnapshotData;

import streams.StreamCopier;

/**
 * Lazily created process-wide singleton. Its only mutable state is the game configuration;
 * everything else lives in other singletons such as SdkConfig and InitManager.
 */
public final class SdkManager {
    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static SdkManager sSdkManager;
    /**
     * Request code passed to startActivityForResult when the achievements screen opens. The host
     * activity sees it again in its own onActivityResult.
     */
    private static final int RC_ACHIEVEMENT_UI = 9003;
    /**
     * Request code passed to startActivityForResult when the saved-games screen opens.
     */
    private static final int RC_SAVED_GAMES = 9009;
    /**
     * Null until init receives a non-null configuration. Role reporting, URL parameter building,
     * deep-link matching and openExternalLink all read it.
     */
    private GameConfig mGameConfig;

    /**
     * Synchronized so that two threads racing on the first call cannot each create an instance.
     */
    public static synchronized SdkManager getInstance() {
        if (sSdkManager == null) {
            sSdkManager = new SdkManager();
        }
        return sSdkManager;
    }

    public static String getVersion() {
        return "3.6.6";
    }

    public static int getVersionCode() {
        return 366;
    }

    /**
     * A null configuration shows the uninitialized toast and returns before any state changes, so
     * a later call with a valid configuration still performs the full setup.
     */
    public void init(Context context, GameConfig gameConfig, InitCallback initCallback) {
        if (gameConfig == null) {
            ToastUtils.show(context, Tools.getString(context, "gta_uninitialized"));
            return;
        }

        // 初始化广告日志框架
        GtaLog.initAdLog(context);
        // 初始化语言包
        String path = PreferenceTools.getString(context, "language_dir");
        // The stored language directory, when present, is applied before any UI can load strings,
        // so the first screens already use the game's chosen language.
        GtaLog.i("语言初始化:" + path);
        GtaLog.i("GTA版本号:" + getVersion() + " ,版本号Code:" + getVersionCode());
        if (!TextUtils.isEmpty(path)) {
            LanguageReader.getInstance().setPath(path);
        }

        // The configuration is stored before the analysis and InitManager steps run. Those steps,
        // and any callback they fire, can then already read it through getConfig.
        mGameConfig = gameConfig;
        FacebookManager.getInstance().init(context);

        // Receives the configuration that was just stored, so it acts on the game's settings
        // rather than on a null value.
        GtaAnalysisUtils.getInstance().isInvokeAnalysis(mGameConfig);

        GtaMonitorUtils.getInstance().initYZMonitorUtils(context);
        MonitorUtils.getInstance().init(context);

        // The analysis SDK starts only when the configuration enables it. When it is disabled,
        // AnalysisSDK is never initialized from this class.
        GtaLog.d("是否开启3.0.0版数据统计 = " + mGameConfig.isOpenAnalysis());
        if (mGameConfig.isOpenAnalysis()) {
            AnalysisSDK.getInstance().init(context, true);
        }

        // Hands the callback to InitManager, which decides when the SDK counts as initialized.
        // Every isInited guard in this class depends on that result, not on init having merely
        // been called.
        InitManager.getInstance().init(context, initCallback, mGameConfig);

        GtaLog.d("游戏名称 = " + Tools.getAppName(context));
        // Writes the app's signing key hash and SHA-1 through the Tools helpers.
        Tools.printKeyHash(context);
        Tools.printSHA1(context);
    }

    /**
     * Silently does nothing, apart from the uninitialized toast, unless the SDK is initialized and
     * an account is logged in.
     */
    public void support(Context context) {
        if (!this.isInited(context) || SdkConfig.getInstance().getAccount() == null) {
            return;
        }

        // 启动客服
        String language = PreferenceTools.getString(context, "language_dir");
        GtaLog.i("语言输出：" + language);

        // The support address comes from remotely fetched configuration. When it is absent, the
        // else branch triggers a config refetch and shows a network error, so the user can try
        // again later.
        InitConfig supportConfig = SdkConfig.getInstance().getSupportConfig();
        if (supportConfig != null) {
            String supportHost = supportConfig.getValue();

            // 先判断是否已存在 ? 存在使用 & 拼接 不存在时使用 ？ 进行拼接
            String parameters = supportHost.contains("?") ? "&" : "?";

            // The separator is chosen by the address itself. A value with no '?' gets '?' before
            // the appended parameters, while one that already carries a query such as
            // 'faq?lang=en' gets '&'.
            String uri = supportHost + UrlUtils.getParams(context, parameters, mGameConfig);
            GtaLog.i("bcore客服:" + uri);

            GtaAnalysisUtils.getInstance().reportFirst("Other", "拓展模块", "8");
            GtaAnalysisUtils.getInstance().reportSecond("CustomerService", "使用客服功能", "8.1");

            // 判断下是否需要打开浏览器
            if (Tools.isUserBrowser()) {
                // Tools.isUserBrowser picks between the external browser and the in-app WebView.
                // The WebView call passes fixed flags and a mode value of 2 that UiManager
                // interprets.
                Tools.openUrlInBrowser(context, uri);
            } else {
                // 应用内 WebView 打开客服
                UiManager.getInstance().loadWeb(context, uri, false, true, 2);
            }
        } else {
            InitManager.getInstance().getConfig(context);
            ToastUtils.show(context, Tools.getString(context, "gta_network_error"));
        }
    }

    /**
     * Both analytics events are reported before the init check, so attempts are counted even when
     * the SDK is not ready.
     */
    public void login(Context context, LoginCallback callback) {
        GtaAnalysisUtils.getInstance().reportFirst("BeginLogin", "开始登录", "1");
        GtaAnalysisUtils.getInstance().reportFirst("Login", "登录", "2");
        if (!this.isInited(context)) {
            return;
        }
        // Clears cached strings and reloads them from the saved language directory. A language
        // changed since init therefore takes effect on the login screen.
        LanguageReader.getInstance().clear(context);
        String path = PreferenceTools.getString(context, "language_dir");
        if (!TextUtils.isEmpty(path)) {
            LanguageReader.getInstance().setPath(path);
        }
        UiManager.getInstance().login(context, callback);
    }

    /**
     * Unlike login, this variant tells the caller about the failure: it sends code -2 to onFailed
     * and returns false. Otherwise it returns whatever LoginManager.oauthLogin returns for the
     * given login type.
     */
    public boolean oauthLogin(Activity activity, LoginCallback callback,int type,boolean isAccountFirst) {
        GtaAnalysisUtils.getInstance().reportFirst("BeginLogin", "开始登录", "1");
        GtaAnalysisUtils.getInstance().reportFirst("Login", "登录", "2");
        if (!this.isInited(activity)) {
            if (callback != null){
                callback.onFailed(-2, "登录失败，SDK为初始化");
            }
            return false;
        }
        LanguageReader.getInstance().clear(activity);
        String path = PreferenceTools.getString(activity, "language_dir");
        if (!TextUtils.isEmpty(path)) {
            LanguageReader.getInstance().setPath(path);
        }
        return LoginManager.getInstance().oauthLogin(activity,callback,type,isAccountFirst);
    }

    /**
     * Has no init check and forwards straight to UiManager.
     */
    public void automaticLoginPage(Context context, LoginCallback callback) {
        UiManager.getInstance().automaticLoginPage(context, callback);
    }

    public void showLoginMenu(Context context, LoginCallback callback) {
       if (!this.isInited(context)) {
            return;
        }

       LoginManager.getInstance().showLoginMenu(context,callback);
    }

    /**
     * roleId is converted to a String for the configuration. The VIP grade is read back from the
     * configuration itself rather than passed in. Before init, the call is only logged and
     * dropped.
     */
    public void enterGame(String serverId, String serverName,
            int roleLevel, int roleId, String roleName, String sProfessionName) {
        if (mGameConfig != null) {
            mGameConfig.enterGame(serverId, String.valueOf(roleId), roleLevel, mGameConfig.getVipGrade(), roleName, serverName);
        } else {
            GtaLog.d(" enterGame,gta do not init,please enter game again");
        }
    }

    /**
     * Same forwarding and null handling as enterGame, but for level changes.
     */
    public void levelUp(String serverId, String serverName,
            int roleLevel, int roleId, String roleName, String sProfessionName) {
        if (mGameConfig != null) {
            mGameConfig.levelUp(serverId, String.valueOf(roleId), roleLevel, mGameConfig.getVipGrade(), roleName, serverName);
        } else {
            GtaLog.d("levelUp,gta do not init,please enter game again");
        }
    }

    /**
     * Reports failure code 230 when there is no configuration or the configuration does not enable
     * the EU screen. Only then does the region selection UI open.
     */
    public void euCompliance(Context context, EUSelectcallback veConsentReviewcallback) {
        if (!(getInstance().getConfig() != null && getInstance().getConfig().isShowEUCompliance())) {
            veConsentReviewcallback.onFailed(230, "该应用设置开启欧盟协议");
            return;
        }
        UiManager.getInstance().selectRegion(context, veConsentReviewcallback);
    }

    /**
     * An empty value or "EU" is rejected with -1 before any UI opens. Any other value opens the
     * agreement screen with a fixed first argument of true.
     */
    public void userAgreement(Context context, String euCompliance, UserAgreementCallback callback) {
        if (TextUtils.isEmpty(euCompliance) || "EU".equals(euCompliance)) {
            callback.onFailed(-1, "参数错误，未指定调用的用户隐私类型，协议类型 = " + Tools.userAgreementType(euCompliance));
            return;
        }
        UiManager.getInstance().userAgreement(context, true, callback);
    }

    /**
     * Needs three things: initialization, a logged-in account and a stored configuration. A
     * missing configuration triggers a refetch and a network error toast, mirroring support.
     */
    public void myCenter(Context context, LogoutCallback callback) {
        if (!this.isInited(context) || SdkConfig.getInstance().getAccount() == null) {
            ToastUtils.show(context, Tools.getString(context, "gta_data_exception"));
            return;
        }
        if (mGameConfig == null) {
            InitManager.getInstance().getConfig(context);
            ToastUtils.show(context, Tools.getString(context, "gta_network_error"));
            return;
        }
        // The fixed base contains the "/cn/" segment, so the language rewrite below always runs.
        // Because the base already ends in '?', the parameters are joined with '&'.
        String url = "https://acct.portal.example/cn/sdk?";

        if(!TextUtils.isEmpty(url) && url.contains("/cn/")){
            url = getMyCenterUrl(url, context);
        }

        String parameters = url.contains("?") ? "&" : "?";
        String uri = url + UrlUtils.getParams(context, parameters, mGameConfig);
        GtaLog.d("个人中心Url =" + uri);
        GtaAnalysisUtils.getInstance().reportFirst("Other", "拓展模块", "8");
        GtaAnalysisUtils.getInstance().reportSecond("PersonalCenter", "使用个人中心功能", "8.2");
        WebManager.getInstance().myCenter(context, uri, callback);
    }

    /**
     * After the init check, the logout flow and its callback are left entirely to UiManager.
     */
    public void logout(Context context, LogoutCallback callback) {
        if (!this.isInited(context)) {
            return;
        }
        UiManager.getInstance().logout(context, callback);
    }

    /**
     * Unlike support, a failed guard is reported through payCallback.onFinish with -1 in addition
     * to the toast.
     */
    public void webPay(Context context, PayConfig payConfig, PayCallback payCallback) {
        if (!this.isInited(context) || SdkConfig.getInstance().getAccount() == null) {
            payCallback.onFinish(-1, "支付失败，未初始化或者账号信息丢失");
            return;
        }

        String path = "https://pay.portal.example/mpay/sdk/index";
        // A non-empty web-pay address from remote configuration replaces the built-in default. The
        // default is used only when that entry is missing or blank.
        if (SdkConfig.getInstance().getWebPayConfig() != null && !TextUtils.isEmpty(SdkConfig.getInstance().getWebPayConfig().getValue())) {
            GtaLog.i("webPayConfig Url :" + SdkConfig.getInstance().getWebPayConfig().getValue());
            path = SdkConfig.getInstance().getWebPayConfig().getValue();
        }
        // 删除商品id
        String removedUrl = UrlUtils.removeQueryParam(path, "op_id");
        // 先判断是否已存在 ? 存在使用 & 拼接 不存在时使用 ？ 进行拼接
        String parameters = removedUrl.contains("?") ? "&" : "?";
        // Any op_id query parameter has already been removed from the base before the pay
        // parameters are added. The separator is chosen on the URL after removal.
        String payParams = UrlUtils.getPayParams(context, parameters, payConfig, mGameConfig);

        GtaLog.i("webPay Url :" + removedUrl + payParams);
        GtaAnalysisUtils.getInstance().reportFirst("Recharge", "充值", "9");
        GtaAnalysisUtils.getInstance().reportSecond("WebRecharge", "网页充值", "9.1");

        UiManager.getInstance().loadPayWeb(context, removedUrl + payParams, payCallback);
    }

    /**
     * A null callback returns before the init check, so no toast appears. Otherwise a missing init
     * or account is reported as false instead of reaching BindManager.
     */
    public void isBindEmail(Context context, BindCheckEmailCallback callback) {
        if (callback == null) {
            return;
        }

        if (!this.isInited(context) || SdkConfig.getInstance().getAccount() == null) {
            callback.onBindCheck(false, "uninitialized or not login");
            return;
        }

        BindManager.getInstance().requestCheckBindEmail(context, callback);
    }

    /**
     * Passes null as the email together with false when the guard fails. It also tolerates a null
     * callback.
     */
    public void bindEmail(Context context, BindEmailCallback callback) {
        if (!this.isInited(context) || SdkConfig.getInstance().getAccount() == null) {
            if (callback != null) {
                callback.onBindEmail(false, null, "uninitialized or not login");
            }
            return;
        }
        BindManager.getInstance().bindEmail(context, callback);
    }

    /**
     * Does nothing beyond the possible init toast when there is no account. The callback is never
     * told about that case.
     */
    public void showBindAccountView(Context activity, BindAccountCallback callback) {

        Account localAccount = SdkConfig.getInstance().getAccount();
        if (!this.isInited(activity) || localAccount == null) {
            return;
        }
        UpgradeManager.getInstance().showBindAccountView(activity, callback);
    }

    /**
     * Same as the four-argument form with linkOption set to false.
     */
    public void accountLink(Context activity, int accountType, AccountLinkCallback callback) {
        if (!this.isInited(activity) || SdkConfig.getInstance().getAccount() == null) {
            callback.onFailed(-1, "account is null,bind failure");
            return;
        }
        UpgradeManager.getInstance().accountLink(activity, accountType, callback, false);
    }

    public void accountLink(Context activity, int accountType, AccountLinkCallback callback, boolean linkOption) {
        if (!this.isInited(activity) || SdkConfig.getInstance().getAccount() == null) {
            callback.onFailed(-1, "account is null,bind failure");
            return;
        }
        UpgradeManager.getInstance().accountLink(activity, accountType, callback, linkOption);
    }

    public void queryLinkStatus(Context activity, LinkStatusCallback callback) {
        if (!this.isInited(activity)) {
            return;
        }
        UpgradeManager.getInstance().queryLinkStatus(activity, callback);
    }

    /**
     * Has no init or account check and forwards straight to AccountManager.
     */
    public void queryGTaUserName(Context context, UserNameCallback callback) {
        AccountManager.getInstance().queryGTaUserName(context, callback);
    }

    /**
     * Every activity result is forwarded to UpgradeManager, whatever its request code. The game is
     * expected to route its own onActivityResult here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        GtaLog.d("onActivityResult, requestCode: " + requestCode + " ,resultCode: " + resultCode + " ,data: " + data);
        UpgradeManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs only for an initialized SDK with a logged-in guest account. Other accounts are ignored
     * without any message.
     */
    public void guestUpgrade(Context context) {
        Account localAccount = SdkConfig.getInstance().getAccount();
        if (!this.isInited(context) || localAccount == null || !localAccount.isGuest()) {
            return;
        }
        UpgradeManager.getInstance().guestUpgrade(context);
    }

    public void jaPayCompliance(Context context, ComplianceCallback callback, String itemId) {
        JaPayComplianceManager.getInstance().jaPayCompliance(context, callback, itemId);
    }

    public GameConfig getConfig() {
        return mGameConfig;
    }

    /**
     * Maps a few language codes to the codes the page expects and puts the result into a '/%s/'
     * placeholder. For example, "ja" with a path segment '/%s/' becomes '/jp/'. Unlike
     * getMyCenterUrl, "zh_cn" maps to "zh" here.
     */
    public String getBindAccountPrivacyUrl(String url, Context context) {

        String currentLang = UrlUtils.getLanguage(context);
        GtaLog.d("getBindAccountPrivacyUrl()... getLanguage == " + currentLang);
        if (!TextUtils.isEmpty(currentLang)) {
            switch (currentLang) {
                case "ko":
                    currentLang = "kr";
                    break;
                case "ja":
                    currentLang = "jp";
                    break;
                case "zh_cn":
                    currentLang = "zh";
                    break;
                case "in":
                    currentLang = "id";
                    break;
                default:
            }
        }
        GtaLog.d("getBindAccountPrivacyUrl()... mLanguage == " + currentLang);

        // Only the placeholder form is replaced. A URL without '/%s/' is returned unchanged.
        if (url.contains("/%s/")) {
            url = url.replace("/%s/", "/" + currentLang + "/");
        }

        GtaLog.d("getBindAccountPrivacyUrl()... centerUrl == " + url);
        return url;
    }

    /**
     * Uses the same mapping as getBindAccountPrivacyUrl except that "zh_cn" maps to "cn". It
     * rewrites the literal '/cn/' segment; for example, with "ko" the segment becomes '/kr/'.
     * Codes not listed in the switch are used as they are.
     */
    private String getMyCenterUrl(String url, Context context) {

        String currentLang = UrlUtils.getLanguage(context);
        GtaLog.d("getMyCenterUrl()... getLanguage == " + currentLang);
        if (!TextUtils.isEmpty(currentLang)) {
            switch (currentLang) {
                case "ko":
                    currentLang = "kr";
                    break;
                case "ja":
                    currentLang = "jp";
                    break;
                case "zh_cn":
                    currentLang = "cn";
                    break;
                case "in":
                    currentLang = "id";
                    break;
                default:
            }
        }
        GtaLog.d("getMyCenterUrl()... mLanguage == " + currentLang);

        if (url.contains("/cn/")) {
            url = url.replace("/cn/", "/" + currentLang + "/");
        }

        GtaLog.d("getMyCenterUrl()... centerUrl == " + url);
        return url;
    }

    /**
     * Builds the same pay URL as webPay but calls getPayParams with an extra true argument. The
     * page opens in the external browser, so payCallback hears only about the guard failure, never
     * about the payment.
     */
    public void openFeaturePage(Context context, PayConfig payConfig, PayCallback payCallback) {
        GtaLog.i("openFeaturePage-Start");
        if (!this.isInited(context) || SdkConfig.getInstance().getAccount() == null) {
            payCallback.onFinish(-1, "支付失败，未初始化或者账号信息丢失");
            return;
        }

        String path = "https://pay.portal.example/mpay/sdk/index";
        if (SdkConfig.getInstance().getWebPayConfig() != null && !TextUtils.isEmpty(SdkConfig.getInstance().getWebPayConfig().getValue())) {
            GtaLog.i("webPayConfig Url :" + SdkConfig.getInstance().getWebPayConfig().getValue());
            path = SdkConfig.getInstance().getWebPayConfig().getValue();
        }

        GtaLog.i("openFeaturePage-url:" + path);
        String removedUrl = UrlUtils.removeQueryParam(path, "op_id");
        GtaLog.i("openFeaturePage-url-removeOpId:" + removedUrl);

        // 先判断是否已存在 ? 存在使用 & 拼接 不存在时使用 ？ 进行拼接
        String parameters = removedUrl.contains("?") ? "&" : "?";
        String payParams = UrlUtils.getPayParams(context, parameters, payConfig, mGameConfig, true);

        GtaAnalysisUtils.getInstance().reportFirst("Recharge", "充值", "9");
        GtaAnalysisUtils.getInstance().reportSecond("WebRecharge", "网页充值", "9.1");
        GtaAnalysisUtils.getInstance().reportSecond("OpenExternaL", "打开外链充值", "9.1.3");

        GtaLog.i("openFeaturePage-openUrlInBrowser:" + removedUrl + payParams);
        Tools.openUrlInBrowser(context, removedUrl + payParams);
    }

    /**
     * The fixed shop base has no query, so '?' is always the separator here.
     */
    public void webShop(Context context) {
        if (!this.isInited(context) || SdkConfig.getInstance().getAccount() == null) {
            return;
        }
        String uri = "https://shop.portal.example/default/verify";
        String parameters = "?";
        uri = uri + UrlUtils.getWebShopParams(context, parameters, mGameConfig);

        GtaAnalysisUtils.getInstance().reportFirst("Recharge", "充值", "9");
        GtaAnalysisUtils.getInstance().reportSecond("WebRecharge", "网页充值", "9.1");
        GtaAnalysisUtils.getInstance().reportSecond("OpenExternaL", "打开外链充值", "9.1.3");

        GtaLog.i("webShop:" + uri);
        Tools.openUrlInBrowser(context, uri);
    }

    /**
     * The value is saved first and then read back from preferences. The LanguageReader is reset
     * from that stored copy, the same sequence login and oauthLogin use.
     */
    public void setLanguageDir(Context context, String languageDir) {
        PreferenceTools.saveString(context, "language_dir", languageDir);
        Log.d("游戏设置的语言 = ", languageDir);

        GtaLog.d("游戏设置的语言 = " + languageDir);

        LanguageReader.getInstance().clear(context);
        String path = PreferenceTools.getString(context, "language_dir");
        if (!TextUtils.isEmpty(path)) {
            LanguageReader.getInstance().setPath(path);
        }
    }

    /**
     * Resolves a host over HTTPS with a JSON DNS endpoint. The A lookup runs first and then chains
     * into getHttpDNSV6, which delivers one JSON result with keys host, ipv4 and ipv6. The server
     * is reached by IP literal, with a Host header of dns.google.
     */
    public void getHttpDNS(String host, final OnHttpDnsCallback onHttpDnsCallback) {
        GtaLog.i("getHttpDNS  host:" + host);
        String urlStr = "https://8.8.8.8/resolve?name=" + host + "&type=A";
        HashMap<String, String> properties = new HashMap<>();
        properties.put("Host", "dns.google");

        try {
            // The result object and both arrays are created up front and captured by the
            // callbacks. Later stages fill the same arrays, so a failure at any point still
            // reports whatever was gathered so far.
            final JSONObject resultJson = new JSONObject();
            // 固定数据结构
            final JSONArray resultV4Array = new JSONArray();
            final JSONArray resultV6Array = new JSONArray();

            resultJson.put("host", host);
            resultJson.put("ipv4", resultV4Array);
            resultJson.put("ipv6", resultV6Array);

            UrlUtils.httpRequest(urlStr, properties, new OnHttpRequestCallback() {

                @Override
                public void onResult(String result) {
                    GtaLog.i("getHttpDNS onResult:" + result);
                    try {
                        // If the response has no Answer array, optJSONArray gives null and the
                        // loop throws. The catch below then continues with the IPv6 lookup,
                        // leaving ipv4 empty.
                        JSONObject answerJson = new JSONObject(result);
                        JSONArray answerArray = answerJson.optJSONArray("Answer");
                        // Only records of type 1 (A records) are kept; other answer types, such as
                        // CNAME chain entries, are skipped.
                        for (int i = 0; i < answerArray.length(); i++) {
                            JSONObject jsonObject = answerArray.optJSONObject(i);
                            // 获取 IPV4
                            if (jsonObject.optInt("type") == 1) {
                                String hostIp = jsonObject.optString("data");
                                GtaLog.i("getHttpDNS new host:" + hostIp);
                                resultV4Array.put(hostIp);
                            }
                        }

                        // Overwrites the key with the same array instance that was put earlier, so
                        // the value does not change.
                        resultJson.put("ipv4", resultV4Array);

                        getHttpDNSV6(host, resultV6Array, resultJson, onHttpDnsCallback);

                    } catch (Throwable t) {
                        GtaLog.i("getHttpDNS error");
                        t.printStackTrace();
                        // Any failure in parsing the A answer still runs the AAAA lookup, so the
                        // callback is reached through the IPv6 path.
                        getHttpDNSV6(host, resultV6Array, resultJson, onHttpDnsCallback);
                    }
                }
            });

        } catch (JSONException e) {
            // If building the initial JSON fails, the caller immediately gets a result with empty
            // ipv4 and ipv6 arrays, and no request is made.
            try {
                JSONObject resultJson = new JSONObject();

                JSONArray resultV4Array = new JSONArray();
                JSONArray resultV6Array = new JSONArray();

                resultJson.put("host", host);
                resultJson.put("ipv4", resultV4Array);
                resultJson.put("ipv6", resultV6Array);

                onHttpDnsCallback.onResult(resultJson.toString());
            } catch (Throwable ex) {

            }
            e.printStackTrace();
        }
    }

    /**
     * Uses the context stored by InitManager instead of taking one as a parameter. It stops with a
     * log line when the URL, that context or the configuration is missing.
     */
    public void openExternalLink(String url) {
        if (TextUtils.isEmpty(url)) {
            GtaLog.e("openExternalLink: url is empty");
            return;
        }

        Context context = InitManager.getInstance().getContext();
        if (context == null) {
            GtaLog.e("openExternalLink: context is null");
            return;
        }

        if (mGameConfig == null) {
            GtaLog.e("openExternalLink: mGameConfig is null");
            return;
        }

        try {
            // 拼接通用参数
            String parameters = url.contains("?") ? "&" : "?";
            // The common parameters are appended with '&' when the URL already has a query and
            // with '?' otherwise.
            url += UrlUtils.getExternalLinkParams(context, parameters, mGameConfig);

            GtaLog.i("openExternalLink: " + url);

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK is required because the stored context may not be an Activity, and Android
            // rejects startActivity from a non-Activity context without it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Checks that some app can handle the VIEW intent before starting it, so a device with
            // no browser only logs instead of throwing ActivityNotFoundException.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                GtaLog.e("openExternalLink: no browser found");
            }
        } catch (Exception e) {
            GtaLog.e("openExternalLink: " + e.getMessage());
        }
    }

    /**
     * Handles the intent of an incoming app link for web authorization. Only links whose host
     * exactly matches the configured app-links value and that carry both code and expire_at are
     * accepted.
     */
    public void setDeepLink(Activity activity, Intent intent) {
        GtaLog.d("setDeepLink");

        // Reported before any check, so every incoming link is counted, including ones that are
        // later ignored.
        GtaAnalysisUtils.getInstance().reportSecond("SecureLogin", "网页授权登录", "10.11");

        if (!isInited(activity)) {
            GtaLog.d("setDeepLink-not init");
            return;
        }

        if (intent == null) {
            GtaLog.d("setDeepLink-intent is null");
            return;
        }

        Uri data = intent.getData();
        if (data == null) {
            GtaLog.d("setDeepLink-data is null");
            return;
        }

        String host = data.getHost();
        GtaLog.d("setDeepLink-data host is " + host);

        // Stays empty when there is no configuration, which makes the host check below reject
        // every link.
        String appLinksValue = "";

        if (mGameConfig != null) {
            // 获取 AppLinks
            appLinksValue = mGameConfig.getAppLinksValue();
        }

        // 判断 host 是否存在，且与设置的相同
        if (TextUtils.isEmpty(appLinksValue) || !appLinksValue.equals(host)) {
            GtaLog.d("setDeepLink-applinks value !=");
            return;
        }

        // Read only after the host has matched. An empty or missing value for either parameter
        // drops the link without storing anything.
        String paramCode = data.getQueryParameter("code");
        String paramExpireAt = data.getQueryParameter("expire_at");

        // 检查是否包含必要的参数
        if (TextUtils.isEmpty(paramCode) || TextUtils.isEmpty(paramExpireAt)) {
            GtaLog.d("setDeepLink-code or expire_at is missing");
            return;
        }

        // 临时存储
        SdkConfig.getInstance().setDeepLinkCode(paramCode);
        // Both values are stored in SdkConfig before the account check, so the login flow can find
        // them later if no one is logged in yet.
        SdkConfig.getInstance().setDeepLinkExpireAt(paramExpireAt);

        // account为空，等待login刷新
        if (SdkConfig.getInstance().getAccount() == null) {
            // With no account yet, a pending flag is set instead of opening the UI. The flag is
            // left for the login flow to act on.
            GtaLog.d("setDeepLink-本地 Account 信息为空");
            SdkConfig.getInstance().setDeepLinkAuthorization(true);
        } else {
            // With an account already present, the authorization UI opens at once using the stored
            // code.
            GtaLog.d("setDeepLink-onRequest");
            GtaAnalysisUtils.getInstance().reportThird("OpenSecureLogin", "打开授权登录", "10.11.1");
            LoginManager.getInstance().openAuthorizationUi(activity);
        }
    }

    /**
     * 判断是否初始化 GTA SDK
     */
    private boolean isInited(Context context) {
        // Every guard that calls this also shows the uninitialized toast on failure, so a false
        // result always comes with a user-visible message.
        boolean inited = InitManager.getInstance().isInited();
        if (!inited) {
            ToastUtils.show(context, Tools.getString(context, "gta_uninitialized"));
        }
        return inited;
    }

    /********************************* 游戏存档 *************************************/

    /**
     * 加载游戏存档
     *
     * @param activity     Activity
     * @param saveName     存档名称
     * @param loadCallback 读取回调
     */
    public void loadSnapshot(final Activity activity, final String saveName, final SnapshotLoadCallback loadCallback) {
        // Each failed precondition goes to the callback when one is given. A null callback just
        // means the failure is silent apart from the toast.
        if (!isInited(activity)) {
            if (loadCallback != null) {
                loadCallback.onFailed("SDK not initialized");
            }
            return;
        }

        // Only null is rejected; an empty name is passed on to the open call.
        if (saveName == null) {
            if (loadCallback != null) {
                loadCallback.onFailed("saveName is null");
            }
            return;
        }

        // The load runs only after Play Games sign-in succeeds. A sign-in failure message is
        // passed to the callback unchanged.
        PGSManager.getInstance().ensureAuthenticated(activity, new PGSManager.AuthCallback() {
            @Override
            public void onAuthenticated() {
                // Goes through the static forwarder, which calls doLoadSnapshot on this instance.
                invokeLoadSnapshot(SdkManager.this, activity, saveName, loadCallback);
            }

            @Override
            public void onFailed(String error) {
                if (loadCallback != null) {
                    loadCallback.onFailed(error);
                }
            }
        });
    }

    /**
     * 保存游戏存档
     *
     * @param activity     Activity
     * @param saveName     存档名称
     * @param saveData     存档数据
     * @param coverImage   封面图片
     * @param description  描述
     * @param saveCallback 保存回调
     */
    public void saveSnapshot(final Activity activity, final String saveName, final String saveData, final Bitmap coverImage, final String description, final SnapshotSaveCallback saveCallback) {
        // Same guard pattern as loadSnapshot, but it also requires non-null data. The cover image
        // and description may be null here.
        if (!isInited(activity)) {
            if (saveCallback != null) {
                saveCallback.onFailed("SDK not initialized");
            }
            return;
        }

        if (saveName == null || saveData == null) {
            if (saveCallback != null) {
                saveCallback.onFailed("saveName or data is null");
            }
            return;
        }

        // The save starts only after sign-in. The actual open, write and commit chain lives in
        // doSaveSnapshot.
        PGSManager.getInstance().ensureAuthenticated(activity, new PGSManager.AuthCallback() {
            @Override
            public void onAuthenticated() {
                invokeSaveSnapshot(SdkManager.this, activity, saveName, saveData, coverImage, description, saveCallback);
            }

            @Override
            public void onFailed(String error) {
                if (saveCallback != null) {
                    saveCallback.onFailed(error);
                }
            }
        });
    }

    /**
     * 显示游戏存档 UI
     *
     * @param activity         Activity
     * @param uiDisplayCallback UI 显示回调
     */
    public void showSavedGamesUI(final Activity activity, final SavedGamesUICallback uiDisplayCallback) {
        // Opens the saved-games screen through the snapshots client once sign-in succeeds.
        if (!isInited(activity)) {
            if (uiDisplayCallback != null) {
                uiDisplayCallback.onFailed("SDK not initialized");
            }
            return;
        }

        PGSManager.getInstance().ensureAuthenticated(activity, new PGSManager.AuthCallback() {
            @Override
            public void onAuthenticated() {
                ((GamesApiClient) GamesProvider.getInstance().snapshotsClient)
                    .execute(new IntentRequest(5))
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            // onSuccess fires as soon as the screen is launched. The player's
                            // choice comes back later through the activity's onActivityResult with
                            // RC_SAVED_GAMES.
                            activity.startActivityForResult(intent, RC_SAVED_GAMES);
                            if (uiDisplayCallback != null) {
                                uiDisplayCallback.onSuccess();
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            if (uiDisplayCallback != null) {
                                uiDisplayCallback.onFailed(e.getMessage());
                            }
                        }
                    });
             }


            @Override
            public void onFailed(String error) {
                if (uiDisplayCallback != null) {
                    uiDisplayCallback.onFailed(error);
                }
            }
        });
    }

    /********************************* 成就功能 *************************************/

    /**
     * 解锁成就
     *
     * @param activity        Activity
     * @param achievementId    成就 ID
     * @param unlockCallback 解锁回调
     */
    public void unLockAchievements(final Activity activity, final String achievementId, final AchievementCallback unlockCallback) {
        // Sends the unlock request once sign-in succeeds.
        if (!isInited(activity)) {
            if (unlockCallback != null) {
                unlockCallback.onFailed("SDK not initialized");
            }
            return;
        }

        PGSManager.getInstance().ensureAuthenticated(activity, new PGSManager.AuthCallback() {
            @Override
            public void onAuthenticated() {
                // Confirms the games SDK state is initialized before asking it for the Application
                // used to build the client.
                GamesSdkState.checkInitialized();
                Application app = GamesSdkState.getApplication();
                // A new client is built on each call rather than reusing the snapshots client held
                // by GamesProvider.
                GamesApiClient achievementsClient = new GamesApiClient(ClientFactory.create(app));
                achievementsClient.execute(new AchievementTask(achievementId, 2));
                // The returned task is not awaited, so onSuccess means the request was issued, not
                // that the server accepted the unlock.
                if (unlockCallback != null) {
                    unlockCallback.onSuccess();
                }
            }

            @Override
            public void onFailed(String error) {
                if (unlockCallback != null) {
                    unlockCallback.onFailed(error);
                }
            }
        });
    }

    /**
     * 解锁增量成就
     *
     * @param activity           Activity
     * @param achievementId       成就 ID
     * @param numSteps        增量步数
     * @param unlockCallback    解锁回调
     */
    public void unLockIncrementAchievements(final Activity activity, final String achievementId, final int numSteps, final AchievementCallback unlockCallback) {
        // Same flow as unLockAchievements, but it sends a ClaimRewardCall carrying the achievement
        // id and numSteps.
        if (!isInited(activity)) {
            if (unlockCallback != null) {
                unlockCallback.onFailed("SDK not initialized");
            }
            return;
        }

        PGSManager.getInstance().ensureAuthenticated(activity, new PGSManager.AuthCallback() {


            @Override
            public void onAuthenticated() {
                GamesSdkState.checkInitialized();
                Application app = GamesSdkState.getApplication();
                GamesApiClient unLockclient = new GamesApiClient(ClientFactory.create(app));
                // Like the plain unlock, this call's task is not awaited. onSuccess below follows
                // immediately after the request is issued.
                unLockclient.execute(new ClaimRewardCall(achievementId, numSteps));
                if (unlockCallback != null) {
                    unlockCallback.onSuccess();
                }
            }

            @Override
            public void onFailed(String error) {
                if (unlockCallback != null) {
                    unlockCallback.onFailed(error);
                }
            }
        });
    }

    /**
     * 显示成就 UI
     *
     * @param activity         Activity
     * @param displayCallback   UI 显示回调
     */
    public void showAchievements(final Activity activity, final AchievementCallback displayCallback) {
        // Builds the achievements screen intent with a fresh client and launches it once sign-in
        // succeeds.
        if (!isInited(activity)) {
            if (displayCallback != null) {
                displayCallback.onFailed("SDK not initialized");
            }
            return;
        }

        PGSManager.getInstance().ensureAuthenticated(activity, new PGSManager.AuthCallback() {
            @Override
            public void onAuthenticated() {
                GamesSdkState.checkInitialized();
                Application app = GamesSdkState.getApplication();
                GamesApiClient achievementsClient = new GamesApiClient(ClientFactory.create(app));
                achievementsClient
                    .execute(IntentRequest.SHOW_ACHIEVEMENTS)
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                         @Override
                         public void onSuccess(Intent intent) {
                             // The callback is told about success once the screen starts. The
                             // screen's result returns to the activity under RC_ACHIEVEMENT_UI.
                             activity.startActivityForResult(intent, RC_ACHIEVEMENT_UI);
                             if (displayCallback != null) {
                                displayCallback.onSuccess();
                             }
                         }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                         @Override
                         public void onFailure(@NonNull Exception e) {
                             if (displayCallback != null) {
                                 displayCallback.onFailed(e.getMessage());
                             }
                         }
                    });
             }


            @Override
            public void onFailed(String error) {
                if (displayCallback != null) {
                    displayCallback.onFailed(error);
                }
            }
        });
    }

    /********************************* 玩家行为统计 *************************************/

    /**
     * 记录游戏事件
     *
     * @param activity     Activity
     * @param eventName    事件名称
     * @param eventData    事件数据
     * @param eventCallback 事件回调
     */
    public void recordGameStatsEvent(final Activity activity, final String eventName, final Map<String, Object> eventData, final GameStatsCallback eventCallback) {
        // Builds a player game event from eventName and eventData and records it once sign-in
        // succeeds. An empty eventName is rejected before sign-in is attempted.
        if (!isInited(activity)) {
            if (eventCallback != null) {
                eventCallback.onFailed("SDK not initialized");
            }
            return;
        }

        if (TextUtils.isEmpty(eventName)) {
            if (eventCallback != null) {
                eventCallback.onFailed("eventName is empty");
            }
            return;
        }

        PGSManager.getInstance().ensureAuthenticated(activity, new PGSManager.AuthCallback() {
            @Override
            public void onAuthenticated() {
                // The builder is created inside the sign-in callback, so eventData is read when
                // sign-in completes. A map changed by the caller in the meantime is read in its
                // changed state.
                PlayerGameEvent.Builder builder = new PlayerGameEvent.Builder(eventName);

                if (eventData != null) {
                    for (Map.Entry<String, Object> entry : eventData.entrySet()) {
                        String key = entry.getKey();
                        Object value = entry.getValue();

                        // Entries with an empty key or a null value are skipped rather than
                        // failing the whole event.
                        if (TextUtils.isEmpty(key) || value == null) {
                            continue;
                        }

                        // Integer and Long become long properties, and Double and Float become
                        // double properties. Other numeric types such as Short fall to the string
                        // branch; a Short of 5 is stored as "5".
                        if (value instanceof Integer || value instanceof Long) {
                            builder.addProperty(key, ((Number) value).longValue());
                        } else if (value instanceof Double || value instanceof Float) {
                            builder.addProperty(key, ((Number) value).doubleValue());
                        } else if (value instanceof Boolean) {
                            builder.addProperty(key, (Boolean) value);
                        } else {
                            // Any remaining type is stored as its String.valueOf text, so a nested
                            // map is recorded as its toString form.
                            builder.addProperty(key, String.valueOf(value));
                        }
                    }
                }

                // recordEvent only queues the event locally. uploadGameStatsEvents asks for the
                // queued events to be sent.
                GamesProvider.getGameStatsClient(activity).recordEvent(builder.build());

                // Reported right after recordEvent returns, without waiting for any upload.
                if (eventCallback != null) {
                    eventCallback.onSuccess();
                }
            }

            @Override
            public void onFailed(String error) {
                if (eventCallback != null) {
                    eventCallback.onFailed(error);
                }
            }
        });
    }

    /**
     * 上传游戏事件
     *
     * @param activity         Activity
     * @param uploadCallback    上传回调
     */
    public void uploadGameStatsEvents(final Activity activity, final GameStatsCallback uploadCallback) {
        // Requests an upload of the recorded events after sign-in. Success means the request was
        // made, not that the events arrived.
        if (!isInited(activity)) {
            if (uploadCallback != null) {
                uploadCallback.onFailed("SDK not initialized");
            }
            return;
        }

        PGSManager.getInstance().ensureAuthenticated(activity, new PGSManager.AuthCallback() {
            @Override
            public void onAuthenticated() {
                GamesProvider.getGameStatsClient(activity).requestEventsUpload();

                if (uploadCallback != null) {
                    uploadCallback.onSuccess();
                }
            }

            @Override
            public void onFailed(String error) {
                if (uploadCallback != null) {
                    uploadCallback.onFailed(error);
                }
            }
        });
    }

    /**
     * 记录游戏进度
     *
     * @param activity         Activity
     * @param currentProgress  当前进度
     * @param eventData      事件数据
     * @param eventCallback  事件回调
     */
    public void recordGameProgress(final Activity activity, final long currentProgress, final Map<String, Object> eventData, final GameStatsCallback eventCallback) {
        // The caller's map is copied, so adding the progress key never changes the caller's data.
        Map<String, Object> extraData = new HashMap<>();
        if (eventData != null) {
            extraData.putAll(eventData);
        }
        // Put last, so it replaces any "currentProgress" entry from the caller. The long is boxed
        // as a Long and recorded as a long property; for example, 42 gives currentProgress=42.
        extraData.put("currentProgress", currentProgress);
        // Reuses the normal event path under the fixed name "progressUpdate", so the same init,
        // name and sign-in checks apply.
        recordGameStatsEvent(activity, "progressUpdate", extraData, eventCallback);
    }

    /********************************* 托管函数 *************************************/

    public static void invokeSaveSnapshot(SdkManager sdkManager, final Activity activity, final String saveName, final String data, final Bitmap coverImage, final String description, SnapshotSaveCallback saveCallback) {
        // Static bridge used by saveSnapshot's sign-in callback; it performs the save on the given
        // instance.
        sdkManager.doSaveSnapshot(activity, saveName, data, coverImage, description, saveCallback);
    }

    public static void invokeLoadSnapshot(SdkManager sdkManager, final Activity activity, final String saveName, SnapshotLoadCallback loadCallback) {
        // Static bridge used by loadSnapshot's sign-in callback.
        sdkManager.doLoadSnapshot(activity, saveName, loadCallback);
    }

    /**
     * Static bridge that lets a caller holding an instance start the IPv6 stage of the DNS lookup
     * with its own arrays and result object.
     */
    public static void invokeHttpDns(SdkManager sdkManager, final String host, final JSONArray ipv6, final JSONObject resultJson, OnHttpDnsCallback onHttpDnsCallback) {
        sdkManager.getHttpDNSV6(host, ipv6, resultJson, onHttpDnsCallback);
    }

    /********************************* 执行函数 *************************************/

    private void doSaveSnapshot(final Activity activity, final String saveName, final String data, final Bitmap coverImage, final String description, final SnapshotSaveCallback saveCallback) {
        // The string is encoded as UTF-8 here, and doLoadSnapshot decodes with UTF-8, so text
        // survives a round trip. For example, "é" is stored as two bytes.
        final byte[] dataBytes = data.getBytes(StandardCharsets.UTF_8);

        ((GamesApiClient) GamesProvider.getInstance().snapshotsClient).execute(new OpenSnapshotCall(saveName)).continueWithTask(new Continuation<OpenResult, Task<CommittedSnapshot>>() {
            @Override
            public Task<CommittedSnapshot> then(@NonNull Task<OpenResult> task) throws Exception {
                // Rethrowing makes the returned chain fail, so the failure listener below receives
                // the open error's message.
                if (!task.isSuccessful()) {
                    throw task.getException();
                }
                OpenResult result = task.getResult();
                // A conflicting snapshot is not resolved here; the save fails with this message
                // instead.
                if (result.conflict != null) {
                    throw new IllegalStateException("getData called when there is a conflict.");
                }
                // Save the data to a snapshot.
                SavedSnapshot snapshot = (SavedSnapshot) result.snapshot;
                if (snapshot == null) {
                    throw new Exception("snapshot is null after open");
                }
                SnapshotData contents = snapshot.getSnapshotData();
                // The byte count is taken from the encoded data, not from the String length. Those
                // can differ for non-ASCII text.
                int length = dataBytes.length;
                // Stops the save with an error when the opened snapshot has no file contents to
                // write into.
                Checks.checkState("Must provide a previously opened SnapshotContents", contents.fileContents != null);

                // 从头覆盖写入存档文件，并截断多余内容
                synchronized (SnapshotData.LOCK) {
                    // Held under the same lock that doLoadSnapshot uses, so a read and a write on
                    // snapshot contents never interleave within this process.
                    ParcelFileDescriptor descriptor = contents.fileContents.descriptor;
                    FileOutputStream fileStream = new FileOutputStream(descriptor.getFileDescriptor());
                    OutputStream bufferedStream = new BufferedOutputStream(fileStream);
                    try {
                        FileChannel channel = fileStream.getChannel();
                        // Writing starts at offset 0 so that the new data replaces the old from
                        // the beginning of the file.
                        channel.position(0);
                        bufferedStream.write(dataBytes, 0, length);
                        // Truncating to the new length removes leftover bytes from a longer
                        // earlier save. For example, a 100-byte file overwritten with 40 bytes
                        // would otherwise keep bytes 40 to 99.
                        channel.truncate(dataBytes.length);
                        // Flushing pushes the buffered bytes to the descriptor before the commit
                        // below reads the file.
                        bufferedStream.flush();
                    } catch (IOException e) {
                        // The write failure is logged only when the logger's tag allows INFO, and
                        // is then rethrown so the save fails.
                        LogConfig logConfig = AppLogger.config;
                        String tag = AppLogger.formatTag("SnapshotContentsEntity");
                        if (Log.isLoggable((String) logConfig.tag, Log.INFO)) {
                            Log.i(tag, "Failed to write snapshot data", e);
                        }
                        throw e;
                    }
                }

                // Only the description and the cover image are set. The other metadata fields are
                // passed as null.
                MetadataUpdate metadata =
                        new MetadataUpdate(
                                description,
                                null,
                                new BitmapTeleporter(coverImage),
                                null,
                                null
                                );
                // Returns the commit task, so the success and failure listeners below observe the
                // commit result, not just the write.
                return ((GamesApiClient) GamesProvider.getInstance().snapshotsClient).execute(new CommitSnapshotCall(snapshot, metadata));
             }
        })
                .addOnSuccessListener(new OnSuccessListener<CommittedSnapshot>() {
                    @Override
                    public void onSuccess(CommittedSnapshot committedSnapshot) {
                        // The callback receives the save name, not the committed snapshot.
                        GtaLog.i("saveSnapshot success: " + saveName);
                        if (saveCallback != null) {
                            saveCallback.onSuccess(saveName);
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        GtaLog.e("saveSnapshot failed: " + e.getMessage());
                        if (saveCallback != null) {
                            saveCallback.onFailed(e.getMessage());
                         }
                    }
                });
    }


    /**
     * Opens the named snapshot, reads all of its bytes under the shared lock and decodes them as
     * UTF-8 for the callback. An open error, a conflict or a read error all end in onFailed with
     * the exception message.
     */
    private void doLoadSnapshot(final Activity activity, final String saveName, final SnapshotLoadCallback loadCallback) {
        ((GamesApiClient) GamesProvider.getInstance().snapshotsClient).execute(new OpenSnapshotCall(saveName))
                .continueWith(new Continuation<OpenResult, byte[]>() {
                    @Override
                    public byte[] then(@NonNull Task<OpenResult> task) throws Exception {
                        // The open task's own exception is rethrown so it reaches the failure
                        // listener unchanged.
                        if (!task.isSuccessful()) {
                            throw task.getException();
                        }
                        OpenResult result = task.getResult();
                        // Conflicts are reported as failures here, the same way the save path
                        // reports them.
                        if (result.conflict != null) {
                            throw new IllegalStateException("getData called when there is a conflict.");
                        }
                        SavedSnapshot snapshot = (SavedSnapshot) result.snapshot;
                        if (snapshot == null) {
                            throw new Exception("snapshot is null after open");
                        }
                        SnapshotData contents = snapshot.getSnapshotData();
                        // Fails the load when the opened snapshot has no file contents to read.
                        Checks.checkState("Must provide a previously opened Snapshot", contents.fileContents != null);

                        // 从头读取存档文件的全部内容
                        byte[] bytes;
                        synchronized (SnapshotData.LOCK) {
                            ParcelFileDescriptor descriptor = contents.fileContents.descriptor;
                            FileInputStream fileStream = new FileInputStream(descriptor.getFileDescriptor());
                            BufferedInputStream bufferedStream = new BufferedInputStream(fileStream);
                            try {
                                // Reading from offset 0 returns the whole file even if an earlier
                                // access moved the position.
                                fileStream.getChannel().position(0L);
                                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                                // Copies the whole stream into memory. The false argument is
                                // passed as-is to StreamCopier.copy.
                                StreamCopier.copy(bufferedStream, outputStream, false);
                                bytes = outputStream.toByteArray();
                                // The position is reset after reading, so the next access on this
                                // descriptor starts at the beginning again.
                                fileStream.getChannel().position(0L);
                            } catch (IOException e) {
                                AppLogger.e("SnapshotContentsEntity", "Failed to read snapshot data", e);
                                // As in the save path, a read failure is rethrown, so the load
                                // fails and loadCallback.onFailed gets the message.
                                throw e;
                            }
                        }
                        // The bytes are returned raw; decoding happens in the success listener.
                        return bytes;
                    }
                })
                .addOnSuccessListener(new OnSuccessListener<byte[]>() {
                    @Override
                    public void onSuccess(byte[] data) {
                        GtaLog.i("loadSnapshot success: " + saveName);
                        // Decodes with UTF-8 to match the encoding used by doSaveSnapshot.
                        String result = new String(data, StandardCharsets.UTF_8);
                        if (loadCallback != null) {
                            loadCallback.onSuccess(result);
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        GtaLog.e("loadSnapshot failed: " + e.getMessage());
                        if (loadCallback != null) {
                            loadCallback.onFailed(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Second stage of getHttpDNS: it adds AAAA answers to the shared ipv6 array and then hands the
     * whole result JSON, including any ipv4 entries, to the callback.
     */
    private void getHttpDNSV6(final String host, final JSONArray ipv6, final JSONObject resultJson, final OnHttpDnsCallback onHttpDnsCallback) {
        GtaLog.i("getHttpDNSV6 host:" + host);
        try {
            // The request reaches the same JSON endpoint over an IPv6 literal, still with a Host
            // header of dns.google.
            String url = "https://[2001:4860:4860::8888]/resolve?name=" + host + "&type=AAAA";
            HashMap<String, String> properties = new HashMap<>();
            properties.put("Host", "dns.google");
            UrlUtils.httpRequest(url, properties, new OnHttpRequestCallback() {

                @Override
                public void onResult(String result) {
                    GtaLog.i("getHttpDNSV6 onResult:" + result);
                    try {
                        JSONObject answerJson = new JSONObject(result);
                        JSONArray answerArray = answerJson.optJSONArray("Answer");
                        // A missing Answer array makes this loop throw. The catch below then
                        // reports the result collected so far, with an empty ipv6 list.
                        for (int i = 0; i < answerArray.length(); i++) {
                            JSONObject jsonObject = answerArray.optJSONObject(i);
                            // 获取 IPV6
                            if (jsonObject.optInt("type") == 28) {
                                // Only records of type 28 (AAAA records) reach this point; other
                                // answer types are skipped.
                                String hostIp = jsonObject.optString("data");
                                GtaLog.i("getHttpDNSv6 new host:" + hostIp);
                                ipv6.put(hostIp);
                            }
                        }

                        // Re-puts the same array instance before the result is serialized for the
                        // callback.
                        resultJson.put("ipv6", ipv6);
                        onHttpDnsCallback.onResult(resultJson.toString());
                    } catch (Exception e) {
                        GtaLog.i("getHttpDNSV6 error");
                        // Parse failures still deliver the partial result, so the caller is not
                        // left waiting after a bad AAAA response.
                        onHttpDnsCallback.onResult(resultJson.toString());
                    }
                }
            });
        } catch (Throwable t) {
            // A failure while setting up the request also delivers the partial result.
            onHttpDnsCallback.onResult(resultJson.toString());
        }
    }

    /**
     * PGS 授权验证
     *
     * @param activity Activity
     * @param authCallback PGS 授权回调
     */
    public void verifyPGSAuthorization(Activity activity, final PGSAuthorizationCallback authCallback) {
        // Only checks Play Games sign-in through verifyAuthenticated and reports the outcome. No
        // games call follows.
        if (!isInited(activity)) {
            if (authCallback != null) {
                authCallback.onFailed("SDK not initialized");
            }
            return;
        }

        PGSManager.getInstance().verifyAuthenticated(activity, new PGSManager.AuthCallback() {
            @Override
            public void onAuthenticated() {
                if (authCallback != null) {
                    authCallback.onSuccess();
                }
            }

            @Override
            public void onFailed(String error) {
                if (authCallback != null) {
                    authCallback.onFailed(error);
                }
            }
        });
    }

    /**
     * 注册按键映射
     *
     * @param activity   Activity
     * @param keyMapData 按键映射数据
     */
    public void registerInput(Activity activity, Map<String, Object> keyMapData) {

        // Logs every entry of the key map before registering it. keyMapData must not be null,
        // since isEmpty is called on it directly.
        GtaLog.i("registerInput:");

        if (!keyMapData.isEmpty()) {
            for (Map.Entry<String, Object> entry : keyMapData.entrySet()) {
                GtaLog.i("key=" + entry.getKey() + ",value=" + entry.getValue());
            }
        }

        // Replaces the activity's input-mapping provider with one built from the given map. Later
        // calls register a new provider each time.
        Input.getInputMappingClient(activity).setInputMappingProvider(new MyInputMapProvider(keyMapData));
    }
}
