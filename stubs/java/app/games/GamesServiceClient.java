/* Stand-in for the renamed Play Games services connected client: its service proxy and popup anchor. */
package app.games;

import com.google.android.gms.internal.ads.cp0;

public class GamesServiceClient extends app.common.BaseServiceClient {
    public final DisplayState displayState = new DisplayState();
    private final Object service;

    public GamesServiceClient(Object service) {
        this.service = service;
    }

    public Object getService() {
        return service;
    }

    public static final class DisplayState {
        public final cp0 anchor = new cp0();
    }

    /** The player loaded once per client; null until loaded. */
    public com.google.android.gms.games.PlayerEntity currentPlayer;

    public boolean isConnected() {
        return service != null;
    }
}
