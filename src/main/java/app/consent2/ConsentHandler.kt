/*
 * Bundles many unrelated behaviours into one class, chosen by the integer kind and backed by two
 * untyped slots, owner and state, whose meaning depends on the constructor used. The consent-layer
 * flow is the most connected part. d builds a web view and a child handler (kind 22 or 25) whose
 * state points back to this presenter. The web view then reports open, close, error and back
 * events to that child, which reads and writes the presenter's owner and state; dismissConsentView
 * tears them down. Other members serialise map entries, forward type queries to l8.f_2, rebuild
 * qualified names, run an HTTP call, look up transport backends, parse rollout metadata and load
 * constraint sets from XML.
 */
package app.consent2

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.content.res.XmlResourceParser
import android.os.BaseBundle
import android.os.Handler
import android.util.Log
import android.util.SparseArray
import android.util.Xml
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow

import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction

import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.internal.ads.h4_2
import com.google.android.gms.internal.ads.m51
import com.google.android.gms.internal.play_billing.r3_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.ump.ConsentForm
import com.google.android.ump.UserMessagingPlatform

import app.consent2.a0_2
import app.consent2.b0_2
import app.consent2.n0_2
import app.consent2.o0_2
import app.consent2.p0_2
import app.consent2.q_2
import app.consent2.r_2
import app.consent2.s_2

import java.io.File
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.util.Collections
import java.util.LinkedList
import java.util.Locale

import k9.y2_2

import net.consentmanager.sdk.common.CmpError
import net.consentmanager.sdk.common.callbacks.CmpLayerAppEventListenerInterface
import net.consentmanager.sdk.consentlayer.model.CmpConfig
import net.consentmanager.sdk.consentlayer.model.CmpUIConfig
import net.consentmanager.sdk.consentlayer.ui.consentLayer.CmpConsentLayerActivity

import okhttp3.Call
import okhttp3.Response

import org.json.JSONException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

import xj.c1_2

/**
 * Every member casts owner or state to the type its kind expects, so calling a member on an
 * instance built for another kind fails with ClassCastException. Most of the single-line overrides
 * forward straight to l8.f_2, some passing this as the first argument.
 */
open class ConsentHandler : UserMessagingPlatform.OnConsentFormLoadSuccessListener, o0_2, dj.f_2, q8.f_2, k7.b_2,
    yj.b_2, n.a_2, OnCompleteListener<Any?>, mg.b_2, CmpLayerAppEventListenerInterface, ml.d_2 {

    // Selects which of the merged behaviours this instance provides.
    @JvmField
    val kind: Int

    /**
     * Holds kind-specific data: a web view or PopupWindow for consent presenters, the current map
     * entry for writeFieldsUpTo, the backend map cache for getTransportBackend, or the
     * qualified-name table for kind 2.
     */
    @JvmField
    var state: Any? = null

    /**
     * Second kind-specific slot: a Context or Activity, a Dialog or web view for consent
     * presenters, the entry iterator for writeFieldsUpTo, or the string table for kind 2.
     */
    @JvmField
    var owner: Any? = null

    /**
     * Leaves both slots null; the members used by such an instance must fill them before reading
     * them.
     */
    constructor(kind: Int) {
        this.kind = kind
        this.state = null
        this.owner = null
    }

    /**
     * Used by d to build the kind 22 child, with the Context as owner and the presenter as state.
     */
    constructor(owner: Any?, kind: Int, state: Any?) {
        this.kind = kind
        this.owner = owner
        this.state = state
    }

    /**
     * The arguments come in a different order from the three-argument form: state first, then
     * owner and kind. The Boolean is not stored.
     */
    constructor(state: Any?, flag: Boolean, owner: Any?, kind: Int) {
        this.kind = kind
        this.state = state
        this.owner = owner
    }

    /**
     * Kind 18 keeps the source in state; owner stays null.
     */
    constructor(source: y2_2) {
        this.kind = 18
        this.state = source
    }

    /**
     * Kind 2 pairs a string table (owner) with a qualified-name table (state); getString, Y, C and
     * getQualifiedNameParts read both.
     */
    constructor(strings: bj.l0_2, qualifiedNames: bj.k0_2) {
        this.kind = 2
        this.owner = strings
        this.state = qualifiedNames
    }

    /**
     * Kind 13 is used by t. The map may be null, in which case t skips the substitution check.
     */
    constructor(map: HashMap<*, *>?, equalityAxioms: yj.c_2) {
        this.kind = 13
        this.owner = map
        this.state = equalityAxioms
    }

    /**
     * Kind 8 takes state from s1.a_2.u() when it is built, not when it is first used.
     */
    constructor(source: xb.a_2) {
        this.kind = 8
        this.state = s1.a_2.u()
        this.owner = source
    }

    /**
     * Kind 11 starts with a null state, which getTransportBackend fills in on its first call.
     */
    constructor(context: Context) {
        this.kind = 11
        this.state = null
        this.owner = context
    }

    /**
     * Primes the cursor for writeFieldsUpTo: owner is the entry iterator and state the first
     * entry. An empty map leaves state null, so writeFieldsUpTo then writes nothing.
     */
    constructor(fields: hj.k_2) {
        this.kind = 10
        val iterator = (fields.b.a.entries as r3_2).iterator()
        this.owner = iterator
        if (iterator.hasNext()) {
            this.state = iterator.next() as Map.Entry<*, *>
        }
    }

    override fun A(type: bk.e_2, typeConstructor: bk.g_2) {
        // No-op.
    }

    /**
     * Writes entries in iterator order until it meets one whose field number (key.b) is at or
     * above limit, leaving that entry in state for the next call. Example: with field numbers 1, 3
     * and 7, writeFieldsUpTo(5) writes 1 and 3 and stops at 7; a later call with limit 10 writes 7
     * and sets state to null.
     */
    fun writeFieldsUpTo(limit: Int, output: h4_2) {
        val iterator = this.owner as Iterator<*>
        while (true) {
            val entry = this.state as Map.Entry<*, *>?
            if (entry == null || (entry.key as hj.l_2).b >= limit) {
                return
            }

            val key = (this.state as Map.Entry<*, *>).key as hj.l_2
            val value = (this.state as Map.Entry<*, *>).value
            val fieldType = key.c
            val fieldNumber = key.b
            // key.d marks a repeated field: every list element is written under the same field
            // number.
            if (key.d) {
                for (element in value as List<*>) {
                    // Group messages are framed by z(fieldNumber, 3) before and z(fieldNumber, 4)
                    // after the nested write, in place of the type's own c value.
                    if (fieldType == hj.l0_2.GROUP) {
                        val message = element as hj.b_2
                        output.z(fieldNumber, 3)
                        message.e(output)
                        output.z(fieldNumber, 4)
                        continue
                    }
                    output.z(fieldNumber, fieldType.c)
                    hj.h_2.k(output, fieldType, element)
                }
            } else if (fieldType == hj.l0_2.GROUP) {
                val message = value as hj.b_2
                output.z(fieldNumber, 3)
                message.e(output)
                output.z(fieldNumber, 4)
            } else {
                output.z(fieldNumber, fieldType.c)
                hj.h_2.k(output, fieldType, value)
            }
            // Moves on before the loop checks the limit again, so the entry just written is never
            // revisited.
            if (iterator.hasNext()) {
                this.state = iterator.next() as Map.Entry<*, *>
                continue
            }
            // Clearing state makes every later call return at once.
            this.state = null
        }
    }

    /**
     * Only two argument-list shapes are handled: bk.e_2 goes to l8.f_2.v and bk.a_2 is indexed
     * directly. Any other shape throws IllegalStateException with its text and class.
     */
    override fun B(arguments: bk.f_2, index: Int): xj.s0_2 {
        if (arguments is bk.e_2) {
            return l8.f_2.v(arguments as bk.d_2, index)
        }
        if (arguments !is bk.a_2) {
            val description = arguments.toString()
            val type = arguments.javaClass.kotlin
            val text = ("unknown type argument list type: " + description + ", " + type).toString()
            throw IllegalStateException(text)
        }
        val argument = arguments.get(index)
        return argument as xj.s0_2
    }

    /**
     * Builds a q_2 from the scheduler given by the owner's zza_3, the shared handler a0_2.a
     * (passed to b0_2.c first) and the executor from the state's D().
     */
    override fun zza_3(): q_2 {
        val scheduler = (this.owner as n0_2).zza_3() as r_2
        val handler: Handler = a0_2.a
        b0_2.c(handler)
        val executor = (this.state as xa.o_2).D()
        return q_2(scheduler, handler, executor)
    }

    /**
     * Reads the third component (d) of getQualifiedNameParts, the flag set when any part has
     * ordinal 2.
     */
    override fun C(index: Int): Boolean {
        return getQualifiedNameParts(index).d as Boolean
    }

    override fun D(type: bk.c_2): Boolean {
        return l8.f_2.W(type)
    }

    override fun E(typeConstructor: bk.g_2): Boolean {
        return l8.f_2.O(typeConstructor)
    }

    override fun F(type: bk.e_2): Collection<*> {
        return l8.f_2.g0(this, type)
    }

    /**
     * Uses l8.f_2.b0 on the result of l8.f_2.g when g is non-null; otherwise the result of
     * l8.f_2.h must be non-null or the !! throws. e0 follows the same pattern with s0.
     */
    override fun G(type: bk.d_2): xj.c0_2 {
        return l8.f_2.g(type)?.let { l8.f_2.b0(it) } ?: l8.f_2.h(type)!!
    }

    /**
     * Counts arguments the same way B fetches them, so indexes below H(arguments) are the valid
     * ones for B.
     */
    override fun H(arguments: bk.f_2): Int {
        if (arguments is bk.e_2) {
            return l8.f_2.b(arguments as bk.d_2)
        }
        if (arguments !is bk.a_2) {
            val description = arguments.toString()
            val type = arguments.javaClass.kotlin
            val text = ("unknown type argument list type: " + description + ", " + type).toString()
            throw IllegalStateException(text)
        }
        return arguments.size
    }

    override fun I(parameter: hi.r0_2, typeConstructor: bk.g_2): Boolean {
        return l8.f_2.G(parameter, typeConstructor)
    }

    override fun J(type: bk.e_2): bk.c_2? {
        return l8.f_2.d(this, type)
    }

    override fun K(type: bk.e_2) {
        l8.f_2.a0(type)
    }

    override fun L(first: bk.e_2, second: bk.e_2): c1_2 {
        return l8.f_2.n(this, first, second)
    }

    override fun M(argument: xj.s0_2): Boolean {
        return l8.f_2.Y(argument)
    }

    override fun N(type: bk.e_2): xj.o_2? {
        return l8.f_2.e(type)
    }

    override fun O(type: bk.e_2, nullable: Boolean): xj.c0_2 {
        return l8.f_2.u0(type, nullable)
    }

    override fun P(argument: xj.s0_2): bk.h_2 {
        return l8.f_2.D(argument)
    }

    override fun Q(typeConstructor: bk.g_2): Int {
        return l8.f_2.f0(typeConstructor)
    }

    override fun R(receiver: bk.c_2): Boolean {
        return receiver is kj.a_2
    }

    override fun S(receiver: bk.d_2): Boolean {
        return receiver is yi.f_2
    }

    override fun T(type: bk.e_2): bk.f_2 {
        return l8.f_2.c(type)
    }

    override fun U(typeConstructor: bk.g_2): Boolean {
        return l8.f_2.L(typeConstructor)
    }

    override fun V(type: bk.d_2): Int {
        return l8.f_2.b(type)
    }

    /**
     * True when l8.f_2.Q gives different answers for the G and e0 results of the same type.
     */
    override fun W(type: c1_2): Boolean {
        return l8.f_2.Q(G(type)) != l8.f_2.Q(e0(type))
    }

    override fun X(type: bk.e_2): xj.c0_2 {
        bk.b_2.FOR_SUBTYPING
        return l8.f_2.j(type)
    }

    /**
     * Example: package parts [a, b] and class parts [Outer, Inner] give "a/b/Outer.Inner"; with no
     * package parts the result is just "Outer.Inner".
     */
    override fun Y(index: Int): String {
        val parts = getQualifiedNameParts(index)
        val packageParts = parts.b as List<*>
        val className = (parts.c as List<*>).joinToString(".")
        if (packageParts.isEmpty()) {
            return className
        }
        return packageParts.joinToString("/") + "/" + className
    }

    override fun Z(type: bk.d_2): xj.h0_2 {
        return l8.f_2.i(type)
    }

    override fun a(type: bk.d_2): bk.d_2 {
        return l8.f_2.t0(this, type)
    }

    override fun a0(type: bk.e_2): Boolean {
        return l8.f_2.O(l8.f_2.p0(type))
    }

    override fun b(type: xj.s_2): xj.c0_2 {
        return l8.f_2.s0(type)
    }

    override fun b0(type: bk.e_2): Boolean {
        return l8.f_2.T(p(type)) && !l8.f_2.U(type)
    }

    /**
     * c, o and r forward the action-mode callbacks to the wrapped n.a_2 in owner; o also requests
     * insets on the delegate's v first.
     */
    override fun c(mode: n.b_2, menu: Menu): Boolean {
        return (this.owner as n.a_2).c(mode, menu)
    }

    override fun c0(typeConstructor: bk.g_2): Boolean {
        return l8.f_2.K(typeConstructor)
    }

    /**
     * Creates the web view for a consent presenter. Kind 23 puts it in state and hands events to a
     * kind 22 child. Every other kind puts it in owner and uses a kind 25 child. A non-Activity
     * context creates nothing.
     */
    override fun d(context: Context, url: String) {
        when (kind) {
            23 -> {
                val useCase = fl.c_2.NORMAL
                try {
                    if (context is Activity) {
                        // Debug output appears only when fb.b_2.a is at most 3; error output uses
                        // a threshold of 6.
                        if (fb.b_2.a <= 3) {
                            Log.d("CMP", "show Consent View in Dialog")
                        }
                        val webView = ll.h_2(context)
                        webView.setServiceEnabled(true)
                        // The child gets the Context as owner and this presenter as state; its
                        // onOpenRequest later stores the Dialog in this presenter's owner.
                        webView.initialize(ConsentHandler(context, 22, this), url, useCase)
                        this.state = webView
                    } else if (fb.b_2.a <= 6) {
                        Log.e("CMP", "Context provided is not an Activity context.")
                    }
                } catch (exception: RuntimeException) {
                    // A RuntimeException from creating or initialising the web view goes to
                    // l8.f_2.E, and state stays as it was.
                    l8.f_2.E(exception)
                }
            }
            else -> {
                val useCase = fl.c_2.NORMAL
                try {
                    if (context is Activity) {
                        if (fb.b_2.a <= 3) {
                            Log.d("CMP", "show Consent View in PopupWindow")
                        }
                        val activity: Activity = context
                        val webView = ll.h_2(context)
                        webView.setServiceEnabled(true)
                        // The kind 25 child gets this presenter as state and the Activity as
                        // owner; its onOpenRequest later stores the PopupWindow in this
                        // presenter's state.
                        webView.initialize(ConsentHandler(this, false, activity, 25), url, useCase)
                        this.owner = webView
                    } else if (fb.b_2.a <= 6) {
                        Log.e("CMP", "Context provided is not an Activity context.")
                    }
                } catch (exception: RuntimeException) {
                    l8.f_2.E(exception)
                }
            }
        }
    }

    override fun d0(typeConstructor: bk.g_2): Boolean {
        return l8.f_2.P(typeConstructor)
    }

    override fun e(typeConstructor: bk.g_2, index: Int): hi.r0_2 {
        return l8.f_2.y(typeConstructor, index)
    }

    override fun e0(type: bk.d_2): xj.c0_2 {
        return l8.f_2.g(type)?.let { l8.f_2.s0(it) } ?: l8.f_2.h(type)!!
    }

    override fun f(type: xj.s_2): xj.c0_2 {
        return l8.f_2.b0(type)
    }

    override fun f0(type: bk.d_2): xj.s_2? {
        return l8.f_2.g(type)
    }

    override fun g(first: bk.e_2, second: bk.e_2): Boolean {
        return l8.f_2.H(first, second)
    }

    override fun g0(typeConstructor: bk.g_2): Collection<*> {
        return l8.f_2.o0(typeConstructor)
    }

    override fun get(): Any {
        val context = (this.owner as p0_2).c as Context
        val value = (this.state as ec.c_2).get()
        return j7.e_2(context, value as j7.d_2)
    }

    override fun getString(index: Int): String {
        val value = (this.owner as bj.l0_2).c.get(index) as String
        return value
    }

    override fun h(argument: xj.s0_2): c1_2 {
        return l8.f_2.A(argument)
    }

    override fun h0(typeConstructor: bk.g_2): Boolean {
        return l8.f_2.J(typeConstructor)
    }

    override fun i(parameter: hi.r0_2): bk.h_2 {
        return l8.f_2.C(parameter)
    }

    /**
     * True only when l8.f_2.h gives a non-null value and l8.f_2.e of that value is also non-null.
     */
    override fun i0(type: bk.d_2): Boolean {
        val simpleType = l8.f_2.h(type)
        return (if (simpleType != null) l8.f_2.e(simpleType) else null) != null
    }

    override fun j(classifier: xj.o_2): xj.c0_2 {
        return l8.f_2.e0(classifier)
    }

    override fun j0(type: bk.e_2): Boolean {
        return l8.f_2.J(l8.f_2.p0(type))
    }

    override fun k(type: bk.e_2): bk.e_2 {
        val classifier = l8.f_2.e(type)
        // Falls back to the given type when l8.f_2.e gives null.
        return (if (classifier != null) l8.f_2.e0(classifier) else null) ?: type
    }

    override fun k0(type: bk.d_2, index: Int): xj.s0_2 {
        return l8.f_2.v(type, index)
    }

    override fun l(type: bk.e_2): Boolean {
        return l8.f_2.M(type)
    }

    /**
     * Ends the action mode: it forwards to the wrapped callback, removes pending s callbacks when
     * r is set, then cancels any running animation in t and starts a new one on q. After that it
     * notifies the host, clears p_3 and requests insets again.
     */
    override fun l0(mode: n.b_2) {
        (this.owner as n.a_2).l0(mode)
        val delegate = this.state as k.t_2
        if (delegate.r != null) {
            delegate.g.decorView.removeCallbacks(delegate.s)
        }
        if (delegate.q != null) {
            val running = delegate.t
            running?.b()
            val animator = ViewCompat.animate(delegate.q)
            animator.a(0.0f)
            delegate.t = animator
            // The new animator is kept in t, so the next call can cancel it through b().
            animator.d(k.o_2(this, 2))
        }
        (delegate.i as k.l_2).onSupportActionModeFinished(delegate.p_3)
        delegate.p_3 = null
        ViewCompat.requestApplyInsets(delegate.v)
    }

    override fun m(type: bk.d_2): xj.c0_2? {
        return l8.f_2.h(type)
    }

    override fun m0(typeConstructor: bk.g_2): Boolean {
        return l8.f_2.T(typeConstructor)
    }

    override fun n(type: bk.c_2): yj.i_2 {
        return l8.f_2.q0(type)
    }

    override fun n0(type: kj.b_2): xj.s0_2 {
        return l8.f_2.i0(type)
    }

    override fun o(mode: n.b_2, menu: Menu): Boolean {
        ViewCompat.requestApplyInsets((this.state as k.t_2).v)
        return (this.owner as n.a_2).o(mode, menu)
    }

    /**
     * Range-checks the index before calling v: with three arguments, index 3 or -1 gives null
     * instead of reaching v.
     */
    override fun o0(type: bk.e_2, index: Int): xj.s0_2? {
        return if (index in 0 until l8.f_2.b(type)) {
            l8.f_2.v(type, index)
        } else {
            null
        }
    }

    /**
     * Consumes the back press only when the web view can go back and l8.f_2.S accepts its current
     * URL against CmpConfig.domain. Otherwise it returns false so the caller can handle it. Kind
     * 23 keeps the web view in state; every other kind keeps it in owner.
     */
    override fun onBackPressed(): Boolean {
        when (kind) {
            23 -> {
                val webView = this.state as ll.h_2?
                return if (webView != null && webView.canGoBack()
                    && l8.f_2.S(webView.url.toString(), CmpConfig.domain)) {
                    webView.goBack()
                    true
                } else {
                    false
                }
            }
            else -> {
                val webView = this.owner as ll.h_2?
                return if (webView != null && webView.canGoBack()
                    && l8.f_2.S(webView.url.toString(), CmpConfig.domain)) {
                    webView.goBack()
                    true
                } else {
                    false
                }
            }
        }
    }

    /**
     * In every branch the close callback fires if something was open, and the not-open callback
     * fires otherwise. The branch then tears down the host, fragment or presenter.
     */
    override fun onCloseRequest() {
        when (kind) {
            21 -> {
                val layerHandler = this.state as lf.d_2
                if (lf.d_2.d != null) {
                    // lf.d_2.d being non-null is read as the layer activity being open, matching
                    // the guard in onOpenRequest.
                    el.h_2.INSTANCE.triggerCloseCallback()
                } else {
                    el.h_2.INSTANCE.triggerNotOpenActionCallback()
                }
                layerHandler.c()
            }
            22 -> {
                val presenter = this.state as ConsentHandler
                val dialog = presenter.owner as Dialog?
                if (dialog != null && dialog.isShowing) {
                    el.h_2.INSTANCE.triggerCloseCallback()
                } else {
                    el.h_2.INSTANCE.triggerNotOpenActionCallback()
                }
                // dismissConsentView on the presenter removes the Dialog's listener before
                // dismissing, so the listener set when the Dialog opened does not run for this
                // close.
                presenter.dismissConsentView()
            }
            24 -> {
                val fragmentHost = this.state as ml.b_2
                if (fragmentHost.c != null) {
                    el.h_2.INSTANCE.triggerCloseCallback()
                } else {
                    el.h_2.INSTANCE.triggerNotOpenActionCallback()
                }
                fragmentHost.a()
            }
            else -> {
                // Reverses the FLAG_NOT_FOCUSABLE that onOpenRequest added to the Activity window
                // when CmpUIConfig.isFocusable is false; it must run even if the popup is no
                // longer showing.
                if (!CmpUIConfig.isFocusable) {
                    (this.owner as Activity).window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                }
                val presenter = this.state as ConsentHandler
                val popup = presenter.state as PopupWindow?
                if (popup != null && popup.isShowing) {
                    el.h_2.INSTANCE.triggerCloseCallback()
                } else {
                    el.h_2.INSTANCE.triggerNotOpenActionCallback()
                }
                presenter.dismissConsentView()
            }
        }
    }

    /**
     * Drops the finished source from lockOwner.e while holding lockOwner.f, the same monitor used
     * for that collection elsewhere.
     */
    override fun onComplete(task: Task<Any?>) {
        val lockOwner = this.owner as ma.d_2
        val source = this.state as TaskCompletionSource<*>
        synchronized(lockOwner.f) {
            lockOwner.e.remove(source)
        }
    }

    /**
     * owner must be the Activity and state the dismissal listener, set before the form finishes
     * loading.
     */
    override fun onConsentFormLoadSuccess(form: ConsentForm) {
        val activity = this.owner as Activity
        val listener = this.state as ConsentForm.OnConsentFormDismissedListener
        form.show(activity, listener)
    }

    /**
     * Each branch reports the error to the callback, logs it when fb.b_2.a allows, and then tears
     * down the same target onCloseRequest would use for that kind.
     */
    override fun onError(error: CmpError, message: String) {
        when (kind) {
            21 -> {
                el.h_2.INSTANCE.triggerErrorCallback(error, message)
                val text = error.toString()
                if (fb.b_2.a <= 6) {
                    Log.e("CMP", text)
                }
                (this.state as lf.d_2).c()
            }
            22 -> {
                el.h_2.INSTANCE.triggerErrorCallback(error, message)
                val text = error.toString()
                if (fb.b_2.a <= 6) {
                    Log.e("CMP", text)
                }
                (this.state as ConsentHandler).dismissConsentView()
            }
            24 -> {
                el.h_2.INSTANCE.triggerErrorCallback(error, message)
                val text = error.toString()
                if (fb.b_2.a <= 6) {
                    Log.e("CMP", text)
                }
                (this.state as ml.b_2).a()
            }
            else -> {
                el.h_2.INSTANCE.triggerErrorCallback(error, message)
                val text = error.toString()
                if (fb.b_2.a <= 6) {
                    Log.e("CMP", text)
                }
                (this.state as ConsentHandler).dismissConsentView()
            }
        }
    }

    override fun onFailure() {
        Log.e("m51", "Failed to write crash log.")
    }

    /**
     * Kind 21 starts the layer activity, kind 22 shows a Dialog, kind 24 adds a fragment, and
     * every other kind shows a PopupWindow. Each branch fires the open callback only when nothing
     * is already showing, so repeated requests do not stack windows.
     */
    override fun onOpenRequest() {
        when (kind) {
            21 -> {
                val context = this.owner as Context
                if (lf.d_2.d == null) {
                    val intent = Intent(context, CmpConsentLayerActivity::class.java)
                    // FLAG_ACTIVITY_NEW_TASK is needed because owner may be a non-Activity
                    // Context, which Android refuses to start an activity from without it.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                    el.h_2.INSTANCE.triggerOpenCallback()
                }
            }
            22 -> {
                val presenter = this.state as ConsentHandler
                val context = this.owner as Context
                val activity = context as? Activity
                if (activity == null) {
                    if (fb.b_2.a <= 6) {
                        Log.e("CMP", "Provided context is not an Activity context.")
                    }
                } else {
                    val existing = presenter.owner as Dialog?
                    if (existing == null || !existing.isShowing) {
                        el.h_2.INSTANCE.triggerOpenCallback()
                        val params = WindowManager.LayoutParams()
                        val config = CmpUIConfig
                        params.width = config.width
                        params.height = config.height
                        params.gravity = config.positionGravity
                        val dialog = Dialog(activity)
                        val layout = FrameLayout(activity)
                        layout.layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        )
                        val webView = presenter.state as ll.h_2?
                        webView?.addToParent(layout)
                        dialog.setContentView(layout)
                        val window = dialog.window
                        if (window != null) {
                            window.attributes = params
                            dialog.setCanceledOnTouchOutside(config.isOutsideTouchable)
                            // When the UI is not focusable, touches outside are reported to the
                            // window. The window stays touch-modal only when outside touches are
                            // meant to cancel it.
                            if (!config.isFocusable) {
                                window.addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
                            }
                            if (!config.isOutsideTouchable) {
                                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
                            } else {
                                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
                            }
                            window.attributes.windowAnimations = config.windowAnimations
                            val backgroundDrawable = config.backgroundDrawable
                            if (backgroundDrawable != null) {
                                window.setBackgroundDrawable(backgroundDrawable)
                            }
                        }
                        dialog.setOnDismissListener(ml.a_2(presenter))
                        // The Dialog is stored before show(), so an onCloseRequest or onError that
                        // arrives during showing finds it.
                        presenter.owner = dialog
                        dialog.show()
                    }
                }
            }
            24 -> {
                val fragmentHost = this.state as ml.b_2
                val context = this.owner as Context
                if (context !is FragmentActivity) {
                    if (fb.b_2.a <= 6) {
                        Log.e("CMP", "Provided context is not an FragmentActivity context.")
                    }
                } else if (fragmentHost.c == null) {
                    val webView = fragmentHost.b!!
                    val fragment = ll.b_2()
                    fragment.b = webView
                    fragmentHost.c = fragment
                    context.supportFragmentManager.beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .replace(CmpUIConfig.fragmentContainerId, fragment).commit()
                    el.h_2.INSTANCE.triggerOpenCallback()
                }
            }
            else -> {
                val presenter = this.state as ConsentHandler
                // presenter.state holds the PopupWindow only while it is open; dismissConsentView
                // sets it back to null.
                if (presenter.state as PopupWindow? == null) {
                    el.h_2.INSTANCE.triggerOpenCallback()
                    val activity = this.owner as Activity
                    val layout = FrameLayout(activity)
                    layout.layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                    layout.addView(presenter.owner as ll.h_2?)
                    val popupWindow = PopupWindow(
                        layout,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    val config = CmpUIConfig
                    popupWindow.height = config.height
                    popupWindow.width = config.width
                    popupWindow.isFocusable = config.isFocusable
                    popupWindow.isOutsideTouchable = config.isOutsideTouchable
                    val backgroundDrawable = config.backgroundDrawable
                    if (backgroundDrawable != null) {
                        popupWindow.setBackgroundDrawable(backgroundDrawable)
                    }
                    popupWindow.animationStyle = config.windowAnimations
                    // The Activity window is made non-focusable while the popup is up;
                    // onCloseRequest clears the flag again.
                    if (!config.isFocusable) {
                        activity.window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                    }
                    popupWindow.showAtLocation(
                        activity.window.decorView,
                        config.positionGravity,
                        config.xOffset,
                        config.yOffset
                    )
                    popupWindow.setOnDismissListener(ml.c_2(activity, presenter))
                    presenter.state = popupWindow
                }
            }
        }
    }

    override fun p(type: bk.d_2): xj.p0_2 {
        return l8.f_2.p0(l8.f_2.h(type) ?: G(type))
    }

    /**
     * Uses the File in owner, not the file argument. A file named "log" is written under
     * "log_crash" through m51.f.
     */
    override fun p0(index: Int, file: File) {
        val writer = this.state as m51
        val crashFile = this.owner as File
        writer.f(crashFile, crashFile.name + "_crash")
    }

    override fun q(type: bk.e_2): Boolean {
        return l8.f_2.Q(type)
    }

    override fun q0(type: bk.e_2): yj.a_2 {
        return l8.f_2.n0(this, type)
    }

    override fun r(mode: n.b_2, item: MenuItem): Boolean {
        return (this.owner as n.a_2).r(mode, item)
    }

    override fun r0(type: bk.d_2) {
        val flexibleType = l8.f_2.g(type)
        if (flexibleType != null) {
            l8.f_2.f(flexibleType)
        }
    }

    override fun s(typeConstructor: bk.g_2): Boolean {
        return l8.f_2.I(typeConstructor)
    }

    override fun s0(type: bk.e_2) {
        l8.f_2.Z(type)
    }

    /**
     * Both constructors must be xj.p0_2, or require throws IllegalArgumentException. The result is
     * true when l8.f_2.a matches them or the state's a accepts them. It is also true when the
     * optional map sends either one to the other; for example, {A: B} makes both t(A, B) and t(B,
     * A) true.
     */
    override fun t(c1: bk.g_2, c2: bk.g_2): Boolean {
        require(c1 is xj.p0_2)
        require(c2 is xj.p0_2)
        if (l8.f_2.a(c1, c2)) {
            return true
        }
        val first = c1 as xj.p0_2
        val second = c2 as xj.p0_2
        val substitutions = this.owner as Map<*, *>?
        return (this.state as yj.c_2).a(first, second) ||
            (substitutions != null &&
                ((substitutions[first] as xj.p0_2?) == second || (substitutions[second] as xj.p0_2?) == first))
    }

    /**
     * Idempotent: each step checks for null first, so a second call does nothing. After it the
     * presenter has no web view, so d must run again before another open.
     */
    fun dismissConsentView() {
        when (kind) {
            23 -> {
                // Dismiss the dialog
                val dialog = this.owner as Dialog?
                if (dialog != null) {
                    // Removing the listener first keeps dismiss() from running the callback
                    // installed in onOpenRequest, since close callbacks are already fired by the
                    // caller.
                    dialog.setOnDismissListener(null)
                    dialog.dismiss()
                    // cancel() is tried only if dismiss() left the dialog showing. owner keeps the
                    // Dialog, so onOpenRequest relies on isShowing, not null.
                    if (dialog.isShowing) {
                        dialog.cancel()
                    }
                }
                val webView = this.state as ll.h_2?
                if (webView != null) {
                    (webView.parent as? ViewGroup)?.removeView(webView)
                    // The web view is detached from its parent before onDestroy so no layout keeps
                    // a destroyed view.
                    webView.onDestroy()
                    this.state = null
                }
            }
            else -> {
                // Dismiss the popup window
                val popup = this.state as PopupWindow?
                if (popup != null) {
                    // The listener is cleared for the same reason as with the Dialog: the caller
                    // has already fired the close callback.
                    popup.setOnDismissListener(null)
                    (this.state as PopupWindow).dismiss()
                    this.state = null
                }

                // Remove the view from its parent and call onDestroy()
                val webView = this.owner as ll.h_2?
                if (webView != null) {
                    (webView.parent as? ViewGroup)?.removeView(webView)
                    webView.onDestroy()
                    this.owner = null
                }
            }
        }
    }

    override fun u(type: bk.c_2): c1_2 {
        return l8.f_2.c0(type)
    }

    // Runs the call and maps the response; I/O and JSON errors become a failure value.
    fun executeCall(): Any? {
        try {
            val response = (this.owner as Call).execute()
            @Suppress("UNCHECKED_CAST")
            return ((this.state as (Response) -> Any?).invoke(response) as fh.q_2).b
        } catch (exception: IOException) {
            return com.facebook.appevents.m_2.J(exception)
        } catch (exception: JSONException) {
            return com.facebook.appevents.m_2.J(exception)
        }
    }

    override fun v(type: bk.e_2): Boolean {
        return l8.f_2.h(type)?.let { l8.f_2.d(this, it) } != null
    }

    /**
     * Resolves a backend name to a new CctBackendFactory instance, or null. The name-to-class map
     * is built from the TransportBackendDiscovery service metadata on the first call and cached in
     * state; an empty map is cached too, so the metadata is read only once.
     */
    fun getTransportBackend(name: String): CctBackendFactory? {
        if (this.state as Map<*, *>? == null) {
            val context = this.owner as Context
            var bundle: BaseBundle?
            try {
                val packageManager: PackageManager? = context.packageManager
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    bundle = null
                } else {
                    val serviceInfo: ServiceInfo? = packageManager.getServiceInfo(
                        ComponentName(
                            context,
                            TransportBackendDiscovery::class.java
                        ), PackageManager.GET_META_DATA
                    )
                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        bundle = null
                    }
                }
            } catch (exception: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                bundle = null
            }

            val backends: Map<String, String>
            // A missing PackageManager, a missing service entry or NameNotFoundException all end
            // here and give an empty map.
            if (bundle == null) {
                Log.w(
                    "BackendRegistry",
                    "Could not retrieve metadata, returning empty list of transport backends."
                )
                backends = Collections.emptyMap()
            } else {
                val hashMap = HashMap<String, String>()
                for (key in bundle.keySet()) {
                    val value = bundle.get(key)
                    // Only String values under keys beginning "backend:" count. Example: key
                    // "backend:pkg.Factory" with value "cct, other" maps both "cct" and "other" to
                    // "pkg.Factory".
                    if (value is String && key.startsWith("backend:")) {
                        for (part in value.split(",")) {
                            // Trimming drops spaces around commas, and blank parts are skipped. If
                            // two keys list the same name, the key seen later in keySet order
                            // wins.
                            val trimmed = part.trim { it <= ' ' }
                            if (trimmed.isNotEmpty()) {
                                hashMap[trimmed] = key.substring("backend:".length)
                            }
                        }
                    }
                }
                backends = hashMap
            }
            this.state = backends
        }
        val className = (this.state as Map<*, *>)[name] as String?
        if (className == null) {
            return null
        }

        try {
            // The class must be a CctBackendFactory subclass with a no-argument constructor. A
            // class of another type makes asSubclass throw ClassCastException, which is not caught
            // here.
            return Class.forName(className).asSubclass(CctBackendFactory::class.java)
                .getDeclaredConstructor().newInstance()
        } catch (exception: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class $className is not found.", exception)
        } catch (exception: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", exception)
        } catch (exception: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", exception)
        } catch (exception: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate $className", exception)
        } catch (exception: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate $className", exception)
        }
        // Each reflection failure is logged with the class name and gives null, the same as an
        // unknown name.
        return null
    }

    /**
     * An empty list throws and a single type is returned unchanged. For two or more, it intersects
     * the types through yj.u_2.a. If any type is an error type it gives an error type, and if any
     * is an xj.s_2 it intersects the lower (c) and upper (xj.c_2.z) bounds separately and joins
     * the results with xj.f_2.g.
     */
    override fun w(types: ArrayList<*>): c1_2 {
        val size = types.size
        if (size == 0) {
            throw IllegalStateException("Expected some types")
        }
        if (size != 1) {
            val simpleTypes = ArrayList<xj.c0_2>(types.size)
            var hasErrorType = false
            var hasFlexibleType = false
            val iterator = types.iterator()
            while (iterator.hasNext()) {
                val type = iterator.next() as c1_2
                hasErrorType = hasErrorType || xj.c_2.j(type)
                val simpleType: xj.c0_2
                if (type is xj.c0_2) {
                    simpleType = type
                } else {
                    if (type !is xj.s_2) {
                        // Only xj.c0_2 and xj.s_2 are accepted; any other c1_2 throws fh.m_2.
                        throw fh.m_2(0)
                    }
                    simpleType = type.c
                    hasFlexibleType = true
                }
                simpleTypes.add(simpleType)
            }
            if (hasErrorType) {
                return zj.l_2.c(zj.k_2.INTERSECTION_OF_ERROR_TYPES, types.toString())
            }
            val intersector = yj.u_2.a
            if (!hasFlexibleType) {
                return intersector.b(simpleTypes)
            }
            val upperTypes = ArrayList<xj.c0_2>(types.size)
            val upperIterator = types.iterator()
            while (upperIterator.hasNext()) {
                upperTypes.add(xj.c_2.z(upperIterator.next() as c1_2))
            }
            return xj.f_2.g(intersector.b(simpleTypes), intersector.b(upperTypes))
        }
        return types.single() as c1_2
    }

    @Throws(fc.c_2::class)
    fun parseRolloutsState(metadata: gc.c_2): jc.d_2 {
        val rollouts = metadata.g
        val fetchTime = metadata.f
        val states = HashSet<Any?>()
        var i = 0
        while (i < rollouts.length()) {
            try {
                val rollout = rollouts.getJSONObject(i)
                val rolloutId = rollout.getString("rolloutId")
                val parameterKeys = rollout.getJSONArray("affectedParameterKeys")
                // Only a warning is logged; the remaining keys are dropped.
                if (parameterKeys.length() > 1) {
                    Log.w("FirebaseRemoteConfig", String.format("Rollout has multiple affected parameter keys.Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s", rolloutId, parameterKeys))
                }
                // An empty affectedParameterKeys array gives the key "", which is then looked up
                // like any other key.
                val parameterKey = parameterKeys.optString(0, "")
                // The active config is fetched again for every rollout and may be null, which
                // counts the same as a missing key.
                val activeConfig = (this.owner as gc.b_2).c()
                var defaultValue: String? = null
                var parameterValue: String?
                if (activeConfig != null) {
                    parameterValue = try {
                        activeConfig.b.getString(parameterKey)
                    } catch (exception: JSONException) {
                        null
                    }
                } else {
                    parameterValue = null
                }
                // Example: a key missing from the active config but present in the defaults as
                // "on" gives "on"; missing from both gives "".
                if (parameterValue == null) {
                    val defaultsConfig = (this.state as gc.b_2).c()
                    if (defaultsConfig != null) {
                        try {
                            defaultValue = defaultsConfig.b.getString(parameterKey)
                        } catch (exception: JSONException) {
                        }
                    }
                    parameterValue = defaultValue ?: ""
                }
                val builder = jc.b_2()
                if (rolloutId == null) {
                    throw NullPointerException("Null rolloutId")
                }
                builder.a = rolloutId
                val variantId = rollout.getString("variantId")
                if (variantId == null) {
                    throw NullPointerException("Null variantId")
                }
                builder.b = variantId
                if (parameterKey == null) {
                    throw NullPointerException("Null parameterKey")
                }
                builder.c = parameterKey
                builder.d = parameterValue
                builder.e = fetchTime
                // Sets bit 1 of f after all fields are filled, before a() builds the state.
                builder.f = builder.f or 1
                states.add(builder.a())
                i++
            } catch (exception: JSONException) {
                throw fc.c_2("Exception parsing rollouts metadata to create RolloutsState.", exception)
            }
        }
        return jc.d_2(states)
    }

    override fun x(type: bk.d_2): c1_2 {
        return l8.f_2.d0(type)
    }

    /**
     * A status of 0 passes the typeface a to the callback through the executor in state. Any other
     * status is passed on as is, so the callback always runs on that executor.
     */
    fun onTypefaceRetrieved(result: p0.f_2) {
        val executor = this.state as com.google.android.gms.common.api.internal.q_2
        val callback = this.owner as ec.c_2
        val status = result.b
        if (status == 0) {
            val typeface = result.a
            executor.execute(d3.o_2(callback, false, typeface, 23))
            return
        }
        executor.execute(com.cocos.lib.k_2(status, 12, callback))
    }

    override fun y(type: bk.c_2): bk.b_2 {
        return l8.f_2.k(type)
    }

    /**
     * Reads the first "id" attribute of the current tag, parses the constraint elements that
     * follow until the closing ConstraintSet tag, and stores the set in the SparseArray in state
     * under that id. Without an "id" attribute nothing is parsed or stored.
     */
    fun loadConstraintSet(context: Context, parser: XmlResourceParser) {
        val constraintSet = e0.n_2()
        val attributeCount = parser.attributeCount
        for (index in 0 until attributeCount) {
            val attributeName = parser.getAttributeName(index)
            val attributeValue = parser.getAttributeValue(index)
            if (attributeName != null && attributeValue != null && "id" == attributeName) {
                var identifier: Int
                // A value with a slash is looked up as an id resource by the text after it. A
                // value without one, such as "@12", is read as the number after its first
                // character, which gives 12.
                if (attributeValue.contains("/")) {
                    val resourceName = attributeValue.substring(attributeValue.indexOf('/') + 1)
                    identifier = context.resources.getIdentifier(resourceName, "id", context.packageName)
                } else {
                    identifier = -1
                }
                if (identifier == -1) {
                    if (attributeValue.length > 1) {
                        identifier = attributeValue.substring(1).toInt()
                    } else {
                        Log.e("ConstraintLayoutStates", "error in parsing id")
                    }
                }
                try {
                    var eventType = parser.eventType
                    var constraint: e0.i_2? = null
                    // Parsing goes on from the parser's current position, so the caller must leave
                    // it at the ConstraintSet start tag.
                    parsing@ while (eventType != XmlPullParser.END_DOCUMENT) {
                        when (eventType) {
                            XmlPullParser.START_DOCUMENT -> parser.name
                            XmlPullParser.START_TAG -> when (parser.name) {
                                "Layout" -> {
                                    // Layout, Motion, PropertySet, Transform and custom entries
                                    // must follow an opening Constraint, Guideline, Barrier or
                                    // ConstraintOverride tag; otherwise a RuntimeException with
                                    // the line number is thrown.
                                    if (constraint == null) {
                                        throw RuntimeException("XML parser error must be within a Constraint " + parser.lineNumber)
                                    }
                                    constraint.d.a(context, Xml.asAttributeSet(parser))
                                }
                                "Motion" -> {
                                    if (constraint == null) {
                                        throw RuntimeException("XML parser error must be within a Constraint " + parser.lineNumber)
                                    }
                                    constraint.c.a(context, Xml.asAttributeSet(parser))
                                }
                                "ConstraintOverride" -> {
                                    // Override entries are built with the true flag; Constraint,
                                    // Guideline and Barrier pass false.
                                    constraint = e0.n_2.d(context, Xml.asAttributeSet(parser), true)
                                }
                                "PropertySet" -> {
                                    if (constraint == null) {
                                        throw RuntimeException("XML parser error must be within a Constraint " + parser.lineNumber)
                                    }
                                    constraint.b.a(context, Xml.asAttributeSet(parser))
                                }
                                "Transform" -> {
                                    if (constraint == null) {
                                        throw RuntimeException("XML parser error must be within a Constraint " + parser.lineNumber)
                                    }
                                    constraint.e.a(context, Xml.asAttributeSet(parser))
                                }
                                "Guideline" -> {
                                    val guideline = e0.n_2.d(context, Xml.asAttributeSet(parser), false)
                                    constraint = guideline
                                    guideline.d.a = true
                                }
                                "Barrier" -> {
                                    val barrier = e0.n_2.d(context, Xml.asAttributeSet(parser), false)
                                    constraint = barrier
                                    barrier.d.h0 = 1
                                }
                                "Constraint" -> {
                                    constraint = e0.n_2.d(context, Xml.asAttributeSet(parser), false)
                                }
                                "CustomMethod", "CustomAttribute" -> {
                                    if (constraint == null) {
                                        throw RuntimeException("XML parser error must be within a Constraint " + parser.lineNumber)
                                    }
                                    e0.a_2.a(context, parser, constraint.f)
                                }
                            }
                            XmlPullParser.END_TAG -> when (parser.name.lowercase(Locale.ROOT)) {
                                "guideline", "constraint", "constraintoverride" -> {
                                    // Entries are keyed by constraint.a, so a later constraint
                                    // with the same key replaces the earlier one. A closing tag
                                    // with no open constraint throws NullPointerException.
                                    constraintSet.c.put(constraint!!.a, constraint)
                                    constraint = null
                                }
                                "constraintset" -> break@parsing
                            }
                        }
                        eventType = parser.next()
                    }
                } catch (exception: XmlPullParserException) {
                    exception.printStackTrace()
                } catch (exception: IOException) {
                    exception.printStackTrace()
                }
                // An id that could not be resolved is stored under -1.
                @Suppress("UNCHECKED_CAST")
                (this.state as SparseArray<e0.n_2>).put(identifier, constraintSet)
                return
            }
        }
    }

    override fun z(type: bk.e_2): xj.p0_2 {
        return l8.f_2.p0(type)
    }

    /**
     * Walks from index up through each entry's parent index d until -1, adding every part at the
     * front of its list so the outermost comes first. Ordinals 0 and 2 go to the class list, 1 to
     * the package list, and 2 also sets the local flag. Example: entry 5 ("Inner", parent 3), 3
     * ("Outer", parent 1) and 1 ("pkg", package, parent -1) give [pkg] and [Outer, Inner].
     */
    fun getQualifiedNameParts(index: Int): fh.u_2 {
        val packageParts = LinkedList<String>()
        val classParts = LinkedList<String>()
        var local = false

        var i = index
        while (i != -1) {
            val qualifiedName = (this.state as bj.k0_2).c.get(i) as bj.j0
            val strings = this.owner as bj.l0_2
            val part = strings.c.get(qualifiedName.f) as String
            // Every entry on the chain must have its kind g set, or the !! throws.
            val partKind = qualifiedName.g!!
            val ordinal = partKind.ordinal
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal == 2) {
                        classParts.addFirst(part)
                        local = true
                    }
                } else {
                    packageParts.addFirst(part)
                }
            } else {
                classParts.addFirst(part)
            }
            i = qualifiedName.d
        }
        return fh.u_2(packageParts, classParts, local)
    }
}
