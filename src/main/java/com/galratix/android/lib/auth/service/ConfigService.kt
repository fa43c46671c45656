/*
 * Holds one process-wide Config. getConfig throws IllegalStateException until initConfig runs. A
 * second initConfig also throws unless the Config already set reports isDebug() true, in which
 * case it is replaced.
 */
package com.galratix.android.lib.auth.service

import com.galratix.android.lib.auth.Config

/**
 * ConfigService.
 */
object ConfigService {
    private var config: Config? = null

    /**
     * Returns the Config.
     */
    fun getConfig(): Config = config ?: error("Config is not initialized. Make sure to call DmmAuthSdk.init(Config) first.")

    /**
     * Initializes the Config.
     */
    fun initConfig(config: Config) {
        if (ConfigService.config != null && ConfigService.config?.isDebug() != true) {
            error("Config is already initialized.")
        }
        ConfigService.config = config
    }
}
