/*
 * Pairs the sent request with its status, headers and optional body; isSuccess delegates the
 * status check to HttpStatus.
 */
package com.galratix.android.lib.auth.api

import com.galratix.android.lib.auth.api.constant.HttpStatus

data class HttpResponse(
    val request: HttpRequest,
    val responseCode: Int,
    val responseMessage: String,
    val header: Map<String, List<String>>,
    val body: String?
) {

    fun isSuccess() = HttpStatus.isSuccess(responseCode)
}
