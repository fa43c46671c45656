/*
 * Collects the URL, method, headers and body through setter calls, and build turns them into an
 * HttpRequest. Setting a header key twice keeps the last value, and the typed overloads only map
 * enum constants to their code strings.
 */
package com.galratix.android.lib.auth.api

import com.galratix.android.lib.auth.api.constant.HttpHeader
import com.galratix.android.lib.auth.api.constant.HttpMediaType
import com.galratix.android.lib.auth.api.constant.HttpMethod
import java.net.URL

class HttpRequestBuilder(private val url: URL) {

    companion object {
        const val AUTHORIZATION_BASIC = "Basic "
        const val AUTHORIZATION_BEARER = "Bearer "
        const val CONTENT_TYPE_CHARSET = "; charset="
    }

    private val headers = mutableMapOf<String, String>()
    private var method: HttpMethod? = null
    private var body: String = ""

    fun accept(value: String) {
        header(HttpHeader.Accept, value)
    }

    fun authorization(value: String) {
        header(HttpHeader.Authorization, value)
    }

    /**
     * The token is appended after the scheme prefix exactly as given, with no encoding.
     */
    fun authorizationBasic(token: String) {
        authorization(AUTHORIZATION_BASIC + token)
    }

    fun authorizationBearer(token: String) {
        authorization(AUTHORIZATION_BEARER + token)
    }

    fun body(body: String) {
        this.body = body
    }

    /**
     * Content-Length is recomputed on every build from the body's UTF-8 bytes and replaces any
     * earlier value; for example, body "é" gives 2. The method must be set first or build throws.
     */
    fun build(): HttpRequest {
        header(HttpHeader.ContentLength, body.toByteArray().size.toString())
        val httpMethod = method
            ?: throw IllegalStateException("HttpMethod is undefined. Make sure to call HttpRequestBuilder.method(HttpMethod).")
        return HttpRequest(url, httpMethod, headers, body)
    }

    fun contentType(value: String) {
        header(HttpHeader.ContentType, value)
    }

    fun header(key: String, value: String) {
        headers[key] = value
    }

    fun host(host: String) {
        header(HttpHeader.Host, host)
    }

    fun method(method: HttpMethod) {
        this.method = method
    }

    fun accept(type: HttpMediaType) {
        accept(type.code)
    }

    /**
     * With charset "UTF-8" and a type whose code is application/json, the header becomes
     * application/json; charset=UTF-8.
     */
    fun contentType(type: HttpMediaType, charset: String? = null) {
        if (charset == null) {
            contentType(type.code)
        } else {
            contentType(type.code + CONTENT_TYPE_CHARSET + charset)
        }
    }


    fun header(key: HttpHeader, value: String) {
        header(key.code, value)
    }
}
