/* Stand-in for AndroidX LiveData (renamed androidx.lifecycle.d0_2, AAR-only): the pending-value lock a, the pending value f, its unset marker k and the setter h that androidx.lifecycle.z_2 kind 0 calls; unreached, so plain. */
package androidx.lifecycle;

public class d0_2 {
    public static final Object k = new Object();
    public final Object a = new Object();
    public volatile Object f = k;

    public void h(Object value) {
    }
}
