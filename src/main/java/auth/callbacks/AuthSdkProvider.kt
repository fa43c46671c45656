/*
 * Lazily supplies, typed as Any, a new DMMAuthSDK for the activity in mode 0, otherwise the
 * intent's key_is_general flag, which defaults to true.
 */
package auth.callbacks

import com.galratix.android.lib.auth.DMMAuthSDK
import com.galratix.android.lib.auth.InactivateAccountActivity

class AuthSdkProvider(
    val activity: InactivateAccountActivity,
    val mode: Int,
) : () -> Any {
    override fun invoke(): Any =
        if (mode == 0) {
            DMMAuthSDK(activity)
        } else {
            activity.intent.getBooleanExtra("key_is_general", true)
        }
}
