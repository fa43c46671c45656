/*
 * Holds the platform module's singleton GameParams, which PlatformCallback, PlatformModule and the
 * pay plugins read and write. getStatsData builds a fresh map of the common report fields from the
 * config ids and the game data, and getFunnelStatsData adds a timestamp to it.
 */
package com.mellerel.bcore.platform.internal;

import com.elvano.bcore.module.config.ConfigHandler;
import com.mellerel.bcore.platform.internal.data.GameParams;

import java.util.HashMap;
import java.util.Map;

/**
 * The platform module's state: the game data and the common fields of its reports.
 */
public class PlatformData {
    private final GameParams mGameData = new GameParams();

    public static PlatformData getInstance() {
        return InstanceImpl.mInstance;
    }

    private static class InstanceImpl {
        private static final PlatformData mInstance = new PlatformData();
    }

    private PlatformData() {
    }

    public GameParams getGameData() {
        return mGameData;
    }

    public Map<String, String> getStatsData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("game_id", ConfigHandler.getInstance().getGameId());
        map.put("op_id", ConfigHandler.getInstance().getOpId());
        // A field that was never stored defaults to "", and String.valueOf keeps the map's values
        // as strings.
        map.put("osdk_user_id", String.valueOf(mGameData.getData("osdk_user_id", "")));
        map.put("server_id", String.valueOf(mGameData.getData("server_id", "")));
        map.put("role_id", String.valueOf(mGameData.getData("role_id", "")));
        return map;
    }

    public Map<String, String> getFunnelStatsData() {
        Map<String, String> map = getStatsData();
        // The time is whole seconds. Example: 12345678 ms gives "12345".
        map.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        return map;
    }
}
