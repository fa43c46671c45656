/*
 * Runs one of two deferred auth-callback steps: mode 0 hands the URI to the activity's token
 * issuing, and any other mode forwards the URI to the configured resume-login activity.
 */
package auth.callbacks

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import com.galratix.android.lib.auth.AuthActivity
import com.galratix.android.lib.auth.service.ConfigService

class AuthLaunchTask(
    val activity: AuthActivity,
    val uri: Uri,
    val mode: Int,
) : () -> Unit {
    override fun invoke() {
        if (mode == 0) {
            activity.issueAccessToken(uri)
            return
        }
        // Hands the auth code back to the app's resume-login activity.
        val intent = Intent().apply {
            component = ComponentName(ConfigService.getConfig().appPackageName, ConfigService.getConfig().resumeLoginClassName)
            // CLEAR_TOP with SINGLE_TOP reuses a running instance of the target and drops
            // activities above it.
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // With no code query parameter the extra is omitted, so the receiver must handle its
            // absence.
            uri.getQueryParameter("code")?.let { putExtra("dmm_auth_code", it) }
        }
        activity.startActivity(intent)
        activity.finish()
    }
}
