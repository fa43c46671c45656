/*
 * Registers the "elvano" module with the core module system. At attachBaseContext it passes the
 * config string to ElvanoHandler.init and marks the module forbidden when that reports failure.
 * callFunction forwards each method name and its params to the handler singleton.
 */
package com.elvano.bcore.module.elvano;

import android.app.Application;
import android.content.Context;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.utils.ClassUtils;

import java.util.Map;

/**
 * Loads the elvano config at attachBaseContext. Calls reach ElvanoHandler by reflection without an
 * init check.
 */
public class ElvanoModule extends BCoreModule {

    public static class InstanceImpl {
        private static final ElvanoModule mInstance = new ElvanoModule();

        private InstanceImpl() {
        }
    }

    private ElvanoModule() {
        super();
    }

    public static final ElvanoModule getInstance() {
        return InstanceImpl.mInstance;
    }

    @Override
    public String getModuleName() {
        return "elvano";
    }

    @Override
    public String getModuleVersion() {
        return "4.0.0";
    }

    @Override
    public void attachBaseContext(Application application, Context context, String info) {
        BCoreLog.d("attachBaseContext");
        // init reports false only for a null or empty string; otherwise it returns true whenever
        // it completes, even when the config has no "sdk_list".
        boolean result = ElvanoHandler.getInstance().init(info);
        if (!result) {
            BCoreLog.w("elvano moudle init failed");
            // Forbidding uses the same name that getModuleName returns, "elvano".
            BCoreModuleManager.getInstance().setModuleForbid("elvano");
        }
    }

    @Override
    public Object callFunction(String method, Map<String, Object> param) {
        BCoreLog.d("callFunction");
        return ClassUtils.invoke(ElvanoHandler.getInstance(), "elvano", method, param);
    }
}
