/*
 * Holds a module call captured for the UI thread. When run, it logs module, function and json text
 * under the tag CALL_SDK_FUNCTION, then passes the already-built parameter map, not the json text,
 * to MelleRel.invoke.
 */
package tasks;

import android.util.Log;

import com.mellerel.openapi.MelleRel;

import java.util.HashMap;

/**
 * A game call made on the UI thread: invokes the module's function with the parsed parameters.
 */
public final class CallSdkTask implements Runnable {
    private final String module;
    private final String func;
    private final String json;
    private final HashMap<String, Object> param;
    private final int type;
    private final boolean flag;

    public CallSdkTask(String module, String func, String json, HashMap<String, Object> param, int type, boolean flag) {
        this.module = module;
        this.func = func;
        this.json = json;
        this.param = param;
        this.type = type;
        this.flag = flag;
    }

    @Override
    public void run() {
        Log.d("CALL_SDK_FUNCTION", module + ":" + func + ":" + json);
        MelleRel.invoke(module, func, param);
    }
}
