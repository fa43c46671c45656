/*
 * Sends form-encoded HTTP GET or POST requests through HttpURLConnection and returns the response
 * body as UTF-8 text. Every public entry point funnels into request, which encodes the parameters
 * once and then tries each URL in order. It falls through to the next URL on an error status or an
 * exception, and returns "" when all of them fail. The asynchronous send variants start a new
 * thread for each call and call the listener on that thread, not on the main thread.
 */
package com.elvano.bcore.base;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Plain HTTP for the platform layer: form-encoded parameters (query for GET, body for POST); a
 * null value is sent empty.
 * send runs on a worker thread and gives the listener the body of the first URL that answers,
 * or "" when none does; sendSync does the same on the caller's thread.
 */
public class BCoreHttp {
    /**
     * Connect and read each time out after 15000 ms, and this applies to every URL tried.
     */
    private static final int TIMEOUT = 15000;

    public enum BCoreHttpMethod {
        GET, POST
    }

    public interface BCoreHttpListener {
        void onResult(String response);
    }

    public String sendSync(BCoreHttpMethod method, String url, Map<String, ? extends Object> params) {
        return request(method, new String[]{url}, null, params);
    }

    public void send(BCoreHttpMethod method, String url, Map<String, ? extends Object> params, BCoreHttpListener listener) {
        send(method, new String[]{url}, null, params, listener);
    }

    public void send(BCoreHttpMethod method, String[] urls, Map<String, ? extends Object> params, BCoreHttpListener listener) {
        send(method, urls, null, params, listener);
    }

    public void send(final BCoreHttpMethod method, final String[] urls, final Map<String, String> headers,
                     final Map<String, ? extends Object> params, final BCoreHttpListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This runs on the new thread, and the listener is called there too, so any UI
                // work must be posted by the listener itself.
                String response = request(method, urls, headers, params);
                if (listener != null) {
                    listener.onResult(response);
                }
            }
        }, "BCoreHttp").start();
    }

    private String request(BCoreHttpMethod method, String[] urls, Map<String, String> headers, Map<String, ? extends Object> params) {
        String query = encode(params);
        for (String url : urls) {
            if (url == null || url.isEmpty()) {
                continue;
            }
            HttpURLConnection conn = null;
            try {
                boolean get = method == BCoreHttpMethod.GET;
                // For GET the query is appended: "a?x=1" with "k=v" becomes "a?x=1&k=v", while "a"
                // becomes "a?k=v". An empty query leaves the URL untouched.
                String target = get && !query.isEmpty() ? url + (url.contains("?") ? "&" : "?") + query : url;
                conn = (HttpURLConnection) new URL(target).openConnection();
                conn.setConnectTimeout(TIMEOUT);
                conn.setReadTimeout(TIMEOUT);
                conn.setRequestMethod(method.name());
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        conn.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                if (!get) {
                    conn.setDoOutput(true);
                    // This is set after the caller's headers, so it replaces any Content-Type they
                    // passed.
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = conn.getOutputStream();
                    out.write(query.getBytes("UTF-8"));
                    out.close();
                }
                int code = conn.getResponseCode();
                // Codes below 400 read the normal stream, and 4xx and 5xx read the error stream.
                // The error stream may be null, which is why the loop checks for it.
                InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                // read returns -1 at end of stream; the > 0 test also stops on a zero-length read.
                while (in != null && (n = in.read(buf)) > 0) {
                    body.write(buf, 0, n);
                }
                if (code < 400) {
                    return body.toString("UTF-8");
                }
                // An error status is logged, its body is dropped, and the loop moves on to the
                // next URL.
                BCoreLog.w(target + " answered " + code);
            } catch (Exception e) {
                // Malformed URLs, timeouts and I/O errors land here and also fall through to the
                // next URL.
                BCoreLog.w(url + " failed: " + e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return "";
    }

    /**
     * Builds key=value pairs joined by '&' in map iteration order, with both sides URL-encoded as
     * UTF-8. For example {a=1, b=null} gives "a=1&b=". If encoding throws, the pairs built so far
     * are returned.
     */
    private static String encode(Map<String, ? extends Object> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        try {
            for (Map.Entry<String, ? extends Object> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (Exception e) {
            BCoreLog.w("encode failed: " + e);
        }
        return sb.toString();
    }
}
