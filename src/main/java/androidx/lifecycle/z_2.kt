/*
 * Runs one of many short routines on the object held in c, chosen by the action code b. Each
 * branch casts c to the type it expects, so the constructor arguments must pair an action with a
 * matching target, or run fails at the cast. Most branches tear down or reset ad views, sessions,
 * listeners and web views, send service messages, or settle a delegated work result. A few
 * branches schedule more work: action 12 posts a new instance with action 9 for each web view it
 * retires, action 17 schedules its next heartbeat, and action 24 reposts a stored instance every
 * 30 seconds. Shared state is guarded per branch by locking the object it changes, not by this
 * class.
 */
package androidx.lifecycle

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.webkit.WebView
import androidx.viewpager.widget.ViewPager
import androidx.work.impl.workers.ConstraintTrackingWorker
import adcontext.AdColonyContext
import ads.webview.AdColonyInstance
import ads.webview.AdComponent
import ads.webview.AdContainer
import ads.webview.AdLogger
import ads.webview.AdRequestFactory
import ads.webview.AdSession
import ads.webview.AdView
import ads.webview.AdViewHolder
import ads.webview.AdWebView
import ads.webview.AdWebViewClient
import ads.webview.ComponentContainer
import ads.webview.InterstitialHolder
import ads.webview.JavascriptModule
import ads.webview.JsonMessage
import ads.webview.ListenerEntry
import ads.webview.MainThreadPoster
import ads.webview.OptionsHolder
import ads.webview.ServiceRequest
import ads.webview.SignalStore
import ads.webview.TimerTask2
import com.adcolony.sdk.AdColonyAdViewActivity
import com.adcolony.sdk.AdColonyInterstitialActivity
import com.facebook.ads.MediaView
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory
import com.facebook.k_2
import com.google.android.gms.common.api.internal.c0_2
import com.google.android.gms.common.api.internal.s_2
import com.google.android.gms.internal.play_billing.z0_2
import com.huawei.hms.activity.a_2
import com.vungle.warren.utility.d_2
import com.vungle.warren.utility.e_2
import com.vungle.warren.utility.t_2
import components.ComponentGroup
import components.ComponentItem
import connection.ConnectionController
import app.consent2.ConsentError
import app.consent2.ConsentFormController
import app.consent2.ConsentFormHolder
import app.consent2.ConsentFormListener
import constraints.WorkConstraintsTracker
import app.bridge.DelegatingHandler
import app.dispatch2.TaskRunnable
import events.EventConfig
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.concurrent.CopyOnWriteArraySet
import json.JsonUtil2
import mraid.MraidBridge
import mraid.MraidBridgeHost
import mraid.ViewRefresher
import org.json.JSONException
import results.ConnectionResult
import app.sdk.helpers.ServiceController
import app.core.MultiRoleHandler
import work.WorkLogger
import work.WorkFailureResult
import work.WorkRetryResult
import workmanager.WorkManagerImpl

/** Runs the task selected by [b] on the object held in [c]. */
class z_2 : Runnable {
    /**
     * Codes 0 through 28 have their own branches in run; every other value falls through to the
     * last branch, which treats c as a ConsentFormController.
     */
    val b: Int
    /**
     * The target of the chosen branch. Its runtime type must be the one that branch casts to, and
     * most branches fail at once if it is null.
     */
    var c: Any? = null

    /**
     * Selects action 25, which reads c as a WeakReference. Since this constructor leaves c null, c
     * must be assigned before run is called.
     */
    constructor() {
        this.b = 25
    }

    constructor(target: Any?, action: Int) {
        this.b = action
        this.c = target
    }

    /**
     * Selects action 8, so run simply invokes the given function.
     */
    constructor(target: kotlin.jvm.functions.Function0<*>) {
        this.b = 8
        this.c = target
    }

    /**
     * Flushes queued events under the container's monitor: builds one payload from eventConfig and
     * pendingEvents, posts it, then empties the queue. On IOException or JSONException the queue
     * is emptied as well, so the events of a failed batch are dropped, not kept for the next
     * flush. An empty queue sends nothing.
     */
    private fun b() {
        val container = c as ComponentContainer
        synchronized(container) {
            try {
                if ((container.pendingEvents as ArrayList<*>).size > 0) {
                    val payload = container.buildPayload(container.eventConfig as EventConfig, container.pendingEvents as ArrayList<*>)
                    (container.handler as MultiRoleHandler).postGzipJson(payload)
                    (container.pendingEvents as ArrayList<*>).clear()
                }
            } catch (e: IOException) {
                (container.pendingEvents as ArrayList<*>).clear()
            } catch (e: JSONException) {
                (container.pendingEvents as ArrayList<*>).clear()
            }
        }
    }

    /**
     * Walks the JSONArray returned by f, where each element is itself an array. Any element whose
     * index 2 holds 1 is set to 0, and k receives the array only if at least one element changed.
     * Example: [[x,y,1],[x,y,0]] becomes [[x,y,0],[x,y,0]] and k is called once. A JSONException
     * is swallowed, and changes made before it are then not passed to k.
     */
    private fun c() {
        val store = k_2(c as Context)
        synchronized(store) {
            try {
                val entries = store.f()
                var changed = false
                var i = 0
                while (true) {
                    if (i >= entries.length()) {
                        break
                    }
                    val entry = entries.getJSONArray(i)
                    // optInt with a default of -1 means elements shorter than three items, or with
                    // a non-numeric third item, are left alone.
                    if (entry.optInt(2, -1) == 1) {
                        entry.put(2, 0)
                        changed = true
                    }
                    i++
                }
                if (changed) {
                    store.k(entries)
                }
            } catch (e: JSONException) {
            }
        }
    }

    override fun run() {
        when(this.b) {
            0 -> {
                // The value in f is read and replaced by the sentinel d0_2.k inside one critical
                // section on a, so no writer can slip in between the read and the reset. h is then
                // called outside the lock with the value taken.
                val liveData = this.c as d0_2
                var value: Any? = null
                synchronized(liveData.a) {
                    value = liveData.f
                    liveData.f = d0_2.k
                }
                liveData.h(value)
                return
            }

            // The pager is marked idle (scroll state 0) before populate runs, so populate sees no
            // scroll in progress.
            1 -> {// ViewPager
                (this.c as ViewPager).setScrollState(0)
                (this.c as ViewPager).populate()
            }

            // Missing class name, no worker from the factory, or no stored spec all end as
            // failure, so none of them is retried. Only unmet constraints, or a delegate that
            // throws while j is set, request a retry.
            2 -> {// androidx.work.impl.workers.ConstraintTrackingWorker
                val constraintTrackingWorker = this.c as ConstraintTrackingWorker
                val className = constraintTrackingWorker.inputData.b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                if (TextUtils.isEmpty(className)) {
                    WorkLogger.get().error(ConstraintTrackingWorker.m, "No worker to delegate to.")
                    constraintTrackingWorker.k.i(WorkFailureResult())
                    return
                } else {
                    // The delegate is built by workerFactory from the stored class name and h. A
                    // null result ends the work as failure below.
                    constraintTrackingWorker.l = constraintTrackingWorker.workerFactory.a(constraintTrackingWorker.applicationContext, className, constraintTrackingWorker.h)
                    if(constraintTrackingWorker.l == null){
                        WorkLogger.get().debug(ConstraintTrackingWorker.m, "No worker to delegate to.")
                        constraintTrackingWorker.k.i(WorkFailureResult())
                        return
                    } else {
                        val workSpec = WorkManagerImpl.getInstance(constraintTrackingWorker.applicationContext).database.workSpecDao().getWorkSpec(constraintTrackingWorker.id.toString())
                        if (workSpec == null) {
                            constraintTrackingWorker.k.i(WorkFailureResult())
                        } else {
                            // The tracker reports back to this worker, and replace loads only this
                            // worker's own spec before the constraint check.
                            val workConstraintsTracker = WorkConstraintsTracker(constraintTrackingWorker.applicationContext, constraintTrackingWorker.taskExecutor, constraintTrackingWorker)
                            workConstraintsTracker.replace(Collections.singletonList(workSpec))
                            if (workConstraintsTracker.areAllConstraintsMet(constraintTrackingWorker.id.toString())) {
                                WorkLogger.get().debug(ConstraintTrackingWorker.m, a_2.g("Constraints met for delegate ", className))
                                try {
                                    val future = constraintTrackingWorker.l.startWork()
                                    // The delegate's future is watched on backgroundExecutor, so k
                                    // is settled later from that listener and not in this branch.
                                    future.addListener(z0_2(constraintTrackingWorker, false, future, 4), constraintTrackingWorker.backgroundExecutor)
                                } catch (th: Throwable) {
                                    val throwables = arrayOf(th)
                                    val logger = WorkLogger.get()
                                    val tag = ConstraintTrackingWorker.m
                                    logger.debug(tag, a_2.h("Delegated worker ", className, " threw exception in startWork."), *throwables)
                                    // j is read only while holding i, so the retry-or-fail choice
                                    // sees a consistent value of j.
                                    val lock = constraintTrackingWorker.i

                                    synchronized(lock) {
                                        if (constraintTrackingWorker.j) {
                                            WorkLogger.get().debug(tag, "Constraints were unmet, Retrying.")
                                            constraintTrackingWorker.k.i(WorkRetryResult())
                                        } else {
                                            constraintTrackingWorker.k.i(WorkFailureResult())
                                        }
                                    }
                                    return
                                }
                               return
                            } else {
                                WorkLogger.get().debug(ConstraintTrackingWorker.m, a_2.h("Constraints not met for delegate ", className, ". Requesting retry."))
                                constraintTrackingWorker.k.i(WorkRetryResult())
                                return
                            }
                        }
                    }
                }
            }

            3 -> {// ViewRefresher
                val viewRefresher = this.c as ViewRefresher

                ViewRefresher.refresh(viewRefresher)
                return
            }

            4 -> {// MraidBridgeHost
                val mraidBridgeHost = this.c as MraidBridgeHost

                val mraidBridge = mraidBridgeHost.bridge as MraidBridge

                val webView = mraidBridgeHost.webView as WebView
                MraidBridge.instanceCount
                // The callback is null, so whatever the script returns is discarded. Like all
                // WebView calls, this must run on the thread that owns the view.
                webView.evaluateJavascript("window.vungle.mraidBridge.notifyCommandComplete()", null)
                return
            }

            5 -> {// OptionsHolder
                val instance = AdColonyContext.instance()

                // The heartbeat watchdog is extended by 15000 ms before the options are sent.
                instance.heartbeatWatchdog.extend(15000L)
                val expired = instance.heartbeatWatchdog.expired

                val message = JsonMessage()
                JsonUtil2.putObject(message, "options", (this.c as OptionsHolder).options)
                ServiceRequest(1, message, "Options.set_options").send()

                return
            }

            // Teardown of an ad view session, in order: notify the current activity when it is an
            // AdColonyAdViewActivity, drop the session from the manager, remove its view, report
            // the destruction with the session id, then count the open view down. Example:
            // openAdViews 2 becomes 1 with no callback; 1 becomes 0 and onAdViewsClosed runs.
            6 -> {// AdSession
                val currentContext = AdColonyContext.currentContext

                if (currentContext is AdColonyAdViewActivity) {
                    currentContext.e()
                }

                val adSessionManager = AdColonyContext.instance().sessionManager()
                val adSession = this.c as AdSession
                val sessionId = adSession.sessionId
                // The sessions map is changed only while holding the manager's lock.
                synchronized(adSessionManager.lock) {
                    adSessionManager.sessions.remove(sessionId)
                }
                adSessionManager.removeAdView((this.c as AdSession).adView)

                val message = JsonMessage()
                JsonUtil2.putString(message, "id", (this.c as AdSession).sessionId)
                ServiceRequest(1, message, "AdSession.on_ad_view_destroyed").send()

                val adViewListener = (this.c as AdSession).listener
                if (adViewListener != null) {
                    // A non-null listener must be a DelegatingHandler whose delegate is an
                    // AdColonyInstance, or this cast fails.
                    val adColonyInstance = (adViewListener as DelegatingHandler).delegate as AdColonyInstance
                    adColonyInstance.openAdViews--

                    if (adColonyInstance.openAdViews == 0) {
                        adColonyInstance.onAdViewsClosed()
                    }
                }

                return
            }

            7 -> {// InterstitialHolder
                val currentContext = AdColonyContext.currentContext

                // The listener is called only when the current context is not an interstitial
                // activity. A null listener is skipped.
                if (currentContext !is AdColonyInterstitialActivity) {
                    val interstitialHolder = this.c as InterstitialHolder
                    val interstitialListener = interstitialHolder.listener
                    if (interstitialListener != null) {
                        interstitialListener.handle(interstitialHolder)
                    }
                }

                return
            }

            8 -> {// kotlin.jvm.functions.Function0
                (this.c as Function0<*>).invoke()
                return
            }

            // Resets a retired web view: detaches the chrome client, installs a fresh
            // AdWebViewClient, clears the cache including disk files, removes child views and
            // loads a blank page. Case 12 posts this through MainThreadPoster, so it runs on the
            // main thread.
            9 -> {// AdWebView
                val adWebView = this.c as AdWebView

                adWebView.setWebChromeClient(null)
                adWebView.setWebViewClient(AdWebViewClient(adWebView,1))
                adWebView.clearCache(true)
                adWebView.removeAllViews()
                adWebView.loadUrl("about:blank")
                return
            }

            10 -> {// JavascriptModule
                val module = this.c as JavascriptModule

                module.removeJavascriptInterface("NativeLayer")
                return
            }

            11 -> {// AdViewHolder
                val adViewHolder = this.c as AdViewHolder

                // Request-not-filled is reported whether or not a context exists. The log only
                // records the case where the context is missing.
                adViewHolder.notifyRequestNotFilled(AdRequestFactory.create(adViewHolder.zoneId))

                if (!AdColonyContext.hasContext()) {
                    AdLogger.log(0, 0, "RequestNotFilled called for AdView due to a missing context. ", true)
                }

                return
            }

            12 -> {// AdContainer
                val adContainer = this.c as AdContainer
                var i = 0

                // listenerNames and listenerEntries are parallel lists: index i of one pairs with
                // index i of the other. The loop runs over listenerEntries, so listenerNames must
                // be at least as long.
                while (i < adContainer.listenerEntries.size) {
                    val listenerName = adContainer.listenerNames[i] as String
                    val listenerEntry = adContainer.listenerEntries[i] as ListenerEntry
                    val registry = AdColonyContext.instance().listenerRegistry()
                    // Each entry is removed from its name's list under the registry's listeners
                    // monitor. A name with no list in the registry is skipped.
                    synchronized(registry.listeners) {
                        val entries = registry.listeners[listenerName] as ArrayList<Any?>?
                        if (entries != null) {
                            entries.remove(listenerEntry)
                        }
                    }
                    ++i
                }

                adContainer.listenerNames.clear()
                adContainer.listenerEntries.clear()
                adContainer.removeAllViews()
                adContainer.activeView = null
                adContainer.activeContext = null

                for (webView in adContainer.webViews.values as Collection<AdWebView>) {
                    // AdView instances are left alone here. Only other web views are unregistered
                    // or reset.
                    if (webView !is AdView) {
                        if (webView is JavascriptModule) {
                            val instance = AdColonyContext.instance()
                            val id = webView.moduleId

                            // A module is removed both from the instance's modules map by moduleId
                            // and from moduleRegistry by adcModuleId.
                            instance.modules.remove(id)
                            val moduleRegistry = instance.moduleRegistry
                            moduleRegistry.removeModule(webView.adcModuleId)
                        } else {
                            // destroyed is set before the cleanup is posted, so running this
                            // teardown again posts at most one reset per web view.
                            if (!webView.destroyed) {
                                webView.destroyed = true

                                MainThreadPoster.post(z_2(webView, 9))
                            }
                        }
                    }
                }

                // Every component is destroyed and flagged before the maps holding it are cleared.
                // The container is marked destroyed last, after all its collections are empty.
                for (component in adContainer.components.values as Collection<AdComponent>) {
                    component.destroy()
                    component.destroyed = true
                }

                adContainer.components.clear()
                adContainer.componentIds.clear()
                adContainer.webViews.clear()
                adContainer.webViewIds.clear()
                adContainer.textIds.clear()
                adContainer.viewIds.clear()
                adContainer.imageIds.clear()
                adContainer.destroyed = true

                return
            }

            13 -> {// AdView
                val adView = this.c as AdView

                AdView.release(adView)
                return
            }

            14 -> {// ConnectionController
                (this.c as ConnectionController).reconnect()
                return
            }

            15 -> {// ComponentContainer
                // Flushes the container's pending events through b().
                b()
                return
            }

            16 -> {// String
                val jsonMessage = JsonMessage()
                JsonUtil2.putString(jsonMessage, "type", "open_hook")
                // c is the text sent as the message, tagged with type open_hook.
                JsonUtil2.putString(jsonMessage, "message", c as String)
                ServiceRequest(0, jsonMessage, "CustomMessage.controller_send").send()
                return
            }

            17 -> {// SignalStore
                // A heartbeat goes out on every run. The next run is scheduled only while the
                // context is active, so going inactive ends the chain. The pending runnable is
                // kept in executor, which close() releases.
                val serviceRequest = ServiceRequest("AdColony.heartbeat", 1)
                serviceRequest.send()
                val signalStore = this.c as SignalStore

                val active = AdColonyContext.isActive()

                if (active) {
                    val interval = AdColonyContext.instance().heartbeatInterval
                    val timerTask = TimerTask2(interval)
                    // The next heartbeat wraps signalStore with action code 18, and its delay
                    // comes from the interval read just above.
                    val taskRunnable = TaskRunnable(signalStore, false, timerTask, 18)

                    // The runnable is stored before it is posted, so it can be released even
                    // before it first runs.
                    signalStore.executor = taskRunnable
                    MainThreadPoster.postDelayed(taskRunnable, timerTask.delayMillis())
                }

                return
            }

            18 -> {// ComponentGroup
                // Each item is released and then the list is cleared, so running this again on the
                // same group releases nothing.
                val componentGroup = this.c as ComponentGroup
                for (item in componentGroup.items as ArrayList<ComponentItem>) {
                    item.release()
                }
                componentGroup.items.clear()
                return
            }

            // Rebuilds the media view from scratch: removes the child views, drops the old
            // component view API, creates a new media view API from a loader built with the
            // original constructor context, attaches it, and only then initializes it with the
            // stored params and this view.
            19 -> {// com.facebook.ads.MediaView
                val mediaView = this.c as MediaView
                mediaView.removeAllViews()
                mediaView.mAdComponentViewApi = null
                mediaView.mMediaViewApi = DynamicLoaderFactory.makeLoader(mediaView.mConstructorParams.getContext()).createMediaViewApi()
                val mediaViewApi = mediaView.mMediaViewApi
                mediaView.attachAdComponentViewApi(mediaViewApi)
                mediaView.mMediaViewApi.initialize(mediaView.mConstructorParams, mediaView)

                return
            }

            20 -> {// s_2
                (this.c as s_2).e()
                return
            }

            21 -> {// DelegatingHandler
                val client = ((this.c as DelegatingHandler).delegate as s_2).c

                // The disconnect reason names the runtime class of the client and says it was
                // signed out.
                client.disconnect(client.javaClass.name + " disconnecting because it was signed out.")

                return
            }

            22 -> {// com.google.android.gms.common.api.internal.c0_2
                val connection = this.c as c0_2

                connection.j.b(ConnectionResult(4, null, null))
                return
            }

            // Runs two one-shot phases. When d is 0 and i is unset, i is set and a() goes to every
            // listener in f. When c is 0, i is set and j is unset, j is set and d() goes to every
            // listener. Because i is set first, one run with d = 0 and c = 0 fires both phases in
            // order. Example: d=0, c=0, i=j=false calls a() and then d() on each listener, and a
            // second run calls neither.
            23 -> {// com.vungle.warren.utility.e_2
                val tracker = this.c as e_2

                val set = tracker.f
                if (tracker.d == 0 && !tracker.i) {
                    tracker.i = true

                    for (listener in set as CopyOnWriteArraySet<d_2>) {
                        listener.a()
                    }
                }

                if (tracker.c == 0 && tracker.i && !tracker.j) {
                    tracker.j = true

                    for (listener in set as CopyOnWriteArraySet<d_2>) {
                        listener.d()
                    }
                }

                return
            }

            24 -> {// com.vungle.warren.utility.t_2
                val poster = this.c as t_2

                // Repeats only while f is non-empty. Each run calls a() and reposts h after 30000
                // ms, and a run that finds f empty ends the chain.
                if (!(poster.f as CopyOnWriteArraySet<*>).isEmpty()) {
                    poster.a()
                    val handler = poster.g as Handler
                    val delayedRunner = poster.h as z_2
                    handler.postDelayed(delayedRunner, 30000L)

                }

                return
            }

            25 -> {// java.lang.ref.WeakReference
                val weakReference = this.c as WeakReference<*>

                // If the referent has been collected, nothing runs. A referent that is not a
                // Runnable fails the cast.
                val runnable = (weakReference.get() as Runnable?)
                runnable?.run()

                return
            }

            26 -> {// Context
                // Clears the flag at index 2 of the stored entries through c().
                c()
                return
            }

            27 -> {// ServiceController
                (this.c as ServiceController).update()
                return
            }

            28 -> {// ConsentFormHolder
                val error = ConsentError(4, "Web view timed out.")

                // getAndSet(null) hands the listener out at most once. If another path has already
                // taken it, this timeout reports nothing.
                val listener = (this.c as ConsentFormHolder).loadListener.getAndSet(null) as ConsentFormListener?


                if (listener != null) {
                    // The failure carries the timeout error built above, converted to a form
                    // error.
                    listener.onConsentFormLoadFailure(error.toFormError())
                }


                return
            }

            else -> {// ConsentFormController
                (this.c as ConsentFormController).complete()
                return
            }
        }
    }
}
