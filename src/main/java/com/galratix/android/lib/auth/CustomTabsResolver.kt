/*
 * Picks a browser that can serve Custom Tabs for a plain http VIEW intent. Candidate activities
 * are queried up to three times with different match flags. The first candidate whose package also
 * resolves a Custom Tabs connection service is returned, and null means no candidate qualifies.
 */
package com.galratix.android.lib.auth

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.browser.customtabs.CustomTabsService

object CustomTabsResolver {
    private fun findCustomTabsResolveInfo(
        manager: PackageManager,
        resolveInfoList: List<ResolveInfo>,
    ): ResolveInfo? {
        // find keeps list order, so the first matching entry wins even when later entries also
        // qualify.
        return resolveInfoList.find { resolveInfo ->
            val customTab = Intent().apply {
                action = CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION
                setPackage(resolveInfo.activityInfo.packageName)
            }
            // A package counts as supporting Custom Tabs only if it exposes a service for the
            // connection action.
            manager.resolveService(customTab, 0) != null
        }
    }

    fun findSupportedCustomTabsBrowser(packageManager: PackageManager): ResolveInfo? {
        val activityIntent = Intent()
            .setAction(Intent.ACTION_VIEW)
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .setData(Uri.fromParts("http", "", null))

        // Get default VIEW intent handlers.
        val defaultViewHandlerInfos = packageManager.queryIntentActivities(activityIntent,
            PackageManager.MATCH_DEFAULT_ONLY)
        val defaultViewHandlerInfo = findCustomTabsResolveInfo(packageManager, defaultViewHandlerInfos)
        // Handlers matched with MATCH_DEFAULT_ONLY are tried first; the broader queries below run
        // only when none of them qualifies.
        if (defaultViewHandlerInfo != null) return defaultViewHandlerInfo

        // Get all apps that can handle VIEW intents.
        val resolvedActivityList = packageManager.queryIntentActivities(activityIntent,
            PackageManager.MATCH_ALL)
        val browserResolveInfo = findCustomTabsResolveInfo(packageManager, resolvedActivityList)
        if (browserResolveInfo != null) return browserResolveInfo

        // Get which packages resolve to a VIEW intent.
        val allViewHandlerInfos = packageManager.queryIntentActivities(activityIntent,
            0)
        return findCustomTabsResolveInfo(packageManager, allViewHandlerInfos)
    }
}
