/*
 * Dispatches a click to one of several actions, casting the untyped target to the type its kind
 * expects, so a mismatched target throws ClassCastException when clicked.
 */
package auth.callbacks

import android.view.View
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.galratix.android.lib.auth.AuthActivity
import com.galratix.android.lib.auth.InactivateAccountActivity
import com.galratix.android.lib.auth.InactivateAccountObserver
import com.galratix.android.lib.auth.InactivateCancelReason
import com.galratix.android.lib.auth.listener.TokenEventCancelReason
import com.facebook.internal.r0_2
import com.facebook.login.k_2
import com.elvano.sdk.gtarcade.SdkActivity
import com.elvano.sdk.gtarcade.module.account.bind.PGSBindSuggestModel

// Runs the click action selected by kind on the given target.
class ClickHandler(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Kind values outside 0 to 5 all fall to the last branch, which requires an SdkActivity
        // target.
        when (kind) {
            // Kinds 0 and 1 both report a user-initiated cancellation: kind 0 leaves notifying and
            // finishing to the activity's own method, while kind 1 notifies the observer and then
            // finishes the activity itself.
            0 -> {
                val auth = target as AuthActivity
                auth.notifyCancelAndFinish(TokenEventCancelReason.USER_OPERATION)
            }

            1 -> {
                val activity = target as InactivateAccountActivity
                InactivateAccountObserver.notifyCancel(InactivateCancelReason.USER_OPERATION)
                activity.finish()
            }

            2 -> MaxNativeAdView.b(target as MaxNativeAd, view)
            3 -> (target as r0_2).cancel()
            4 -> (target as k_2).g()
            5 -> (target as PGSBindSuggestModel).loginFromSuggest(view)
            else -> PGSBindSuggestModel.showBindUi(target as SdkActivity, view)
        }
    }
}
