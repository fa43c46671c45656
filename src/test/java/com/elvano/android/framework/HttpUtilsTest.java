/*
 * Exercises HttpUtils against a local HttpServer on loopback that is started before each test and
 * stopped after it. The send helper posts a request with a callback typed as either Session or
 * String. It then pumps the Robolectric main looper until a callback records its arguments. Tests
 * read a one-element array on success, or an [exception, message] pair on failure. Three server
 * paths cover a JSON answer parsed into Session, an HTTP error status, and a reply that outlasts
 * the client timeout.
 */
package com.elvano.android.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.module.base.response.Session;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS choose a free port, so base must be built from the port actually
        // bound, after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/hello", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Echoes both halves of the request into Session fields: sequence gets the query
            // string's length, and end_time gets the URL-decoded text after the first '=' in the
            // form body. For the query q=abc, sequence is 5.
            byte[] out = ("{\"sequence\":" + ex.getRequestURI().getQuery().length() + ",\"end_time\":\""
                    + java.net.URLDecoder.decode(body.substring(body.indexOf('=') + 1), "UTF-8") + "\"}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.createContext("/busy", ex -> {
            // A length of -1 sends no body, so the client sees only the 429 status.
            ex.sendResponseHeaders(429, -1);
            ex.close();
        });
        server.createContext("/slow", ex -> {
            try {
                // 1500 ms is well beyond the 300 ms timeout the error test sets, so the client
                // gives up before any headers arrive.
                Thread.sleep(1500);
            } catch (InterruptedException ignored) {
            }
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Result of one request: the typed answer, or the failure. */
    private static <T> Object[] send(HttpUtils http, String url, RequestParams params, Class<T> type) throws Exception {
        // Holds the outcome handed from whichever callback fires to the polling loop below; it
        // stays null until then.
        AtomicReference<Object[]> result = new AtomicReference<>();
        // Each anonymous class fixes its type argument at compile time, so the Class token picks
        // one; any type other than Session gets the String callback.
        RequestCallBack<T> callBack = type == Session.class
                ? (RequestCallBack<T>) new RequestCallBack<Session>() {
                    @Override
                    public void onSuccess(Session session) {
                        result.set(new Object[]{session});
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        result.set(new Object[]{error, msg});
                    }
                }
                : (RequestCallBack<T>) new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String body) {
                        result.set(new Object[]{body});
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        result.set(new Object[]{error, msg});
                    }
                };
        http.send(HttpRequest.HttpMethod.POST, url, params, callBack);
        // At most 500 rounds, each running due main-looper work and sleeping 10 ms. If nothing
        // arrives, null is returned and the caller's indexing fails.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    @Test
    public void postParsesTheAnswerIntoTheCallbackType() throws Exception {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("q", "abc");
        params.addBodyParameter("name", "Ann & Bo");
        Object[] result = send(new HttpUtils(), base + "/hello", params, Session.class);
        Session session = (Session) result[0];
        assertEquals("Ann & Bo", session.getEndTime());
        // "q=abc".length() is 5, the query length the /hello handler writes into sequence.
        assertEquals("q=abc".length(), session.getSequence());
    }

    @Test
    public void errorsReachOnFailureWithTheCodeAndTextCallersCheck() throws Exception {
        Object[] busy = send(new HttpUtils(), base + "/busy", null, String.class);
        // The status code surfaces as the exception code, and the message is the standard reason
        // phrase for 429.
        assertEquals(429, ((HttpException) busy[0]).getExceptionCode());
        assertEquals("Too Many Requests", busy[1]);

        HttpUtils http = new HttpUtils();
        // 300 ms is shorter than the /slow handler's 1500 ms delay.
        http.configTimeout(300);
        Object[] slow = send(http, base + "/slow", null, String.class);
        // Only the failure text is checked; it must name the timeout exception class.
        assertTrue(String.valueOf(slow[1]), ((String) slow[1]).contains("java.net.SocketTimeoutException"));
    }
}
