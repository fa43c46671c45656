/*
 * Exposes the base config settings through a lazily created singleton and forwards each lookup,
 * with its default, to ConfigHandler.
 */
package com.mellerel.framework.data;

import com.elvano.bcore.module.config.ConfigHandler;

/**
 * The platform's view of the base settings (osdk_conf_id, scheme_id, yz_game_id).
 */
public class PlatformConfig {

    public static PlatformConfig getInstance() {
        return InstanceImpl.mInstance;
    }

    private static class InstanceImpl {
        private static final PlatformConfig mInstance = new PlatformConfig();
    }

    private PlatformConfig() {
    }

    public String getData(String key, String def) {
        return ConfigHandler.getInstance().getConfigInfo(key, def);
    }
}
