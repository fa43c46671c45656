/** Stand-in for AndroidX Lifecycle's SavedStateHandleSupport (renamed q0_2): e(owner) gives the owner's saved-state handles view model; a fresh empty one here. */
package androidx.lifecycle;

public final class q0_2 {
    private q0_2() {
    }

    public static t0_2 e(ViewModelStoreOwner owner) {
        return new t0_2();
    }
}
