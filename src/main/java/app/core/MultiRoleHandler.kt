/*
 * Acts as one adapter for many unrelated callback, factory and visitor interfaces: the constructor
 * stores a role object in value, and each interface method casts value to the one type it needs
 * and forwards to it. Roles cover a Google Play services binder call, a gzip JSON upload, lazily
 * filled descriptor caches, rope balancing on a stack, a launch-response handler that may download
 * a controller, and ad, menu, touch, login, consent and web-message callbacks. kind is fixed at
 * construction and picks the initial state and the branches of createInstance and toString. A
 * caller must only invoke the methods that match the object held in value; any other method fails
 * on the unchecked cast.
 */
package app.core

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.view.MotionEvent
import android.webkit.WebView

import app.adcache.AdCache
import app.ads.AdLoadListener
import app.ads.AdRequest
import app.adunits.LoadedAd
import app.sdk.helpers.BackgroundTask
import app.api.ValueSupplier
import app.auth.AuthHolder
import app.bytes.ByteSequence
import app.bytes.RopeSequence
import app.callbacks.CallbackAdapter
import app.consent2.ApplicationBinding
import app.consent2.ApplicationHolder
import app.consent2.ApplicationProvider
import app.consent2.ApplicationStore
import app.consent2.ConsentRequestState
import app.consent2.InstanceProvider
import app.crypto.CipherFactory
import app.crypto.EngineSource
import app.dispatch.MultiFacetAdapter
import app.enums.EnumValues
import app.gesturehandler.GestureHandler
import app.gms.GmsServiceClient
import app.gms.ServiceProxy
import app.gmsbase.ServiceRequestParcel
import app.header.HeaderKind
import app.header.HeaderReader
import app.header.StringArrayCollector
import app.literals.ClassLiteral
import app.measurement.NetworkCallback
import app.measurement.NetworkTask
import app.mediation.InterstitialMediationAdapter
import app.mediation.MessageQueue
import app.menu.AppMenu
import app.menu.MenuCallback
import app.message.MessageListener
import app.message.WebMessageData
import app.metadata.AnnotationVisitor
import app.metadata.ArrayValueVisitor
import app.provider.LazyValue
import app.registry.AdColonyRegistry
import app.serialization.SchemaKeys
import app.symbols.Identifier
import app.symbols.QualifiedClass
import app.toolbar.ToolbarController
import app.touch.TouchForwarder
import app.touch.TouchListener
import app.util.JsonUtil2
import app.webview.AdColonyState
import app.webview.ControllerWebView
import app.webview.DateFormats
import ads.webview.InterstitialHolder
import ads.webview.JsonMessage
import app.webview.LaunchRequestHolder
import app.webview.LoadRequest
import app.webview.LogUtil
import app.webview.PendingQueue
import app.webview.RequestListener
import ads.webview.ServiceRequest
import app.webview.TextEncoding
import app.webview.WebRequest

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.galratix.android.lib.auth.listener.TokenEventCancelReason
import com.galratix.android.lib.auth.listener.TokenEventListener
import com.galratix.android.lib.auth.model.HttpError
import com.galratix.games.android.auth.standalone.DmmGamesStoreOptionalAuthActivity
import com.facebook.FacebookSdk
import com.facebook.internal.i_2
import com.facebook.internal.k0_2
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError

import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.lang.reflect.InvocationHandler
import java.net.HttpURLConnection
import java.net.URL
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.Date
import java.util.Stack
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.zip.GZIPOutputStream

import javax.crypto.NoSuchPaddingException

import kotlinx.serialization.descriptors.SerialDescriptor

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.json.JSONException

/**
 * Handler whose role is selected by [kind]; [value] holds the state of that role.
 */
open class MultiRoleHandler : WebMessageListenerBoundaryInterface, PAGInterstitialAdInteractionListener,
    AnnotationVisitor, TouchListener, RequestListener, AdLoadListener, ValueSupplier, RemoteCall<Any, Any?>,
    InstanceProvider, ConsentInformation.OnConsentInfoUpdateFailureListener, EngineSource,
    OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener, TokenEventListener, MenuCallback,
    NetworkCallback, LazyValue {

    /**
     * Every method casts this to its own expected type, so the constructor used and any later
     * assignment decide which methods can run.
     */
    @JvmField
    var value: Any? = null

    /**
     * Read only by the kind-only constructor, createInstance and toString to pick a branch; the
     * other methods ignore it.
     */
    @JvmField
    val kind: Int

    /**
     * The flag is ignored and value starts null, so the role object must be assigned to the public
     * field before any casting method runs.
     */
    constructor(kind: Int, unused: Boolean) {
        this.kind = kind
    }

    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    /**
     * kind is forced to 27 and the task is kept so reportFailure can hand the response back to it;
     * name is not stored.
     */
    constructor(task: NetworkTask, name: String) {
        kind = 27
        value = task
    }

    // Wraps the "payload" of a heartbeat message and stamps it with the current time
    constructor(message: JsonMessage?) {
        // kind 9 makes toString print the stored payload as JSON text.
        kind = 9
        val payload: JsonMessage?
        if (message != null) {
            // With a message the heartbeat data is its "payload" child; without one a fresh empty
            // message is used instead.
            payload = message.childObject("payload")
        } else {
            payload = JsonMessage()
        }
        value = payload
        // The timestamp is written into the very object held in value, so it appears in what
        // toString returns.
        JsonUtil2.putString(payload, "heartbeatLastTimestamp", DateFormats.timestampFormat.format(Date()))
    }

    constructor(kind: Int) {
        this.kind = kind
        // Chooses the starting state: 11 gets a private shared-preferences file, 21 a latch, 23 an
        // empty stack for balance, and every other kind a concurrent map as read by getCachedValue
        // and getOrPutValue.
        when (kind) {
            11 -> {
                value = FacebookSdk.getApplicationContext()
                    .getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", Context.MODE_PRIVATE)
            }
            // A count of one means the first call to onSuccess, onFailure or onCanceled releases
            // any waiter, whatever the outcome.
            21 -> value = CountDownLatch(1)
            23 -> value = Stack<Any>()
            else -> value = ConcurrentHashMap<Any, Any>(1)
        }
    }

    // Builds the dialog URI for the given action
    constructor(parameters: Bundle?, action: String) {
        // kind 12; value ends up holding the dialog Uri built below.
        kind = 12
        var bundle = parameters
        if (bundle == null) {
            bundle = Bundle()
        }
        // Each ordinal is turned into an action name: 1 gives "context_choose", 2 gives
        // "join_tournament", and any other ordinal throws NullPointerException; ordinals [1, 2]
        // would give the list ["context_choose", "join_tournament"].
        val ordinals = EnumValues.ordinals(2)
        val gamingActions = ArrayList<String>(ordinals.size)
        for (ordinal in ordinals) {
            val name: String
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw NullPointerException()
                }
                name = "join_tournament"
            } else {
                name = "context_choose"
            }
            gamingActions.add(name)
        }
        val uri: Uri?
        if (gamingActions.contains(action)) {
            // The listed actions use the fixed host "fb.gg", so action "context_choose" gets the
            // path "/dialog/context_choose".
            uri = k0_2.a(bundle, String.format("%s", "fb.gg"), "/dialog/$action")
        } else {
            // Any other action takes its host from i_2.e() and places the string from
            // FacebookSdk.d() before "/dialog/" in the path.
            uri = k0_2.a(bundle, i_2.e(), FacebookSdk.d() + "/dialog/" + action)
        }
        value = uri
    }

    constructor(values: Set<*>) {
        // kind 28; the set is only stored, and get() returns it unchanged.
        kind = 28
        value = values
    }

    /**
     * Writes the interface token, then 0 for a null request or 1 followed by the request's parcel
     * form, and sends it with no reply parcel. The task is completed with null only after transact
     * returns; if transact throws, the parcel is still recycled but the task is left unset.
     */
    override fun accept(client: Any, taskSource: TaskCompletionSource<Any?>) {
        val gmsClient = client as GmsServiceClient
        val service = gmsClient.service as ServiceProxy
        val request = value as ServiceRequestParcel?
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(service.descriptor)
        if (request == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            request.writeToParcel(parcel, 0)
        }
        try {
            // Transaction code 1 with flag 1, the one-way binder flag, so the call does not wait
            // for the remote side to finish.
            service.remote.transact(1, parcel, null, 1)
        } finally {
            parcel.recycle()
        }
        taskSource.setResult(null)
    }

    /**
     * Every outcome is passed to the task with the leading flag true; the package name and headers
     * are dropped.
     */
    override fun reportFailure(packageName: String?, status: Int, error: Throwable?, body: ByteArray?, headers: Map<*, *>?) {
        (value as NetworkTask).onResponse(true, status, error, body)
    }

    /** Posts [json] gzip-compressed to the URL held in [value]. */
    @Throws(IOException::class)
    fun postGzipJson(json: String) {
        // The body is encoded with TextEncoding.charset, gzip-compressed and posted, then the
        // response code is read so the exchange completes before streams are closed and the
        // connection is disconnected.
        var urlConnection: HttpURLConnection? = null
        var os: OutputStream? = null
        var dataOutputStream: DataOutputStream? = null
        var written = false
        try {
            val url = value as URL
            urlConnection = url.openConnection() as HttpURLConnection
            urlConnection.requestMethod = "POST"
            urlConnection.setRequestProperty("Content-Encoding", "gzip")
            urlConnection.setRequestProperty("Content-Type", "application/json")
            urlConnection.doInput = true
            urlConnection.doOutput = true
            os = GZIPOutputStream(urlConnection.outputStream)
            dataOutputStream = DataOutputStream(os)
            dataOutputStream.write(json.toByteArray(TextEncoding.charset))
            // Closing the data stream also closes the gzip stream under it, which writes the gzip
            // trailer before the response is requested.
            dataOutputStream.close()
            // Marks the data stream as closed, so the error path does not close it a second time.
            written = true
            // Sends the request and waits for the status; the code is discarded, so no HTTP status
            // is treated as an error here.
            urlConnection.responseCode
        } catch (e: Throwable) {
            // Release whatever was opened before the failure, then pass it on
            if (dataOutputStream != null && !written) {
                dataOutputStream.close()
            }
            if (os != null) os.close()
            if (urlConnection != null) {
                if (urlConnection.inputStream != null) {
                    urlConnection.inputStream.close()
                }
                urlConnection.disconnect()
            }
            throw e
        }
        // The success path releases the same resources as the error path, input stream included.
        if (os != null) os.close()
        if (urlConnection != null) {
            if (urlConnection.inputStream != null) {
                urlConnection.inputStream.close()
            }
            urlConnection.disconnect()
        }
    }

    /**
     * kind 16 wraps the Application taken from an ApplicationHolder in an ApplicationStore; every
     * other kind asks an ApplicationProvider for an Application and wraps it in an
     * ApplicationBinding.
     */
    override fun createInstance(): Any = when (kind) {
        16 -> {
            val application = (value as ApplicationHolder).application as Application
            ApplicationStore(application)
        }
        else -> {
            val application = (value as ApplicationProvider).createInstance() as Application
            ApplicationBinding(application)
        }
    }

    /**
     * Delegates to the stored factory, passing null as its second argument.
     */
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun createCipher(algorithm: String): Any? = (value as CipherFactory).createInstance(algorithm, null)

    override fun get(): Any? = value

    /**
     * Two-level lookup in the map from the kind-only constructor: descriptor to an inner map, then
     * SchemaKeys.namesKey to the value; it returns null when either level is missing.
     */
    fun getCachedValue(descriptor: SerialDescriptor): Any? {
        val key = SchemaKeys.namesKey
        val map = (value as ConcurrentHashMap<Any, Any>)[descriptor] as Map<Any, Any>?
        val result: Any?
        if (map == null) {
            result = null
        } else {
            result = map[key]
        }
        if (result != null) {
            return result
        }
        return null
    }

    /**
     * defaultValue runs only when getCachedValue finds nothing. The first store for a descriptor
     * creates its inner map with capacity one, and the created value is returned as is.
     */
    fun getOrPutValue(descriptor: SerialDescriptor, defaultValue: () -> Any): Any {
        val key = SchemaKeys.namesKey
        val cached = getCachedValue(descriptor)
        if (cached == null) {
            val created = defaultValue()
            val cache = value as ConcurrentHashMap<Any, Any>
            var entries = cache[descriptor]
            if (entries == null) {
                entries = ConcurrentHashMap<Any, Any>(1)
                cache[descriptor] = entries
            }
            (entries as MutableMap<Any, Any>)[key] = created
            return created
        }
        return cached
    }

    /**
     * Acts only while the frame's module is not initialized. It gathers every session from the
     * session manager whose state is not 4, 5 or 6 and writes their ids as one array under
     * "ads_to_restore" in the frame info.
     */
    fun collectAdsToRestore() {
        val frame = value as ControllerWebView
        if (!frame.moduleInitialized) {
            val adsToRestore = MessageQueue(0.toByte(), 5)
            val sessionManager = AdColonyRegistry.instance().sessionManager()
            val activeAds = ArrayList<InterstitialHolder>()
            for (adSession in (sessionManager.sessions as ConcurrentHashMap<Any, Any>).values) {
                adSession as InterstitialHolder
                val state = adSession.state
                // Sessions in states 4, 5 and 6 are skipped; all others are listed.
                if (state != 4 && state != 5 && state != 6) {
                    activeAds.add(adSession)
                }
            }
            for (adSession in activeAds) {
                val `object` = JsonMessage()
                JsonUtil2.putString(`object`, "ad_session_id", adSession.adSessionId)
                var adId = adSession.adId
                // A null ad id is replaced so that the "ad_id" key is always written.
                if (adId == null) {
                    adId = ""
                }
                JsonUtil2.putString(`object`, "ad_id", adId)
                JsonUtil2.putString(`object`, "zone_id", adSession.zoneId)
                JsonUtil2.putString(`object`, "ad_request_id", adSession.adRequestId)
                adsToRestore.add(`object`)
            }
            JsonUtil2.putArray(frame.info, "ads_to_restore", adsToRestore)
        }
    }

    /** Pushes [sequence] onto the stack, merging smaller ropes so the stack stays balanced. */
    fun balance(sequence: ByteSequence) {
        // Balanced sequences are pushed, possibly after merging. Unbalanced ones are split into
        // left and right parts and processed recursively, so only balanced pieces reach the stack,
        // in byte order.
        if (sequence.isBalanced()) {
            val size = sequence.size()
            val lengths = RopeSequence.minLengthByDepth
            // An exact match gives its index; otherwise binarySearch returns -(insertion point)-1,
            // and the next two steps turn that into insertion point minus one. With lengths 1, 2,
            // 3, 5, 8 and size 4, the search gives -4, then -3, then depth 2.
            var depth = Arrays.binarySearch(lengths, size)
            if (depth < 0) {
                depth++
                depth = -depth - 1
            }
            // The next length up; a top entry smaller than this must be merged with the new
            // sequence.
            val limit = lengths[depth + 1]
            val stack = value as Stack<ByteSequence>
            if (!stack.isEmpty() && stack.peek().size() < limit) {
                // Top entries smaller than the current depth's length are first joined to each
                // other, with the older entry on the left, so bytes stay in order before the new
                // sequence is appended on the right.
                val lowerLimit = lengths[depth]
                var left: ByteSequence = stack.pop()
                while (!stack.isEmpty() && stack.peek().size() < lowerLimit) {
                    val next = stack.pop()
                    left = RopeSequence(next, left)
                }
                var rope = RopeSequence(left, sequence)
                while (!stack.isEmpty()) {
                    val depthLengths = RopeSequence.minLengthByDepth
                    // Same search as above, applied to the merged rope's total length; the
                    // increment then picks the next depth's length as the threshold.
                    var ropeDepth = Arrays.binarySearch(depthLengths, rope.totalLength)
                    if (ropeDepth < 0) {
                        ropeDepth++
                        ropeDepth = -ropeDepth - 1
                    }
                    ropeDepth++
                    val ropeLimit = depthLengths[ropeDepth]
                    // Merging stops once the entry below is at least that long, so each entry is
                    // shorter than the one beneath it.
                    if (stack.peek().size() >= ropeLimit) {
                        break
                    }
                    val next = stack.pop()
                    rope = RopeSequence(next, rope)
                }
                stack.push(rope)
                return
            }
            stack.push(sequence)
            return
        }
        // Only ropes can be unbalanced; any other type is rejected with IllegalArgumentException.
        if (sequence !is RopeSequence) {
            val type = sequence.javaClass.toString()
            throw IllegalArgumentException("Has a new type of ByteString been created? Found $type")
        }
        // Left is handled before right so the pieces are pushed in byte order.
        balance(sequence.left)
        balance(sequence.right)
    }

    // Handles the launch server response
    override fun onRequestCompleted(request: WebRequest, serviceRequest: ServiceRequest, headers: Map<*, *>?) {
        // On success the response is parsed, stamped with "sdkVersion" and saved under the data
        // path, then its controller url, sha1 and status are copied into the instance. A request
        // that did not succeed goes straight to handleLaunchFailure.
        val instance = (value as LaunchRequestHolder).instance
        if (request.succeeded) {
            val response = JsonUtil2.parse(request.responseBody, "Parsing launch response")
            instance.deviceInfo()
            JsonUtil2.putString(response, "sdkVersion", "4.8.0")
            JsonUtil2.saveTo(response, (instance.storage.dataPath as String) + "026ae9c9824b3e483fa6c71fa88f57ae27816141")
            try {
                val controller = response.childObject("controller")
                instance.controllerUrl = controller.stringValue("url")
                instance.controllerSha1 = controller.stringValue("sha1")
                instance.status = response.stringValue("status")
                instance.applyLaunchResponse(response)
                val pending = PendingQueue.pendingTasks
                // The pending list's size is read while holding the list as the lock.
                val hasPending = synchronized(pending) { pending.size != 0 }
                if (hasPending) {
                    PendingQueue.flushPending()
                }
            } catch (e: Exception) {
                // Any failure while reading the controller fields deletes the file just saved; the
                // status checks below still run with whatever was set before the failure.
                try {
                    File((instance.storage.dataPath as String) + "026ae9c9824b3e483fa6c71fa88f57ae27816141").delete()
                } catch (ignored: Exception) {
                }
            }
            // overrideLaunch skips the disable branch even when the status is "disable".
            if (instance.status.equals("disable") && !ControllerWebView.overrideLaunch) {
                try {
                    // Removes the file at the same path that the controller download below writes
                    // to.
                    File((instance.storage.dataPath as String) + "7bf3a1e7bbd31e612eda3310c2cdb8075c43c6b5").delete()
                } catch (ignored: Exception) {
                }
                AdColonyRegistry.instance().logger()
                    .log(0, 1, "Launch server response with disabled status. Disabling AdColony until next launch.", true)
                AdColonyState.disable()
            } else {
                // Needs both a non-empty controller URL and a status, unless overrideLaunch is
                // set.
                if (!instance.controllerUrl.equals("") && !instance.status.equals("") || ControllerWebView.overrideLaunch) {
                    if (instance.controllerLoaded) {
                        val previous = instance.launchResponse
                        // When a controller is already loaded and the new response has the same
                        // sha1, only the stored response is replaced and no download starts.
                        if (previous != null && previous.childObject("controller").stringValue("sha1")
                                .equals(response.childObject("controller").stringValue("sha1"))) {
                            instance.launchResponse = response
                            return
                        }
                        LogUtil.log(0, 1, "Controller sha1 does not match, downloading new controller.", true)
                    }
                    val download = JsonMessage()
                    JsonUtil2.putString(download, "url", instance.controllerUrl)
                    JsonUtil2.putString(download, "filepath",
                        (instance.storage.dataPath as String) + "7bf3a1e7bbd31e612eda3310c2cdb8075c43c6b5")
                    // Starts the download with a CallbackAdapter of kind 7 and stores the new
                    // response before the download finishes.
                    instance.webServices.execute(
                        WebRequest(ServiceRequest(0, download, "WebServices.download"), CallbackAdapter(instance, 7))
                    )
                    instance.launchResponse = response
                    return
                }
                LogUtil.log(0, 0, "Missing controller status or URL. Disabling AdColony until next launch.", true)
            }
            // Reached after the disable branch or when fields are missing; only when no controller
            // is loaded does it log and call handleIncompleteLaunch.
            if (!instance.controllerLoaded) {
                AdColonyRegistry.instance().logger()
                    .log(0, 0, "Incomplete or disabled launch server response. Disabling AdColony until next launch.",
                        false)
                instance.handleIncompleteLaunch()
            }
            return
        }
        instance.handleLaunchFailure()
    }

    override fun openMenu(item: AppMenu): Boolean {
        // The open event goes to the window's callback, if any, and the menu always reports as
        // handled.
        val callback = (value as ToolbarController).window.callback
        // 108 is the feature id of the support action bar
        callback?.onMenuOpened(108, item)
        return true
    }

    /**
     * The flag about all menus closing is ignored.
     */
    override fun closeMenu(item: AppMenu, allMenusAreClosing: Boolean) {
        (value as ToolbarController).onMenuClosed(item)
    }

    /**
     * Touches are dropped while the forwarder has no target.
     */
    override fun forwardTouchEvent(event: MotionEvent) {
        val target = (value as TouchForwarder).target
        if (target != null) {
            (target as GestureHandler).handleTouch(event)
        }
    }

    override fun getSupportedFeatures(): Array<String> = arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")

    /**
     * onSuccess, onCanceled and onFailure each count down the same latch, so waiters see
     * completion but not which outcome occurred.
     */
    override fun onSuccess(o: Any?) {
        (value as CountDownLatch).countDown()
    }

    /**
     * Every ad event is dropped while the adapter has no callback.
     */
    override fun onAdClicked() {
        val callback = (value as InterstitialMediationAdapter).adCallback
        if (callback != null) {
            callback.reportAdClicked()
        }
    }

    override fun onAdDismissed() {
        val callback = (value as InterstitialMediationAdapter).adCallback
        if (callback != null) {
            callback.onAdClosed()
        }
    }

    /**
     * One show event reports both an open and an impression, in that order.
     */
    override fun onAdShowed() {
        val adapter = value as InterstitialMediationAdapter
        val callback = adapter.adCallback
        if (callback != null) {
            callback.onAdOpened()
            adapter.adCallback.reportAdImpression()
        }
    }

    /**
     * Stores the loaded ad in the cache's ads under the request's placement id.
     */
    override fun onAdLoaded() {
        val loadRequest = value as LoadRequest
        (loadRequest.cache as AdCache).ads.put((loadRequest.adRequest as AdRequest).placementId, loadRequest.ad as LoadedAd)
    }

    /**
     * Token start and completion events are ignored.
     */
    override fun onStartPublishToken() {}

    override fun onCanceled() { (value as CountDownLatch).countDown() }

    override fun onFailure(p0: Exception) { (value as CountDownLatch).countDown() }

    override fun onCompleted() {}

    /**
     * Returns a collector with index 0 for "d1" and 1 for "d2"; null for any other name, so those
     * arrays are not visited.
     */
    override fun getElementSerializer(descriptor: Identifier): ArrayValueVisitor? {
        val name = descriptor.text()
        if ("d1" == name) {
            return StringArrayCollector(this, 0)
        }
        if ("d2" == name) {
            return StringArrayCollector(this, 1)
        }
        return null
    }

    /**
     * Nested annotation values are not visited; enum and class values below are ignored.
     */
    override fun getSerializerFor(descriptor: QualifiedClass, descriptor2: Identifier): AnnotationVisitor? = null

    override fun applyEnumValue(name: Identifier, enumClass: QualifiedClass, entry: Identifier) {}

    override fun applyClassValue(name: Identifier, literal: ClassLiteral) {}

    override fun onCancelLogin(tokenEventCancelReason: TokenEventCancelReason?) {
        // Passes the stored activity and the cancel reason, which may be null, to the activity's
        // static helper a.
        DmmGamesStoreOptionalAuthActivity.a((value as DmmGamesStoreOptionalAuthActivity), tokenEventCancelReason)
    }

    override fun onCompleteLogin(sessionInfo: String?) {
        // The session id comes from the activity's field c; the received sessionInfo is not used.
        AuthHolder.client.issueSessionID((value as DmmGamesStoreOptionalAuthActivity).c)
    }

    override fun onFailedLogin(error: HttpError?) {
        // Passes the activity and the error to the activity's static helper b.
        DmmGamesStoreOptionalAuthActivity.b((value as DmmGamesStoreOptionalAuthActivity), error)
    }

    override fun onConsentInfoUpdateFailure(formError: FormError) {
        val state = value as ConsentRequestState
        // Only clears the pending flag, under the state's own lock; the form error is not used.
        synchronized(state.lock) { state.pending = false }
    }

    @Throws(JSONException::class)
    override fun onPostMessage(
        view: WebView,
        message: InvocationHandler,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler
    ) {
        // Converts the raw boundary objects into library types: each port is wrapped in its own
        // MultiFacetAdapter, and the payload becomes message data before it is passed to the
        // stored listener.
        val messageBoundaryInterface =
            JsonUtil2.castBoundary(WebMessageBoundaryInterface::class.java, message) as WebMessageBoundaryInterface
        val serializedPorts = messageBoundaryInterface.ports
        val ports = arrayOfNulls<MultiFacetAdapter>(serializedPorts.size)
        for (i in serializedPorts.indices) {
            val port = MultiFacetAdapter(5)
            port.payload = JsonUtil2.castBoundary(WebMessagePortBoundaryInterface::class.java, serializedPorts[i])
                    as WebMessagePortBoundaryInterface
            ports[i] = port
        }
        val data: WebMessageData?
        if (WebViewFeatures.payloadFeature.isSupportedByWebView()) {
            val webMessagePayload = JsonUtil2.castBoundary(
                WebMessagePayloadBoundaryInterface::class.java,
                messageBoundaryInterface.messagePayload
            ) as WebMessagePayloadBoundaryInterface
            data = when (webMessagePayload.type) {
                0 -> WebMessageData(webMessagePayload.asString)
                1 -> WebMessageData(webMessagePayload.asArrayBuffer)
                else -> null
            }
        } else {
            data = WebMessageData(messageBoundaryInterface.data)
        }
        if (data != null) {
            val replyProxyBoundaryInterface: IsomorphicObjectBoundaryInterface =
                JsonUtil2.castBoundary(JsReplyProxyBoundaryInterface::class.java, replyProxy) as JsReplyProxyBoundaryInterface
            // getOrCreatePeer ties one adapter to each reply proxy, so repeated messages from the
            // same proxy reuse it.
            val replyProxyAdapter = replyProxyBoundaryInterface
                .getOrCreatePeer(BackgroundTask(replyProxyBoundaryInterface, 6)) as JsReplyProxyAdapter
            (value as MessageListener).onPostMessage(view, data, sourceOrigin, isMainFrame, replyProxyAdapter)
        }
    }

    // Reads the header fields "k", "mv", "xs" and "xi"; anything else is ignored
    override fun applyDescriptorValue(name: Identifier, v: Any?) {
        // Values of the wrong type are ignored, an unknown kind id becomes HeaderKind.UNKNOWN, and
        // an empty "xs" string leaves extraString unchanged.
        val reader = value as HeaderReader
        val key = name.text()
        if ("k" == key) {
            if (v is Int) {
                val headerKind = HeaderKind.byId.get(v) as HeaderKind?
                reader.kind = headerKind ?: HeaderKind.UNKNOWN
                return
            }
        } else if ("mv" == key) {
            if (v is IntArray) {
                reader.metadataVersion = v
                return
            }
        } else if ("xs" == key) {
            if (v is String) {
                if (v.isNotEmpty()) {
                    reader.extraString = v
                    return
                }
            }
        } else {
            if ("xi" != key) {
                "pn" == key
                return
            }
            if (v is Int) {
                reader.extraInt = v
            }
        }
    }

    /**
     * kind 9 returns the heartbeat payload's JSON text, timestamp included; every other kind uses
     * the default.
     */
    override fun toString(): String = when (kind) {
        9 -> (value as JsonMessage).toString()
        else -> super.toString()
    }
}
