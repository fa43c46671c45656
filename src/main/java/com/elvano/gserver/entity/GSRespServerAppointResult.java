/*
 * Parsed answer of the appointed-servers call. retCode is -1 without a code, and after parsing
 * data is never null, though it may be empty.
 */
package com.elvano.gserver.entity;

import java.util.List;

/** data: one JSON object text per server. */
public class GSRespServerAppointResult {
    private int retCode;
    private String retMsg;
    private List<String> data;

    public int getRetCode() { return retCode; }
    public void setRetCode(int retCode) { this.retCode = retCode; }
    public String getRetMsg() { return retMsg; }
    public void setRetMsg(String retMsg) { this.retMsg = retMsg; }
    public List<String> getData() { return data; }
    public void setData(List<String> data) { this.data = data; }

    @Override
    public String toString() {
        // Shows only the code and the server texts; retMsg is left out.
        return retCode + " " + data;
    }
}
