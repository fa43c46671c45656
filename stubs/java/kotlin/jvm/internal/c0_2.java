/* Stand-in for Kotlin's renamed Ref.ObjectRef (kotlin.jvm.internal.c0_2): one mutable slot (b). */
package kotlin.jvm.internal;

public final class c0_2 {
    public Object b;

    public c0_2(int unused) {
    }
}
