/*
 * Converts roles among three forms. data2GameRole reduces a table row to the game's form.
 * gameRole2Data widens the game's form into a row carrying device, mix and upload flags.
 * reqRole2Data builds a row from a server role plus the game, operator and user it lacks. The
 * shared copy moves all twelve GSGameRole fields, so both game-form paths depend on it being
 * complete.
 */
package com.elvano.gserver.utils;

import com.elvano.gserver.entity.GSDBRole;
import com.elvano.gserver.entity.GSGameRole;
import com.elvano.gserver.entity.GSResqRole;

/**
 * Copies roles between the game's form, the local table's form and the server's form.
 */
public final class GSConvert {

    private GSConvert() {
    }

    public static GSGameRole data2GameRole(GSDBRole data) {
        GSGameRole role = new GSGameRole();
        copy(data, role);
        return role;
    }

    /**
     * created and legal keep their defaults of false and true.
     */
    public static GSDBRole gameRole2Data(GSGameRole gameRole, long createTime, String deviceId,
                                         boolean isMix, boolean updated) {
        GSDBRole data = new GSDBRole();
        copy(gameRole, data);
        // Set after copy on purpose, so the argument replaces the game role's own create time.
        data.setRoleCreateTime(createTime);
        data.setDeviceId(deviceId);
        data.setMix(isMix);
        data.setUpdated(updated);
        return data;
    }

    /**
     * serverInfo stays null, which GSDBUtil.saveOrUpdate treats as "keep the stored server text".
     */
    public static GSDBRole reqRole2Data(String gameId, String opId, String userId, String deviceId,
                                        boolean isMix, GSResqRole reqRole, boolean updated) {
        GSDBRole data = new GSDBRole();
        data.setGameId(gameId);
        data.setOpId(opId);
        data.setUserId(userId);
        data.setServerId(reqRole.getServerId());
        data.setRoleId(reqRole.getRoleId());
        data.setRoleName(reqRole.getRoleName());
        data.setExtend(reqRole.getExtend());
        // The int values are autoboxed, so vip and level are never null here.
        data.setRoleVip(reqRole.getRoleVip());
        data.setRoleLevel(reqRole.getRoleLevel());
        data.setRoleCreateTime(reqRole.getCreateTime());
        data.setLoginTime(reqRole.getLoginTime());
        data.setDeviceId(deviceId);
        data.setMix(isMix);
        data.setUpdated(updated);
        return data;
    }

    /**
     * Copies references, so the two objects share the same String instances afterwards.
     */
    private static void copy(GSGameRole from, GSGameRole to) {
        to.setGameId(from.getGameId());
        to.setOpId(from.getOpId());
        to.setUserId(from.getUserId());
        to.setServerId(from.getServerId());
        to.setRoleId(from.getRoleId());
        to.setRoleName(from.getRoleName());
        to.setExtend(from.getExtend());
        to.setRoleVip(from.getRoleVip());
        to.setRoleLevel(from.getRoleLevel());
        to.setRoleCreateTime(from.getRoleCreateTime());
        to.setLoginTime(from.getLoginTime());
        to.setServerInfo(from.getServerInfo());
    }
}
