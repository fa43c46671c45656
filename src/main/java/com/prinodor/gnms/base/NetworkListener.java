/*
 * Records OkHttp call-phase timestamps for network tracing. Each callback stores
 * SystemClock.elapsedRealtime under a phase key in the NetworkTraceBean that IDataPoolHandleImpl
 * returns for the request's URL string, which serves as the request id. A few callbacks also store
 * the resolved IP, the status code or the response size. generateTraceData turns the start/end
 * pairs into per-phase durations in the bean's trace item list. Because the id is the URL, calls
 * to the same URL write into the same bean.
 */
package com.prinodor.gnms.base;

import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.prinodor.gnms.bean.NetworkTraceBean;
import com.prinodor.gnms.fuction.http.IDataPoolHandleImpl;
import com.prinodor.gnms.fuction.utils.YZUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class NetworkListener extends EventListener {
    private static final String TAG = "GNMSDK";

    /**
     * Returns a factory that gives every Call a new listener; the listener holds no state of its
     * own, since all data goes to the bean looked up by URL.
     */
    public static Factory get() {
        return new Factory() {
            @NotNull
            @Override
            public EventListener create(@NotNull Call call) {
                return new NetworkListener();
            }
        };
    }

    /**
     * elapsedRealtime is monotonic and keeps counting during deep sleep, so differences between
     * stored values are unaffected by wall-clock changes. A repeated event name overwrites the
     * earlier timestamp; for example, a second connectStart on a route retry replaces the first.
     */
    private void saveEvent(String eventName, String requestId) {
        NetworkTraceBean networkTraceBean = IDataPoolHandleImpl.getInstance().getNetworkTraceModel(requestId);
        Map<String, Long> networkEventsMap = networkTraceBean.getNetworkEventsMap();
        networkEventsMap.put(eventName, SystemClock.elapsedRealtime());
    }

    /**
     * Pairs each start key with its end key and passes both to YZUtils.getEventCostTime, writing
     * the result under that phase's TRACE_NAME key. The total uses CALL_END, which only callEnd or
     * callFailed store, so this reads a complete pair only after one of those has run.
     */
    private void generateTraceData(String requestId) {
        NetworkTraceBean networkTraceBean = IDataPoolHandleImpl.getInstance().getNetworkTraceModel(requestId);
        Map<String, Long> networkEventsMap = networkTraceBean.getNetworkEventsMap();

        Map<String, Long> traceItemList = networkTraceBean.getTraceItemList();
        //计算总耗时
        long timeCost;

        timeCost = YZUtils.getEventCostTime(networkEventsMap, NetworkTraceBean.CALL_START, NetworkTraceBean.CALL_END);

        traceItemList.put(NetworkTraceBean.TRACE_NAME_TOTAL, timeCost);

        //DNS解析
        timeCost = YZUtils.getEventCostTime(networkEventsMap, NetworkTraceBean.DNS_START, NetworkTraceBean.DNS_END);

        traceItemList.put(NetworkTraceBean.TRACE_NAME_DNS, timeCost);

        //TLS/SSL 协商
        timeCost = YZUtils.getEventCostTime(networkEventsMap, NetworkTraceBean.SECURE_CONNECT_START, NetworkTraceBean.SECURE_CONNECT_END);

        traceItemList.put(NetworkTraceBean.TRACE_NAME_SECURE_CONNECT, timeCost);

        //建立连接
        timeCost = YZUtils.getEventCostTime(networkEventsMap, NetworkTraceBean.CONNECT_START, NetworkTraceBean.CONNECT_END);

        traceItemList.put(NetworkTraceBean.TRACE_NAME_CONNECT, timeCost);

        //发送请求头
        timeCost = YZUtils.getEventCostTime(networkEventsMap, NetworkTraceBean.REQUEST_HEADERS_START, NetworkTraceBean.REQUEST_HEADERS_END);

        traceItemList.put(NetworkTraceBean.TRACE_NAME_REQUEST_HEADERS, timeCost);

        //发送请求body
        timeCost = YZUtils.getEventCostTime(networkEventsMap, NetworkTraceBean.REQUEST_BODY_START, NetworkTraceBean.REQUEST_BODY_END);

        traceItemList.put(NetworkTraceBean.TRACE_NAME_REQUEST_BODY, timeCost);

        //接收响应头
        timeCost = YZUtils.getEventCostTime(networkEventsMap, NetworkTraceBean.RESPONSE_HEADERS_START, NetworkTraceBean.RESPONSE_HEADERS_END);

        traceItemList.put(NetworkTraceBean.TRACE_NAME_RESPONSE_HEADERS, timeCost);

        //接收响应body
        timeCost = YZUtils.getEventCostTime(networkEventsMap, NetworkTraceBean.RESPONSE_BODY_START, NetworkTraceBean.RESPONSE_BODY_END);

        traceItemList.put(NetworkTraceBean.TRACE_NAME_RESPONSE_BODY, timeCost);

        GNMSLog.d(TAG, "generateTraceData" + requestId + "\n" + networkTraceBean.toString());

    }


    @Override
    public void callEnd(@NotNull Call call) {
        super.callEnd(call);
        GNMSLog.d(TAG, "callEnd" + call.request().url().toString());
        saveEvent(NetworkTraceBean.CALL_END, call.request().url().toString());
        generateTraceData(call.request().url().toString());
    }

    /**
     * A failed call still stores CALL_END, so the total-duration pair is complete whether the call
     * succeeds or fails.
     */
    @Override
    public void callFailed(@NotNull Call call, @NotNull IOException ioe) {
        super.callFailed(call, ioe);
        saveEvent(NetworkTraceBean.CALL_END,call.request().url().toString());
        generateTraceData(call.request().url().toString());
        GNMSLog.d(TAG, "callFailed" + call.request().url().toString());
    }

    @Override
    public void callStart(@NotNull Call call) {
        super.callStart(call);
        // Logged at info level, unlike the other phases, so it appears when allowLog is on even if
        // allowDebug is off.
        GNMSLog.i(TAG, "-------callStart--" + call.request().url().toString() + "-requestId-----" + call.request().url().toString());
        saveEvent(NetworkTraceBean.CALL_START, call.request().url().toString());
    }

    @Override
    public void connectEnd(@NotNull Call call, @NotNull InetSocketAddress inetSocketAddress, @NotNull Proxy proxy, @Nullable Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        GNMSLog.d(TAG, "connectEnd" + call.request().url().toString());
        saveEvent(NetworkTraceBean.CONNECT_END, call.request().url().toString());
    }

    /**
     * Stores CONNECT_END on failure too, so the connect phase still has an end time for a failed
     * attempt.
     */
    @Override
    public void connectFailed(@NotNull Call call, @NotNull InetSocketAddress inetSocketAddress, @NotNull Proxy proxy, @Nullable Protocol protocol, @NotNull IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        GNMSLog.d(TAG, "connectFailed" + call.request().url().toString());
        saveEvent(NetworkTraceBean.CONNECT_END,call.request().url().toString());
    }

    @Override
    public void connectStart(@NotNull Call call, @NotNull InetSocketAddress
            inetSocketAddress, @NotNull Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        GNMSLog.d(TAG, "connectStart" + call.request().url().toString());
        saveEvent(NetworkTraceBean.CONNECT_START, call.request().url().toString());

    }

    /**
     * Only the first resolved address is kept as the bean's IP. An empty list leaves the IP
     * unchanged but still records DNS_END.
     */
    @Override
    public void dnsEnd(@NotNull Call call, @NotNull String domainName, @NotNull List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        GNMSLog.d(TAG, "dnsEnd" + call.request().url().toString());
        GNMSLog.d(TAG, "domainName" + domainName);
        if (inetAddressList.size() > 0) {
            String ip = inetAddressList.get(0).getHostAddress();
            GNMSLog.d(TAG, "inetAddressList" + ip);
            NetworkTraceBean networkTraceBean = IDataPoolHandleImpl.getInstance().getNetworkTraceModel(call.request().url().toString());
            networkTraceBean.setIp(ip);
        }
        saveEvent(NetworkTraceBean.DNS_END, call.request().url().toString());
    }

    /**
     * DNS and connect events fire only when OkHttp opens a new connection; a call that reuses a
     * pooled connection leaves those keys unset.
     */
    @Override
    public void dnsStart(@NotNull Call call, @NotNull String s) {
        super.dnsStart(call, s);
        GNMSLog.d(TAG, "dnsStart" + call.request().url().toString());
        saveEvent(NetworkTraceBean.DNS_START, call.request().url().toString());
    }

    @Override
    public void requestBodyEnd(@NotNull Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        GNMSLog.d(TAG, "requestBodyEnd" + call.request().url().toString());
        saveEvent(NetworkTraceBean.REQUEST_BODY_END, call.request().url().toString());
    }

    @Override
    public void requestBodyStart(@NotNull Call call) {
        super.requestBodyStart(call);
        GNMSLog.d(TAG, "requestBodyStart" + call.request().url().toString());
        saveEvent(NetworkTraceBean.REQUEST_BODY_START, call.request().url().toString());
    }

    @Override
    public void requestHeadersEnd(@NotNull Call call, @NotNull Request request) {
        super.requestHeadersEnd(call, request);
        GNMSLog.d(TAG, "requestHeadersEnd" + call.request().url().toString());
        saveEvent(NetworkTraceBean.REQUEST_HEADERS_END, call.request().url().toString());
    }

    @Override
    public void requestHeadersStart(@NotNull Call call) {
        super.requestHeadersStart(call);
        // currentTimeMillis is only appended to the log line; the stored timestamp still comes
        // from elapsedRealtime in saveEvent.
        GNMSLog.d(TAG, "requestHeadersStart" + call.request().url().toString()+System.currentTimeMillis());
        saveEvent(NetworkTraceBean.REQUEST_HEADERS_START, call.request().url().toString());
    }

    /**
     * Writes RESPONSE_BODY_END directly instead of through saveEvent, so the same bean lookup also
     * stores byteCount as the download size.
     */
    @Override
    public void responseBodyEnd(@NotNull Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        GNMSLog.d(TAG, "responseBodyEnd" + call.request().url().toString());
        NetworkTraceBean networkTraceBean = IDataPoolHandleImpl.getInstance().getNetworkTraceModel(call.request().url().toString());
        Map<String, Long> networkEventsMap = networkTraceBean.getNetworkEventsMap();
        networkEventsMap.put(NetworkTraceBean.RESPONSE_BODY_END, SystemClock.elapsedRealtime());
        networkTraceBean.setDownloadSize(byteCount);
    }

    @Override
    public void responseBodyStart(@NotNull Call call) {
        super.responseBodyStart(call);
        GNMSLog.d(TAG, "responseBodyStart" + call.request().url().toString()+System.currentTimeMillis());
        saveEvent(NetworkTraceBean.RESPONSE_BODY_START, call.request().url().toString());
    }

    /**
     * Stores the HTTP status code next to the timestamp, so the trace records the status as soon
     * as the headers arrive, before the body is read.
     */
    @Override
    public void responseHeadersEnd(@NotNull Call call, @NotNull Response response) {
        super.responseHeadersEnd(call, response);
        GNMSLog.d(TAG, "responseHeadersEnd" + call.request().url().toString()+System.currentTimeMillis());
        NetworkTraceBean networkTraceBean = IDataPoolHandleImpl.getInstance().getNetworkTraceModel(call.request().url().toString());
        Map<String, Long> networkEventsMap = networkTraceBean.getNetworkEventsMap();
        networkEventsMap.put(NetworkTraceBean.RESPONSE_HEADERS_END, SystemClock.elapsedRealtime());
        if (null != response) {
            networkTraceBean.setStatus(response.code());

        }
    }

    @Override
    public void responseHeadersStart(@NotNull Call call) {
        super.responseHeadersStart(call);
        GNMSLog.d(TAG, "responseHeadersStart" + call.request().url().toString()+System.currentTimeMillis());
        saveEvent(NetworkTraceBean.RESPONSE_HEADERS_START, call.request().url().toString());
    }

    @Override
    public void secureConnectEnd(@NotNull Call call, @Nullable Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        GNMSLog.d(TAG, "secureConnectEnd" + call.request().url().toString());
        saveEvent(NetworkTraceBean.SECURE_CONNECT_END, call.request().url().toString());
    }

    /**
     * The secure-connect pair fires only for TLS connections, so for plain HTTP these keys stay
     * unset.
     */
    @Override
    public void secureConnectStart(@NotNull Call call) {
        super.secureConnectStart(call);
        GNMSLog.d(TAG, "secureConnectStart" + call.request().url().toString());
        saveEvent(NetworkTraceBean.SECURE_CONNECT_START, call.request().url().toString());

    }
}
