/*
 * Checks a JWT's MAC signature with a shared key and decodes its payload into an IDToken.
 * certificate splits the token, decodes and parses the header, looks up the alg field with
 * getType, and recomputes the signature over "header.payload" with sign to compare with the third
 * segment. Every problem comes back as a CertificateResult.Failure holding a CertificateException
 * instead of being thrown. parseIdToken decodes the second segment by itself and checks no
 * signature.
 */
package com.galratix.android.lib.auth.service

import android.util.Base64
import android.util.Log
import com.galratix.android.lib.auth.model.IDToken
import jwt.Algorithm
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import kotlinx.serialization.json.Json

internal class JWTServiceImpl : JWTService {

    /**
     * The if/else expression yields the result, while each try block uses an early return to leave
     * the whole function with a Failure.
     */
    override fun certificate(
        jwt: String?,
        key: String,
    ): CertificateResult = if (jwt.isNullOrBlank()) {
        CertificateResult.Failure(CertificateException(NOT_ASSIGNED_JWT))
    } else {
        // split keeps empty parts: "a.b." gives three parts with an empty signature, which fails
        // later, while "abc" gives one part and fails as NOT_JWT_TYPE.
        val token = jwt.split(".")
        if (token.size < 2) {
            CertificateResult.Failure(CertificateException(NOT_JWT_TYPE))
        } else {
            val (headerEncoded, payloadEncoded) = token
            // A two-part token gets a null signature, so it is rejected either at verification or
            // as an unknown algorithm.
            val sign: String? = if (token.size >= 3) {
                token[2]
            } else {
                null
            }

            val headerJson = try {
                // URL_SAFE selects the '-' and '_' alphabet used by JWT segments.
                Base64.decode(
                    headerEncoded.toByteArray(Charsets.UTF_8),
                    Base64.NO_PADDING or Base64.URL_SAFE or Base64.NO_WRAP,
                ).toString(Charsets.UTF_8)
            } catch (e: IllegalArgumentException) {
                return CertificateResult.Failure(CertificateException(INVALID_HEADER_JSON, e))
            }

            val header = try {
                // A nested object or array in the header makes decoding throw, which is reported
                // as INVALID_HEADER_JSON.
                Json.decodeFromString<Map<String, String>>(headerJson)
            } catch (e: Exception) {
                return CertificateResult.Failure(CertificateException(INVALID_HEADER_JSON, e))
            }

            val algorithm = header["alg"]
            if (algorithm.isNullOrBlank()) {
                CertificateResult.Failure(CertificateException(NO_HEADER_ALGORITHM))
            } else {
                val type = Algorithm.getType(algorithm)
                // 先頭と2番目のアルゴリズムは署名を検証する
                when (type.ordinal) {
                    // Relies on enum declaration order: only the entries at ordinal 0 and 1 are
                    // verified, so reordering Algorithm changes which names are accepted.
                    0, 1 -> {
                        if (sign.isNullOrEmpty()) {
                            CertificateResult.Failure(CertificateException(FAIL_TO_CERTIFICATE))
                        } else {
                            // Any exception from sign, such as an unknown MAC name or a rejected
                            // key, becomes a Failure that keeps the cause.
                            val generated = try {
                                sign(type, key, "$headerEncoded.$payloadEncoded")
                            } catch (e: Exception) {
                                return CertificateResult.Failure(
                                    CertificateException(FAIL_TO_CERTIFICATE, e),
                                )
                            }
                            // The texts are compared, not the bytes: a signature sent with '='
                            // padding or the standard alphabet will not match even if the bytes
                            // are equal.
                            if (sign != generated) {
                                CertificateResult.Failure(CertificateException(FAIL_TO_CERTIFICATE))
                            } else {
                                CertificateResult.Success
                            }
                        }
                    }
                    else -> CertificateResult.Failure(
                        CertificateException("$UNKNOWN_ALGORITHM:$algorithm"),
                    )
                }
            }
        }
    }

    /**
     * Needs at least two segments; a token without '.' throws IndexOutOfBoundsException, and bad
     * Base64 or JSON throws too.
     */
    override fun parseIdToken(jwt: String): IDToken {
        val token = jwt.split(".")
        val payloadEncoded = token[1]
        val payloadJson = Base64.decode(
            payloadEncoded.toByteArray(Charsets.UTF_8),
            Base64.NO_PADDING or Base64.URL_SAFE or Base64.NO_WRAP,
        ).toString(Charsets.UTF_8)

        return Json.decodeFromString(payloadJson)
    }

    companion object {
        private val logTag = JWTServiceImpl::class.java.simpleName

        // エラー/例外メッセージ
        const val NOT_ASSIGNED_JWT = "JWT文字列が未指定です"
        const val NOT_JWT_TYPE = "文字列の形式がJWTではありません"
        const val INVALID_HEADER_JSON = "ヘッダーのJSONが不正な形式です"
        const val NO_HEADER_ALGORITHM = "ヘッダーにアルゴリズムがありません"
        const val UNKNOWN_ALGORITHM = "不明なアルゴリズムです"
        const val FAIL_TO_CERTIFICATE = "認証に失敗しました"

        /**
         * @param algorithm アルゴリズム
         * @param key 秘密鍵
         * @param data シグネチャの元となるデータ（ヘッダー＋ペイロード）
         * @return シグネチャ
         */
        @Throws(
            NoSuchAlgorithmException::class,
            InvalidKeyException::class,
        )
        /**
         * Computes the MAC named by macAlgorithm, keyed with the UTF-8 bytes of key, over the
         * UTF-8 bytes of data, and returns it as unpadded URL-safe Base64.
         */
        private fun sign(
            algorithm: Algorithm,
            key: String,
            data: String,
        ): String {
            // Exceptions are logged and rethrown unchanged, so certificate wraps them as
            // FAIL_TO_CERTIFICATE.
            val mac = try {
                val keySpec = SecretKeySpec(key.toByteArray(Charsets.UTF_8), algorithm.macAlgorithm)
                val mac = Mac.getInstance(algorithm.macAlgorithm)
                mac.init(keySpec)
                mac
            } catch (exception: NoSuchAlgorithmException) {
                Log.e(logTag, exception.message, exception)
                throw exception
            } catch (exception: InvalidKeyException) {
                Log.e(logTag, exception.message, exception)
                throw exception
            }

            // These flags must match the text form that certificate compares against; changing
            // them breaks every check.
            return Base64.encode(
                mac.doFinal(data.toByteArray(Charsets.UTF_8)),
                Base64.NO_PADDING or Base64.URL_SAFE or Base64.NO_WRAP,
            ).toString(Charsets.UTF_8)
        }
    }
}
