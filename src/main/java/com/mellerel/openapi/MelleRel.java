/*
 * Static facade over the BCoreModuleManager singleton. init must run first so the manager has the
 * activity and a listener; after that, each invoke variant calls a module function by module and
 * function name and converts whatever Object comes back into the requested type. The nested
 * Lifecycle only relays activity callbacks, so modules see an activity event only when the host
 * forwards it here. Answers that modules send asynchronously reach the game through the
 * OnMelleRelListener given to init, not through the invoke return values.
 */
package com.mellerel.openapi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.OnModuleListener;

import java.util.Map;

/**
 * The game side's entry to the platform layer: init loads and starts the modules, invoke* routes a
 * call to a module by name, and lifecycle forwards the host activity's lifecycle to every module.
 * Every module answer reaches the listener given to init.
 */
public class MelleRel {
    /**
     * One shared relay instance, so the host calls MelleRel.lifecycle.onResume() and the like from
     * its own callbacks.
     */
    public static final Lifecycle lifecycle = new Lifecycle();

    public static void init(Activity activity, final OnMelleRelListener listener) {
        BCoreModuleManager.getInstance().init(activity, new OnModuleListener() {
            @Override
            public void onModule(String module, String func, String json) {
                // With a null listener every module answer is dropped silently instead of failing.
                if (listener != null) {
                    listener.onCallBack(module, func, json);
                }
            }
        });
    }

    /**
     * The cast only changes the static type; the caller's map itself is handed to the manager, and
     * nothing is checked at runtime.
     */
    @SuppressWarnings("unchecked")
    private static Object call(String module, String func, Map<String, ? extends Object> params) {
        return BCoreModuleManager.getInstance().invoke(module, func, (Map<String, Object>) params);
    }

    public static void invoke(String module, String func, Map<String, ? extends Object> params) {
        call(module, func, params);
    }

    public static boolean invokeBool(String module, String func, Map<String, ? extends Object> params) {
        Object result = call(module, func, params);
        // A Boolean is unboxed; anything else goes through its text, where only "true" in any
        // letter case gives true, so null (text "null"), "1" or "yes" all give false.
        return result instanceof Boolean ? (Boolean) result : Boolean.parseBoolean(String.valueOf(result));
    }

    public static float invokeFloat(String module, String func, Map<String, ? extends Object> params) {
        Object result = call(module, func, params);
        // A Number result is narrowed directly, so a Double 2.5 gives 2.5f; other results are
        // parsed from their text.
        if (result instanceof Number) {
            return ((Number) result).floatValue();
        }
        try {
            return Float.parseFloat(String.valueOf(result));
        } catch (NumberFormatException e) {
            // Unparseable text, including the "null" that a null result becomes, yields 0 rather
            // than an exception.
            return 0f;
        }
    }

    public static int invokeInt(String module, String func, Map<String, ? extends Object> params) {
        Object result = call(module, func, params);
        if (result instanceof Number) {
            // intValue truncates, so a Double 2.7 gives 2; but a String "2.7" fails parseInt below
            // and yields 0.
            return ((Number) result).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(result));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A null result comes back as "". */
    public static String invokeString(String module, String func, Map<String, ? extends Object> params) {
        Object result = call(module, func, params);
        return result == null ? "" : String.valueOf(result);
    }

    /** The host activity's lifecycle, forwarded to every loaded module. */
    public static class Lifecycle {
        /**
         * Each method passes straight to the matching BCoreModuleManager callback with the same
         * arguments and no state of its own.
         */
        public void onStart() {
            BCoreModuleManager.getInstance().onStart();
        }

        public void onRestart() {
            BCoreModuleManager.getInstance().onRestart();
        }

        public void onResume() {
            BCoreModuleManager.getInstance().onResume();
        }

        public void onPause() {
            BCoreModuleManager.getInstance().onPause();
        }

        public void onStop() {
            BCoreModuleManager.getInstance().onStop();
        }

        public void onDestroy() {
            BCoreModuleManager.getInstance().onDestroy();
        }

        public void onNewIntent(Intent intent) {
            BCoreModuleManager.getInstance().onNewIntent(intent);
        }

        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            BCoreModuleManager.getInstance().onActivityResult(requestCode, resultCode, data);
        }

        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            BCoreModuleManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        public void onConfigurationChanged(Configuration newConfig) {
            BCoreModuleManager.getInstance().onConfigurationChanged(newConfig);
        }

        public void onSaveInstanceState(Bundle outState) {
            BCoreModuleManager.getInstance().onSaveInstanceState(outState);
        }
    }
}
