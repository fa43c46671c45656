/*
 * Singleton that finds modules in an asset config, creates them through reflection and acts as the
 * hub between the game and the modules. attachBaseContext must run first to fill the module map.
 * appOnCreate and init then walk that map in config order, and init runs the first two itself when
 * they were skipped. Game calls arrive through invoke, which routes by module name and skips
 * forbidden modules. Module answers come back through one shared listener that dispatches them
 * again on the main thread. Activity lifecycle methods fan out to every loaded module, forbidden
 * ones included.
 */
package com.elvano.bcore.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.elvano.bcore.utils.ClassUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Loads the modules that the asset bcore_module_config.json names. Each top-level section there
 * holds "module" (the name calls use), "class" (the module class, loaded through its static
 * getInstance) and the module's own config ("sdk_list" with "jar_name", "sdk_id" and "extr"),
 * which the module gets as JSON text in attachBaseContext. The manager routes calls by module
 * name, forwards the lifecycle and hands every answer to the listener.
 */
public class BCoreModuleManager {
    public static final String MODULE_CONFIG = "bcore_module_config.json";
    private static final String SDK_VERSION = "3.0.0";

    /**
     * LinkedHashMap keeps config order, so lifecycle calls reach modules in the order their
     * sections appear. A repeated module name replaces the earlier module but keeps its original
     * slot, and the earlier module has already received attachBaseContext.
     */
    private final Map<String, BCoreModule> mModules = new LinkedHashMap<>();
    /**
     * Holds the names blocked by setModuleForbid. These modules are skipped by init and invoke but
     * still receive lifecycle callbacks.
     */
    private final Set<String> mForbidden = new HashSet<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mAttached = false;
    private Activity mActivity;
    private OnModuleListener mOutListener;

    /** Modules answer here; the platform's "checkPAStatus" and "login" answers also go to every module. */
    private final OnModuleListener mModuleListener = new OnModuleListener() {
        @Override
        public void onModule(final String module, final String func, final String json) {
            BCoreLog.d("onModule: " + module + "/" + func + " " + json);
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    // Platform login and status answers are broadcast to every module before the
                    // outside listener sees them.
                    if ("platform".equals(module) && ("checkPAStatus".equals(func) || "login".equals(func))) {
                        for (BCoreModule m : mModules.values()) {
                            m.onModuleCallback(func, json);
                        }
                    }
                    // mOutListener stays null until init sets it. Until then, answers reach only
                    // the modules, and only the broadcast platform answers do.
                    if (mOutListener != null) {
                        mOutListener.onModule(module, func, json);
                    }
                }
            });
        }
    };

    public static BCoreModuleManager getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * Holder idiom: the JVM creates the single instance lazily and thread-safely on the first
     * getInstance call.
     */
    private static class InstanceImpl {
        private static final BCoreModuleManager mInstance = new BCoreModuleManager();
    }

    private BCoreModuleManager() {
    }

    /** Loads the configured modules and gives each its config section. Runs once per process. */
    public void attachBaseContext(Application application, Context context) {
        if (mAttached) {
            return;
        }
        // The flag is set before the asset is read, so a failed read is not retried and leaves no
        // modules loaded.
        mAttached = true;
        // Host URLs are loaded before any module is created or attached.
        BCoreUrls.getInstance().init(context);
        JSONObject config;
        try {
            config = new JSONObject(readAsset(context, MODULE_CONFIG));
        } catch (Exception e) {
            BCoreLog.e("read " + MODULE_CONFIG + " failed: " + e);
            return;
        }
        Iterator<String> keys = config.keys();
        while (keys.hasNext()) {
            // Top-level entries that are not JSON objects are skipped.
            JSONObject section = config.optJSONObject(keys.next());
            if (section == null) {
                continue;
            }
            String name = section.optString("module");
            // When ClassUtils returns null, the module is logged and left out of the map.
            BCoreModule module = ClassUtils.classLoading(section.optString("class"));
            if (module == null) {
                BCoreLog.w("module " + name + " not loaded");
                continue;
            }
            mModules.put(name, module);
            // Each module gets its whole section serialized back to text, including the "module"
            // and "class" keys.
            module.attachBaseContext(application, context, section.toString());
        }
    }

    public void appOnCreate(Context context) {
        for (BCoreModule module : mModules.values()) {
            module.appOnCreate(context);
        }
    }

    public void init(Activity activity, OnModuleListener listener) {
        mActivity = activity;
        mOutListener = listener;
        // Covers hosts that never called the application hooks: the activity supplies both the
        // application and the contexts.
        if (!mAttached) {
            attachBaseContext(activity.getApplication(), activity);
            appOnCreate(activity.getApplicationContext());
        }
        for (Map.Entry<String, BCoreModule> entry : mModules.entrySet()) {
            if (!mForbidden.contains(entry.getKey())) {
                // Every module gets an empty parameter map and the shared mModuleListener, not the
                // outside listener, so its answers pass through the broadcast logic above.
                entry.getValue().init(activity, new HashMap<String, String>(), mModuleListener);
            }
        }
    }

    public Object invoke(String module, String func, Map<String, Object> params) {
        // The game calls copyToClipboard under "tool"; the module is "tools".
        String name = "tool".equals(module) ? "tools" : module;
        BCoreModule target = mModules.get(name);
        // A name that is missing from the config or is forbidden yields null without calling any
        // module.
        if (target == null || mForbidden.contains(name)) {
            BCoreLog.w("invoke " + module + "/" + func + ": module not available");
            return null;
        }
        return target.callFunction(func, params);
    }

    /** Calls another module from inside the SDK (reports of the utilities); unavailable modules are skipped. */
    public Object onCheckInvoke(String module, String sourceModule, String func, Map<String, Object> params) {
        BCoreLog.d("onCheckInvoke from " + sourceModule + ": " + module + "/" + func);
        // Only adds a debug line. The "tool" alias and the forbidden check are those of invoke.
        return invoke(module, func, params);
    }

    public void setModuleForbid(String module) {
        // Takes effect on later init and invoke calls; a module that is already initialised stays
        // initialised.
        mForbidden.add(module);
    }

    public Activity getActivity() {
        return mActivity;
    }

    public OnModuleListener getModuleListener() {
        return mModuleListener;
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }

    private void runOnMain(Runnable runnable) {
        // Runs inline when already on the main thread and posts otherwise, so listeners are called
        // on the main thread either way.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    /**
     * Reads the whole asset into memory and decodes it as UTF-8, and closes the stream even when
     * reading throws. BaseUrls also uses it to read its own asset.
     */
    static String readAsset(Context context, String name) throws Exception {
        InputStream in = context.getAssets().open(name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * Lifecycle forwarding ignores both mForbidden and init state, so modules that were never
     * initialised still get these calls.
     */
    public void onStart() {
        for (BCoreModule module : mModules.values()) {
            module.onStart();
        }
    }

    public void onRestart() {
        for (BCoreModule module : mModules.values()) {
            module.onRestart();
        }
    }

    public void onResume() {
        for (BCoreModule module : mModules.values()) {
            module.onResume();
        }
    }

    public void onPause() {
        for (BCoreModule module : mModules.values()) {
            module.onPause();
        }
    }

    public void onStop() {
        for (BCoreModule module : mModules.values()) {
            module.onStop();
        }
    }

    public void onDestroy() {
        for (BCoreModule module : mModules.values()) {
            module.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        for (BCoreModule module : mModules.values()) {
            module.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BCoreModule module : mModules.values()) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (BCoreModule module : mModules.values()) {
            module.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (BCoreModule module : mModules.values()) {
            module.onConfigurationChanged(newConfig);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        for (BCoreModule module : mModules.values()) {
            module.onSaveInstanceState(outState);
        }
    }
}
