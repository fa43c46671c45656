/*
 * Runs probe HTTP requests through one shared OkHttp client whose event listener factory comes
 * from NetworkListener, so that listener records the stages of each call. get and post both build
 * a Request and pass it to request. request executes it synchronously on the caller's thread and
 * reports once: onRequestFailed on an exception, otherwise onSuccess with the body text.
 */
package com.prinodor.gnms.fuction.utils;

import com.prinodor.gnms.base.NetworkListener;
import com.prinodor.gnms.callback.BaseHttpCallback;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * http 探测：请求在调用线程上同步执行，NetworkListener 记录各阶段时间，
 * 结束后回调（响应体或异常）
 */
public class OkhttpNetCheck {

    /**
     * Created eagerly when the class loads, so every caller shares one client, its timeouts and
     * its listener factory.
     */
    private static final OkhttpNetCheck mInstance = new OkhttpNetCheck();
    private final OkHttpClient mClient;

    public static OkhttpNetCheck getInstance() {
        return mInstance;
    }

    private OkhttpNetCheck() {
        // Connect and read each time out after 10 seconds, so a stalled connect or read ends in an
        // exception rather than blocking the calling thread indefinitely.
        mClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .eventListenerFactory(NetworkListener.get())
                .build();
    }

    public void get(String url, Map<String, Object> params, BaseHttpCallback<String> callback) {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // The first parameter is joined with "?", or with "&" when the url already has a
                // query, and later ones with "&". For example, url "a?x=1" with {k=v} gives
                // "a?x=1&k=v".
                query.append(query.length() == 0 ? (url.contains("?") ? "&" : "?") : "&")
                        .append(entry.getKey()).append("=").append(entry.getValue());
            }
        }
        request(new Request.Builder().url(url + query).get().build(), callback);
    }

    public void post(String url, Map<String, Object> params, BaseHttpCallback<String> callback) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // String.valueOf turns a null map value into the text "null".
                body.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        request(new Request.Builder().url(url).post(body.build()).build(), callback);
    }

    private void request(Request request, BaseHttpCallback<String> callback) {
        String body;
        // try-with-resources closes the response even when reading the body throws.
        try (Response response = mClient.newCall(request).execute()) {
            body = response.body() == null ? "" : response.body().string();
        } catch (Exception e) {
            callback.onRequestFailed(e);
            return;
        }
        // onSuccess is called outside the try, so an exception thrown by the callback itself is
        // not reported as a request failure.
        callback.onSuccess(body);
    }
}
