/*
 * Covers the lifecycle of one HTTP request: start, then a response, an error or a cancellation.
 */
package com.galratix.android.lib.auth.api

interface HttpCallback {
    fun onStart(request: HttpRequest)

    fun onResponse(response: HttpResponse)

    fun onError(e: Throwable)

    fun onCancel()
}
