/*
 * Process-wide pool of NetworkTraceBean records keyed by a request id, so the code that records
 * events and the code that reads them find the same bean. The map is a ConcurrentHashMap, so a
 * null id makes it throw.
 */
package com.prinodor.gnms.fuction.http;

import com.prinodor.gnms.bean.NetworkTraceBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 以请求 url 为键保存 http 探测的时间数据
 */
public class IDataPoolHandleImpl {

    private static final IDataPoolHandleImpl mInstance = new IDataPoolHandleImpl();
    private final Map<String, NetworkTraceBean> traceModelMap = new ConcurrentHashMap<>();

    public static IDataPoolHandleImpl getInstance() {
        return mInstance;
    }

    private IDataPoolHandleImpl() {
    }

    /**
     * Returns the stored bean, creating and storing an empty one on the first request for an id,
     * so later calls for that id share it.
     */
    public NetworkTraceBean getNetworkTraceModel(String id) {
        NetworkTraceBean bean = traceModelMap.get(id);
        if (bean == null) {
            bean = new NetworkTraceBean();
            traceModelMap.put(id, bean);
        }
        return bean;
    }

    /**
     * The live map, so removals or edits through it change the pool itself.
     */
    public Map<String, NetworkTraceBean> getTraceModelMap() {
        return traceModelMap;
    }
}
