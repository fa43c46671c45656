/* Stand-in for the VK ID SDK's renamed call adapter (network.CallAdapter, AAR-only): the VK sign-in service is not rebuilt, so every call ends in a failure result. */
package network

import java.io.IOException
import okhttp3.Request
import parsers.ResponseParser

class CallAdapter(val request: Request, val parser: ResponseParser) {
    suspend fun execute(): Result<Any?> = Result.failure(IOException("VK ID is not available: " + request.url))

    companion object {
        @JvmStatic
        fun adapt(request: Request, parser: ResponseParser): CallAdapter = CallAdapter(request, parser)
    }
}
