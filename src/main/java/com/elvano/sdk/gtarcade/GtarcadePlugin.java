/*
 * Bridges the platform layer and SdkManager. init reads this plugin's config entry into a
 * GameConfig and starts the SDK; after that, each hook and named function forwards to SdkManager
 * with the stored activity. Answers go back by two routes. Init, login, logout and exit report
 * through PlatformCallback, and most named functions answer under their own name through
 * CallBackListenerManager, via the static answer helper or the Answer class. setActivity or init
 * must run first, because most calls pass mActivity to the SDK unchecked.
 */
package com.elvano.sdk.gtarcade;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.elvano.sdk.gtarcade.callback.AccountLinkCallback;
import com.elvano.sdk.gtarcade.callback.AchievementCallback;
import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.callback.EUSelectcallback;
import com.elvano.sdk.gtarcade.callback.GameStatsCallback;
import com.elvano.sdk.gtarcade.callback.GuestUpgradeCallback;
import com.elvano.sdk.gtarcade.callback.InitCallback;
import com.elvano.sdk.gtarcade.callback.LinkStatusCallback;
import com.elvano.sdk.gtarcade.callback.LoginCallback;
import com.elvano.sdk.gtarcade.callback.PGSAuthorizationCallback;
import com.elvano.sdk.gtarcade.callback.PayCallback;
import com.elvano.sdk.gtarcade.callback.SavedGamesUICallback;
import com.elvano.sdk.gtarcade.callback.SnapshotLoadCallback;
import com.elvano.sdk.gtarcade.callback.SnapshotSaveCallback;
import com.elvano.sdk.gtarcade.callback.UserAgreementCallback;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.PayConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.account.pay.ComplianceCallback;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.exit.LogoutCallback;
import com.elvano.su.platform.utils.BasePlugin;
import com.mellerel.bcore.platform.PlatformCallback;
import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.data.GameData;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The account platform plugin (platform_sdk entry sdk_id "0010021"): turns the platform module's
 * calls into SdkManager calls and SdkManager's callbacks into the platform answers. Its config
 * entry's "extr" holds the game's ids: app_id, app_key, game_id, opid, op_game_id, channel,
 * orientation.
 */
public class GtarcadePlugin extends BasePlugin {

    /**
     * The activity that every SDK call receives; it stays null until setActivity or init runs, and
     * only onNewIntent checks it.
     */
    private Activity mActivity;

    @Override
    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void init(Activity activity) {
        mActivity = activity;
        // Settings come from the config entry keyed by this class's fully qualified name.
        Map<String, String> extr = com.mellerel.framework.data.SdkConfig.getInstance().getMapByName(getClass().getName());
        GameConfig config = new GameConfig();
        // value() turns missing keys into "", so ids the entry lacks are set as empty strings,
        // never null.
        config.setAppId(value(extr, "app_id")).setAppKey(value(extr, "app_key")).setChannel(value(extr, "channel"));
        config.setGameId(value(extr, "game_id"));
        config.setOpId(value(extr, "opid"));
        config.setOpGameId(value(extr, "op_game_id"));
        try {
            // A missing key yields "", which fails to parse like any non-number, so the
            // orientation falls back to 0; "1" gives 1.
            config.setOrientation(Integer.parseInt(value(extr, "orientation")));
        } catch (NumberFormatException e) {
            config.setOrientation(0);
        }
        // The sign-in clients and the SDK's switches ("1" is on); a switch or setting the entry
        // lacks keeps GameConfig's default.
        config.setNaverClientId(value(extr, "naver_client_id"));
        config.setNaverClientName(value(extr, "naver_client_name"));
        config.setNaverClientSecret(value(extr, "naver_client_secret"));
        config.setDmmAppId(value(extr, "dmm_app_id"));
        config.setDmmConsumerKey(value(extr, "dmm_consumer_key"));
        config.setDmmConsumerSecret(value(extr, "dmm_consumer_secret"));
        config.setDmmAuthenticationClientId(value(extr, "dmm_authentication_client_id"));
        config.setDmmAuthenticationClientSecret(value(extr, "dmm_authentication_client_secret"));
        config.setDmmAuthenticationSecretKey(value(extr, "dmm_authentication_secret_key"));
        config.setDmmRedirectURL(value(extr, "dmm_redirect_url"));
        // Each switch passes the current default as its fallback. An absent key keeps the default,
        // "1" or "true" turns it on, and anything else, such as "0", turns it off.
        config.setShowEUCompliance(flag(extr, "show_eu_compliance", config.isShowEUCompliance()));
        config.setShowJACompliance(flag(extr, "show_ja_compliance", config.isShowJACompliance()));
        config.setPlayGame(value(extr, "play_game", config.getPlayGameType()));
        config.setForceLogin(flag(extr, "force_login", config.isForceLogin()));
        // The current value goes in as text and is parsed back, so an absent key leaves it
        // unchanged, while a present non-number such as "two" gives 0.
        config.setIsLoginModel(number(value(extr, "login_model", String.valueOf(config.getIsLoginModel()))));
        config.setIsdeleteGuest(flag(extr, "delete_guest", config.isIsdeleteGuest()));
        config.setShowDialogFlag(flag(extr, "show_dialog_flag", config.getShowDialogFlag()));
        config.setGuestLoginLoading(flag(extr, "guest_login_loading", config.isGuestLoginLoading()));
        config.setReadStorage(flag(extr, "read_storage", config.isReadStorage()));
        config.setGtaFonts(value(extr, "gta_fonts", config.getGtaFonts()));
        config.setFacebook_user_friends_flag(flag(extr, "facebook_user_friends_flag", config.getFacebook_user_friends_flag()));
        config.setAppLinksValue(value(extr, "app_links_value", config.getAppLinksValue()));
        // upGradeGuest and the "guestUpgrade" function both call guestUpgrade without a callback,
        // so their completion is reported here, under the "guestUpgrade" name with code 1.
        config.setGuestUpgradeCallback(new GuestUpgradeCallback() {
            @Override
            public void onCompleted() {
                CallBackListenerManager.getInstance().callOtherFunctionResult("guestUpgrade", "success", 1);
            }
        });
        // The platform hears of init only through onCompleted, and the callback shown has no
        // failure branch, so initResult is only ever reported as success.
        SdkManager.getInstance().init(activity, config, new InitCallback() {
            @Override
            public void onCompleted() {
                PlatformCallback.getInstance().initResult("success", 1);
            }
        });
    }

    @Override
    public void login(GameData data) {
        // The name "login" makes loginCallback answer through loginResult instead of the generic
        // result call that the other login functions use.
        SdkManager.getInstance().login(mActivity, loginCallback("login"));
    }

    @Override
    public void logout(GameData data) {
        SdkManager.getInstance().logout(mActivity, new LogoutCallback() {
            @Override
            public void onSuccess() {
                // On failure these callbacks pass the SDK's message and code through; on success
                // they send "success" with 1. The third argument is always 0.
                PlatformCallback.getInstance().logoutResult("success", 1, 0);
            }

            @Override
            public void onFailed(int code, String msg) {
                PlatformCallback.getInstance().logoutResult(msg, code, 0);
            }
        });
    }

    /** The SDK has no exit dialog of its own: the game may quit. */
    @Override
    public void exit(GameData data) {
        PlatformCallback.getInstance().exitResult("exit", 1);
    }

    @Override
    public void upGradeGuest() {
        // No callback is passed here; the outcome arrives through the GuestUpgradeCallback that
        // init set on the config.
        SdkManager.getInstance().guestUpgrade(mActivity);
    }

    @Override
    public boolean hasCustomerService() {
        // Customer service counts as available only when a support config exists and its value is
        // non-empty.
        InitConfig support = SdkConfig.getInstance().getSupportConfig();
        return support != null && !TextUtils.isEmpty(support.getValue());
    }

    @Override
    public void enterCustomerService(GameData data) {
        SdkManager.getInstance().support(mActivity);
    }

    @Override
    public void onCreatRole(GameData data) {
        // Creating a role sends the SDK the same role data as entering the game, then reports its
        // own event; the five event hooks use the codes "10" to "14".
        enterGame(data);
        GtaAnalysisUtils.getInstance().reportFirst("CreateRole", "创建角色", "10");
    }

    @Override
    public void onEnterGame(GameData data) {
        enterGame(data);
        GtaAnalysisUtils.getInstance().reportFirst("EnterGame", "进入游戏", "11");
    }

    @Override
    public void onLevelUp(GameData data) {
        // When the SDK has no config yet, the VIP grade update is skipped; a missing "vip_grade"
        // reads as "" and sets grade 0.
        GameConfig config = SdkManager.getInstance().getConfig();
        if (config != null) {
            config.setVipGrade(number(data.getData("vip_grade", "")));
        }
        // Level and role id go through number(), so role id "1001" is sent as 1001 and "r1001" as
        // 0; the last argument is always "".
        SdkManager.getInstance().levelUp(data.getServerId(), data.getData("server_name", ""),
                number(data.getRoleLevel()), number(data.getRoleId()), data.getRoleName(), "");
        GtaAnalysisUtils.getInstance().reportFirst("LevelUp", "角色升级", "12");
    }

    @Override
    public void onOpenMainPage(GameData data) {
        GtaAnalysisUtils.getInstance().reportFirst("OpenHomePage", "打开游戏主页", "13");
    }

    @Override
    public void onEnterLoginView() {
        GtaAnalysisUtils.getInstance().reportFirst("OpenLoginPage", "打开登录页", "14");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, GameData extraData) {
        // Every result is forwarded unfiltered, and the extra game data is not used.
        SdkManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // An intent that arrives before any activity is stored is dropped.
        if (mActivity != null) {
            SdkManager.getInstance().setDeepLink(mActivity, intent);
        }
    }

    @Override
    public Boolean isGuest() {
        // With no account this returns false; otherwise the account type is compared with the
        // guest type.
        Account account = SdkConfig.getInstance().getAccount();
        return account != null && account.getType() == AuthInfo.TYPE_GUEST;
    }

    /** The calls the platform module has no hook for, by function name; params come as JSON. */
    @Override
    public void callOtherFunction(String flag, String data) {
        // Params are parsed once for every case. Null or malformed JSON gives an empty object, so
        // each opt call below returns its default: "", 0, false, or the fallback it states.
        JSONObject params = json(data);
        // The flag must not be null, because a switch on a null String throws NullPointerException
        // before any case is tried.
        switch (flag) {
            case "checkPAStatus":
                // No agreement of the platform's own stands before the game's reports.
                CallBackListenerManager.getInstance().callOtherFunctionResult(flag, "agreed", 1);
                break;
            case "GuestSingleLogin":
                // The name is not "login", so a guest sign-in answers through the generic result
                // call under "GuestSingleLogin".
                SdkManager.getInstance().oauthLogin(mActivity, loginCallback(flag), AuthInfo.TYPE_GUEST, true);
                break;
            case "guestUpgrade":
                SdkManager.getInstance().guestUpgrade(mActivity);
                break;
            case "accountInfoJson":
                // Masking stays on unless the params set "isMask" to false.
                accountInfo(params.optBoolean("isMask", true));
                break;
            case "setLanguagePath":
                SdkManager.getInstance().setLanguageDir(mActivity, params.optString("languagePath"));
                break;
            case "openUserService":
                // Each agreement page prefers a URL from the SDK config and falls back to a
                // bundled asset. The three EU contracts look up their keys in the EU URL list, and
                // all three fall back to the privacy policy file.
                openPage(SdkConfig.getInstance().getGdprUrlTerms(), "file:///android_asset/user_agreement.html");
                break;
            case "openPrivacy":
                openPage(SdkConfig.getInstance().getGdprUrlPrivacy(), "file:///android_asset/privacy_policy.html");
                break;
            case "openChildAgreement":
                openPage(euContract("newContractUrl_1"), "file:///android_asset/privacy_policy.html");
                break;
            case "openThirdAgreement":
                openPage(euContract("newContractUrl_2"), "file:///android_asset/privacy_policy.html");
                break;
            case "openPersonalListPrivacy":
                openPage(euContract("newContractUrl_3"), "file:///android_asset/privacy_policy.html");
                break;
            case "webPay":
                // Web pay and the feature page build the same PayConfig from the params. Both
                // answer through payCallback, under their own name, with the SDK's code and
                // message.
                SdkManager.getInstance().webPay(mActivity, payConfig(params), payCallback(flag));
                break;
            case "openFeaturePage":
                SdkManager.getInstance().openFeaturePage(mActivity, payConfig(params), payCallback(flag));
                break;
            case "webShop":
                // The shop call takes no callback, so the game receives no answer.
                SdkManager.getInstance().webShop(mActivity);
                break;
            case "isBindEmail":
                // The boolean result becomes code 1 or 0, and the content is returned as the
                // message.
                SdkManager.getInstance().isBindEmail(mActivity, (isBind, content) -> answer(flag, isBind ? 1 : 0, content));
                break;
            case "bindEmail":
                // Success sends the bound email as the message and failure sends the SDK's
                // message, with code 1 or 0 to match.
                SdkManager.getInstance().bindEmail(mActivity, (isBind, email, msg) -> answer(flag, isBind ? 1 : 0, isBind ? email : msg));
                break;
            case "queryLinkStatus":
                SdkManager.getInstance().queryLinkStatus(mActivity, new LinkStatusCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // A successful query answers code 1 with the SDK's result text; a failure
                        // passes its status code through.
                        answer(flag, 1, result);
                    }

                    @Override
                    public void onFailed(int status, String msg) {
                        answer(flag, status, msg);
                    }
                });
                break;
            case "myCenter":
                SdkManager.getInstance().myCenter(mActivity, new LogoutCallback() {
                    @Override
                    public void onSuccess() {
                        // A successful return from the user center is reported as a logout, not
                        // under "myCenter"; only failures answer under the function name.
                        PlatformCallback.getInstance().logoutResult("success", 1, 0);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        answer(flag, code, msg);
                    }
                });
                break;
            case "euCompliance":
                // Answer turns whichever success or failure method the SDK calls into a single
                // reply under this name.
                SdkManager.getInstance().euCompliance(mActivity, new Answer(flag));
                break;
            case "userAgreement":
                SdkManager.getInstance().userAgreement(mActivity, params.optString("euCompliance"), new Answer(flag));
                break;
            case "accountLink":
                // When the params lack them, type is 0 and linkOption is false.
                SdkManager.getInstance().accountLink(mActivity, params.optInt("type"), new Answer(flag), params.optBoolean("linkOption"));
                break;
            case "queryGTaUserName":
                // Code 1 sends the user name, and any other code sends the SDK's message, so code
                // 0 with "timeout" answers "timeout".
                SdkManager.getInstance().queryGTaUserName(mActivity, (code, msg, name) -> answer(flag, code, code == 1 ? name : msg));
                break;
            case "showBindAccountView":
                // A non-empty account is sent as the message; an empty or null one falls back to
                // the SDK's message, with the SDK's code either way.
                SdkManager.getInstance().showBindAccountView(mActivity, (code, msg, account) -> answer(flag, code, TextUtils.isEmpty(account) ? msg : account));
                break;
            case "jaPayCompliance":
                SdkManager.getInstance().jaPayCompliance(mActivity, new Answer(flag), params.optString("itemId"));
                break;
            case "openExternalLink":
                // This call gets neither the activity nor a callback, so the game receives no
                // answer.
                SdkManager.getInstance().openExternalLink(params.optString("url"));
                break;
            case "automaticLoginPage":
                SdkManager.getInstance().automaticLoginPage(mActivity, loginCallback(flag));
                break;
            case "showLoginMenu":
                SdkManager.getInstance().showLoginMenu(mActivity, loginCallback(flag));
                break;
            case "loadSnapshot":
                // With the null fallback, an absent save name reaches the SDK as null, not "".
                SdkManager.getInstance().loadSnapshot(mActivity, params.optString("saveName", null), new Answer(flag));
                break;
            case "saveSnapshot":
                // The fourth argument is always null, and an absent description is sent as "".
                SdkManager.getInstance().saveSnapshot(mActivity, params.optString("saveName", null), params.optString("saveData", null),
                        null, params.optString("description"), new Answer(flag));
                break;
            case "showSavedGamesUI":
                SdkManager.getInstance().showSavedGamesUI(mActivity, new Answer(flag));
                break;
            case "unLockAchievements":
                SdkManager.getInstance().unLockAchievements(mActivity, params.optString("achievementId"), new Answer(flag));
                break;
            case "unLockIncrementAchievements":
                SdkManager.getInstance().unLockIncrementAchievements(mActivity, params.optString("achievementId"), params.optInt("numSteps"), new Answer(flag));
                break;
            case "showAchievements":
                SdkManager.getInstance().showAchievements(mActivity, new Answer(flag));
                break;
            case "recordGameStatsEvent":
                // Event data may be a nested object or its JSON text; map() turns either into a
                // map, and a missing one into an empty map.
                SdkManager.getInstance().recordGameStatsEvent(mActivity, params.optString("eventName"), map(params, "eventData"), new Answer(flag));
                break;
            case "uploadGameStatsEvents":
                SdkManager.getInstance().uploadGameStatsEvents(mActivity, new Answer(flag));
                break;
            case "recordGameProgress":
                SdkManager.getInstance().recordGameProgress(mActivity, params.optLong("currentProgress"), map(params, "eventData"), new Answer(flag));
                break;
            case "verifyPGSAuthorization":
                SdkManager.getInstance().verifyPGSAuthorization(mActivity, new Answer(flag));
                break;
            case "registerInput":
                // No callback is passed, so the game gets no answer for this call.
                SdkManager.getInstance().registerInput(mActivity, map(params, "keyMapData"));
                break;
            default:
                // Names not handled here go to the base plugin.
                super.callOtherFunction(flag, data);
                break;
        }
    }

    /** The game's web-pay fields, under the names PrinodorSdk.pay uses. */
    private static PayConfig payConfig(JSONObject params) {
        PayConfig config = new PayConfig();
        // Each absent field becomes "", since optString defaults to "".
        config.product_id = params.optString("productId");
        config.price = params.optString("price");
        config.priceName = params.optString("productName");
        config.productDesc = params.optString("productDesc");
        config.orderId = params.optString("orderId");
        config.extra = params.optString("payExtra");
        return config;
    }

    private static PayCallback payCallback(final String flag) {
        return (code, msg) -> answer(flag, code, msg);
    }

    /**
     * The order changes here: callers give the code before the message, while
     * callOtherFunctionResult takes the message before the code.
     */
    private static void answer(String flag, int code, String msg) {
        CallBackListenerManager.getInstance().callOtherFunctionResult(flag, msg, code);
    }

    private void enterGame(GameData data) {
        // Shared by role creation and game entry. The VIP grade and role data are prepared the
        // same way as in onLevelUp, so role id "abc" is sent as 0.
        GameConfig config = SdkManager.getInstance().getConfig();
        if (config != null) {
            config.setVipGrade(number(data.getData("vip_grade", "")));
        }
        SdkManager.getInstance().enterGame(data.getServerId(), data.getData("server_name", ""),
                number(data.getRoleLevel()), number(data.getRoleId()), data.getRoleName(), "");
    }

    /** The agreement page in the browser when the config says so, else in the SDK's web screen. */
    private void openPage(InitConfig config, String fallback) {
        String url = config != null && !TextUtils.isEmpty(config.getValue()) ? config.getValue() : fallback;
        if (Tools.isUserBrowser() && url.startsWith("http")) {
            Tools.openUrlInBrowser(mActivity, url);
        } else {
            UiManager.getInstance().loadWeb(mActivity, url);
        }
    }

    private static InitConfig euContract(String key) {
        // Linear search in which the first entry with the key wins. A null list or no match
        // returns null, which openPage treats as empty and replaces with its fallback.
        List<InitConfig> list = SdkConfig.getInstance().getEuUrlConfig();
        for (int i = 0; list != null && i < list.size(); i++) {
            if (key.equals(list.get(i).getKey())) {
                return list.get(i);
            }
        }
        return null;
    }

    private void accountInfo(boolean isMask) {
        // Without an account the reply is code -1 with "not login", and no JSON is built.
        Account account = SdkConfig.getInstance().getAccount();
        if (account == null) {
            CallBackListenerManager.getInstance().callOtherFunctionResult("accountInfoJson", "not login", -1);
            return;
        }
        JSONObject info = new JSONObject();
        try {
            String name = account.getUsername() == null ? "" : account.getUsername();
            // Names longer than four characters keep only their first two and last two, so
            // "player01" becomes "pl****01". Names of four or fewer, such as "abcd", stay whole,
            // and a null name is sent as "".
            if (isMask && name.length() > 4) {
                name = name.substring(0, 2) + "****" + name.substring(name.length() - 2);
            }
            info.put("uuid", account.getUuid());
            info.put("username", name);
            info.put("type", account.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        CallBackListenerManager.getInstance().callOtherFunctionResult("accountInfoJson", info.toString(), 1);
    }

    /** Login answers carry the ticket (the session token) and the user. */
    private LoginCallback loginCallback(final String func) {
        // One callback is built per request and carries the function name, so every answer goes
        // back under the name that started it.
        return new LoginCallback() {
            @Override
            public void onSuccess(AuthInfo authInfo) {
                answer(authInfo);
            }

            @Override
            public void onSwitchSuccess(AuthInfo authInfo) {
                // A switched account is answered the same way as a fresh login.
                answer(authInfo);
            }

            @Override
            public void onFailed(int code, String msg) {
                // Code 1 means success in these answers, so a failure reported with code 1 is sent
                // as -1 and cannot read as success; other codes pass through.
                PlatformCallback.getInstance().result(func, code == 1 ? -1 : code, msg, null);
            }

            private void answer(AuthInfo authInfo) {
                JSONObject data = new JSONObject();
                JSONObject user = new JSONObject();
                try {
                    // The reply takes the shape {"osdk_ticket": token, "userinfo":
                    // {"osdk_user_id", "account_type", "login_ts"}}.
                    user.put("osdk_user_id", authInfo.getUuid());
                    user.put("account_type", authInfo.getAccountType());
                    user.put("login_ts", authInfo.getLoginTs());
                    data.put("osdk_ticket", authInfo.getToken());
                    data.put("userinfo", user);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The "login" hook receives the JSON as text through loginResult; other functions
                // receive the object itself through result with code 1.
                if ("login".equals(func)) {
                    PlatformCallback.getInstance().loginResult(data.toString(), 1);
                } else {
                    PlatformCallback.getInstance().result(func, 1, "success", data);
                }
            }
        };
    }

    private static String value(Map<String, String> map, String key) {
        String value = map.get(key);
        // A missing key becomes "", never null.
        return value == null ? "" : value;
    }

    /** A setting of the entry; the default stays when the entry has none. */
    private static String value(Map<String, String> map, String key, String fallback) {
        String value = map.get(key);
        return value == null ? fallback : value;
    }

    /** A switch of the entry ("1" or "true" is on); the default stays when the entry has none. */
    private static boolean flag(Map<String, String> map, String key, boolean fallback) {
        String value = map.get(key);
        // "1" or any casing of "true" turns the switch on, and "0", "yes" or "" turn it off; only
        // an absent key keeps the fallback.
        return value == null ? fallback : "1".equals(value) || Boolean.parseBoolean(value);
    }

    private static int number(String text) {
        try {
            // Any failure gives 0, including null, "" and " 7" with a space, so bad role numbers
            // never throw.
            return Integer.parseInt(text);
        } catch (Exception e) {
            return 0;
        }
    }

    private static JSONObject json(String data) {
        try {
            // A null string parses as "{}" and malformed text falls into the catch, so callers
            // always get an object.
            return new JSONObject(data == null ? "{}" : data);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** A JSON object param (or its JSON text) as the map the SDK takes; null values stay null. */
    private static Map<String, Object> map(JSONObject params, String key) {
        // optString returns a nested object as its JSON text, so both forms parse here. An absent
        // key gives "", which fails to parse and leaves the map empty.
        JSONObject json = json(params.optString(key));
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String name = keys.next();
            // For example, {"a":1,"b":null} gives a=1 and b=null; nested objects and arrays are
            // kept as org.json values, not converted.
            map.put(name, json.isNull(name) ? null : json.opt(name));
        }
        return map;
    }

    /** The answer of one SdkManager call, named after the function: code 1 and its data, or its failure. */
    private static final class Answer implements EUSelectcallback, UserAgreementCallback, AccountLinkCallback, ComplianceCallback,
            SnapshotLoadCallback, SnapshotSaveCallback, SavedGamesUICallback, AchievementCallback, GameStatsCallback, PGSAuthorizationCallback {
        /**
         * The function name that every reply of this instance goes back under; each instance
         * serves one call.
         */
        private final String flag;

        Answer(String flag) {
            this.flag = flag;
        }

        @Override
        public void onSuccess() {
            // A success without data answers "success" with code 1.
            answer(flag, 1, "success");
        }

        @Override
        public void onSuccess(String data) {
            answer(flag, 1, data);
        }

        @Override
        public void onSuccess(int code, String msg) {
            // The SDK's own code is dropped here, so onSuccess(200, "ok") answers code 1 with
            // "ok".
            answer(flag, 1, msg);
        }

        @Override
        public void onFailed(String msg) {
            // A failure without a code answers -1, so it never reads as success.
            answer(flag, -1, msg);
        }

        @Override
        public void onFailed(int code, String msg) {
            // A failure with a code passes that code through unchanged.
            answer(flag, code, msg);
        }
    }
}
