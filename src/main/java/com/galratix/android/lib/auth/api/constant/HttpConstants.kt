/*
 * Lists the HTTP method, header names and media types the auth API uses, as their wire strings.
 * HttpStatus.isSuccess accepts only the 2xx codes, so 204 passes while 199 and 300 do not.
 */
package com.galratix.android.lib.auth.api.constant

enum class HttpMethod {
    POST
}

enum class HttpHeader(val code: String) {
    Accept("Accept"),
    Authorization("Authorization"),
    ContentLength("Content-Length"),
    ContentType("Content-Type"),
    Host("Host"),
}

enum class HttpMediaType(val code: String) {
    JSON("application/json"),
    FORM("application/x-www-form-urlencoded"),
}

object HttpStatus {
    fun isSuccess(code: Int): Boolean = code in 200..299
}
