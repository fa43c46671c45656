/*
 * Serializable API reply that holds only the inherited header, with no body.
 */
package com.galratix.android.lib.auth.api.json

import kotlinx.serialization.Serializable

@Serializable
data class DMMOpenAPIEmptyResponse(
    override val header: Header
) : DMMOpenAPIResponse()
