/*
 * Sends HTTP requests through the framework's HttpUtils, logging the URL and parameters and
 * supplying defaults before each request is handed to the superclass.
 */
package com.elvano.sdk.refund.common.util;

import com.elvano.android.framework.HttpUtils;
import com.elvano.android.framework.http.HttpHandler;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.refund.common.RefundLog;

/**
 * http 数据处理类
 *
 */

public class RefundHttp extends HttpUtils {

    public RefundHttp() {
        // Passes 20000 to the superclass as the timeout when none is given.
        super(20000);
    }

    public RefundHttp(int timeout) {
        super(timeout);
    }

    /**
     * 输出请求地址和参数日志，参数为空时使用空参数，并设置超时时间后发送请求
     *
     * @param method   请求类型--POST/GET
     * @param url      请求地址
     * @param params   请求参数
     * @param callBack 回调函数
     * @return HttpHandler
     */
    @Override
    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method,
                                   String url,
                                   RequestParams params,
                                   RequestCallBack<T> callBack) {
        // Runs before the null check, so a null params is logged as the text "null" right after
        // the URL.
        RefundLog.debugLog(url + params);
        // An empty RequestParams replaces null, so the superclass always receives an object.
        if (params == null) params = new RequestParams();
        // 60 * 1000 = 60000 is passed on every call, whatever timeout the constructor received.
        configTimeout(60 * 1000);
        return super.send(method, url, params, callBack);
    }
}
