/** Stand-in for androidx.fragment (AAR-only): the FragmentTransaction; commit does nothing. */
package androidx.fragment.app;

public class FragmentTransaction {
    public static final int TRANSIT_FRAGMENT_OPEN = 4097;

    public FragmentTransaction setTransition(int transit) {
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return this;
    }

    public int commit() {
        return 0;
    }
}
