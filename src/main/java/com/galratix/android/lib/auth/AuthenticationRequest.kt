/*
 * Serializable payload carried in the intent extra that starts the authentication screen.
 */
package com.galratix.android.lib.auth

import java.io.Serializable

internal data class AuthenticationRequest(
    val isGeneral: Boolean,
    val authenticationType: AuthenticationType,
) : Serializable
