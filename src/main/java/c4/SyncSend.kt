/*
 * Runs HTTP exchanges for the auth library's request and response types. SyncSend performs one
 * blocking exchange on its own HttpURLConnection and turns each I/O failure into a
 * NetworkException chosen by the phase (send, status, body) and the cause. AsyncSend wraps it for
 * a worker thread and posts the outcome to an optional HttpCallback on the main looper. Once
 * opened, the connection is disconnected on every path.
 */
package c4

import com.galratix.android.lib.auth.api.HttpCallback
import com.galratix.android.lib.auth.api.HttpRequest
import com.galratix.android.lib.auth.api.HttpResponse
import com.galratix.android.lib.auth.api.NetworkException
import android.os.Handler
import android.os.Looper
import java.io.IOException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.Callable

/** Sends one request over HttpURLConnection and reads the reply; I/O failures become NetworkException. */
class SyncSend(private val request: HttpRequest) : Callable<HttpResponse> {

    override fun call(): HttpResponse {
        val connection = try {
            request.url.openConnection() as HttpURLConnection
        } catch (e: IOException) {
            throw NetworkException.FailedConnectException(e)
        }
        try {
            connection.requestMethod = request.method.name
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            request.header.forEach { (key, value) -> connection.setRequestProperty(key, value) }
            // An empty body sends nothing; doOutput must be set before outputStream is requested,
            // and the body is written as UTF-8.
            if (request.body.isNotEmpty()) {
                connection.doOutput = true
                try {
                    connection.outputStream.use { it.write(request.body.toByteArray()) }
                } catch (e: SocketTimeoutException) {
                    throw NetworkException.ConnectionTimeoutException(e)
                } catch (e: UnknownHostException) {
                    throw NetworkException.NotConnectNetworkException(e)
                } catch (e: ConnectException) {
                    throw NetworkException.FailedConnectException(e)
                } catch (e: IOException) {
                    throw NetworkException.FailedSendException(e)
                }
            }
            // Reading responseCode makes the connection if no body was sent, so DNS and connect
            // errors can appear here; a timeout at this point is reported as a read timeout.
            val code = try {
                connection.responseCode
            } catch (e: SocketTimeoutException) {
                throw NetworkException.ReadTimeoutException(e)
            } catch (e: UnknownHostException) {
                throw NetworkException.NotConnectNetworkException(e)
            } catch (e: ConnectException) {
                throw NetworkException.FailedConnectException(e)
            } catch (e: IOException) {
                throw NetworkException.NotFoundResponse(e)
            }
            // Codes below 400 read inputStream; 400 and up read errorStream, e.g. for a 404 body,
            // and a missing error stream leaves body null.
            val body = try {
                (if (code < 400) connection.inputStream else connection.errorStream)
                    ?.bufferedReader()?.use { it.readText() }
            } catch (e: SocketTimeoutException) {
                throw NetworkException.ReadTimeoutException(e)
            } catch (e: IOException) {
                throw NetworkException.NotFoundResponse(e)
            }
            // The status line appears in headerFields under a null key, which is dropped here.
            val headers = connection.headerFields.filterKeys { it != null }
            return HttpResponse(request, code, connection.responseMessage ?: "", headers, body)
        } finally {
            connection.disconnect()
        }
    }

    private companion object {
        const val TIMEOUT_MS = 30_000
    }
}

/**
 * Sends on the pool thread and reports to the callback on the main thread: onResponse, onError,
 * or onCancel when interrupted.
 */
class AsyncSend(private val request: HttpRequest, private val callback: HttpCallback?) : Callable<HttpResponse> {

    override fun call(): HttpResponse? {
        val response = try {
            SyncSend(request).call()
        } catch (e: Throwable) {
            // The interrupt flag is read now, on the worker thread, because the posted lambda runs
            // later on the main thread; a cancelled call reports onCancel instead of onError and
            // returns null.
            val interrupted = Thread.currentThread().isInterrupted
            post { if (interrupted) callback?.onCancel() else callback?.onError(e) }
            return null
        }
        val interrupted = Thread.currentThread().isInterrupted
        post { if (interrupted) callback?.onCancel() else callback?.onResponse(response) }
        return response
    }

    private fun post(action: () -> Unit) {
        if (callback != null) Handler(Looper.getMainLooper()).post(action)
    }
}
