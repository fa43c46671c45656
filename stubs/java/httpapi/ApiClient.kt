/* Stand-in for the VK ID SDK's renamed HTTP client (httpapi.ApiClient, AAR-only): it builds the form POST to the VK ID host; nothing is sent, the VK sign-in service is not rebuilt. */
package httpapi

import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

class ApiClient {
    fun postFormWithQuery(baseUrl: String, path: String, form: FormBody, query: Map<String, String>): Request {
        val url = "$baseUrl/$path".toHttpUrl().newBuilder()
        for ((key, value) in query) {
            url.addQueryParameter(key, value)
        }
        return Request.Builder().url(url.build()).post(form).build()
    }

    companion object {
        @JvmStatic
        fun postForm(client: ApiClient, baseUrl: String, path: String, form: FormBody): Request =
            client.postFormWithQuery(baseUrl, path, form, emptyMap())
    }
}
