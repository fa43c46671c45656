// Stand-in for the Kotlin runtime's renamed reflection factory (kotlin.jvm.internal.Reflection's
// factory): Class to KClass, as a helper in app.sdk.helpers.TrackingHelperKt calls it.
package kotlin.jvm.internal;

public class d0_2 {
    public static final d0_2 a = new d0_2();

    public kotlin.reflect.KClass<?> b(Class<?> type) {
        return Reflection.getOrCreateKotlinClass(type);
    }
}
