/* Stand-in for the Play Games SDK's player requests under their renamed name (AAR-only). */
package app.auth;

public final class q_2 {
    /** Asks for the current player. */
    public static final q_2 f = new q_2();

    private q_2() {
    }
}
