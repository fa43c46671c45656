/*
 * Parsed answer of one server-list page. data stays null when the answer has no data object.
 */
package com.elvano.gserver.entity;

public class GSRespServerResult {
    private int retCode;
    private String retMsg;
    private GSRespServerItem data;

    public int getRetCode() { return retCode; }
    public void setRetCode(int retCode) { this.retCode = retCode; }
    public String getRetMsg() { return retMsg; }
    public void setRetMsg(String retMsg) { this.retMsg = retMsg; }
    public GSRespServerItem getData() { return data; }
    public void setData(GSRespServerItem data) { this.data = data; }
}
