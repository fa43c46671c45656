package runnables;

import com.mellerel.openapi.MelleRel;

import java.util.HashMap;

/**
 * A game call that carries a parameter map, run on the UI thread: type 0 shares, type 1 pays.
 */
public final class MapTask implements Runnable {
    private final HashMap<String, Object> param;
    private final int type;

    public MapTask(HashMap<String, Object> param, int type) {
        this.param = param;
        this.type = type;
    }

    @Override
    public void run() {
        if (type == 0) {
            MelleRel.invoke("yzsharesdk", "share", param);
        } else {
            MelleRel.invoke("platform", "pay", param);
        }
    }
}
