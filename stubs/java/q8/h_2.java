/* Stand-in for the Play Games SDK's player under its renamed name (AAR-only). */
package q8;

public class h_2 {
    private final String playerId;
    private final String displayName;

    public h_2(String playerId, String displayName) {
        this.playerId = playerId;
        this.displayName = displayName;
    }

    /** The player id. */
    public String U() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
