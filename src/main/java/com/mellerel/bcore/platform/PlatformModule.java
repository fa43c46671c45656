/*
 * Loads the account plugin and the pay plugins named in the "platform" config, then relays the
 * game's calls and the activity lifecycle to them. attachBaseContext must run first, because it
 * fills mPlugin and mPayPlugins, which the later methods read. init then hands the activity to
 * each plugin and starts the account plugin. callFunction routes a call to a pay plugin by
 * reflection when the manager maps it to one. Otherwise it stores role data in PlatformData's game
 * data and forwards the call to the account plugin, and callOther answers directly when no account
 * plugin is loaded.
 */
package com.mellerel.bcore.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.ClassUtils;
import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.platform.MelleRelPlatformManager;
import com.mellerel.framework.platform.MelleRelPlatformTemplate;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Module "platform". Its sdk_list names the plugins by jar_name: the account plugin (a
 * MelleRelPlatformTemplate, whose sdk_id is the login sdk id) and pay plugins (PlatformTmp).
 * A name whose class is absent is skipped; without an account plugin, init still succeeds and
 * account calls answer code -1. Results come back through PlatformCallback.
 */
public class PlatformModule extends BCoreModule {
    /** Game reports that only feed the plugin's hooks; without a plugin nothing answers them. */
    private static final List<String> ROLE_REPORTS = Arrays.asList("createRole", "enterGame", "levelUp", "openHomePage", "openLoginPage");
    /**
     * The single account plugin; null when no config entry named a loadable
     * MelleRelPlatformTemplate.
     */
    private MelleRelPlatformTemplate mPlugin;
    /**
     * Pay plugins keyed by their config sdk_id; a duplicate sdk_id replaces the earlier plugin.
     */
    private final Map<String, PlatformTmp> mPayPlugins = new HashMap<String, PlatformTmp>();

    public static PlatformModule getInstance() {
        return InstanceImpl.mInstance;
    }

    public static class InstanceImpl {
        private static final PlatformModule mInstance = new PlatformModule();

        private InstanceImpl() {
        }
    }

    private PlatformModule() {
        super();
    }

    @Override
    public String getModuleName() {
        return "platform";
    }

    @Override
    public String getModuleVersion() {
        return "1.0.0";
    }

    @Override
    public void attachBaseContext(Application application, Context context, String config) {
        // A bad or missing config leaves sdkList null: SdkConfig still gets null and no plugin is
        // loaded.
        JSONArray sdkList = null;
        try {
            sdkList = new JSONObject(config).optJSONArray("sdk_list");
        } catch (Exception e) {
            BCoreLog.w("platform config: " + e);
        }
        SdkConfig.getInstance().parse(sdkList);
        for (int i = 0; sdkList != null && i < sdkList.length(); i++) {
            JSONObject entry = sdkList.optJSONObject(i);
            String jarName = entry == null ? "" : entry.optString("jar_name");
            // The first entry whose class is a template becomes the account plugin; once one is
            // set, later entries are only checked as pay plugins.
            if (mPlugin == null && ClassUtils.checkClass(jarName, MelleRelPlatformTemplate.class)) {
                mPlugin = ClassUtils.classLoading(jarName, MelleRelPlatformTemplate.class);
                if (mPlugin != null) {
                    // The login sdk id is recorded only after the plugin instance was actually
                    // created.
                    PlatformHandler.getInstance().setLoginSdkId(entry.optString("sdk_id"));
                    mPlugin.attachBaseContext(context);
                }
            } else if (ClassUtils.checkClass(jarName, PlatformTmp.class)) {
                // Pay plugins come from getInstance rather than a new instance, matching
                // PlatformTmp's rule of a static getInstance.
                PlatformTmp pay = ClassUtils.getInstance(jarName, PlatformTmp.class);
                if (pay != null) {
                    mPayPlugins.put(entry.optString("sdk_id"), pay);
                }
            }
        }
    }

    @Override
    public void appOnCreate(Context context) {
        if (mPlugin != null) {
            // Forwarded only when attachBaseContext found an account plugin.
            mPlugin.applicationOnCreate(context);
        }
    }

    /** The account plugin starts once every module is initialised; its init reports "init". */
    @Override
    public void init(final Activity activity, Map<String, String> params, OnModuleListener listener) {
        super.init(activity, params, listener);
        MelleRelPlatformManager.getInstance().setActivity(activity);
        // Pay plugins get the activity and start at once; only the account plugin waits for the
        // post below.
        for (PlatformTmp pay : mPayPlugins.values()) {
            pay.setActivity(activity);
            pay.init(activity);
        }
        // Posting to the main looper defers the start until the current main-thread task has
        // finished.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mPlugin != null) {
                    mPlugin.setActivity(activity);
                    mPlugin.init(activity);
                } else {
                    // Without an account plugin, init is reported as success directly; that
                    // success then runs onInitSuccess, which answers checkPAStatus with code 1.
                    PlatformCallback.getInstance().initResult("success", 1);
                }
            }
        });
    }

    /** After init the privacy state is asked for; the answer is "checkPAStatus". */
    void onInitSuccess() {
        // The answer comes back asynchronously as a "checkPAStatus" result, from the plugin or
        // from callOther.
        callOther("checkPAStatus", new HashMap<String, Object>());
    }

    @Override
    public Object callFunction(String func, Map<String, Object> params) {
        BCoreLog.d("platform callFunction: " + func);
        // Pay-plugin functions are checked first: when the manager maps func to an sdk id whose
        // plugin is loaded, the call goes to that plugin's public method of the same name by
        // reflection. Example: "getProductsInfos" reaches GooglePayMellerelImpl when that plugin
        // registered it.
        String paySdkId = MelleRelPlatformManager.getInstance().getPaySdkId(func);
        if (paySdkId != null && mPayPlugins.get(paySdkId) != null) {
            return ClassUtils.invoke(mPayPlugins.get(paySdkId), "platform", func, params);
        }
        switch (func) {
            // pay and the two report calls return here and never reach the account plugin.
            case "pay":
                pay(params);
                return null;
            case "reportBase":
            case "reportMonitor":
                BCoreLog.d(func + ": " + params);
                return null;
            case "enterGame":
                // Pay plugins hear enterGame before the role data is stored and before the account
                // plugin is told.
                for (PlatformTmp pay : mPayPlugins.values()) {
                    pay.onEnterGame();
                }
                // putAll skips null values, so a report cannot erase a stored field.
                PlatformData.getInstance().getGameData().putAll(params);
                break;
            case "createRole":
            case "levelUp":
                PlatformData.getInstance().getGameData().putAll(params);
                break;
            default:
                break;
        }
        // The snapshot is taken after the stores above, so the account plugin sees the data the
        // same call has just reported.
        GameData data = PlatformData.getInstance().getGameData().convert();
        if (mPlugin == null) {
            // Without an account plugin there is no customer service, so the answer is false.
            if ("hasCustomerService".equals(func)) {
                return false;
            }
            // Role reports are silent here; any other function is answered by callOther, with code
            // -1 except checkPAStatus.
            if (!ROLE_REPORTS.contains(func)) {
                callOther(func, params);
            }
            return null;
        }
        // Functions with no case of their own fall to callOtherFunction, which answers through
        // PlatformCallback.
        switch (func) {
            case "login":
                mPlugin.login(data);
                break;
            case "logout":
                mPlugin.logout(data);
                break;
            case "exit":
                mPlugin.exit(data);
                break;
            case "createRole":
                mPlugin.onCreatRole(data);
                break;
            case "enterGame":
                mPlugin.onEnterGame(data);
                break;
            case "levelUp":
                mPlugin.onLevelUp(data);
                break;
            case "openHomePage":
                mPlugin.onOpenMainPage(data);
                break;
            case "openLoginPage":
                mPlugin.onEnterLoginView();
                break;
            case "hasCustomerService":
                return mPlugin.hasCustomerService();
            case "openCustomerService":
                mPlugin.enterCustomerService(data);
                break;
            default:
                callOther(func, params);
                break;
        }
        return null;
    }

    private void callOther(String func, Map<String, Object> params) {
        if (mPlugin == null) {
            // Nothing to ask: without an account plugin there is no agreement to accept.
            if ("checkPAStatus".equals(func)) {
                PlatformCallback.getInstance().result(func, 1, "success", null);
            } else {
                PlatformCallback.getInstance().result(func, -1, "no platform plugin", null);
            }
            return;
        }
        // The params map is sent as JSON text; null becomes "{}".
        mPlugin.callOtherFunction(func, params == null ? "{}" : new JSONObject(params).toString());
    }

    /** The game's pay call goes to the first pay plugin; price is the amount, payExtra the game's callback data. */
    private void pay(Map<String, Object> params) {
        // Without a pay plugin the game still gets a "pay" answer, with code -1.
        if (mPayPlugins.isEmpty()) {
            PlatformCallback.getInstance().payResult("no pay plugin", -1);
            return;
        }
        GameData data = PlatformData.getInstance().getGameData().convert();
        float amount;
        try {
            // A missing or non-numeric price gives "" or other text, which parseFloat rejects, so
            // the amount becomes 0. Example: "9.99" gives 9.99f and "" gives 0f.
            amount = Float.parseFloat(text(params, "price"));
        } catch (NumberFormatException e) {
            amount = 0f;
        }
        // The first plugin in the HashMap's iteration order is used, which need not be config
        // order. payExtra is passed both as attach and as the game callback data, with channel 0.
        mPayPlugins.values().iterator().next().pay(amount, text(params, "productId"), text(params, "productName"),
                text(params, "productDesc"), text(params, "payExtra"), data.getRoleId(), data.getRoleName(),
                text(params, "payExtra"), 0);
    }

    private static String text(Map<String, Object> params, String key) {
        Object value = params == null ? null : params.get(key);
        // A missing key or null params gives "", so no argument passed to the plugin is null.
        return value == null ? "" : String.valueOf(value);
    }

    private GameData gameData() {
        // Each call returns a fresh copy, so a plugin cannot change the shared data through it.
        return PlatformData.getInstance().getGameData().convert();
    }

    @Override
    public void onStart() {
        if (mPlugin != null) {
            mPlugin.onStartGame(gameData());
        }
    }

    @Override
    public void onRestart() {
        if (mPlugin != null) {
            mPlugin.onRestartGame();
        }
    }

    @Override
    public void onResume() {
        if (mPlugin != null) {
            mPlugin.onResumeGame(gameData());
        }
        // Pay plugins hear onResume even when no account plugin is loaded.
        for (PlatformTmp pay : mPayPlugins.values()) {
            pay.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mPlugin != null) {
            mPlugin.onPauseGame(gameData());
        }
    }

    @Override
    public void onStop() {
        if (mPlugin != null) {
            mPlugin.onStopGame(gameData());
        }
    }

    @Override
    public void onDestroy() {
        if (mPlugin != null) {
            mPlugin.onDestroy();
        }
        // Every pay plugin is destroyed after the account plugin.
        for (PlatformTmp pay : mPayPlugins.values()) {
            pay.onDestroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (mPlugin != null) {
            mPlugin.onNewIntent(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPlugin != null) {
            mPlugin.onActivityResult(requestCode, resultCode, data, gameData());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (mPlugin != null) {
            mPlugin.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mPlugin != null) {
            mPlugin.onSaveInstanceState(outState);
        }
    }
}
