/*
 * Serves as a callback taking a Result and, when that result holds a failure, reads the
 * exception's message without passing it anywhere.
 */
package app.log

import com.ironsource.sdk.controller.r_2
import com.ironsource.sdk.j.a.d_2

internal class ResultLogger(
    private val failure: d_2,
    tag: String,
    controller: r_2
) : (Result<Any?>) -> Unit {
    override fun invoke(result: Result<Any?>) {
        val e: Throwable? = result.exceptionOrNull()
        if (e != null) {
            // The message is read but not used.
            e.message
        }
    }
}
