/*
 * Read-only probe settings. Every field is a String, even the numeric-looking ones, so each reader
 * parses what it needs.
 */
package com.prinodor.gnms.bean;

/**
 * 探测任务配置
 */
public class ConfigBean {
    private String path;
    private String method;
    private String enable_trace;
    private String enable_dns;
    /**
     * Kept as text; NetPing.exec likewise takes count, interval and size as Strings and parses
     * count and interval itself.
     */
    private String package_num;
    private String interval;
    private String package_size;

    public String getPath() {
        return path;
    }

    public String getMethod() {
        return method;
    }

    public String getEnable_trace() {
        return enable_trace;
    }

    public String getEnable_dns() {
        return enable_dns;
    }

    public String getPackage_num() {
        return package_num;
    }

    public String getInterval() {
        return interval;
    }

    public String getPackage_size() {
        return package_size;
    }
}
