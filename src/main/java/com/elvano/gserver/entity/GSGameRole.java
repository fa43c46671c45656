/*
 * Holds one role in the game's form: the identity of game, operator, user, server and role, plus
 * the name, extra text, vip, level, times and server text. GSDBRole extends it to form a
 * local-table row. GSConvert copies all twelve fields between this form and a row, so a new field
 * here must also be added to GSConvert.copy.
 */
package com.elvano.gserver.entity;

/**
 * A role as the game gives it and gets it back. Times are in seconds.
 */
public class GSGameRole {
    private String gameId;
    private String opId;
    private String userId;
    /**
     * Part of the table key together with gameId, opId, userId and roleId, so changing it on a
     * stored role addresses a different row.
     */
    private String serverId;
    private String roleId;
    private String roleName;
    private String extend;
    /**
     * Boxed, so it can be null. Roles read back from the local table always carry a number here,
     * and the server form's int is autoboxed when converted.
     */
    private Integer roleVip;
    private Integer roleLevel;
    /**
     * GSConvert.gameRole2Data replaces this with its createTime argument, so a value set here does
     * not reach the table through that path.
     */
    private long roleCreateTime;
    private long loginTime;
    /**
     * GSDBUtil writes this only when it is non-null, so a null keeps whatever server text the
     * stored row already has.
     */
    private String serverInfo;

    public String getGameId() { return gameId; }
    public void setGameId(String gameId) { this.gameId = gameId; }
    public String getOpId() { return opId; }
    public void setOpId(String opId) { this.opId = opId; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getExtend() { return extend; }
    public void setExtend(String extend) { this.extend = extend; }
    public Integer getRoleVip() { return roleVip; }
    public void setRoleVip(Integer roleVip) { this.roleVip = roleVip; }
    public Integer getRoleLevel() { return roleLevel; }
    public void setRoleLevel(Integer roleLevel) { this.roleLevel = roleLevel; }
    public long getRoleCreateTime() { return roleCreateTime; }
    public void setRoleCreateTime(long roleCreateTime) { this.roleCreateTime = roleCreateTime; }
    public long getLoginTime() { return loginTime; }
    public void setLoginTime(long loginTime) { this.loginTime = loginTime; }
    public String getServerInfo() { return serverInfo; }
    public void setServerInfo(String serverInfo) { this.serverInfo = serverInfo; }
}
