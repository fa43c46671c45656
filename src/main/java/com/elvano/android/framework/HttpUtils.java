/*
 * Queues each request as an HttpHandler on one pool shared by every instance and returns the
 * handler at once. The handler copies the timeout held when send is called, so configTimeout only
 * affects later sends.
 */
package com.elvano.android.framework;

import com.elvano.android.framework.http.HttpHandler;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Sends requests asynchronously; see {@link HttpHandler} and {@link RequestCallBack}. */
public class HttpUtils {

    /**
     * At most three requests run at once and the rest wait in the pool's queue. Daemon threads
     * keep the pool from holding the JVM open.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "HttpUtils");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * The default is 15000 ms, used as both the connect and the read timeout.
     */
    private int timeout = 15 * 1000;

    public HttpUtils() {
    }

    public HttpUtils(int connTimeout) {
        this.timeout = connTimeout;
    }

    /** Connect and read timeout of the requests sent from now on, in milliseconds. */
    public void configTimeout(int timeout) {
        this.timeout = timeout;
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
        // A null callback becomes a plain RequestCallBack, so the handler can call it without null
        // checks.
        if (callBack == null) {
            callBack = new RequestCallBack<T>();
        }
        callBack.setRequestUrl(url);
        HttpHandler<T> handler = new HttpHandler<T>(method, url, params, callBack, timeout);
        EXECUTOR.execute(handler);
        return handler;
    }
}
