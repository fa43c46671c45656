package app.network;

import com.galratix.games.gson.Gson;
import com.galratix.games.gson.GsonBuilder;

import java.util.HashMap;

public abstract class ApiParams {

    public static final Gson gson = new GsonBuilder().create();

    /**
     * Shared by every request; its entries are set once at class load.
     */
    public static final HashMap defaultParams = new HashMap();

    static
    {
        defaultParams.put("message", "Auth.LoginSmartPhone");
        defaultParams.put("appid", "");
    }
}
