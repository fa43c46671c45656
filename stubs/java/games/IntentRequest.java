/* Stand-in for the renamed Play Games services request for a games screen's Intent (5 = saved games). */
package games;

public final class IntentRequest {
    public static final IntentRequest SHOW_ACHIEVEMENTS = new IntentRequest(2);
    public final int code;

    public IntentRequest(int code) {
        this.code = code;
    }
}
