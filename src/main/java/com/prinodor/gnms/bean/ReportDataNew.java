/*
 * Write-only report record: setters only, no getters, so its values leave only through
 * serialization. Gson takes each JSON key from the field name, so renaming a field here changes
 * the key that is sent, and a field never set is sent as 0 for numbers or omitted as null by
 * Gson's default. Durations and ping figures are ints, while response_size and timestamp are
 * longs.
 */
package com.prinodor.gnms.bean;

/**
 * 网络探测上报数据（Gson 按字段名序列化）
 */
public class ReportDataNew {
    /**
     * Client context: network, device, game, operator, OS and SDK identifiers, mostly as Strings.
     */
    private String client_ip;
    private String client_type;
    private String device_id;
    private int ds;
    private String factory;
    private String game_id;
    private String net_type;
    private String op_id;
    private String os;
    private String sdkversion;
    private String signal_level;
    /**
     * Measured results of one probe: DNS lookup, handshakes, transfer and total time, status code
     * and remote address.
     */
    private int dns_lookup_time;
    private String dns_server;
    private int down_time;
    /**
     * Ping figures are ints; NetPing reports min, avg, max and mdev as decimal Strings, so a
     * caller must convert them before setting these.
     */
    private int ping_avg;
    private int ping_loss;
    private int ping_max;
    private int ping_med;
    private int ping_min;
    private int ping_num;
    private String remote_address;
    /**
     * A long, matching NetworkTraceBean's long downloadSize.
     */
    private long response_size;
    private int ssl_handshake;
    private int status_code;
    private String tag;
    private String target;
    private int task_id;
    private int tcp_handshake;
    private long timestamp;
    private int total_time;
    /**
     * Route trace output kept as one String, such as the hop lines PingNetTraceRoute reports.
     */
    private String trace_res;
    private int transfer_time;
    private String version;

    public void setClient_ip(String client_ip) {
        this.client_ip = client_ip;
    }

    public void setClient_type(String client_type) {
        this.client_type = client_type;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDs(int ds) {
        this.ds = ds;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setNet_type(String net_type) {
        this.net_type = net_type;
    }

    public void setOp_id(String op_id) {
        this.op_id = op_id;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setSdkversion(String sdkversion) {
        this.sdkversion = sdkversion;
    }

    public void setSignal_level(String signal_level) {
        this.signal_level = signal_level;
    }

    public void setDns_lookup_time(int dns_lookup_time) {
        this.dns_lookup_time = dns_lookup_time;
    }

    public void setDns_server(String dns_server) {
        this.dns_server = dns_server;
    }

    public void setDown_time(int down_time) {
        this.down_time = down_time;
    }

    public void setPing_avg(int ping_avg) {
        this.ping_avg = ping_avg;
    }

    public void setPing_loss(int ping_loss) {
        this.ping_loss = ping_loss;
    }

    public void setPing_max(int ping_max) {
        this.ping_max = ping_max;
    }

    public void setPing_med(int ping_med) {
        this.ping_med = ping_med;
    }

    public void setPing_min(int ping_min) {
        this.ping_min = ping_min;
    }

    public void setPing_num(int ping_num) {
        this.ping_num = ping_num;
    }

    public void setRemote_address(String remote_address) {
        this.remote_address = remote_address;
    }

    public void setResponse_size(long response_size) {
        this.response_size = response_size;
    }

    public void setSsl_handshake(int ssl_handshake) {
        this.ssl_handshake = ssl_handshake;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public void setTcp_handshake(int tcp_handshake) {
        this.tcp_handshake = tcp_handshake;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTotal_time(int total_time) {
        this.total_time = total_time;
    }

    public void setTrace_res(String trace_res) {
        this.trace_res = trace_res;
    }

    public void setTransfer_time(int transfer_time) {
        this.transfer_time = transfer_time;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
