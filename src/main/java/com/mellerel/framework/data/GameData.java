package com.mellerel.framework.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's role data as the platform last heard it (keys as the game sends them: server_id,
 * role_id, role_name, level, vip_grade, ...), plus the signed-in user's osdk_user_id.
 */
public class GameData {
    protected final Map<String, String> mData;

    public GameData() {
        this(new HashMap<String, String>());
    }

    public GameData(Map<String, String> data) {
        mData = data;
    }

    public String getData(String key, String def) {
        String value = mData.get(key);
        return value == null ? def : value;
    }

    public String getServerId() {
        return mData.get("server_id");
    }

    public String getRoleId() {
        return mData.get("role_id");
    }

    public String getRoleName() {
        return mData.get("role_name");
    }

    public String getRoleLevel() {
        return mData.get("level");
    }

    public String getOsdkUserId() {
        return mData.get("osdk_user_id");
    }

    /** The platform account is the signed-in user. */
    public String getAccountId() {
        return getOsdkUserId();
    }
}
