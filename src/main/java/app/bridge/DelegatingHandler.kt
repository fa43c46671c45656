/*
 * Adapts one object to many platform and library callback interfaces, and each method routes its
 * call to the delegate, cast to the one type that method needs. The kind field sets the delegate's
 * shape in the convenience constructors and picks branches in onComplete, toString and create.
 * Kind 17 holds an ArrayDeque of Long scopes that peek, checkScope and checkComplete read. Kind 26
 * holds an EnumMap of consent sources that parseSettings fills and toString writes back out. A
 * handler must only receive callbacks that match the delegate it was built with; otherwise the
 * cast throws ClassCastException. The session methods share the SessionTracker's persisted flags,
 * and checkForegroundSession and onTimeUpdate both lead into startSession.
 */
package app.bridge

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.z_2

import callback.ActionCallback

import touch.TouchEventListener
import touch.TouchHost

import ads.webview.AdLogger
import ads.webview.AdSessionListener
import ads.webview.AppSetIdCollector
import ads.webview.JavascriptModule
import ads.webview.JsonMessage
import ads.webview.MainThreadPoster
import ads.webview.OdtResult
import ads.webview.ResultCallback
import ads.webview.ServiceRequest

import appopen.AppOpenAdLoader

import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener
import com.galratix.android.lib.auth.listener.SessionEventCancelReason
import com.galratix.android.lib.auth.listener.SessionEventListener
import com.galratix.android.lib.auth.model.HttpError
import com.galratix.android.lib.auth.model.SessionID
import com.galratix.games.android.auth.standalone.DmmGamesStoreOptionalAuthActivity
import com.facebook.t0_2
import com.facebook.appevents.AppEventsLoggerImpl
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.common.api.internal.s_2
import com.google.android.gms.internal.measurement.k9_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.ump.ConsentInformation

import app.consent.ImportResultAction
import app.consent2.Checks
import app.consent2.ConsentApplicationModule
import app.consent2.ConsentExecutors
import app.consent2.ConsentManagerState
import app.consent2.ConsentModule
import app.consent2.InstanceFactory
import app.consent2.InstanceHolder

import engine.EnginePolicy
import engine.EngineWrapper

import java.io.IOException
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Security
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.EnumMap
import java.util.HashSet
import java.util.Objects

import javax.crypto.NoSuchPaddingException

import appbar.ToolbarMenuHost

import measurement.ConsentSource
import measurement.ConsentType
import measurement.MeasurementFlags
import measurement.MeasurementHost
import measurement.SessionTracker

import timing.UptimeClock

import net.consentmanager.sdk.common.callbacks.CmpImportCallback
import net.consentmanager.sdk.common.callbacks.CmpLayerAppEventListenerInterface

import menu.AppMenu
import menu.MenuCallback

import adcolony.AdColonyContext

import app.callback.PanelCallback

import insets.InsetsListener
import insets.WindowInsetsHolder

import adsession.AdSessionRegistry
import auth.AuthState
import bundles.Bundles
import cmp.CmpUiState
import consentcore.ConsentClient
import inject.ComponentSupplier
import jsonutil.JsonUtil2
import layout.BehaviorLayoutParams
import provide.InstanceProvider
import result.TaskOutcome
import rewarded.RewardedAdLoader
import transport.ContextFactory
import util.UiThread
import util.WallClock
import work.CancelableTask

class DelegatingHandler(@JvmField var delegate: Any?, @JvmField var kind: Int) :
    PAGAppOpenAdInteractionListener,
    OnUserEarnedRewardListener,
    TouchEventListener,
    ResultCallback,
    AdSessionListener,
    OnCompleteListener<Any?>,
    CmpLayerAppEventListenerInterface,
    ActionCallback,
    InstanceFactory,
    ConsentInformation.OnConsentInfoUpdateSuccessListener,
    EnginePolicy,
    InsetsListener,
    SessionEventListener,
    InstanceProvider,
    ComponentSupplier,
    PanelCallback,
    MenuCallback {

    companion object {
        /**
         * Volatile, so a value written on one thread is seen by reads on other threads without
         * extra locking.
         */
        @Volatile
        @JvmField
        var instance: DelegatingHandler? = null

        // Expects a leading '1' followed by one source symbol per consent type.
        @JvmStatic
        fun parseSettings(stringSettings: String): DelegatingHandler {
            val parsedStatuses = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
            if (stringSettings.length < ConsentType.entries.size
                || stringSettings[0] != '1'
            ) {
                // Malformed input gives an empty kind-26 handler, and toString then writes UNSET's
                // symbol for every type.
                return DelegatingHandler(26)
            }
            var index = 1
            for (consentType in ConsentType.entries) {
                val sourceIdentifier = stringSettings[index++]
                // An unrecognized symbol leaves the type as UNSET instead of failing, and the
                // first source whose symbol matches wins.
                var source = ConsentSource.UNSET
                for (potentialSource in ConsentSource.entries) {
                    if (potentialSource.symbol == sourceIdentifier) {
                        source = potentialSource
                        break
                    }
                }
                parsedStatuses.put(consentType, source)
            }
            // Passing the map through the EnumMap constructor copies it again, so the handler owns
            // its own map.
            return DelegatingHandler(parsedStatuses)
        }
    }

    /**
     * The flag argument is ignored and the delegate starts as null, so it must be assigned through
     * the public field before any method that casts it runs.
     */
    constructor(kind: Int, flag: Boolean) : this(null, kind)

    /**
     * Kind 17 starts with an empty deque (initial capacity 16) for the scope checks, kind 26 with
     * an empty consent map, and every other kind with an empty HashSet.
     */
    constructor(kind: Int) : this((when (kind) {
        17 -> ArrayDeque<Long>(16)
        26 -> EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
        else -> HashSet<Any>()
    }), kind)

    constructor(loggerImpl: AppEventsLoggerImpl) : this(loggerImpl, 9)

    /**
     * Copies the given map, so later changes to the caller's map do not reach this handler, and
     * changes here do not reach the caller.
     */
    constructor(statuses: EnumMap<ConsentType, ConsentSource>) : this(
        EnumMap<ConsentType, ConsentSource>(ConsentType::class.java).also { it.putAll(statuses) },
        26
    )

    /**
     * Builds a new event logger for the context, with null as its second argument, and wraps it as
     * kind 9.
     */
    constructor(context: Context) : this(AppEventsLoggerImpl(context, null))

    /**
     * Replies to the originating service request in every case: with an empty message when no
     * result arrives, or with the result's JSON under "odt" otherwise.
     */
    override fun onResult(resultParameter: Any?) {
        val parameter = resultParameter as OdtResult?
        val result = JsonMessage()
        if (parameter != null) {
            JsonUtil2.putJson(result, "odt", parameter.toJson())
        }
        (delegate as ServiceRequest).reply(result).send()
    }

    fun initModule() {
        val module = delegate as JavascriptModule
        // Nothing is sent when messages are disabled or the module is already initialized.
        if (module.enableMessages && !module.moduleInitialized) {
            // A fresh message key is generated on each send and stored on the module before it is
            // embedded in the ADC3_init call, together with the module info.
            module.messageKey = MainThreadPoster.newMessageKey()
            val message = JsonUtil2.merge(JsonMessage(), module.info)
            JsonUtil2.putString(message, "message_key", module.messageKey)
            module.executeJavascript("ADC3_init(" + module.adcModuleId + "," + message + ");")
            // Only initSent is set here; moduleInitialized is left unchanged.
            module.initSent = true
        }
    }

    /**
     * Returns false only when the module is not yet initialized; otherwise it claims the
     * navigation and returns true, even when no URL is available.
     */
    fun handleRedirect(url: String?): Boolean {
        val javascriptModule = delegate as JavascriptModule
        if (!javascriptModule.moduleInitialized) return false
        var redirectUrl = url
        // A pending URL held by the module overrides the URL passed in.
        val pendingUrl = JavascriptModule.pendingUrl(javascriptModule)
        if (pendingUrl != null) {
            redirectUrl = pendingUrl
        }
        if (redirectUrl != null) {
            // Opens the URL outside the WebView and reports it as WebView.redirect_detected with
            // the session id, using container id 0 when the module has no parent container. It
            // then marks the redirect in the session registry before clearing that session.
            val intent = Intent("android.intent.action.VIEW", Uri.parse(redirectUrl))
            MainThreadPoster.launch(intent, false)
            val message = JsonMessage()
            JsonUtil2.putString(message, "url", redirectUrl)
            JsonUtil2.putString(message, "ad_session_id", javascriptModule.adSessionId)
            val parentContainer = javascriptModule.parentContainer
            ServiceRequest(parentContainer?.containerId ?: 0, message, "WebView.redirect_detected").send()
            AdColonyContext.current().sessionRegistry()
            AdSessionRegistry.handleRedirect(javascriptModule.adSessionId)
            AdSessionRegistry.clearSession(javascriptModule.adSessionId)
            return true
        }
        // With no URL from either source, nothing is launched and the case is only logged.
        AdLogger.log(
            0,
            0,
            javascriptModule.adId() + "shouldOverrideUrlLoading called with null request url, with ad id: ",
            true
        )
        return true
    }

    fun logEvent(bundle: Bundle?, eventName: String?) {
        if (t0_2.c()) {
            (delegate as AppEventsLoggerImpl).h(bundle, eventName)
        }
    }

    /**
     * Returning false leaves every menu item unhandled by this callback.
     */
    override fun onMenuItemSelected(menu: AppMenu, item: MenuItem): Boolean {
        return false
    }

    /**
     * Returns the same insets object it received in every case.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsHolder): WindowInsetsHolder {
        val impl = insets.impl
        val coordinatorLayout = delegate as CoordinatorLayout

        // The layout is updated and relaid out only when Objects.equals finds a difference from
        // the layout's stored value; equal insets cause no work.
        if (!Objects.equals(coordinatorLayout.p, insets)) {
            coordinatorLayout.p = insets
            // A positive top inset keeps the view drawing, and so does a background. For example,
            // top 0 with a background still draws, while top 0 with no background sets
            // willNotDraw.
            val drawStatusBarBackground = insets.topInset() > 0
            coordinatorLayout.q = drawStatusBarBackground
            coordinatorLayout.setWillNotDraw(
                !(drawStatusBarBackground
                        || coordinatorLayout.background != null)
            )
            if (!impl.isConsumed()) {
                val childCount = coordinatorLayout.childCount
                for (i in 0 until childCount) {
                    val child = coordinatorLayout.getChildAt(i)
                    if (ViewCompat.getFitsSystemWindows(child)
                        && (child.layoutParams as BehaviorLayoutParams).behavior != null
                        && impl.isConsumed()
                    ) {
                        break
                    }
                }
            }
            coordinatorLayout.requestLayout()
        }
        return insets
    }

    // Tries the preferred security providers first, then falls back to the default one.
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun getInstance(algorithm: String): Any {
        val engineWrapper = delegate as EngineWrapper
        // Providers are looked up in this order and absent ones are skipped, so on a device with
        // only the second provider the loop tries just that one.
        val providerNames = arrayOf("GmsCore_OpenSSL", "AndroidOpenSSL")
        val providers = ArrayList<Provider>()
        for (i in 0 until 2) {
            val provider = Security.getProvider(providerNames[i])
            if (provider != null) {
                providers.add(provider)
            }
        }
        var firstException: Exception? = null
        // Each provider's failure is swallowed and the next one is tried; the first success
        // returns at once.
        for (provider in providers) {
            try {
                return engineWrapper.getInstance(algorithm, provider)
            } catch (e: Exception) {
                if (firstException == null) {
                    firstException = e
                }
            }
        }
        // Reached only when every listed provider failed or none was installed. Exceptions from
        // this call propagate to the caller.
        return engineWrapper.getInstance(algorithm, null)
    }

    /**
     * Builds a new ContextFactory on each call from the Context held by the delegate, so every
     * caller gets a distinct instance.
     */
    override fun get(): Any {
        val context = (delegate as InstanceHolder).value as Context
        val wallClock = WallClock(8)
        val uptimeClock = UptimeClock(7)
        return ContextFactory(context, wallClock, uptimeClock, 0)
    }

    fun scheduleUpdate() {
        (delegate as s_2).o.p.post(z_2(this, 21))
    }

    override fun onPanelClosed(menu: AppMenu) {
        val host = delegate as ToolbarMenuHost
        // Does nothing when there is no window callback.
        val windowCallback = host.windowCallback ?: return
        // While the toolbar's overflow menu is still showing, the panel is reported as closed.
        // Otherwise the menu is reported as opened again, but only if onPreparePanel for panel 0
        // accepts it.
        if (host.decorToolbar.toolbar.isOverflowMenuShowing()) {
            windowCallback.onPanelClosed(108, menu)
        } else if (windowCallback.onPreparePanel(0, null, menu)) {
            windowCallback.onMenuOpened(108, menu)
        }
    }

    fun checkForegroundSession() {
        val controller = delegate as SessionTracker
        // Must run on the tracker's worker thread.
        controller.checkOnWorkerThread()
        val storage = controller.getPersistedState()
        // When the stored session has expired as of now, a session start is marked pending.
        if (storage.isSessionExpired(System.currentTimeMillis())) {
            controller.getPersistedState().sessionStartPending.set(true)
            val processState = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(processState)
            // Importance 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND. Outside the
            // foreground, the pending flag stays set for the next onTimeUpdate to act on.
            if (processState.importance == 100) {
                controller.getLogger().verbose.log("Detected application was in foreground")
                startSession(System.currentTimeMillis())
            }
        }
    }

    fun onTimeUpdate(currentTimeMillis: Long) {
        val controller = delegate as SessionTracker
        val options = controller.host as MeasurementHost
        controller.checkOnWorkerThread()
        controller.checkInitialized()
        // Expiry is tested against the stored state before lastActivity is overwritten with
        // currentTimeMillis.
        if (controller.getPersistedState().isSessionExpired(currentTimeMillis)) {
            controller.getPersistedState().sessionStartPending.set(true)
            k9_2.a()
            // The session manager is refreshed only when SESSION_REFRESH is enabled; the pending
            // flag is set either way.
            if (options.config.isEnabled(null, MeasurementFlags.SESSION_REFRESH)) {
                options.sessionManager().refresh()
            }
        }
        controller.getPersistedState().lastActivity.set(currentTimeMillis)
        // A pending start, whether set just now or left over from checkForegroundSession, calls
        // startSession with the same timestamp.
        if (controller.getPersistedState().sessionStartPending.get()) {
            startSession(currentTimeMillis)
        }
    }

    /**
     * Maps a numeric consent value to a source and overwrites any entry for that type. Both -20
     * and 0 map to API, and unlisted values such as 15 store UNSET.
     */
    @Suppress("UNCHECKED_CAST")
    fun setConsentSource(consentType: ConsentType, consentValue: Int) {
        val consentSource = when (consentValue) {
            -30 -> ConsentSource.TCF
            -20 -> ConsentSource.API
            -10 -> ConsentSource.MANIFEST
            0 -> ConsentSource.API
            30 -> ConsentSource.INITIALIZATION
            else -> {
                ConsentSource.UNSET
            }
        }
        (delegate as EnumMap<ConsentType, ConsentSource>).put(consentType, consentSource)
    }

    /**
     * Stores the source as given, replacing any earlier entry for that type.
     */
    @Suppress("UNCHECKED_CAST")
    fun putConsent(consentType: ConsentType, consent: ConsentSource) {
        (delegate as EnumMap<ConsentType, ConsentSource>).put(consentType, consent)
    }

    /**
     * Requires the kind-17 scope deque to be empty. A deque holding two entries with head 4 throws
     * with "stackSize: 2 scope: 4".
     */
    @Throws(IOException::class)
    fun checkComplete() {
        val scopes = delegate as ArrayDeque<*>
        if (!scopes.isEmpty()) {
            throw IOException("data item not completed, stackSize: ${scopes.size} scope: ${peek()}")
        }
    }

    /**
     * Clicks are dropped when no ad callback is set.
     */
    override fun onAdClicked() {
        val adCallback = (delegate as AppOpenAdLoader).adCallback
        if (adCallback != null) {
            adCallback.reportAdClicked()
        }
    }

    /**
     * Dismissals are dropped when no ad callback is set.
     */
    override fun onAdDismissed() {
        val adCallback = (delegate as AppOpenAdLoader).adCallback
        if (adCallback != null) {
            adCallback.onAdClosed()
        }
    }

    /**
     * Reports the ad as opened before recording an impression; both are skipped when no callback
     * is set.
     */
    override fun onAdShowed() {
        val adLoader = delegate as AppOpenAdLoader
        val adCallback = adLoader.adCallback
        if (adCallback != null) {
            adCallback.onAdOpened()
            adLoader.adCallback!!.reportAdImpression()
        }
    }

    override fun onCancel() {
        (delegate as CancelableTask).cancel()
    }

    /**
     * Ends the activity with result code 0 (RESULT_CANCELED).
     */
    override fun onCancelSessions(reason: SessionEventCancelReason?) {
        val activity: Activity = delegate as DmmGamesStoreOptionalAuthActivity
        activity.setResult(0)
        activity.finish()
    }

    /**
     * Posts the import result with code 0 to the UI thread, then releases the shared CMP UI state.
     */
    override fun onCloseRequest() {
        UiThread.run(ImportResultAction(delegate as CmpImportCallback, 0))
        CmpUiState.release()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onComplete(task: Task<Any?>) {
        // Kind 7 treats the task as an App Set ID lookup; every other kind completes a
        // TaskCompletionSource.
        when (kind) {
            7 -> {
                val collector = delegate as AppSetIdCollector
                if (task.isSuccessful) {
                    collector.appSetId = (task.result as AppSetIdInfo).id
                } else {
                    // A failed task with no exception still gets a placeholder throwable, so a
                    // stack trace can be logged.
                    val exception = task.exception ?: Throwable("Task failed with unknown exception.")
                    val errorMessage =
                        "App Set ID is not available. Unexpected exception occurred: " +
                            Log.getStackTraceString(exception)
                    AdLogger.log(0, 1, errorMessage, true)
                }
                // The collector is marked ready whether or not an id was obtained.
                collector.listener.setReady(true)
            }
            else -> {
                val taskCompletionSource = delegate as TaskCompletionSource<Any?>
                // Only a successful task whose result is true gives SUCCESS. trySetResult leaves
                // an already-completed source unchanged instead of throwing.
                if (task.isSuccessful && task.result as Boolean) {
                    taskCompletionSource.trySetResult(TaskOutcome.SUCCESS)
                } else {
                    taskCompletionSource.trySetResult(TaskOutcome.FAILURE)
                }
            }
        }
    }

    /**
     * Returns the session's unique and secure ids, plus the user id and access token read from
     * AuthState, to the calling activity with result code -1 (RESULT_OK), then finishes.
     */
    override fun onCompleteSession(id: SessionID) {
        val activity: Activity = delegate as DmmGamesStoreOptionalAuthActivity
        val userId = AuthState.session.userId
        val accessToken = AuthState.session.accessToken
        val uniqueId = id.uniqueId
        val secureId = id.secureId
        val intent = Intent()
        intent.putExtra("exploitIdFromPortalApp", uniqueId)
        intent.putExtra("secureIdFromPortalApp", secureId)
        intent.putExtra("com.galratix.app.store.dmmOpenId", userId)
        intent.putExtra("com.galratix.app.store.dmmAccessToken", accessToken)
        activity.setResult(-1, intent)
        activity.finish()
    }

    /**
     * Clears the pending flag under the state's lock, so code that synchronizes on the same lock
     * sees the update.
     */
    override fun onConsentInfoUpdateSuccess() {
        val state = delegate as ConsentManagerState
        synchronized(state.lock) { state.updatePending = false }
    }

    override fun onFailedSession(error: HttpError) {
        // Hands the error to the activity's static failure handler.
        DmmGamesStoreOptionalAuthActivity.onSessionFailed(delegate as DmmGamesStoreOptionalAuthActivity, error)
    }

    /**
     * Same sequence as onCloseRequest, but with result code 1.
     */
    override fun onOpenRequest() {
        UiThread.run(ImportResultAction(delegate as CmpImportCallback, 1))
        CmpUiState.release()
    }

    override fun onStartSession() {
    }

    override fun onUserEarnedReward(item: RewardItem) {
        (delegate as RewardedAdLoader).adCallback.onUserEarnedReward()
    }

    /**
     * Must run on the worker thread.
     */
    fun startSession(timestamp: Long) {
        val controller = delegate as SessionTracker
        controller.checkOnWorkerThread()
        val options = controller.host as MeasurementHost
        // When the measurement host is disabled, the method returns without touching state, and
        // any pending flag stays set.
        if (!options.isEnabled()) {
            return
        }
        controller.getPersistedState().lastActivity.set(timestamp)
        val realtime = SystemClock.elapsedRealtime()
        controller.getLogger().verbose.logValue(realtime, "Session started, time")
        // The session id is the timestamp in whole seconds; for example, 123456789 ms gives
        // 123456.
        val sessionId = timestamp / 1000L
        // The id is stored both as the _sid user property and in persisted state, and the pending
        // flag is cleared before the _s event is logged.
        controller.getEventLogger().setUserProperty(timestamp, sessionId, "auto", "_sid")
        controller.getPersistedState().sessionId.set(sessionId)
        controller.getPersistedState().sessionStartPending.set(false)
        val sessionParams = Bundle()
        sessionParams.putLong("_sid", sessionId)
        controller.getEventLogger().logEvent("auto", "_s", timestamp, sessionParams)
        val firstReferrer = controller.getPersistedState().firstReferrer.get()
        // An _ssr event is logged only when a first referrer is stored; TextUtils.isEmpty treats
        // null and empty alike.
        if (!TextUtils.isEmpty(firstReferrer)) {
            val referrerParams = Bundles.of("_ffr", firstReferrer)
            controller.getEventLogger().logEvent("auto", "_ssr", timestamp, referrerParams)
        }
    }

    // Only the reserved scopes -1 and -2 are reported as a mismatch.
    @Throws(IOException::class)
    fun checkScope(scope: Long) {
        // Returns when the top equals scope. For example, scope 5 against top 3 passes, but
        // against top -2 it throws with "found -2". An empty deque reads as 0, so it passes for
        // any scope.
        var topScope = peek()
        if (topScope != scope) {
            if (topScope != -1L) {
                if (topScope != -2L) {
                    return
                }
                topScope = -2L
            }
            throw IOException("expected non-string scope or scope $scope but found $topScope")
        }
    }

    /**
     * Reads the head of the deque without removing it, and returns 0 instead of null when the
     * deque is empty.
     */
    @Suppress("UNCHECKED_CAST")
    fun peek(): Long {
        val scopes = delegate as ArrayDeque<Long>
        return if (scopes.isEmpty()) {
            0L
        } else {
            scopes.peek() as Long
        }
    }

    /**
     * Kind 26 writes "1" followed by one symbol per consent type in declaration order, the format
     * parseSettings reads back. Missing entries are written as UNSET, and other kinds use the
     * default Object string.
     */
    @Suppress("UNCHECKED_CAST")
    override fun toString(): String {
        return when (kind) {
            26 -> {
                val builder = StringBuilder("1")
                for (consentType in ConsentType.entries) {
                    var source = (delegate as EnumMap<ConsentType, ConsentSource>)[consentType]
                    if (source == null) {
                        source = ConsentSource.UNSET
                    }
                    builder.append(source.symbol)
                }
                builder.toString()
            }
            else -> super.toString()
        }
    }

    /**
     * Kind 13 wraps the Application held by the delegate. Every other kind builds a ConsentModule
     * from the delegate client and the default executor, and checks the executor is non-null
     * first.
     */
    override fun create(): Any {
        when (kind) {
            13 -> {
                val application = (delegate as InstanceHolder).value as Application
                return ConsentApplicationModule(application)
            }
            else -> {
                val executor = ConsentExecutors.DEFAULT
                Checks.checkNotNull(executor)
                return ConsentModule(delegate as ConsentClient, executor)
            }
        }
    }

    /**
     * Events are dropped when the host has no touch handler.
     */
    override fun onTouchEvent(event: MotionEvent) {
        (delegate as TouchHost).touchHandler?.handleTouch(event)
    }
}
