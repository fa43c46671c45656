/*
 * Holds a report result made of an integer code, a message and a report id. Code defaults to 0 and
 * both strings to null until their setters run.
 */
package com.elvano.push.bcore.entity;

public class ReportEntity {

    private int code;
    private String msg;
    private String report_id;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getReport_id() {
        return report_id;
    }

    public void setReport_id(String report_id) {
        this.report_id = report_id;
    }

    /**
     * Wraps both strings in single quotes, so a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "ReportEntity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", report_id='" + report_id + '\'' +
                '}';
    }
}
