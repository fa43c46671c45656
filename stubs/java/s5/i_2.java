/* Stand-in for the VK ID SDK's pending-auth holder under its renamed name (AAR-only). */
package s5;

public final class i_2 {
    public static volatile Object a;

    private i_2() {
    }
}
