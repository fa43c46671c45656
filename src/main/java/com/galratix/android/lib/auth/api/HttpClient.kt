/*
 * Sends HttpRequests on an executor, either blocking the caller until the response arrives or
 * passing the callback to the submitted task. When a callback is given, its onStart runs on the
 * calling thread before submission.
 */
package com.galratix.android.lib.auth.api

import c4.AsyncSend
import c4.SyncSend
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class HttpClient(
    private val executorService: ExecutorService
) {

    var isSync = false

    // More than one: fixed pool, exactly one: single thread, otherwise: cached pool
    constructor(connectCount: Int = 0) : this(
        if (connectCount > 1) {
            Executors.newFixedThreadPool(connectCount)
        } else if (connectCount == 1) {
            Executors.newSingleThreadExecutor()
        } else {
            Executors.newCachedThreadPool()
        }
    )

    fun connect(request: HttpRequest, callback: HttpCallback? = null): Future<HttpResponse> {
        callback?.onStart(request)
        // In sync mode connect waits on the caller's thread, so onResponse or onError fires before
        // the Future is returned.
        return if (isSync) {
            val future = executorService.submit(SyncSend(request))
            if (callback != null) {
                try {
                    callback.onResponse(future.get())
                } catch (e: Exception) {
                    callback.onError(e)
                }
            }
            future
        } else {
            executorService.submit(AsyncSend(request, callback))
        }
    }
}
