/** Stand-in for androidx.fragment (AAR-only): the Fragment. */
package androidx.fragment.app;

public class Fragment {
}
