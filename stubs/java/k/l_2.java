/** Stand-in for an AppCompat internal (renamed): the app-compat callback told when a support action mode ends. */
package k;

public interface l_2 {
    void onSupportActionModeFinished(n.b_2 mode);
}
