/*
 * Collects top-level helpers for a tracking SDK: building billing request parameters and bundles,
 * and managing one shared instance, created lazily by getInstance, whose c field holds the
 * ActivityHandler. Calls that need the handler check l first and send numbered tasks to its
 * single-thread executor. Calls made before initialize are either kept or dropped. Session
 * callback parameters are kept in the d list, which initialize then passes into the config.
 * Referrer parsing runs from parseReferrer, which URL-decodes and splits the query, through
 * parseReferrerParams, which sorts the adjust_ keys, to a click package. The rest are standalone
 * conversions for reflection, Kotlin descriptors, JSON serialization, notification remote inputs
 * and Material elevation.
 */
@file:JvmName("TrackingHelperKt")
package app.sdk.helpers

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.net.UrlQuerySanitizer
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewParent

import androidx.core.app.RemoteInput
import androidx.core.view.ViewCompat

import ads.webview.DeferredTask
import ads.webview.ParameterTask
import ads.webview.SingleThreadScheduler

import com.google.android.gms.internal.measurement.d4_2
import com.google.android.gms.internal.play_billing.o2_2
import com.google.android.gms.internal.play_billing.t1_2
import com.google.android.gms.internal.play_billing.u3

import config.AdjustConfig

import shape.CutCornerTreatment
import shape.MaterialShapeDrawable
import shape.RoundedCornerTreatment

import java.io.UnsupportedEncodingException
import java.lang.annotation.Annotation
import java.net.URLDecoder
import java.text.DecimalFormat
import java.util.Locale
import java.lang.Boolean as JavaBoolean
import java.lang.Byte as JavaByte
import java.lang.Double as JavaDouble
import java.lang.Float as JavaFloat
import java.lang.Long as JavaLong
import java.lang.Short as JavaShort

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.d0_2
import kotlin.reflect.KClass
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassDescriptor
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionInvokeDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.impl.PackageFragmentDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ValueParameterDescriptorImpl
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupTracker
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.Variance

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder

/**
 * Null until the first getInstance call; from then on every entry point in this file reads and
 * writes the same instance.
 */
var sharedInstance: d4_2? = null

/**
 * Each field is written the same way: call c() on the builder, then pass its c field, cast to
 * t1_2, to a static t1_2 setter. The package name and the given locale (which may be null) are
 * always set. The version code is set only when the package lookup succeeds.
 */
fun buildApiParams(context: Context, locale: String?): t1_2 {
    val apiParamsBuilder = t1_2.q()
    
    apiParamsBuilder.c()
    t1_2.u(apiParamsBuilder.c as com.google.android.gms.internal.play_billing.t1_2)
    
    apiParamsBuilder.c()
    t1_2.v(apiParamsBuilder.c as com.google.android.gms.internal.play_billing.t1_2)
    
    apiParamsBuilder.c()
    t1_2.s(apiParamsBuilder.c as com.google.android.gms.internal.play_billing.t1_2,
        context.packageName
    )
    
    apiParamsBuilder.c()
    t1_2.t(apiParamsBuilder.c as com.google.android.gms.internal.play_billing.t1_2,
        locale
    )
    
    var versionCode: String? = null
    
    // A failed package lookup is logged and the parameters are still built, just without a
    // version, so callers always get a t1_2 back.
    try {
        versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()
    } catch (e: PackageManager.NameNotFoundException) {
        com.google.android.gms.internal.play_billing.x_2.i("DelegationApiParamsBuilder", "No version code is found!")
        return finishApiParams(apiParamsBuilder, null)
    }
    return finishApiParams(apiParamsBuilder, versionCode)
}

/**
 * Adds the version only when it is non-null, then builds with a() and casts the result to t1_2.
 */
private fun finishApiParams(apiParamsBuilder: o2_2, applicationVersion: String?): t1_2 {
    if (applicationVersion != null) {
        apiParamsBuilder.c()
        t1_2.r(apiParamsBuilder.c as com.google.android.gms.internal.play_billing.t1_2,
            applicationVersion
        )
    }
    return apiParamsBuilder.a() as t1_2
}

/**
 * Throws IllegalStateException naming the actual encoder class for any non-Json encoder. It
 * returns nothing, so a caller that needs a JsonEncoder must cast it itself.
 */
fun requireJsonEncoder(encoder: Encoder) {
    if (encoder !is JsonEncoder) {
        throw IllegalStateException(
            "This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got ${encoder::class}"
        )
    }
}

/**
 * When l passes, the pair goes to the handler's executor as ParameterTask type 12 and is applied
 * later on that thread. Otherwise it is appended to d, which is created on first use, and
 * initialize hands that list to the config as preLaunchActions. Null keys or values are passed
 * through unchanged.
 */
fun addSessionCallbackParameter(key: String?, value: String?) {
    val sdk = getInstance()
    if (sdk.l("adding session callback parameter")) {
        val activityHandler = sdk.c as ActivityHandler
        activityHandler.executor.submit(ParameterTask(12, activityHandler, key, value, false))
        return
    }
    if (sdk.d as ArrayList<Any?>? == null) {
        sdk.d = ArrayList<Any?>()
    }
    (sdk.d as ArrayList<Any?>).add(SessionCallbackParameter(key, value))
}

fun trackDeeplink(context: Context?, deeplink: Uri?) {
    val sdk = getInstance()
    // Taken once before branching, so both paths record the moment of this call rather than when a
    // queued task happens to run.
    val clickTimeMillis = System.currentTimeMillis()
    if (sdk.l(null)) {
        val activityHandler = sdk.c as ActivityHandler
        activityHandler.executor.submit(DeferredTask(activityHandler, deeplink, clickTimeMillis, 4))
    } else {
        // Without a passing l check, the deeplink is stored through k_2 instead: its URL under
        // "deeplink_url" and the click time under "deeplink_click_time".
        val deeplinkManager = com.facebook.k_2(context)
        synchronized(deeplinkManager) {
            // A null deeplink stores nothing on this path. On the executor path the null is passed
            // into the DeferredTask as is.
            val deeplinkUrl = deeplink ?: return
            deeplinkManager.l("deeplink_url", deeplinkUrl.toString())
            synchronized(deeplinkManager) {
                deeplinkManager.a.edit().putLong("deeplink_click_time", clickTimeMillis).apply()
            }
        }
    }
}

/**
 * Same check as requireJsonEncoder, but the decoder is returned smart-cast, so callers can use
 * JsonDecoder members directly.
 */
fun requireJsonDecoder(decoder: Decoder): JsonDecoder {
    if (decoder !is JsonDecoder) {
        throw IllegalStateException(
            "This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got ${decoder::class}"
        )
    }
    return decoder
}

/**
 * Example: "adjust_tracker%3Dabc%26adjust_reftag%3Dr1" decodes to
 * "adjust_tracker=abc&adjust_reftag=r1". The tracker name then becomes "abc" and the reftag "r1",
 * and the package keeps both the decoded and raw strings.
 */
fun parseReferrer(
    referrerString: String?,
    clickTimeInMilliseconds: Long,
    clickTimeInSeconds: ActivityState?,
    adjustConfig: AdjustConfig?,
    deviceInfo: DeviceInfo?,
    clickLabel: SessionParameters?
): ActivityPackage? {
    // Null or empty input returns null before any decoding or logging.
    if (referrerString.isNullOrEmpty()) return null
    
    // If decoding throws, the failure is logged and the literal "malformed" is what gets parsed
    // and stored as the referrer.
    var decodedReferrerString: String = "malformed"
    try {
        decodedReferrerString = URLDecoder.decode(referrerString, "UTF-8")
    } catch (e: UnsupportedEncodingException) {
        LoggerFactory.getLogger().error(
            "Referrer decoding failed due to UnsupportedEncodingException. Message: (%s)",
            *arrayOf(e.message)
        )
    } catch (e: IllegalArgumentException) {
        LoggerFactory.getLogger().error(
            "Referrer decoding failed due to IllegalArgumentException. Message: (%s)",
            *arrayOf(e.message)
        )
    } catch (e: Exception) {
        LoggerFactory.getLogger().error("Referrer decoding failed. Message: (%s)", *arrayOf(e.message))
    }
    LoggerFactory.getLogger().verbose("Referrer to parse (%s)", decodedReferrerString)
    
    val urlQuerysanitizer = UrlQuerySanitizer()
    // With no parameters registered, unregistered ones must be allowed and given a value
    // sanitizer, otherwise every key would be dropped. The all-but-NUL sanitizer keeps every
    // character of the value except NUL.
    urlQuerysanitizer.setUnregisteredParameterValueSanitizer(UrlQuerySanitizer.getAllButNulLegal())
    urlQuerysanitizer.setAllowUnregisteredParamaters(true)
    urlQuerysanitizer.parseQuery(decodedReferrerString)
    
    val attribution = parseReferrerParams(
        urlQuerysanitizer.parameterList,
        clickTimeInSeconds,
        adjustConfig,
        deviceInfo,
        clickLabel
    )
    
    // parseReferrerParams returns null only when the parameter list is null.
    if (attribution == null) return null
    
    // The decoded and raw strings are both kept, and the caller's millisecond click time is stored
    // alongside them.
    attribution.referrer = decodedReferrerString
    attribution.clickTimeInMilliseconds = clickTimeInMilliseconds
    attribution.rawReferrer = referrerString
    
    return attribution.buildClickPackage("reftag")
}

/**
 * Throws NullPointerException carrying s as its message; any non-null value returns normally.
 */
fun requireNonNull(obj: Any?, s: String?) {
    if (obj == null) throw NullPointerException(s)
}

fun createFunctionDescriptor(
    functionClass: FunctionClassDescriptor,
    isSuspendOrKFunctionSupertype: Boolean
): FunctionInvokeDescriptor {
    // The invoke descriptor's constructor is private to the library; its factory builds the same
    // descriptor (value parameters from the leading IN-variance type parameters). Kotlin reads the
    // name Factory as the nested class, so the static factory field is read by name.
    val factory = FunctionInvokeDescriptor::class.java.getField("Factory").get(null) as FunctionInvokeDescriptor.Factory
    return factory.create(functionClass, isSuspendOrKFunctionSupertype)
}

/**
 * 0 gives a rounded treatment and 1 a cut one; any other value, such as 7, also falls back to
 * rounded.
 */
fun createForType(type: Int): com.facebook.appevents.m_2 {
    return when (type) {
        0 -> RoundedCornerTreatment()
        1 -> CutCornerTreatment()
        else -> return RoundedCornerTreatment()
    }
}

/**
 * Null and any value not listed, such as an unknown enum entry, map to PRIVATE.
 */
fun toDescriptorVisibility(visibility: ProtoBuf.Visibility?): DescriptorVisibility = when (visibility) {
    ProtoBuf.Visibility.PUBLIC -> DescriptorVisibilities.PUBLIC
    ProtoBuf.Visibility.PRIVATE -> DescriptorVisibilities.PRIVATE
    ProtoBuf.Visibility.PROTECTED -> DescriptorVisibilities.PROTECTED
    ProtoBuf.Visibility.INTERNAL -> DescriptorVisibilities.INTERNAL
    ProtoBuf.Visibility.PRIVATE_TO_THIS -> DescriptorVisibilities.PRIVATE_TO_THIS
    ProtoBuf.Visibility.LOCAL -> DescriptorVisibilities.LOCAL
    else -> DescriptorVisibilities.PRIVATE
}

/**
 * A serializer whose descriptor accepts null encodes the value, null or not, itself. Otherwise
 * null is written with encodeNull, and a non-null value is preceded by encodeNotNullMark so a
 * decoder can tell the two cases apart.
 */
fun encodeNullable(encoder: Encoder, serializer: KSerializer<Any?>, value: Any?) {
    if (serializer.descriptor.isNullable) encoder.encodeSerializableValue(serializer, value)
    else if (value == null) encoder.encodeNull() else {
        encoder.encodeNotNullMark()
        encoder.encodeSerializableValue(serializer, value)
    }
}

/**
 * A null array gives null. Otherwise the output has the same length, and slot i is built from
 * bundle i.
 */
fun toRemoteInputs(remoteInputs: Array<Bundle>?): Array<RemoteInput?>? {
    if (remoteInputs == null) {
        return null
    }
    val result = arrayOfNulls<RemoteInput>(remoteInputs.size)
    for (i in remoteInputs.indices) {
        val bundle = remoteInputs[i]
        // A missing "allowedDataTypes" list leaves the set empty rather than null.
        val allowedDataTypes = bundle.getStringArrayList("allowedDataTypes")
        val allowedDataTypesSet = HashSet<String>()
        if (allowedDataTypes != null) {
            for (type in allowedDataTypes) {
                allowedDataTypesSet.add(type)
            }
        }
        result[i] = RemoteInput(
            bundle.getString("resultKey"),
            bundle.getCharSequence("label"),
            bundle.getCharSequenceArray("choices"),
            bundle.getBoolean("allowFreeFormInput"),
            0,
            bundle.getBundle("extras"),
            allowedDataTypesSet
        )
    }
    return result
}

/**
 * Goes through the annotation's Java annotationType and the Class.kotlin extension below, so the
 * KClass is that of the annotation interface.
 */
fun Annotation.annotationClass(): KClass<*> {
    return (this as java.lang.annotation.Annotation).annotationType().kotlin
}

/**
 * Synchronized so that concurrent first calls create only one instance. Later calls return the
 * same object without creating another.
 */
@Synchronized
fun getInstance(): d4_2 {
    if (sharedInstance == null) {
        sharedInstance = d4_2(29, false)
    }
    return sharedInstance!!
}

/**
 * The cast throws ClassCastException for any KClass that is not a ClassBasedDeclarationContainer.
 */
val KClass<*>.java: Class<*> get() = (this as ClassBasedDeclarationContainer).jClass

/**
 * Matches primitives by Java name, for example int::class has the name "int" and gives Integer.
 * Non-primitive classes, such as String, are returned unchanged.
 */
val KClass<*>.javaObjectType: Class<*>
    get() {
        val name = this as ClassBasedDeclarationContainer
        val jClass: Class<*> = name.jClass
        if (jClass.isPrimitive) {
            when (jClass.getName()) {
                "boolean" -> return JavaBoolean::class.javaObjectType
                "char" -> return Character::class.javaObjectType
                "byte" -> return JavaByte::class.javaObjectType
                "short" -> return JavaShort::class.javaObjectType
                "int" -> return Integer::class.javaObjectType
                "float" -> return JavaFloat::class.javaObjectType
                "long" -> return JavaLong::class.javaObjectType
                "double" -> return JavaDouble::class.javaObjectType
                "void" -> return Void::class.javaObjectType
            }
        }
        return jClass
    }

/**
 * The reverse mapping: a primitive class is returned as is and a wrapper gives its TYPE, for
 * example java.lang.Long gives long. Any other class, such as String, gives null.
 */
val KClass<*>.javaPrimitiveType: Class<*>?
    get() {
        val name = this as ClassBasedDeclarationContainer
        val jClass: Class<*> = name.jClass
        if (jClass.isPrimitive) return jClass
        when (jClass.getName()) {
            "java.lang.Float" -> return JavaFloat.TYPE
            "java.lang.Boolean" -> return JavaBoolean.TYPE
            "java.lang.Character" -> return Character.TYPE
            "java.lang.Double" -> return JavaDouble.TYPE
            "java.lang.Byte" -> return JavaByte.TYPE
            "java.lang.Short" -> return JavaShort.TYPE
            "java.lang.Integer" -> return Integer.TYPE
            "java.lang.Long" -> return JavaLong.TYPE
            "java.lang.Void" -> return Void.TYPE
        }
        return null
    }

val Class<*>.kotlin: KClass<*>
    get() = d0_2.a.b(this)

/**
 * Null and any unlisted kind fall back to DECLARATION.
 */
fun ProtoBuf.MemberKind?.toCallableKind(): CallableMemberDescriptor.Kind = when (this) {
    ProtoBuf.MemberKind.DECLARATION -> CallableMemberDescriptor.Kind.DECLARATION
    ProtoBuf.MemberKind.FAKE_OVERRIDE -> CallableMemberDescriptor.Kind.FAKE_OVERRIDE
    ProtoBuf.MemberKind.DELEGATION -> CallableMemberDescriptor.Kind.DELEGATION
    ProtoBuf.MemberKind.SYNTHESIZED -> CallableMemberDescriptor.Kind.SYNTHESIZED
    else -> CallableMemberDescriptor.Kind.DECLARATION
}

/**
 * A second call only logs "Adjust already initialized" and keeps the first handler. An invalid
 * config logs an error and leaves the shared instance untouched.
 */
fun initialize(h: AdjustConfig) {
    val sdk = getInstance()
    if (!h.isValid()) {
        LoggerFactory.getLogger().error("AdjustConfig not initialized correctly")
        return
    }
    if (sdk.c as ActivityHandler? != null) {
        LoggerFactory.getLogger().error("Adjust already initialized")
        return
    }
    // Handing over the d list before the handler exists lets parameters added before initialize
    // reach the new handler through its config.
    h.preLaunchActions = sdk.d as ArrayList<Any?>?
    val defaultLogger = LoggerFactory.logger
    val activityHandler = if (!h.isValid()) {
        LoggerFactory.getLogger().error("AdjustConfig not initialized correctly")
        null
    } else ActivityHandler().apply {
        this.adjustConfig = h
        
        this.logger = LoggerFactory.getLogger()
        this.logger.logLevelLocked = true
        
        this.executor = SingleThreadScheduler("ActivityHandler", 6)
        this.internalState = InternalState().apply {
            this.enabled = true
            this.background = true
            this.offline = false
            this.delayStart = false
            this.updatePackages = false
        }
        // Task type 0 is queued right after the state is built, so it runs on the executor after
        // every field above is set.
        this.executor.submit(ActivityHandlerTask(this, 0))
    }
    // From here on, l checks and the c casts in the other entry points reach this handler.
    sdk.c = activityHandler
    
    val context = h.context as Context
    val startupTask = androidx.lifecycle.z_2(context, 26)
    val secondsFormat: DecimalFormat = Util.secondsDisplayFormat
    // Off the main thread the task runs right away, otherwise in the background.
    if (Looper.myLooper() != Looper.getMainLooper()) {
        startupTask.run()
        return
    }
    BackgroundTask().execute(startupTask)
}

/**
 * Returns silently when l(null) fails. Unlike addSessionCallbackParameter, nothing is kept for
 * later.
 */
fun enable() {
    val sdk = getInstance()
    if (!sdk.l(null)) return
    val activityHanler = sdk.c as ActivityHandler
    activityHanler.internalState.background = true
    activityHanler.executor.submit(ActivityHandlerTask(activityHanler, 7))
}

/**
 * Mirrors enable: dropped when l(null) fails, otherwise the background flag is cleared and task
 * type 5 is queued.
 */
fun disable() {
    val sdk = getInstance()
    if (!sdk.l(null)) return
    val activityHanler = sdk.c as ActivityHandler
    activityHanler.internalState.background = false
    activityHanler.executor.submit(ActivityHandlerTask(activityHanler, 5))
}

/**
 * Example pairs ("adjust_tracker","abc"), ("adjust_foo","1"), ("utm","x"), ("adjust_reftag","r1")
 * and ("adjust_","v"). These give trackerName "abc", reftag "r1" and extra parameters {foo=1}.
 * "utm" and the empty sub-key are skipped.
 */
fun parseReferrerParams(
    params: List<UrlQuerySanitizer.ParameterValuePair>?,
    clickTimeSeconds: ActivityState?,
    adjustConfig: AdjustConfig?,
    deviceInfo: DeviceInfo?,
    clickLabel: SessionParameters?
): PackageBuilder? {
    if (params == null) return null
    
    // Insertion order follows the query. For a repeated key the later value wins, here and in the
    // attribution fields.
    val callbackParams = LinkedHashMap<String, String>()
    val partnerParameters = Attribution()
    
    for (param in params) {
        val key = param.mParameter ?: continue
        val value = param.mValue ?: continue
        if (!key.startsWith("adjust_")) continue
        
        // 7 is the length of "adjust_", so only the part after the prefix is kept.
        val subKey = key.substring(7)
        if (subKey.length == 0 || value.length == 0) continue
        
        if (subKey == "tracker") partnerParameters.trackerName = value
        else if (subKey == "campaign") partnerParameters.campaign = value
        else if (subKey == "adgroup") partnerParameters.adgroup = value
        else if (subKey == "creative") partnerParameters.creative = value
        else callbackParams[subKey] = value
    }
    
    val now = System.currentTimeMillis()
    // reftag is pulled out of the map so it is not also sent as an extra parameter.
    val referrer = callbackParams.remove("reftag")
    if (clickTimeSeconds != null) {
        // Mutates the caller's state: lastInterval becomes the time since lastActivity, measured
        // at the same now given to the builder.
        clickTimeSeconds.lastInterval = now - clickTimeSeconds.lastActivity
    }
    
    val attribution = PackageBuilder(adjustConfig, deviceInfo, clickTimeSeconds, clickLabel, now)
    attribution.extraParameters = callbackParams
    attribution.attribution = partnerParameters
    attribution.reftag = referrer
    
    return attribution
}

fun recordLookup(lookupTracker: LookupTracker, from: LookupLocation, scopeOwner: ClassDescriptor, name: Name) {
    // Nothing is recorded, whichever tracker is given.
    if (lookupTracker === LookupTracker.DO_NOTHING.INSTANCE) return
}

fun recordLookupByPackage(
    lookupTracker: LookupTracker,
    from: LookupLocation,
    scopeOwner: PackageFragmentDescriptor, name: Name
) {
    val scopeFqName = (scopeOwner as PackageFragmentDescriptorImpl).fqName.asString()
    val nnName = name.asString()
    
    if (lookupTracker === LookupTracker.DO_NOTHING.INSTANCE) return
}

/**
 * Does nothing unless the drawable has an elevation overlay provider with theme overlays enabled.
 */
fun updateElevation(view: View, it: MaterialShapeDrawable) {
    val elevationOverlayProvider = it.drawableState.elevationOverlayProvider
    if (elevationOverlayProvider == null || !elevationOverlayProvider.themeElevationOverlayEnabled) return
    
    // Sum the elevation of all ancestor views.
    var currentView: ViewParent? = view.parent
    var cumulatedElevation = 0f
    // Stops at the first parent that is not a View, such as the view root. Example: ancestors with
    // elevations 2 and 4 give 6.
    while (currentView is View) {
        cumulatedElevation += ViewCompat.getElevation(currentView)
        currentView = currentView.parent
    }
    
    val brFullCornerSize = it.drawableState
    // updateZ runs only when the total changed, so repeated calls with the same ancestors leave
    // the drawable alone.
    if (brFullCornerSize.parentAbsoluteElevation != cumulatedElevation) {
        brFullCornerSize.parentAbsoluteElevation = cumulatedElevation
        it.updateZ()
    }
}

/**
 * Puts the byte arrays returned by b() on each argument under the fixed keys "REQUEST_METADATA"
 * and "REQUEST_PARAMS".
 */
fun buildRequestBundle(t1_: t1_2, u: u3): Bundle {
    val bundle = Bundle()
    bundle.putByteArray("REQUEST_METADATA", t1_.b())
    bundle.putByteArray("REQUEST_PARAMS", u.b())
    return bundle
}
