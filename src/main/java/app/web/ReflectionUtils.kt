/*
 * Gathers static helpers called from Java: preparing database file paths, flattening lists of
 * scopes, obtaining a WebView provider factory by reflection, checking the accessibility of
 * reflected callables, and posting to the main thread. The class itself supplies name-based
 * hashCode and toString to its subclasses. registerActivity and unregisterActivity share the
 * ActivityViewObserver.observers map, keyed by activity hash code. They must be called in pairs so
 * that each layout listener that is added is later removed. Both consult CrashGuard for the
 * observer class and for each observer, so a failure is reported there and does not propagate.
 */
package app.web

import android.app.Activity
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import app.guard.CrashGuard
import app.observer.ActivityViewObserver
import app.reference.CallableReferenceHelper
import app.reflection.PropertyGetter
import app.reflection.PropertySetter
import app.reflection.ReflectedCallable
import app.reflection.ReflectedFunction
import app.reflection.ReflectedMutableProperty
import app.reflection.ReflectedProperty
import app.reflection.calls.MemberCaller
import app.reflection.impl.CallableImplSupport
import app.scope.ChainedScope
import app.scope.EmptyScope
import app.scope.Scope
import app.sdk.helpers.ReflectionHelper
import app.signature.FieldSignature
import app.signature.MethodSignature
import app.util.CompactList
import app.view.ViewUtils
import app.webkit.WebViewApiHelper
import com.facebook.appevents.g_2
import java.io.File
import java.lang.reflect.AccessibleObject
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.util.HashMap

/**
 * Reflection utilities.
 */
abstract class ReflectionUtils {

    // Always 10; selects the name-based hashCode and toString below.
    @JvmField
    val kind: Int = 10

    /**
     * With kind 10, all instances of one concrete class share a hash because it comes from the
     * simple class name; every instance of a subclass named Foo hashes as "Foo".hashCode().
     */
    override fun hashCode(): Int {
        return when (kind) {
            10 -> toString().hashCode()
            else -> super.hashCode()
        }
    }

    override fun toString(): String {
        return when (kind) {
            // Returns only the simple class name, which keeps toString consistent with hashCode
            // above.
            10 -> this::class.simpleName!!
            else -> super.toString()
        }
    }

    companion object {

        /*
         * Returns the file [dbName] inside [directoryName], creating the directory if needed.
         */
        @JvmStatic
        fun getFile(directoryName: String, dbName: String): File {
            val directory = File(directoryName)
            // A plain file sitting at the directory path is deleted first, because mkdirs cannot
            // create a directory where a file already exists.
            if (directory.isFile) {
                directory.delete()
            }
            if (!directory.exists()) {
                directory.mkdirs()
            }
            // Only the directory is created; the returned File is not created on disk. For
            // example, ("/data/db", "a.db") gives /data/db/a.db.
            return File(directory, dbName)
        }

        /*
         * Returns the temp file for [dbName] inside [directoryName], creating the directory if needed.
         */
        @JvmStatic
        fun getTempFile(directoryName: String, dbName: String): File {
            // Prepares the directory the same way as getFile; only the returned name differs.
            val directory = File(directoryName)
            if (directory.isFile) {
                directory.delete()
            }
            if (!directory.exists()) {
                directory.mkdirs()
            }
            // Appends .temp to the name, so "a.db" becomes a.db.temp, next to the file that
            // getFile returns for the same arguments.
            return File(directory, "$dbName.temp")
        }

        /**
         * Combines [scopes] into one scope, skipping empty scopes and flattening chained ones.
         */
        @JvmStatic
        fun composite(debugName: String, scopes: Iterable<Scope>): Scope {
            val list = CompactList<Scope>()
            for (scope in scopes) {
                // EmptyScope is compared by identity and dropped.
                if (scope !== EmptyScope) {
                    if (scope is ChainedScope) {
                        // A chained scope contributes its members rather than itself, which
                        // flattens one level of nesting and discards its own debug name.
                        list.addAll(scope.scopes)
                    } else {
                        list.add(scope)
                    }
                }
            }
            // The result depends on how many scopes survive. [A, EmptyScope, Chained(B, C)] gives
            // ChainedScope(debugName, [A, B, C]), [EmptyScope, A] gives A itself with debugName
            // unused, and an input that is empty or holds only empty scopes gives EmptyScope.
            return when (list.itemCount) {
                0 -> EmptyScope
                1 -> list[0]
                else -> ChainedScope(debugName, list.toTypedArray())
            }
        }

        /**
         * Creates the WebView provider factory through the support library glue class.
         */
        @JvmStatic
        @Throws(
            ClassNotFoundException::class,
            IllegalAccessException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        fun createProviderFactory(): InvocationHandler {
            // The class loader used to find the glue class is obtained differently by API level;
            // from P on, a helper supplies it directly.
            val loader: ClassLoader? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WebViewApiHelper.getWebViewClassLoader()
            } else {
                val factory = try {
                    // Before P, the hidden static WebView.getFactory is called reflectively with a
                    // null receiver. Its reflection failures are rethrown wrapped in
                    // RuntimeException rather than as the declared checked exceptions.
                    val getFactory = WebView::class.java.getDeclaredMethod("getFactory")
                    getFactory.isAccessible = true
                    getFactory.invoke(null)
                } catch (e: NoSuchMethodException) {
                    throw RuntimeException(e)
                } catch (e: InvocationTargetException) {
                    throw RuntimeException(e)
                } catch (e: IllegalAccessException) {
                    throw RuntimeException(e)
                }
                // The glue class is then looked up through the loader that loaded the factory
                // object.
                factory.javaClass.classLoader
            }
            // Loading with initialize set to false defers static initialization until the static
            // createWebViewProviderFactory is invoked. Lookup or invocation failures here
            // propagate as the declared exceptions, and a result that is not an InvocationHandler
            // throws ClassCastException.
            return Class.forName(
                "org.chromium.support_lib_glue.SupportLibReflectionUtil",
                false,
                loader,
            ).getDeclaredMethod("createWebViewProviderFactory")
                .invoke(null) as InvocationHandler
        }

        /**
         * Converts a [ReflectionHelper] to a [CallableReferenceHelper].
         */
        @JvmStatic
        fun toKey(signature: ReflectionHelper): CallableReferenceHelper =
            when (signature) {
                is MethodSignature ->
                    CallableReferenceHelper("${signature.name}${signature.desc}")

                is FieldSignature ->
                    CallableReferenceHelper("${signature.name}#${signature.desc}")

                else -> throw NoWhenBranchMatchedException()
            }

        /**
         * Returns the number of parameter types of this caller.
         */
        @JvmStatic
        fun MemberCaller.getParameterCount(): Int {
            return parameterTypes.size
        }

        /**
         * Determines whether this callable can be successfully called via reflection.
         */
        @JvmStatic
        fun ReflectedCallable<*>.isCallableAccessible(): Boolean {
            // Each branch looks up the JVM members behind the callable and returns false at the
            // first one whose accessible flag is off. A lookup that yields null is skipped.
            when (this) {
                is ReflectedMutableProperty<*> -> {
                    val property = this as ReflectedProperty<*>
                    val field = g_2.q(property)
                    if (field != null && !field.isAccessible) return false
                    val getterMethod = g_2.r(property.getter)
                    if (getterMethod != null && !getterMethod.isAccessible) return false
                    // For a mutable property, the setter is checked in addition to the field and
                    // the getter; this branch comes before the plain property branch.
                    val setterMethod = g_2.r(setter)
                    if (setterMethod != null && !setterMethod.isAccessible) return false
                }

                is ReflectedProperty<*> -> {
                    val field = g_2.q(this)
                    if (field != null && !field.isAccessible) return false
                    val getterMethod = g_2.r(getter)
                    if (getterMethod != null && !getterMethod.isAccessible) return false
                }

                is PropertyGetter<*> -> {
                    // Getters and setters check the field of the property they belong to as well
                    // as their own method, and both branches come before the general function
                    // branch.
                    val field = g_2.q(property)
                    if (field != null && !field.isAccessible) return false
                    val method = g_2.r(this as ReflectedFunction<*>)
                    if (method != null && !method.isAccessible) return false
                }

                is PropertySetter<*> -> {
                    val field = g_2.q(property)
                    if (field != null && !field.isAccessible) return false
                    val method = g_2.r(this as ReflectedFunction<*>)
                    if (method != null && !method.isAccessible) return false
                }

                is ReflectedFunction<*> -> {
                    val method = g_2.r(this)
                    if (method != null && !method.isAccessible) return false
                    // A function may also carry a default caller and a caller. The default
                    // caller's member is checked when it is an AccessibleObject, and the caller's
                    // member only when it is a constructor.
                    val defaultMember =
                        CallableImplSupport.asCallableImpl(this)?.defaultCaller?.member as? AccessibleObject
                    if (defaultMember != null && !defaultMember.isAccessible) return false
                    val constructor =
                        CallableImplSupport.asCallableImpl(this)?.caller?.member as? Constructor<*>
                    if (constructor != null && !constructor.isAccessible) return false
                }

                else -> throw UnsupportedOperationException(
                    "Unknown callable: $this (${this::class.java})"
                )
            }
            // Reached when nothing inaccessible was found, which includes the case where no
            // backing member was found at all.
            return true
        }

        /*
         * Posts [runnable] to the main thread.
         */
        @JvmStatic
        fun postOnMainThread(runnable: Runnable) {
            // A zero delay still queues the runnable on the main looper, so it runs later even
            // when called from the main thread; a new Handler is created on each call.
            Handler(Looper.getMainLooper()).postDelayed(runnable, 0L)
        }

        /**
         * Starts observing the view hierarchy of [activity].
         */
        @JvmStatic
        fun registerActivity(activity: Activity) {
            // Observers are keyed by the activity's hashCode, so unregisterActivity must receive
            // the same activity to find this entry.
            val key = activity.hashCode()
            var observers: HashMap<Int, ActivityViewObserver>? = null
            // If CrashGuard has flagged the observer class, the map is not read and the method
            // returns below without doing anything. An exception thrown while reading the map goes
            // to CrashGuard instead of propagating.
            if (!CrashGuard.isCrashing(ActivityViewObserver::class.java)) {
                try {
                    observers = ActivityViewObserver.observers
                } catch (e: Throwable) {
                    CrashGuard.handle(ActivityViewObserver::class.java, e)
                }
            }
            // One observer is created per key and reused on later calls; if the map is
            // unavailable, the method ends here.
            val observer = observers?.getOrPut(key) { ActivityViewObserver(activity) } ?: return
            if (!CrashGuard.isCrashing(ActivityViewObserver::class.java)) {
                try {
                    // Failures are isolated at two levels: errors raised while handling this
                    // observer are reported against the observer, and any others against the whole
                    // class.
                    if (!CrashGuard.isCrashing(observer)) {
                        try {
                            // getAndSet ensures that repeated registration attaches the layout
                            // listener at most once, because only the call that changes the flag
                            // from false to true proceeds.
                            if (!observer.isTracking.getAndSet(true)) {
                                val rootView = ViewUtils.getRootView(observer.activityReference.get())
                                if (rootView != null) {
                                    val viewTreeObserver = rootView.viewTreeObserver
                                    // A ViewTreeObserver that is no longer alive throws when a
                                    // listener is added, so it is checked first.
                                    if (viewTreeObserver.isAlive) {
                                        viewTreeObserver.addOnGlobalLayoutListener(observer)
                                        // process runs once immediately, so the current layout is
                                        // handled without waiting for the next layout pass.
                                        observer.process()
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            CrashGuard.handle(observer, e)
                        }
                    }
                } catch (e: Throwable) {
                    CrashGuard.handle(ActivityViewObserver::class.java, e)
                }
            }
        }

        /**
         * Stops observing the view hierarchy of [activity].
         */
        @JvmStatic
        fun unregisterActivity(activity: Activity) {
            val key = activity.hashCode()
            var observers: HashMap<Int, ActivityViewObserver>? = null
            if (!CrashGuard.isCrashing(ActivityViewObserver::class.java)) {
                try {
                    observers = ActivityViewObserver.observers
                } catch (e: Throwable) {
                    CrashGuard.handle(ActivityViewObserver::class.java, e)
                }
            }
            // The entry is removed from the map before the listener is detached, so a later
            // registerActivity starts with a fresh observer.
            val observer = observers?.remove(key)
            if (observer != null && !CrashGuard.isCrashing(ActivityViewObserver::class.java)) {
                try {
                    if (!CrashGuard.isCrashing(observer)) {
                        try {
                            // Only an observer whose flag was true detaches, which prevents the
                            // removal from running twice.
                            if (observer.isTracking.getAndSet(false)) {
                                val rootView = ViewUtils.getRootView(observer.activityReference.get())
                                if (rootView != null) {
                                    val viewTreeObserver = rootView.viewTreeObserver
                                    // The listener is removed only through a live
                                    // ViewTreeObserver; in every case the entry has already been
                                    // dropped from the map.
                                    if (viewTreeObserver.isAlive) {
                                        viewTreeObserver.removeOnGlobalLayoutListener(observer)
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            CrashGuard.handle(observer, e)
                        }
                    }
                } catch (e: Throwable) {
                    CrashGuard.handle(ActivityViewObserver::class.java, e)
                }
            }
        }
    }
}
