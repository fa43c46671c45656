/*
 * Turns failed HTTP calls into a serializable error with a numeric code and a log line.
 * InternalError wraps a thrown exception, and ServerError wraps a parsed ApiError response. Both
 * compute errorCode and logMessage once, at construction.
 */
package com.galratix.android.lib.auth.model

import com.galratix.android.lib.auth.api.NetworkException
import com.galratix.android.lib.auth.api.openapi.DMMOpenAPIErrorMessage
import java.io.Serializable

sealed class HttpError: Serializable {
    companion object {
        const val NETWORK_ERROR_CODE = 10000
        const val CONNECTION_FAILED = 10001
        const val ERR_EXCEPTION = 10002
        const val ERR_TIMEOUT_EXCEPTION = 10003
        const val ERR_JSON_EXCEPTION = 10004
        const val API_ERROR = 10005
    }

    abstract val errorCode: Int

    abstract val logMessage: String

    class InternalError(error: Throwable) : HttpError() {
        /**
         * A NetworkException maps to NETWORK_ERROR_CODE (10000); any other throwable maps to
         * ERR_EXCEPTION (10002).
         */
        override val errorCode = if (error is NetworkException) {
            NETWORK_ERROR_CODE
        } else {
            ERR_EXCEPTION
        }

        val message = error.message

        override val logMessage: String = "error_code : $errorCode error_message : $message"
    }

    class ServerError(error: ApiError) : HttpError() {
        /**
         * apiError may be null; the string template then prints null for both name and reason in
         * logMessage.
         */
        val apiError = DMMOpenAPIErrorMessage.getErrorMessage(error.body.code)

        override val errorCode = API_ERROR

        /**
         * responseId comes from the raw header, so it is logged even when the code has no known
         * entry.
         */
        override val logMessage: String =
            "response_id : ${error.header.responseId} error_code : ${apiError?.name} error_message : ${apiError?.reason}"
    }
}
