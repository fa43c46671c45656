/*
 * Maps a JWT header algorithm name to its Algorithm entry, otherwise OTHER.
 */
package com.galratix.android.lib.auth.service

import jwt.Algorithm

fun Algorithm.Companion.getType(jwtName: String): Algorithm {
    return Algorithm.values()
        .find { it.jwtName == jwtName }
        ?: Algorithm.OTHER
}
