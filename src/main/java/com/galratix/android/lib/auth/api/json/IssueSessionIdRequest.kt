/*
 * Module-internal request body that serializes to JSON as a single user_id field.
 */
package com.galratix.android.lib.auth.api.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class IssueSessionIdRequest(
    @SerialName("user_id") val userId: String
)
