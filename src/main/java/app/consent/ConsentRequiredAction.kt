/*
 * Reports a fixed consent-required answer to the callback, chosen by variant: 0 and 2 report
 * false, while 1 and every other value report true.
 */
package app.consent

import net.consentmanager.sdk.common.callbacks.OnCheckIsConsentRequired

class ConsentRequiredAction(
    private val callback: OnCheckIsConsentRequired,
    private val variant: Int
) : () -> Unit {
    override fun invoke() {
        when (variant) {
            0 -> callback.isConsentRequired(false)
            1 -> callback.isConsentRequired(true)
            2 -> callback.isConsentRequired(false)
            else -> callback.isConsentRequired(true)
        }
    }
}
