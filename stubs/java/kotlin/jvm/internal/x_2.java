/** Stand-in for a Kotlin runtime internal (renamed kotlin.jvm.internal.x_2): a property reference (owner, name, signature); plain. */
package kotlin.jvm.internal;

import kotlin.reflect.KClass;

public class x_2 {
    public x_2(KClass<?> owner, String name, String signature) {
    }
}
