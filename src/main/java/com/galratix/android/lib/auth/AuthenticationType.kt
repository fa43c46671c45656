/*
 * Names the two kinds of authentication: logging in or registering.
 */
package com.galratix.android.lib.auth

enum class AuthenticationType {
    LOGIN, REGISTER
}

