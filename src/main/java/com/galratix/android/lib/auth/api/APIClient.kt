/*
 * Subclasses supply the request through createRequest, and connect sends it through the shared
 * HttpClient and keeps the returned Future. cancel interrupts that Future and waiting blocks on
 * it.
 */
package com.galratix.android.lib.auth.api

import java.util.concurrent.Future

abstract class APIClient<T : HttpCallback>(
    private val client: HttpClient
) {
    private var future: Future<HttpResponse>? = null

    fun cancel() {
        future?.let {
            if (!it.isDone) {
                it.cancel(true)
            }
        }
    }

    fun connect(callback: T? = null) {
        val request = createRequest()
        future = client.connect(request, callback)
    }

    abstract fun createRequest(): HttpRequest

    /**
     * Returns null if connect was never called or if get throws.
     */
    fun waiting(): HttpResponse? {
        try {
            return future?.get()
        } catch (e: Exception) {
        }
        return null
    }
}
