/*
 * Carries one role as HRoleParser reads it from a role answer, where vip comes from the vip_grade
 * field. GSConvert.reqRole2Data turns it into a table row, mapping createTime to roleCreateTime
 * and adding the game, operator and user that this form lacks.
 */
package com.elvano.gserver.entity;

/**
 * A role as the role server lists it (times in seconds).
 */
public class GSResqRole {
    private String serverId;
    private String roleId;
    private String roleName;
    private String extend;
    /**
     * A plain int, so a missing vip_grade reads as 0 rather than null.
     */
    private int roleVip;
    private int roleLevel;
    /**
     * Becomes the row's roleCreateTime in GSConvert.reqRole2Data.
     */
    private long createTime;
    private long loginTime;

    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getExtend() { return extend; }
    public void setExtend(String extend) { this.extend = extend; }
    public int getRoleVip() { return roleVip; }
    public void setRoleVip(int roleVip) { this.roleVip = roleVip; }
    public int getRoleLevel() { return roleLevel; }
    public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public long getLoginTime() { return loginTime; }
    public void setLoginTime(long loginTime) { this.loginTime = loginTime; }
}
