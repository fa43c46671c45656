/*
 * Builds new service instances from a Context on every call, wiring each implementation to its
 * preferences storage and API clients. Nothing is cached, so two calls return separate objects
 * with separate HTTP clients.
 */
package com.galratix.android.lib.auth

import android.content.Context
import com.galratix.android.lib.auth.api.HttpClient
import com.galratix.android.lib.auth.api.openapi.IssueSessionAPIClient
import com.galratix.android.lib.auth.api.openapi.RevokeTokenAPIClient
import com.galratix.android.lib.auth.api.openapi.TokenAPIClient
import com.galratix.android.lib.auth.pref.SessionIdPreferences
import com.galratix.android.lib.auth.pref.TokenPreferences
import com.galratix.android.lib.auth.service.CookieService
import com.galratix.android.lib.auth.service.CookieServiceImpl
import com.galratix.android.lib.auth.service.JWTServiceImpl
import com.galratix.android.lib.auth.service.SessionService
import com.galratix.android.lib.auth.service.SessionServiceImpl
import com.galratix.android.lib.auth.service.TokenService
import com.galratix.android.lib.auth.service.TokenServiceImpl

/** サービスロケーター */
object ServiceLocator {

    fun provideCookieService(
        context: Context
    ): CookieService {
        return CookieServiceImpl(context)
    }

    fun provideSessionService(
        context: Context
    ): SessionService {
        // The session service gets a fresh HTTP client that is not shared with the token service's
        // clients.
        return SessionServiceImpl(
            preferences = SessionIdPreferences(context = context),
            issueSessionIdApi = IssueSessionAPIClient(client = HttpClient()),
        )
    }

    fun provideTokenService(
        context: Context
    ): TokenService {
        // トークン取得と失効で同じクライアントを共有する
        val client = HttpClient()
        // The token service gets its own cookie service, separate from any instance returned by
        // provideCookieService.
        return TokenServiceImpl(
            preferences = TokenPreferences(context = context),
            jwtService = JWTServiceImpl(),
            cookieService = CookieServiceImpl(context = context),
            tokenApi = TokenAPIClient(client = client),
            revokeTokenApi = RevokeTokenAPIClient(client = client),
        )
    }
}
