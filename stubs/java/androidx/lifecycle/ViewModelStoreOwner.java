/** Stand-in for AndroidX Lifecycle's ViewModelStoreOwner (AAR-only): a scope owning view models. */
package androidx.lifecycle;

public interface ViewModelStoreOwner {
}
