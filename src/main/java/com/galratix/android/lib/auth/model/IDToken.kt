/*
 * Decodes ID token claims with kotlinx.serialization, mapping the short claim names such as iss
 * and aud to readable properties. nonce defaults to null when the claim is absent.
 */
package com.galratix.android.lib.auth.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IDToken(
    @SerialName("iss")
    val issuer: String,                  // 発行元URL
    @SerialName("user_id")
    val userId: String,                  // ユーザID
    @SerialName("aud")
    val audience: String,                // アプリID
    @SerialName("exp")
    val expirationTime: Long,            // IDトークン有効期限(unixtime)
    @SerialName("iat")
    val issuedAt: Long,                  // IDトークン発行日時(unixtime)
    @SerialName("nonce")
    val nonce: String? = null            // 認証リクエスト時に指定されたnonceの値
)
