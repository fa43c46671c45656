/*
 * Converts a decoded error reply into the ApiError model, copying header and body fields one by
 * one.
 */
@file:JvmName("DMMOpenAPIErrorKt")

package com.galratix.android.lib.auth.api.json

import com.galratix.android.lib.auth.model.ApiError

internal fun DMMOpenAPIError.convertToApiError() = ApiError(
    header = ApiError.Header(header.resultCode, header.responseId),
    body = ApiError.Body(body.code, body.reason, body.validationErrors)
)
