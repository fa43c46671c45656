/*
 * Shared statistics constants plus mutable public caches of device details. Each cache starts as
 * an empty string, so readers must treat empty as not yet filled; TOPIC_ARRAY stays Base64 text.
 */
package com.elvano.analysis.internal;

/**
 * 统计常量与缓存值
 */
public class Constants {

    /**
     * Base64 forms of the topics handled by the named cases in ReportHandler.report.
     */
    public static final String[] TOPIC_ARRAY = {
            "Y29sbGVjdF9zZGtsb2dfaHVhd2Vp",
            "Q1BTXzE3OA==",
            "Y29sbGVjdF9zZGtfbmV0d29ya19pbmZv",
            "Y29sbGVjdF9zZGtfY2xpZW50X21vbml0b3I=",
            "U3VwZXJTREtfTXViYW8="
    };

    public static String androidVerion = "";
    public static String cpuAbi = "";
    public static String mFingerprintId = "";
    public static String macAddress = "";
    public static String packageName = "";
    public static String uniquePsuedoID = "";
    public static String yzADId = "";
}
