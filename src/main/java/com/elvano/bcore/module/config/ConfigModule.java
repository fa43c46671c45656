/*
 * Registers the base settings as module "config", version 1.0.0. attachBaseContext loads the asset
 * settings with the context it is given, so later lookups do not wait for the manager's activity.
 * callFunction forwards each call by method name to the ConfigHandler singleton through
 * ClassUtils.invoke.
 */
package com.elvano.bcore.module.config;

import android.app.Application;
import android.content.Context;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.utils.ClassUtils;

import java.util.Map;

/**
 * Module "config": reads the base settings when attached and answers getValue.
 */
public class ConfigModule extends BCoreModule {

    public static ConfigModule getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * The holder class is loaded only on the first getInstance, which creates the single instance.
     */
    public static class InstanceImpl {
        private static final ConfigModule mInstance = new ConfigModule();

        private InstanceImpl() {
        }
    }

    private ConfigModule() {
        super();
    }

    @Override
    public String getModuleName() {
        return "config";
    }

    @Override
    public String getModuleVersion() {
        return "1.0.0";
    }

    @Override
    public void attachBaseContext(Application application, Context context, String info) {
        BCoreLog.d("config attachBaseContext");
        // init ignores repeat calls once the settings are loaded, so a lookup that runs later
        // cannot load them a second time.
        ConfigHandler.getInstance().init(context);
    }

    @Override
    public Object callFunction(String method, Map<String, Object> param) {
        return ClassUtils.invoke(ConfigHandler.getInstance(), "config", method, param);
    }
}
