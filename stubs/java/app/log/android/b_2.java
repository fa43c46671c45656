/* Stand-in for the VK ID SDK's log holder under its renamed name (AAR-only). */
package app.log.android;

public final class b_2 {
    public static volatile Object b;

    private b_2() {
    }
}
