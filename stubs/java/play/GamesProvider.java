/* Stand-in for the renamed Play Games services client provider: the saved-games client and the game-events client. */
package play;

import android.app.Activity;

import games.GamesApiClient;

public final class GamesProvider {
    private static final GamesProvider INSTANCE = new GamesProvider();
    private static final GameStatsClient STATS = new GameStatsClient();
    public final Object snapshotsClient = new GamesApiClient(null);

    private GamesProvider() {
    }

    public static GamesProvider getInstance() {
        return INSTANCE;
    }

    public static GameStatsClient getGameStatsClient(Activity activity) {
        return STATS;
    }
}
