/*
 * Base for the API clients, holding the configuration values and client credential their requests
 * use.
 */
package com.galratix.android.lib.auth.api.openapi

import android.util.Base64
import com.galratix.android.lib.auth.api.APIClient
import com.galratix.android.lib.auth.api.HttpClient
import com.galratix.android.lib.auth.api.json.DMMOpenAPIResponse
import com.galratix.android.lib.auth.service.ConfigService

/**
 * APIクライアント共通クラス
 *
 */
abstract class DMMOpenAPIClient<T : DMMOpenAPIResponse> constructor(client: HttpClient) : APIClient<DMMOpenAPICallback<T>>(client) {
    /**
     * Read from ConfigService on every access, unlike the fields below, which are captured once at
     * construction.
     */
    val baseUrl: String
        get() = ConfigService.getConfig().apiBaseUrl
    private val clientId: String
    private val clientSecret: String
    val redirectUri: String

    init {
        val config = ConfigService.getConfig()
        clientId = config.clientID
        clientSecret = config.clientSecret
        redirectUri = config.redirectUri
    }

    /**
     * This is the HTTP Basic credential: clientId:clientSecret in Base64 without line breaks, so
     * it fits in a header. For example, a:b gives YTpi.
     */
    val authKey: String
        get() = Base64.encodeToString("$clientId:$clientSecret".toByteArray(), Base64.NO_WRAP)
}
