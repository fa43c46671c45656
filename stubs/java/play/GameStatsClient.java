/* Stand-in for the Play Games game-events client: keeps recorded events until an upload is requested. */
package play;

import com.google.android.gms.games.playergameevent.PlayerGameEvent;

import java.util.ArrayList;
import java.util.List;

public final class GameStatsClient {
    public final List<PlayerGameEvent> pending = new ArrayList<>();
    public final List<PlayerGameEvent> uploaded = new ArrayList<>();

    GameStatsClient() {
    }

    public synchronized void recordEvent(PlayerGameEvent event) {
        pending.add(event);
    }

    public synchronized void requestEventsUpload() {
        uploaded.addAll(pending);
        pending.clear();
    }
}
