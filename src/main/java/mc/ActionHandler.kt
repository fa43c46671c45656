/*
 * Adapts one object to many unrelated callback, job, lock and factory interfaces, choosing its
 * behavior from an integer kind and an untyped payload. The secondary constructors fix the kind
 * and store the payload, and every override casts that payload to the type it needs, so a call
 * that does not match the payload throws ClassCastException. The companion builds job descriptions
 * whose extras execute later reads back under the same keys. Depending on the action extra,
 * execute sends a request, rewrites URLs, reloads stored entries or saves URLs.
 */
package mc

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.support.v4.media.session.a_2
import android.util.Log
import android.view.ContentInfo
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter
import com.google.ads.mediation.mintegral.MintegralMediationAdapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import com.google.gson.q_2
import com.google.gson.r_2
import com.google.gson.t_2
import com.mbridge.msdk.foundation.same.net.Aa
import com.mbridge.msdk.out.SDKInitStatusListener
import com.vungle.warren.h2_2
import com.vungle.warren.m2_2
import com.vungle.warren.model.e_2
import e9.ServiceClient
import e9.ServiceProxy
import e9.Transactions
import hi.SourceFileAware
import hi.SourceFileNames
import javax.inject.Provider
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.MalformedURLException
import java.net.URL
import java.nio.channels.FileChannel
import java.util.EnumSet
import java.util.Locale
import java.util.concurrent.locks.ReentrantLock
import kg.ApiContext
import o8.ResultCallback
import o8.Sink
import p8.Request
import pg.ApiCall
import re.Key
import re.LoadListener
import r2.Pending
import sg.SaveException
import sg.Store
import ui.PackageFragment
import b8.ApiClient
import a9.ServiceHandle
import z8.Credentials
import z8.RequestHolder
import z8.CallbackStub
import z8.ServiceBinder
import z8.Descriptors
import o4.Handler
import p2.Callback
import te.Registry
import xe.Item
import af.Item as AfItem
import y8.ConnectionController
import zg.Tracker
import s5.Errors
import wj.Handler as WjHandler
import xg.SourceChecker
import k7.ValueSupplier
import org.chromium.net.c_2
import app.job.JobInfo
import app.job.JobRunner
import app.callback.Notifier
import app.ui.sort.Sorter

/**
 * The kind picks the branch in onAdLoaded, toString and accept, and the secondary constructors set
 * it from the payload type.
 */
class ActionHandler(val kind: Int,) : InstanceFactory,
    RemoteCall<Any?, Any?>,
    c_2,
    Notifier,
    ValueSupplier,
    JobRunner,
    SDKInitStatusListener,
    LoadListener,
    WjHandler,
    Sorter,
    Continuation<Any?, Any?>,
    SourceChecker,
    SourceFileAware {

    companion object {
        const val defaultKind = 0

        @JvmStatic
        fun createJob(action: Int, time: Int, body: String?, urls: Array<String>?): JobInfo {
            val bundle = Bundle()
            bundle.putInt("action_extra", action)
            bundle.putString("extra_body", body)
            bundle.putStringArray("extra_urls", urls)
            val jobInfo = JobInfo("e")
            jobInfo.updateCurrent = false
            jobInfo.extras = bundle
            // The job waits 2000 ms before it runs, and the network type and priority values are
            // passed through as given.
            jobInfo.delayMs = 2000L
            jobInfo.networkType = 1
            jobInfo.time = time
            jobInfo.priority = 5
            return jobInfo
        }
    }

    /**
     * Holds whatever the chosen constructor received, and each override casts it to the type it
     * needs.
     */
    var payload: Any? = null

    constructor(payload: Any?,   kind: Int,): this(kind) {
        this.payload = payload

    }

    /**
     * Kind 3 sends accept down its hand-built Parcel transaction branch.
     */
    constructor(listener: Sink, request: Request): this(3) {
        this.payload = request

    }

    /**
     * Kind 20 makes toString list the keys of the fragment's class map.
     */
    constructor(packageFragment: PackageFragment): this(20) {
        this.payload = packageFragment

    }

    /**
     * Kind 14 wraps a lock, and lock and unlock forward to it.
     */
    constructor(lock: ReentrantLock): this(14) {
        this.payload = lock

    }

    /**
     * Kind 8 makes toString wrap the content info in braces.
     */
    constructor(info: ContentInfo): this(8) {
        this.payload = info

    }

    override fun verifySourceFile() {
        SourceFileNames.NO_SOURCE_FILE
    }

    fun reportSignalFailure() {
        // Error code 100 is logged first and then passed to the SignalCallbacks payload.
        val adError = AdColonyMediationAdapter.createSdkError(100, "Failed to get signals from AdColony.")
        Log.e(AdColonyMediationAdapter.TAG, adError.message)
        (this.payload as SignalCallbacks).onFailure(adError)
    }

    override fun get(): Any {
        // Reads the package name from the Context the provider supplies, and a null name is thrown
        // as NullPointerException instead of being returned.
        val packageName = (this.payload as Provider<Context>).get().packageName
        if (packageName == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return packageName
    }

    @Throws(FileNotFoundException::class)
    override fun getChannel(): FileChannel {
        // Opens a new stream for each call and throws FileNotFoundException when the file cannot
        // be opened.
        return FileInputStream(this.payload as File).channel
    }

    override fun lock() {
        (this.payload as ReentrantLock).lock()
    }

    /**
     * Returns 2 after it puts a non-empty URL array back into extra_urls, and 0 otherwise,
     * including when action_extra is absent and defaults to -1.
     */
    override fun execute(bundle: Bundle, callback: m2_2): Int {
        val apiContext = payload as ApiContext
        val dataStore: Store = apiContext.store
        val action = bundle.getInt("action_extra", -1)
        if (action == 0) {
            val body = bundle.getString("extra_body")
            val jsonObject: t_2 = (Gson().fromJson(body, q_2::class.java) as q_2).k()
            val config: h2_2 = apiContext.config
            // A request can only be built after configuration has set h, and otherwise this
            // throws.
            if (config.h == null) {
                throw IllegalStateException("API Client not configured yet! Must call /config first.")
            }
            // Wraps the parsed body under "request", next to device, app and user objects, and
            // adds "ext" only when one exists.
            val newObject = t_2()
            newObject.n(config.c(false), "device")
            newObject.n(config.m, "app")
            newObject.n(jsonObject, "request")
            newObject.n(config.g(), "user")
            val ext = config.d()
            if (ext != null) {
                newObject.n(ext, "ext")
            }
            val async: ApiCall =
                config.c.b(h2_2.A, config.h, newObject)
            val handler = Handler(28)
            async.call.enqueue(Callback(async, false, handler, 2))
        } else if (action == 1) {
            val strArray = bundle.getStringArray("extra_urls")
            if (strArray != null) {
                // An empty rewritten array falls through to return 0 and leaves extra_urls
                // unchanged.
                val array = apiContext.rewrite(strArray)
                if (array.size != 0) {
                    bundle.putStringArray("extra_urls", array)
                    return 2
                }
            }
        } else if (action == 2) {
            // Collects field a from every stored e_2 entry, so three stored entries give a
            // three-element array before the rewrite.
            val loadAll = dataStore.provider(e_2::class.java).get() as List<*>?
            val arr =
                if (loadAll != null && loadAll.size > 0) {
                    val size = loadAll.size
                    val urls: Array<String?> = arrayOfNulls(size)
                    for (i in 0 until size) {
                        urls[i] = (loadAll[i] as e_2).a
                    }

                    apiContext.rewrite(urls)
                } else {
                    arrayOf()
                }
            if (arr.size != 0) {
                bundle.putStringArray("extra_urls", arr)
                return 2
            }
        } else if (action == 3) {
            val urls = bundle.getStringArray("extra_urls")
            if (urls != null) {
                for (url in urls) {
                    var isVungleUrl: Boolean
                    try {
                        isVungleUrl = URL(url).host.lowercase(Locale.getDefault()).contains(".vungle.com")
                    } catch (e: MalformedURLException) {
                        Log.e("i", e.message)
                        isVungleUrl = false
                    }
                    if (isVungleUrl) {
                        try {
                            dataStore.save(e_2(url))
                        } catch (saveException: SaveException) {
                            // A failed save is only logged, and the loop moves on to the next URL.
                            Log.e("a", "Can't save failed to ping URL : " + url as String)
                        }
                    }
                }
            }
        }
        return 0
    }

    override fun onAdLoaded() {
        // Kind 13 stores the pending value as an Item and any other kind stores it as an AfItem,
        // both in the registry cache under the key's id.
        when (kind) {
            13 -> {
                val pending = this.payload as Pending
                (pending.registry as Registry).cache.put((pending.key as Key).id, pending.value as Item)
            }

            else -> {
                val pending = this.payload as Pending
                (pending.registry as Registry).cache.put((pending.key as Key).id, pending.value as AfItem)
            }
        }
    }

    override fun onInitFail(errMsg: String?) {
        // Code 105 wraps the SDK message, and the callback receives only the message text.
        val adError = Errors.createError(105, errMsg)
        (this.payload as InitializationCompleteCallback).onInitializationFailed(adError.message)
        Log.w(MintegralMediationAdapter.TAG, adError.toString())
    }

    override fun onInitSuccess() {
        // Any reflection failure is caught and printed, so the success callback below still runs.
        try {
            // Hands a value to the SDK's private method "b" by reflection.
            val aa = Aa()
            val method = Aa::class.java.getDeclaredMethod("b", String::class.java)
            method.setAccessible(true)
            val mybb = "Y+H6DFttYrPQYcIBiQKwJQKQYrN="
            method.invoke(aa, mybb)
        } catch (th: Throwable) {
            th.printStackTrace()
        }

        (this.payload as InitializationCompleteCallback).onInitializationSucceeded()
    }

    override fun onEvent(i: Int) {
        // Only event 2 is tracked, and every other event is ignored.
        if (i == 2) {
            (this.payload as Tracker).track("deeplinkSuccess", null)
        }
    }

    override fun then(task: Task<Any?>): Any? {
        var task: Task<*> = task

        val f = this.payload as Callback
        // Successful and cancelled tasks pass through unchanged, and only an ApiException failure
        // is looked at further.
        if (!task.isSuccessful && !task.isCanceled) {
            val exception = task.exception
            if (exception is ApiException) {

                // Status 43000 and 15 become failed tasks with readable messages, 43001 to 43003
                // and 17 retry through getAppSetIdInfo, and any other code returns the original
                // failed task.
                when (exception.getStatusCode()) {
                    43000 -> return Tasks.forException<Any?>(
                        Exception("Failed to get app set ID due to an internal error. Please try again later.")
                    )

                    15 -> return Tasks.forException<Any?>(
                        Exception("The operation to get app set ID timed out. Please try again later.")
                    )

                    43003, 43002, 43001, 17 -> task = (f.target as ConnectionController).getAppSetIdInfo()

                }

            }
        }
        return task

    }

    override fun toString(): String {
        return when (this.kind) {
            // Only kinds 8 and 20 get a custom form, and every other kind uses the default Object
            // string.
            8 -> "ContentInfoCompat{" + this.payload as ContentInfo + "}"

            20 -> {
                val f:PackageFragment = payload as PackageFragment
                // Appends the keys of the map read through the first delegated property, after the
                // fragment's own string.
                f.toString() + ": " + (a_2.i(f.classes, PackageFragment.delegatedProperties[0]) as Map<*, *>).keys

            }

            else -> super.toString()
        }
    }

    override fun unlock() {
        (this.payload as ReentrantLock).unlock()
    }

    /**
     * Builds an empty EnumSet from the type argument, so EnumSet<Color> gives
     * EnumSet.noneOf(Color.class).
     */
    override fun construct(): Any {
        val type = payload as Type
        // A raw EnumSet, or one whose argument is a wildcard or type variable, cannot name its
        // element class and throws r_2.
        if (type !is ParameterizedType) {
            throw r_2("Invalid EnumSet type: " + type.toString())
        } else {
            val elementType = type.actualTypeArguments[0]
            if (elementType is Class<*>) {
                return EnumSet.noneOf(elementType as Class<Nothing>)
            } else {
                throw r_2("Invalid EnumSet type: " + type.toString())
            }
        }
    }

    override fun accept(o: Any?, o1: TaskCompletionSource<Any?>) {
        when (this.kind) {
            // Kind 3 writes the binder transaction by hand, and the result comes back through
            // ResultCallback, which completes the task source.
            3 -> {
                val client: ApiClient = o as ServiceClient
                val taskCompletionSource = o1 as TaskCompletionSource<*>
                val callback = ResultCallback(taskCompletionSource, 0)
                val service = client.getService() as ServiceProxy
                val request = payload as Request
                val data = Parcel.obtain()
                data.writeInterfaceToken(service.descriptor)
                // Touches the codec class so that it is loaded.
                Transactions.marker
                // The order must match what the remote side reads: interface token, callback
                // binder, then 1 marking a non-null parcelable, then the request.
                data.writeStrongBinder(callback)
                data.writeInt(1)
                request.writeToParcel(data, 0)
                val reply = Parcel.obtain()
                try {
                    // Transaction code 1 with flags 0 is a blocking call, readException rethrows
                    // any exception sent back, and finally recycles both parcels even on failure.
                    service.remote.transact(1, data, reply, 0)
                    reply.readException()
                } finally {
                    data.recycle()
                    reply.recycle()
                }
            }

            else -> {
                // The other kinds send the callback stub and the credential token as transaction 2
                // through the service handle, and CallbackStub completes the task source.
                val credentials = payload as Credentials
                val client: ApiClient = o as RequestHolder
                val taskCompletionSource = o1 as TaskCompletionSource<*>
                val callback = CallbackStub(taskCompletionSource)
                val service: ServiceHandle = client.getService() as ServiceBinder
                val token = credentials.token
                val data = service.obtainData()
                // Touches the codec class so that it is loaded.
                Descriptors.marker
                data.writeStrongBinder(callback)
                data.writeString(token)
                service.send(2, data)
            }
        }
    }

}
