package com.mellerel.bcore.platform.internal.data;

import com.mellerel.framework.data.GameData;

import java.util.HashMap;
import java.util.Map;

/**
 * The live game data kept by the platform module; convert() gives a snapshot for a plugin.
 */
public class GameParams extends GameData {

    public synchronized void putAll(Map<String, ? extends Object> params) {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, ? extends Object> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                mData.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
    }

    public synchronized void put(String key, String value) {
        mData.put(key, value);
    }

    public synchronized GameData convert() {
        return new GameData(new HashMap<String, String>(mData));
    }
}
