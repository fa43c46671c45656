/*
 * Per-request record for one HTTP probe. The event-name constants are keys for timestamps put into
 * networkEventsMap, and the TRACE_NAME constants name derived durations in traceItemList. Both
 * maps are created once, final, and handed out live by their getters, so writers fill them in
 * place rather than replacing them. The remote ip, status code and download size are set
 * separately.
 */
package com.prinodor.gnms.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * 一次 http 探测的各阶段时间点（NetworkListener 写入）与耗时、远端ip、状态码、下载大小
 */
public class NetworkTraceBean {
    /**
     * String keys; their values are the literal event names, so a key read back from a map matches
     * these exactly.
     */
    public static final String CALL_START = "callStart";
    public static final String CALL_END = "callEnd";
    public static final String DNS_START = "dnsStart";
    public static final String DNS_END = "dnsEnd";
    public static final String CONNECT_START = "connectStart";
    public static final String CONNECT_END = "connectEnd";
    public static final String SECURE_CONNECT_START = "secureConnectStart";
    public static final String SECURE_CONNECT_END = "secureConnectEnd";
    public static final String REQUEST_HEADERS_START = "requestHeadersStart";
    public static final String REQUEST_HEADERS_END = "requestHeadersEnd";
    public static final String REQUEST_BODY_START = "requestBodyStart";
    public static final String REQUEST_BODY_END = "requestBodyEnd";
    public static final String RESPONSE_HEADERS_START = "responseHeadersStart";
    public static final String RESPONSE_HEADERS_END = "responseHeadersEnd";
    public static final String RESPONSE_BODY_START = "responseBodyStart";
    public static final String RESPONSE_BODY_END = "responseBodyEnd";
    /**
     * Names for derived durations, kept apart from the raw event keys above.
     */
    public static final String TRACE_NAME_TOTAL = "totalTime";
    public static final String TRACE_NAME_DNS = "dnsTime";
    public static final String TRACE_NAME_SECURE_CONNECT = "secureConnectTime";
    public static final String TRACE_NAME_CONNECT = "connectTime";
    public static final String TRACE_NAME_REQUEST_HEADERS = "requestHeadersTime";
    public static final String TRACE_NAME_REQUEST_BODY = "requestBodyTime";
    public static final String TRACE_NAME_RESPONSE_HEADERS = "responseHeadersTime";
    public static final String TRACE_NAME_RESPONSE_BODY = "responseBodyTime";
    public static final String TRACE_NAME_TCP_HANDSHAKE = "tcpHandshakeTime";
    public static final String TRACE_NAME_TRANSFER_TIME = "transferTimeTime";
    public static final String TRACE_NAME_DOWNLOAD_TIME = "downloadTimeTime";

    /**
     * Event name to timestamp; a HashMap, so it is not synchronized and concurrent writers must
     * coordinate themselves.
     */
    private final Map<String, Long> networkEventsMap = new HashMap<>();
    /**
     * Despite the name this is a Map from trace name to a long value, handed out live like the
     * events map.
     */
    private final Map<String, Long> traceItemList = new HashMap<>();
    private String ip;
    private int status;
    private long downloadSize;

    public Map<String, Long> getNetworkEventsMap() {
        return networkEventsMap;
    }

    public Map<String, Long> getTraceItemList() {
        return traceItemList;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    @Override
    public String toString() {
        // Includes ip, status and both maps but leaves out downloadSize.
        return "NetworkTraceBean{ip=" + ip + ", status=" + status + ", events=" + networkEventsMap + ", trace=" + traceItemList + "}";
    }
}
