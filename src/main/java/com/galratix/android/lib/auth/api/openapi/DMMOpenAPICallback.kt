/*
 * Turns a raw HTTP response into a typed result for one response class, chosen at runtime from the
 * generic argument. A failed status or any exception goes to onError. Otherwise the body's header
 * result code decides between onSuccess with the decoded model and onFailure with a decoded error.
 * Empty-response types skip the body altogether.
 */
package com.galratix.android.lib.auth.api.openapi

import com.galratix.android.lib.auth.api.HttpCallback
import com.galratix.android.lib.auth.api.HttpResponse
import com.galratix.android.lib.auth.api.constant.HttpStatus
import com.galratix.android.lib.auth.api.json.DMMOpenAPIEmptyResponse
import com.galratix.android.lib.auth.api.json.DMMOpenAPIError
import com.galratix.android.lib.auth.api.json.DMMOpenAPIResponse
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.serializer

abstract class DMMOpenAPICallback<T : DMMOpenAPIResponse>(vararg type: T) : HttpCallback {
    /**
     * Kotlin builds the vararg array with the class that the caller bound T to, so its component
     * type gives the response class even when no argument is passed.
     */
    private val responseType: Class<T> = type.javaClass.componentType as Class<T>

    abstract fun onSuccess(model: T)

    abstract fun onFailure(error: DMMOpenAPIError)

    override fun onResponse(response: HttpResponse) {
        // If the response is not a success, this throws, so the code calls onError and returns.
        // Otherwise it yields the status check that gates the empty-response shortcut.
        val isSuccess = runCatching {
            check(response.isSuccess()) { "API Error: Status Code -> ${response.responseCode}" }
            HttpStatus.isSuccess(response.responseCode)
        }.onFailure { onError(it) }.getOrNull() ?: return

        runCatching {
            // The return exits onResponse itself, because runCatching is inline; the body is never
            // read.
            if (isSuccess && responseType.isAssignableFrom(DMMOpenAPIEmptyResponse::class.java)) {
                onSuccess(DMMOpenAPIEmptyResponse(DMMOpenAPIResponse.Header(0, "")) as T)
                return
            }

            // A missing body, or one without a header object, throws and reaches onError.
            // Exceptions thrown inside onSuccess or onFailure are caught the same way.
            val body = checkNotNull(response.body) { "Can not found Response" }
            // The result code is read from the "header" object before decoding the full body
            val header = Json.decodeFromString<DMMOpenAPIResponse.Header>(
                Json.parseToJsonElement(body).jsonObject["header"].toString()
            )
            val code = header.resultCode
            if (code == 0) {
                onSuccess(Json.decodeFromString(Json.serializersModule.serializer(responseType), body) as T)
            } else {
                val error = Json.decodeFromString<DMMOpenAPIError>(body)
                onFailure(
                    if (error.body.reason.isBlank()) {
                        // Only a blank reason is replaced, using the message looked up by error
                        // code. An unknown code leaves the error unchanged.
                        DMMOpenAPIErrorMessage.getErrorMessage(error.body.code)?.let {
                            error.copy(body = error.body.copy(reason = it.reason))
                        } ?: error
                    } else {
                        error
                    }
                )
            }
        }.onFailure {
            onError(it)
        }
    }

    companion object
}
