package com.galratix.android.lib.auth


/**
 * SDK設定。DMMAuthSDK.init で渡す
 *
 * apiBaseUrl is where the OpenAPI calls go (token, session id, revoke).
 */
data class Config(
    val clientID: String,
    val clientSecret: String,
    val redirectUri: String,
    val secretKey: String,
    val appPackageName: String,
    val resumeLoginClassName: String,
    val channel: String? = null,
    val webPageOptionList: List<WebPageOptionInternal> = emptyList(),
    val colorStyle: ColorStyle? = null,
    val sessionSharing: Boolean = true,
    val extendTokenAutomatically: Boolean = false,
    val debug: Boolean = false,
    val apiBaseUrl: String = "https://gw.dmmapis.com",
) {
    fun isDebug(): Boolean = debug
}

/** Toolbar colours (ARGB) by day and night, and the colour scheme asked of the web pages. */
data class ColorStyle(
    val day: Int? = null,
    val night: Int? = null,
    val dayIcon: Int? = null,
    val nightIcon: Int? = null,
    val webColorScheme: WebColorScheme? = null,
)

enum class WebColorScheme {
    LIGHT, DARK, SYSTEM;

    fun isDarkMode(isNightMode: Boolean): Boolean = this == DARK || (this == SYSTEM && isNightMode)
}

/** A query parameter added to the login / register page URL. */
data class WebPageOptionInternal(val key: String, val value: String) {
    companion object {
        @JvmField
        val DARK_MODE = WebPageOptionInternal("color_scheme", "dark")
    }
}

