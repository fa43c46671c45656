package com.elvano.gserver.entity;

/**
 * A row of the local role table: the role plus its device, whether it was created here, whether
 * the server has it (updated) and whether its server is a valid one (legal).
 */
public class GSDBRole extends GSGameRole {
    private String deviceId;
    private boolean isMix;
    private boolean created;
    private boolean updated;
    private boolean legal = true;

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public boolean isMix() { return isMix; }
    public void setMix(boolean mix) { isMix = mix; }
    public boolean isCreated() { return created; }
    public void setCreated(boolean created) { this.created = created; }
    public boolean isUpdated() { return updated; }
    public void setUpdated(boolean updated) { this.updated = updated; }
    public boolean isLegal() { return legal; }
    public void setLegal(boolean legal) { this.legal = legal; }

    @Override
    public String toString() {
        return getServerId() + "/" + getRoleId() + "/" + getRoleName();
    }
}
