/*
 * Reports whether the context's current configuration is in night mode, reading only the night
 * bits of uiMode.
 */
package com.galratix.android.lib.auth

import android.content.Context
import android.content.res.Configuration

internal fun Context.isNightMode(): Boolean {
    return when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
        Configuration.UI_MODE_NIGHT_YES -> true
        Configuration.UI_MODE_NIGHT_NO -> false
        // Undefined and any unrecognised value are treated as not night mode.
        Configuration.UI_MODE_NIGHT_UNDEFINED -> false
        else -> false
    }
}
