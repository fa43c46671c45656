/* Stand-in for the Facebook SDK's renamed instrument report (com.facebook.appevents.g_2): b(cause, stack) builds an ANR report, b() would save it; nothing is stored here. */
package com.facebook.appevents;

public class g_2 {
    public final String cause;
    public final String stackTrace;

    public g_2(String cause, String stackTrace) {
        this.cause = cause;
        this.stackTrace = stackTrace;
    }

    public static g_2 b(String cause, String stackTrace) {
        return new g_2(cause, stackTrace);
    }

    public void b() {
    }

    /* The same renamed name also stands for kotlin-reflect's JVM mapping (javaField / javaMethod); no reflected callable here maps to a member. */
    public static java.lang.reflect.Field q(app.reflection.ReflectedProperty<?> property) {
        return null;
    }

    public static java.lang.reflect.Method r(app.reflection.ReflectedFunction<?> function) {
        return null;
    }

    /** Under the same renamed name, the VK ID SDK's meta-data reader: the string under key, or null. */
    public static String a(android.os.Bundle metaData, String key) {
        return metaData.getString(key);
    }

    /** Loads a stored report from a file: nothing is read here, so it is not valid. */
    public static g_2 v(java.io.File file) {
        return new g_2(null, null);
    }

    public boolean isValid() {
        return cause != null && stackTrace != null;
    }

    /** Used by androidx.lifecycle.r0_2 (a kotlin-reflect internal under the same renamed name): o(scope, filter, mask) lists a scope's contributed descriptors; none here. */
    public static java.util.List<Object> o(Object scope, Object filter, int mask) {
        return new java.util.ArrayList<>();
    }
}
