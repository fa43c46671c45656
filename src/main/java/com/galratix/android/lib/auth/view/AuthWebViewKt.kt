@file:JvmName("AuthWebViewKt")

package com.galratix.android.lib.auth.view

import android.content.Context
import android.content.pm.PackageManager
import util.DurationFormatter

/**
 * Appends the SDK tag and app identity to the WebView's own user agent, e.g. "base
 * DMMOpenAuth/6.2.2 foo/1.2" for package com.galratix.app.foo.
 */
fun overrideUserAgent(context: Context, baseUserAgent: String, loggingTag: String): String {
    val packageManager = context.packageManager
    var appName = "unknown"
    var appVersion = "unknown"
    try {
        val packageInfo = packageManager.getPackageInfo(context.packageName, 1)
        appVersion = packageInfo.versionName ?: "unknown"
        // Strips one leading "com.galratix." plus any repeated "app." segments.
        appName = packageInfo.packageName?.replace("^com\\.dmm\\.(app\\.)*".toRegex(), "") ?: "unknown"
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    val customUserAgent = "$baseUserAgent DMMOpenAuth/6.2.2 $appName/$appVersion"
    DurationFormatter.log("override User-Agent:", customUserAgent, loggingTag)
    return customUserAgent
}
