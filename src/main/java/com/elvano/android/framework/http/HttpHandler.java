/*
 * Runs one request on a pool thread. It builds the URL from the query parameters (plus the body
 * parameters for GET), opens an HttpURLConnection, writes a form or multipart body for POST, and
 * reads the response as UTF-8 text. Callback calls are posted to the main looper in this order:
 * onStart, then onLoading while a body uploads, then onSuccess or onFailure. A status of 300 or
 * above, or any throwable, ends in onFailure, and the connection is disconnected on every path.
 * The callback's class decides whether the body is handed over as text or parsed as JSON.
 */
package com.elvano.android.framework.http;

import android.os.Handler;
import android.os.Looper;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;

import org.apache.http.NameValuePair;
import org.apache.http.impl.EnglishReasonPhraseCatalog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One request in flight: runs on a background thread over HttpURLConnection and reports to its
 * callback on the main thread.
 */
public class HttpHandler<T> implements Runnable {

    private final HttpRequest.HttpMethod method;
    private final String url;
    private final RequestParams params;
    private final RequestCallBack<T> callBack;
    private final int timeout;

    public HttpHandler(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack, int timeout) {
        this.method = method;
        this.url = url;
        // A null params becomes an empty set, so run needs no null checks.
        this.params = params == null ? new RequestParams() : params;
        this.callBack = callBack;
        this.timeout = timeout;
    }

    @Override
    public void run() {
        post(() -> callBack.onStart());
        HttpURLConnection conn = null;
        try {
            String query = encode(params.getQueryStringParams());
            if (method == HttpRequest.HttpMethod.GET && !params.getBodyParams().isEmpty()) {
                // GET sends no body, so its body parameters follow the query parameters in the
                // URL.
                query = query + (query.isEmpty() ? "" : "&") + encode(params.getBodyParams());
            }
            // For example, query a=1 and body b=2 on GET give url?a=1&b=2. A url that already
            // contains '?' is extended with '&' instead.
            String target = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
            conn = (HttpURLConnection) new URL(target).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod(method.name());
            for (RequestParams.HeaderItem item : params.getHeaders()) {
                conn.setRequestProperty(item.header.getName(), item.header.getValue());
            }
            // Only POST writes a body; any method other than GET or POST sends neither body
            // parameters nor files.
            if (method == HttpRequest.HttpMethod.POST) {
                conn.setDoOutput(true);
                // With no files the body is urlencoded form data. Any file switches the whole body
                // to multipart, and the plain body parameters go along as fields.
                if (params.getFileParams().isEmpty()) {
                    byte[] body = encode(params.getBodyParams()).getBytes(StandardCharsets.UTF_8);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    writeBody(conn, new InputStream[]{new ByteArrayInputStream(body)}, body.length);
                } else {
                    writeMultipart(conn);
                }
            }
            int code = conn.getResponseCode();
            // A status text missing from the response is filled from the standard English reason
            // phrase; 404 gives "Not Found".
            if (code >= 300) {
                String reason = conn.getResponseMessage();
                if (reason == null || reason.isEmpty()) {
                    reason = EnglishReasonPhraseCatalog.INSTANCE.getReason(code, null);
                }
                HttpException error = new HttpException(code, reason);
                post(() -> callBack.onFailure(error, error.getMessage()));
                return;
            }
            String body = read(conn.getInputStream());
            T result = toResult(body);
            post(() -> callBack.onSuccess(result));
        } catch (Throwable e) {
            HttpException error = new HttpException(e);
            post(() -> callBack.onFailure(error, error.getMessage()));
        } finally {
            if (conn != null) {
                // This runs on every path, including the early return for error statuses.
                conn.disconnect();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private T toResult(String body) {
        // A String or Object callback receives the raw body. Any other class is bound from JSON,
        // and a body that fails to parse reaches onSuccess as null.
        Class<T> clz = callBack.getClz();
        if (clz == String.class || clz == Object.class) {
            return (T) body;
        }
        try {
            return JsonUtils.parseObject(body, clz);
        } catch (Exception e) {
            return null;
        }
    }

    private void writeMultipart(HttpURLConnection conn) throws IOException {
        // The random boundary makes a clash with field or file content unlikely.
        String boundary = "----" + UUID.randomUUID();
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        StringBuilder head = new StringBuilder();
        for (NameValuePair pair : params.getBodyParams()) {
            head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"")
                    .append(pair.getName()).append("\"\r\n\r\n").append(pair.getValue()).append("\r\n");
        }
        Map<String, File> files = params.getFileParams();
        // There is one slot for all the text fields, a header and a stream for each file, and one
        // slot for the closing boundary; two files need 6.
        InputStream[] parts = new InputStream[files.size() * 2 + 2];
        parts[0] = bytes(head.toString());
        // A ByteArrayInputStream reports its full length through available, and files count by
        // File.length, so the exact total is known before sending.
        long total = parts[0].available();
        int i = 1;
        try {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                // Each file header after the first starts with the CRLF that ends the previous
                // file's content. The first needs none, because the text fields already end in
                // CRLF.
                parts[i] = bytes((i > 1 ? "\r\n" : "") + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"; filename=\"" + entry.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                total += parts[i++].available() + entry.getValue().length();
                parts[i++] = new FileInputStream(entry.getValue());
            }
            // The closing boundary needs a leading CRLF only after file content.
            parts[i] = bytes((files.isEmpty() ? "" : "\r\n") + "--" + boundary + "--\r\n");
            total += parts[i].available();
            writeBody(conn, parts, total);
        } finally {
            // Closes every stream already opened even when the upload fails midway; null slots are
            // ones never filled.
            for (InputStream part : parts) {
                if (part != null) {
                    try {
                        part.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    private void writeBody(HttpURLConnection conn, InputStream[] parts, long total) throws IOException {
        // Fixed-length streaming sends the body unbuffered with total as its Content-Length. The
        // bytes written must match total exactly, or the connection raises an IOException.
        conn.setFixedLengthStreamingMode(total);
        OutputStream out = conn.getOutputStream();
        byte[] buffer = new byte[4096];
        long current = 0;
        try {
            for (InputStream part : parts) {
                try {
                    // A read that returns 0 or less ends this part, and copying moves on to the
                    // next stream.
                    for (int n; (n = part.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        current += n;
                        // The count is copied into a final local, so each posted progress call
                        // reports the count at that moment, not a later value.
                        final long done = current;
                        // Progress fires once per buffer of up to 4096 bytes.
                        post(() -> callBack.onLoading(total, done, true));
                    }
                } finally {
                    part.close();
                }
            }
        } finally {
            out.close();
        }
    }

    private static InputStream bytes(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String encode(List<NameValuePair> pairs) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (NameValuePair pair : pairs) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Names and values are form-encoded as UTF-8, with a space becoming '+'. A null value
            // is sent empty, as "name=".
            sb.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // The whole response is collected before decoding, so a multi-byte UTF-8 character
            // split across two reads still decodes correctly.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    private static void post(Runnable runnable) {
        // Each call makes a new Handler on the main looper. Posts from one thread run in the order
        // they were posted.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
