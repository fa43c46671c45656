/*
 * Parsed answer of a role call. retCode is -1 when the answer has no code, and data stays null
 * when the answer has no data array.
 */
package com.elvano.gserver.entity;

import java.util.List;

public class GSRespRoleResult {
    private int retCode;
    private String retMsg;
    private List<GSResqRole> data;

    public int getRetCode() { return retCode; }
    public void setRetCode(int retCode) { this.retCode = retCode; }
    public String getRetMsg() { return retMsg; }
    public void setRetMsg(String retMsg) { this.retMsg = retMsg; }
    public List<GSResqRole> getData() { return data; }
    public void setData(List<GSResqRole> data) { this.data = data; }
}
