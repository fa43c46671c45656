package com.galratix.android.lib.auth.api.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Access Token 払い出しAPIのリクエストデータ
 */
@Serializable
sealed class TokenRequest {
    /**
     * ユーザとIDクライアントの認可コードを使用してアクセストークンを要求します。
     * @property code
     * @property redirectUri
     */
    @Suppress("unused")
    @Serializable
    @SerialName("authorization_code")
    data class AuthorizationCode(
        val code: String,
        @SerialName("redirect_uri") val redirectUri: String,
    ) : TokenRequest()

    /**
     * クライアントクレデンシャルを使用して、IDクライアントのリソースにアクセスするためのアクセストークンを要求します。
     * @property scope
     */
    @Suppress("unused")
    @Serializable
    @SerialName("client_credential")
    data class ClientCredential(
        val scope: String?,
    ) : TokenRequest()

    /**
     * リフレッシュトークンを使用して、新しいアクセストークンを要求します。
     * @property refreshToken
     * @property scope
     */
    @Suppress("unused")
    @Serializable
    @SerialName("refresh_token")
    data class RefreshToken(
        @SerialName("refresh_token") val refreshToken: String,
        val scope: String?,
    ) : TokenRequest()

    /**
     * アカウントのemailとpassword(生パスワード)とIDクライアントを使用してアクセストークンを要求します。
     * @property loginId
     * @property email
     * @property password
     * @property scope
     */
    @Serializable
    @SerialName("password")
    data class Password(
        @SerialName("login_id") val loginId: String?,
        val email: String?,
        val password: String,
        val scope: String?,
    ) : TokenRequest()

    /**
     * 外部サイドから払い出したアクセストークンを、当サービスのアクセストークンへ交換します。
     * @property accessToken
     */
    @Suppress("unused")
    @SerialName("exchange_token")
    @Serializable
    data class ExchangeToken(
        @SerialName("access_token") val accessToken: String,
    ) : TokenRequest()

    /**
     * アカウントID とIDクライアントを使用してアクセストークンを要求します。
     * @property userId
     * @property scope
     */
    @Suppress("unused")
    @SerialName("administrator")
    @Serializable
    data class Administrator(
        @SerialName("user_id") val userId: String,
        val scope: String?,
    ) : TokenRequest()

    /**
     * ワンタイムコードを使用して、アクセストークンを要求します。
     * @property oneTimeCode
     * @property scope
     */
    @SerialName("one_time_code")
    @Serializable
    data class OneTimeCode(
        @SerialName("one_time_code") val oneTimeCode: String,
        val scope: String?,
    ) : TokenRequest()
}
