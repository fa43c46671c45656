package com.galratix.android.lib.auth

import android.net.Uri
import com.galratix.android.lib.auth.service.ConfigService

/**
 * 認証/登録画面のURLを生成する
 */
internal fun generateUrl(type: AuthenticationType, isGeneral: Boolean, isNightMode: Boolean): String {
    val baseUrl = "https://" + if (isGeneral) "accounts.example" else "accounts-jp.example"
    val config = ConfigService.getConfig()
    // A null channel adds no path segment; otherwise "/=/channel=<value>" goes between the path
    // and the query string.
    val channel = config.channel.let { if (it == null) "" else "/=/channel=$it" }
    val clientId = config.clientID
    val url = when (type) {
        AuthenticationType.LOGIN -> (baseUrl + "/app/service/login/password" + channel + "?client_id=$clientId")
        AuthenticationType.REGISTER -> (baseUrl + "/app/welcome/signup/email" + channel + "?client_id=$clientId")
    }

    // Works on a copy, so the configured list is never changed; DARK_MODE is added only when a web
    // color scheme is set.
    val webPageOptionList = with(config.webPageOptionList.toMutableList()) {
        config.colorStyle?.webColorScheme?.let { if (it.isDarkMode(isNightMode)) add(WebPageOptionInternal.DARK_MODE) }

        this
    }

    val builder = Uri.parse(url).buildUpon()
    webPageOptionList.forEach {
        builder.appendQueryParameter(it.key, it.value)
    }

    return builder.build().toString()
}
