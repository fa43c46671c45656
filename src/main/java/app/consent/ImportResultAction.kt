/*
 * Reports a fixed import outcome to the callback: variant 0 reports success with its message, and
 * any other variant reports failure.
 */
package app.consent

import net.consentmanager.sdk.common.callbacks.CmpImportCallback

class ImportResultAction(
    private val callback: CmpImportCallback,
    private val variant: Int
) : () -> Unit {
    override fun invoke() {
        when (variant) {
            0 -> callback.onImportResult(true, "The consent string was imported successfully.")
            else -> callback.onImportResult(false, "The consent string could not be imported.")
        }
    }
}
