/* Stand-in for the Play Games SDK's sign-in status under its renamed name (AAR-only): a is true when signed in. */
package q8;

public final class a_2 {
    public final boolean a;

    public a_2(boolean authenticated) {
        this.a = authenticated;
    }
}
