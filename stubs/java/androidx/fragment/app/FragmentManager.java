/** Stand-in for androidx.fragment (AAR-only): the FragmentManager; transactions do nothing. */
package androidx.fragment.app;

public class FragmentManager {
    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction();
    }
}
