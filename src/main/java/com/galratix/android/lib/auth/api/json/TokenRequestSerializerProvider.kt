/*
 * Produces, when invoked, the value that c_2 returns for the TokenRequest base class, its seven
 * nested subclasses and each subclass's generated serializer.
 */
package com.galratix.android.lib.auth.api.json

import uk.c_2

// Builds the serializer covering every TokenRequest subtype.
object TokenRequestSerializerProvider : () -> Any {
    override fun invoke(): Any {
        // Both arrays list the same seven subtypes in the same order, so a new TokenRequest
        // subtype needs its class and its serializer() added to each array at the same position.
        return c_2(
            TokenRequest::class,
            arrayOf(
                TokenRequest.Administrator::class,
                TokenRequest.AuthorizationCode::class,
                TokenRequest.ClientCredential::class,
                TokenRequest.ExchangeToken::class,
                TokenRequest.OneTimeCode::class,
                TokenRequest.Password::class,
                TokenRequest.RefreshToken::class,
            ),
            arrayOf(
                TokenRequest.Administrator.serializer(),
                TokenRequest.AuthorizationCode.serializer(),
                TokenRequest.ClientCredential.serializer(),
                TokenRequest.ExchangeToken.serializer(),
                TokenRequest.OneTimeCode.serializer(),
                TokenRequest.Password.serializer(),
                TokenRequest.RefreshToken.serializer(),
            ),
        )
    }
}
