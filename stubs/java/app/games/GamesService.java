/* Stand-in for the renamed Play Games services binder interface proxy. */
package app.games;

import android.os.IBinder;

import app.binder.BaseProxy;

public class GamesService extends BaseProxy {
    public GamesService(IBinder remote) {
        super(remote, "com.google.android.gms.games.internal.IGamesService");
    }
}
