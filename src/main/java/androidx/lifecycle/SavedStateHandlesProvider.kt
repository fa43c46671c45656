/*
 * Builds the Bundle that a() returns and merges registry data into restoredState. a() copies
 * restoredState first, so each entry's non-empty Bundle overrides a shared key.
 * restoreStateFromRegistry() runs once, until a() clears the restored flag.
 */
package androidx.lifecycle

import android.os.Bundle

class SavedStateHandlesProvider(
    val savedStateRegistry: b2.e_2,
    viewModelStoreOwner: ViewModelStoreOwner
) : b2.d_2 {
    var restored: Boolean = false
    var restoredState: Bundle? = null
    val stateHandles by lazy(r0_2(viewModelStoreOwner, 0))

    override fun a(): Bundle {
        val bundle = Bundle()
        restoredState?.let { bundle.putAll(it) }
        for ((key, vm) in (stateHandles as t0_2).b) {
            val viewModelSavedState = vm.e.a()
            if (viewModelSavedState != Bundle.EMPTY) {
                bundle.putBundle(key, viewModelSavedState)
            }
        }
        restored = false
        return bundle
    }
    fun restoreStateFromRegistry() {
        if (restored) return
        val fromRegistry = savedStateRegistry.a(KEY)
        val merged = Bundle()
        restoredState?.let { merged.putAll(it) }
        if (fromRegistry != null) {
            merged.putAll(fromRegistry)
        }
        restoredState = merged
        restored = true
        // Reading the lazy property builds stateHandles only after restoredState holds the merged
        // data.
        stateHandles
    }
    companion object {
        const val KEY = "androidx.lifecycle.internal.SavedStateHandlesProvider"
    }
}
