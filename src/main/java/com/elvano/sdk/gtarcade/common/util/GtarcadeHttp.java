/*
 * Wraps the framework HttpUtils so every request goes through GtaHosts.point with a fixed timeout.
 * It also wraps the caller's callback so the raw string response is parsed into the callback's
 * target class before delivery. sendRequest times each request from onStart to success or failure,
 * then reports the url, body, headers, response and status to GtaMonitorUtils. The latest start
 * and end times are also copied into public fields shared by every request on the instance.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.text.TextUtils;

import com.elvano.android.framework.HttpUtils;
import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.HttpHandler;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

public class GtarcadeHttp extends HttpUtils {
    /**
     * Start and finish times in milliseconds of the most recent request on this instance,
     * overwritten by each request.
     */
    public long beginTime = 0;
    public long endTime = 0;

    public GtarcadeHttp() {
        // Default connection timeout of 20000 ms; send later changes the timeout to 60000 ms.
        super(20 * 1000);
    }

    public GtarcadeHttp(int connTimeOut) {
        super(connTimeOut);
    }

    public static Object parseResponse(GtarcadeHttp gtarcadeHttp ,String result ,RequestCallBack callBack ) {
        return gtarcadeHttp.parseJson(result,callBack);
    }

    /**
     * Returns null for an empty body or when parsing into callBack.getClz() throws. In both cases
     * the error is only logged.
     */
    private <T> T parseJson(String result, RequestCallBack<T> callBack) {
        T t = null;
        try {
            if (TextUtils.isEmpty(result)) {
                return null;
            }
            GtaLog.debugLog(result);
            t = JsonUtils.parseObject(result, callBack.getClz());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    @Override
    public <T> HttpHandler<T> send(HttpRequest.HttpMethod mMethod, String url, RequestParams params, RequestCallBack<T> mCallback) {
        GtaLog.d(url + params);
        if (params == null) {
            params = new RequestParams();
        }
        // Applied on every send, so it replaces whatever timeout the constructor set.
        configTimeout(60 * 1000);
        return super.send(mMethod, GtaHosts.point(url), params, mCallback);
    }

    public <T> void sendRequest(final HttpRequest.HttpMethod method, final String url,
                                final RequestParams params, final RequestCallBack<T> callBack) {
        // The same params object is sent and reported, so the monitor report shows the body and
        // headers that were actually sent.
        final RequestParams finalParams = params!=null?params:new RequestParams();
        send(method, url, finalParams, new RequestCallBack<String>() {
            // Each sendRequest creates its own callback, so this start time stays per request,
            // unlike beginTime.
            private long startTime = 0;

            @Override
            public void onCancelled() {
                super.onCancelled();
                callBack.onCancelled();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                super.onFailure(e, s);
                // The caller is notified first, then the failure is reported with the exception
                // code as the status code.
                callBack.onFailure(e, s);
                long finishTime = System.currentTimeMillis();
                endTime = finishTime;
                GtaMonitorUtils.getInstance().reportMonitor( getRequestUrl(),finalParams.getBodyParams(),finalParams.getHeaders(),s,e.getExceptionCode(),startTime,finishTime);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                callBack.onLoading(total, current, isUploading);
            }

            @Override
            public void onStart() {
                super.onStart();
                callBack.onStart();
                startTime = System.currentTimeMillis();
                beginTime = startTime;
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The parsed object is null for an empty or unparsable body. The unchecked cast
                // passes it to the caller as T.
                Object response = parseResponse(GtarcadeHttp.this, result, callBack);
                callBack.onSuccess((T) response);
                long finishTime = System.currentTimeMillis();
                endTime = finishTime;
                // A success is always reported with status 200, whatever the server's actual
                // response code.
                GtaMonitorUtils.getInstance().reportMonitor( getRequestUrl(),finalParams.getBodyParams(),finalParams.getHeaders(),result,200,startTime,finishTime);
            }
        });
    }

}
