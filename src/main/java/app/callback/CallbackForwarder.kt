/*
 * Implements many unrelated callback interfaces in one class, and every override works on the
 * single mutable target field. Each callback casts target to the one type it expects and then
 * forwards the call to it, reads data from it, or updates it. Which callbacks are usable therefore
 * depends on what target holds at the time. A callback that fires while target holds another type
 * throws ClassCastException, except getAmount, which catches it and returns 0. No state is shared
 * between callbacks apart from target.
 */
package app.callback

import androidx.profileinstaller.ProfileInstallReceiver
import app.ads.AdInfo
import app.ads.ResultCallback
import app.core2.Logger
import app.core2.SuffixFilter
import app.deeplink.DeepLinkCallback
import app.errors.ErrorInfo
import app.events.EventLogger
import app.holder.AdHolder
import app.item.Item
import app.item.ItemImpl
import app.item.StateListener
import app.job.JobRunner
import app.listener.ResultListener
import app.profile.InstallCallback
import app.registry.AdRegistry
import app.remote.ParcelWriter
import app.remote.RemoteClient
import app.remote.RemoteService
import app.remote.TaskResultCallback
import app.request.RemoteRequest
import app.response.ResponseCallback
import app.units.AdUnit
import com.bytedance.sdk.openadsdk.api.init.BiddingTokenCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks
import com.google.android.gms.ads.rewarded.RewardItem
import java.io.File
import java.util.Arrays
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class CallbackForwarder(@JvmField var target: Any? = null) :
    StateListener,
    ResultCallback,
    InstallCallback,
    JobRunner,
    RewardItem,
    ResponseCallback<Void?, ErrorInfo>,
    DeepLinkCallback,
    BiddingTokenCallback,
    com.google.android.gms.common.api.internal.k_2,
    ResultListener {

    /**
     * target must be an InitializationCompleteCallback for this and onInitializationFailed.
     */
    override fun onInitializationSucceeded() {
        val callback = target as InitializationCompleteCallback
        callback.onInitializationSucceeded()
    }

    /**
     * Writes a binder callback wrapping the completion source into the parcel first and the
     * request second, then sends it as transaction 3. The receiving side reads parcels in write
     * order, so swapping these two writes would change what it reads.
     */
    override fun accept(p0: Any, p1: Any) {
        val service = p0 as RemoteClient
        val completionSource = p1 as com.google.android.gms.tasks.TaskCompletionSource<*>
        val callback = TaskResultCallback(completionSource, 2)
        val apiService = service.getService() as RemoteService
        val request = target as RemoteRequest
        val parcel = apiService.obtainParcel()
        parcel.writeStrongBinder(callback)
        ParcelWriter.writeParcelable(parcel, request)
        apiService.transact(3, parcel)
    }

    /**
     * Only the error's message string is forwarded, not the AdError itself.
     */
    override fun onInitializationFailed(error: AdError) {
        val callback = target as InitializationCompleteCallback
        callback.onInitializationFailed(error.message)
    }

    /**
     * An ItemImpl first closes its parent's root with false; that close still happens when the
     * listener is null and nothing is forwarded.
     */
    override fun onStateChanged(holder: Item, state: Boolean) {
        if (holder is ItemImpl) {
            holder.parent.getRoot().close(false)
        }
        val listenerHolder = target as ListenerHolder
        val listener = listenerHolder.listener
        listener?.onStateChanged(holder, state)
    }

    /**
     * isActive is false once the continuation has been resumed or cancelled, so this skips it
     * then; resuming a CancellableContinuation twice would throw. onResult applies the same guard.
     */
    override fun onError(e: ErrorInfo) {
        val continuation = target as CancellableContinuation<Unit>
        if (continuation.isActive) {
            continuation.resumeWithException(e)
        }
    }

    override fun onCompressedProfile() {
        android.util.Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Maps the result code to its name; 9 and any unlisted code give an empty message. Codes 6 to
     * 8 log at error level with params cast to Throwable, so params must then be null or a
     * Throwable. For example, code 7 logs "RESULT_IO_EXCEPTION" as an error. Every code, named or
     * not, is stored on the receiver.
     */
    override fun onInstallResult(resultCode: Int, params: Any?) {
        val message: String = if (resultCode == 1) "RESULT_INSTALL_SUCCESS" else
            if (resultCode == 2) "RESULT_ALREADY_INSTALLED" else
            if (resultCode == 3) "RESULT_UNSUPPORTED_ART_VERSION" else
            if (resultCode == 4) "RESULT_NOT_WRITABLE" else
            if (resultCode == 5) "RESULT_DESIRED_FORMAT_UNSUPPORTED" else
            if (resultCode == 6) "RESULT_BASELINE_PROFILE_NOT_FOUND" else
            if (resultCode == 7) "RESULT_IO_EXCEPTION" else
            if (resultCode == 8) "RESULT_PARSE_EXCEPTION" else
            if (resultCode == 10) "RESULT_INSTALL_SKIP_FILE_SUCCESS" else
            if (resultCode == 11) "RESULT_DELETE_SKIP_FILE_SUCCESS" else
            ""
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            android.util.Log.e("ProfileInstaller", message, params as Throwable?)
        } else {
            android.util.Log.d("ProfileInstaller", message)
        }
        val receiver = target as ProfileInstallReceiver
        receiver.setResultCode(resultCode)
    }

    /**
     * Any failure returns 0 after a warning, whether the amount string is not numeric or target is
     * not a RewardInfo. For example, "10" gives 10 and "ten" gives 0.
     */
    override fun getAmount(): Int {
        return try {
            val info = target as com.mbridge.msdk.out.RewardInfo
            Integer.parseInt(info.getRewardAmount())
        } catch (e: Exception) {
            android.util.Log.w(com.google.ads.mediation.mintegral.MintegralMediationAdapter.TAG, "Failed to get reward amount.", e)
            0
        }
    }

    /**
     * Unlike getAmount, this has no catch, so a wrong target type throws.
     */
    override fun getType(): String {
        val info = target as com.mbridge.msdk.out.RewardInfo
        return info.getRewardName()
    }

    /**
     * Returns false when item is the very instance held as expected. Otherwise item must be an
     * ItemImpl or the cast throws. A null listener also yields false.
     */
    override fun canHandle(item: Item): Boolean {
        val holder = target as ListenerHolder
        val expected = holder.expected
        return if (item === expected) false else {
            val otherImpl = item as ItemImpl
            val otherOwner = otherImpl.owner
            val listener = holder.listener
            listener?.canHandle(item) ?: false
        }
    }

    /**
     * When reporting is enabled, lists the storage directory through a SuffixFilter for "_crash",
     * sorts the result and keeps at most fileLimit files. For example, 5 matches with a limit of 3
     * sends the first 3 after sorting. A missing directory or no matches sends nothing. flush runs
     * on every path, and the method always returns 0.
     */
    override fun execute(bundle: android.os.Bundle, callback: com.vungle.warren.m2_2): Int {
        val logger = target as Logger
        if (!logger.reportingEnabled.get()) {
            android.util.Log.d("f", "Crash report disabled, no need to send crash log files.")
        } else {
            val suffix = "_crash"
            val completedUnit = logger.storage
            val count = logger.fileLimit.get()
            val dir = completedUnit.d as File?
            var files: Array<File>? = null
            if (dir == null || !dir.exists()) {
                files = null
            } else {
                files = dir.listFiles(SuffixFilter(suffix, 0))
            }
            if (files == null || files.isEmpty()) {
                files = null
            } else {
                Arrays.sort(files, androidx.recyclerview.widget.n_2(10))
                val length = files.size
                val limit = minOf(length, count)
                files = Arrays.copyOfRange(files, 0, limit)
            }
            if (files != null && !files.isEmpty()) {
                logger.sender.send(files)
            } else {
                android.util.Log.d("f", "No need to send empty crash log files.")
            }
        }
        logger.flush()
        return 0
    }

    /**
     * Registers the loaded unit in the registry's map under the ad info's id.
     */
    override fun onAdLoaded() {
        val holder = target as AdHolder
        val map = holder.registry
        val registryImpl = map as AdRegistry
        val map2 = holder.info
        val info = map2 as AdInfo
        val unit = holder.unit
        val unitImpl = unit as AdUnit
        val discriminator = info.id
        registryImpl.map.put(discriminator, unitImpl)
    }

    override fun onBiddingTokenCollected(token: String) {
        val callback = target as SignalCallbacks
        callback.onSuccess(token)
    }

    override fun onResult(p0: Void?) {
        val continuation = target as CancellableContinuation<Unit>
        if (continuation.isActive) {
            continuation.resume(Unit)
        }
    }

    /**
     * Only result 2 logs the event; every other value is ignored.
     */
    override fun onDeepLinkResult(result: Int) {
        if (result == 2) {
            val logger = target as EventLogger
            logger.logEvent("deeplinkSuccess", null)
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
