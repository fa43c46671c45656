/*
 * Exercises DMMAuthSDK against the stub server: login through the auth activity's WebView, token
 * refresh, session issue, logout, account withdrawal and the error paths. setUp points a fresh SDK
 * instance at the stub server's base URL; Heard implements all four listener interfaces and stores
 * the last callback as a name and argument pair that await polls for and clears. submit and
 * loginRedirect post the stub's signup and login forms over plain HTTP to obtain a redirect URL
 * carrying a one-time code, which tests feed to the SDK as the browser would. The refresh, session
 * and withdraw tests first log in through logIn so a stored token exists.
 */
package com.galratix.android.lib.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galratix.android.lib.auth.listener.SessionEventCancelReason;
import com.galratix.android.lib.auth.listener.SessionEventListener;
import com.galratix.android.lib.auth.listener.TokenEventCancelReason;
import com.galratix.android.lib.auth.listener.TokenEventListener;
import com.galratix.android.lib.auth.model.HttpError;
import com.galratix.android.lib.auth.model.InactivateError;
import com.galratix.android.lib.auth.model.SessionID;
import com.galratix.android.lib.auth.api.openapi.DMMOpenAPIErrorMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.AuthApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DMMAuthSDKTest {

    private Application app;
    private DMMAuthSDK sdk;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // init is static and takes effect for instances created after it, so the instance is built
        // only after the config is set.
        DMMAuthSDK.init(config(StubServer.baseUrl()));
        sdk = new DMMAuthSDK(app);
    }

    /**
     * Only apiBaseUrl varies between calls; the client id, secret, redirect URI and key come from
     * the stub API so its token endpoint accepts the requests.
     */
    static Config config(String apiBaseUrl) {
        return new Config(AuthApi.CLIENT_ID, AuthApi.CLIENT_SECRET, AuthApi.REDIRECT_URI, AuthApi.JWT_KEY,
                "com.wgame.resqrush", "com.cocos.game.AppActivity", null, Collections.emptyList(), null,
                false, false, true, apiBaseUrl);
    }

    /** What a listener heard: the callback name and its argument. */
    static final class Heard implements TokenEventListener, SessionEventListener, AuthenticationListener, InactivateAccountListener {
        /**
         * A single slot: a later callback overwrites an unread earlier one, and await clears it,
         * so each await sees only what happened after the previous one.
         */
        final AtomicReference<Object[]> last = new AtomicReference<>();

        /**
         * Start callbacks record nothing, so they never fill the slot ahead of the result that
         * follows.
         */
        public void onStartPublishToken() {
        }

        public void onCompleteLogin(String accessToken) {
            last.set(new Object[]{"login", accessToken});
        }

        public void onFailedLogin(HttpError error) {
            last.set(new Object[]{"failed", error});
        }

        public void onCancelLogin(TokenEventCancelReason cause) {
            last.set(new Object[]{"cancel", cause});
        }

        public void onStartSession() {
        }

        public void onCompleteSession(SessionID result) {
            last.set(new Object[]{"session", result});
        }

        public void onFailedSession(HttpError error) {
            last.set(new Object[]{"failed", error});
        }

        public void onCancelSessions(SessionEventCancelReason reason) {
            last.set(new Object[]{"cancel", reason});
        }

        public void onSuccess(String accessToken) {
            last.set(new Object[]{"login", accessToken});
        }

        public void onFailure(HttpError error) {
            last.set(new Object[]{"failed", error});
        }

        public void onCancel(TokenEventCancelReason reason) {
            last.set(new Object[]{"cancel", reason});
        }

        /**
         * This no-argument onSuccess and the String one are separate overloads from different
         * listeners, recorded as "withdrawn" and "login" respectively.
         */
        public void onSuccess() {
            last.set(new Object[]{"withdrawn", null});
        }

        public void onFailure(InactivateError error) {
            last.set(new Object[]{"failed", error});
        }

        public void onCancel(InactivateCancelReason reason) {
            last.set(new Object[]{"cancel", reason});
        }

        /**
         * Up to 500 rounds of idling and 10 ms sleeps, about 5 s; returns null if nothing arrived,
         * so callers fail when indexing the result.
         */
        Object[] await() throws InterruptedException {
            for (int i = 0; i < 500 && last.get() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return last.getAndSet(null);
        }
    }

    /** Posts a page's form the way the browser does; answers the page it gets back. */
    static String submit(String path, String form) throws Exception {
        // Uses a plain connection outside the SDK, so the stub server sees the form exactly as a
        // browser would post it.
        HttpURLConnection conn = (HttpURLConnection) new URL(StubServer.baseUrl() + path).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reads the whole body as UTF-8; for an error status of 400 or above, getInputStream
        // throws instead of returning the page.
        return new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The redirect the login page forwards to, for a new account signed up and logged in. */
    static String loginRedirect() throws Exception {
        // System.nanoTime in the address makes every call sign up a new account, so repeated calls
        // never collide with an existing email.
        String email = "user" + System.nanoTime() + "@mail.example";
        submit("/app/welcome/signup/submit", "email=" + email + "&password=secret1");
        // The login response holds the redirect after "url=" up to the next double quote, and the
        // group captures that text; no match fails the test below.
        Matcher m = Pattern.compile("url=([^\"]+)\"").matcher(submit("/app/service/login/submit", "login_id=" + email + "&password=secret1"));
        assertTrue(m.find());
        return m.group(1);
    }

    private String logIn() throws Exception {
        // Takes the code query parameter from the redirect and exchanges it through the SDK,
        // returning the token the listener reports.
        String code = android.net.Uri.parse(loginRedirect()).getQueryParameter("code");
        Heard heard = new Heard();
        sdk.issueAccessToken(code, heard);
        Object[] result = heard.await();
        assertEquals("login", result[0]);
        return (String) result[1];
    }

    @Test
    public void loginScreenOpensThePageAndTheRedirectCodeGivesAStoredToken() throws Exception {
        Heard heard = new Heard();
        sdk.launchLoginScreen(true, heard);
        Intent intent = shadowOf(app).getNextStartedActivity();
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class, intent).setup().get();

        WebView webView = activity.getWebView();
        String page = shadowOf(webView).getLastLoadedUrl();
        // The page URL must start with the login path and the configured client id; its host is
        // not the stub base URL.
        assertTrue(page, page.startsWith("https://accounts.example/app/service/login/password?client_id=" + AuthApi.CLIENT_ID));

        // the page the WebView shows forwards to the redirect URI with the code
        String redirect = loginRedirect();
        Intent fromBrowser = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(redirect)).addCategory(Intent.CATEGORY_BROWSABLE);
        // The manifest must route a browsable VIEW of the redirect URI to AuthActivity, the path a
        // real browser's redirect takes.
        assertEquals(AuthActivity.class.getName(), app.getPackageManager().resolveActivity(fromBrowser, 0).activityInfo.name);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A true result means the WebView client took over the redirect itself, and that starts
        // the code exchange reported to heard.
        assertTrue(client.shouldOverrideUrlLoading(webView, redirect));
        Object[] result = heard.await();
        assertEquals("login", result[0]);
        assertEquals(result[1], sdk.getAccessToken());
        assertTrue(sdk.isAuthorized());
        assertNotNull(sdk.getUserId());
    }

    @Test
    public void refreshSessionAndLogoutGoThroughTheServer() throws Exception {
        String first = logIn();
        Heard heard = new Heard();

        sdk.refreshAccessTokenIfNeeded(heard);
        Object[] refreshed = heard.await();
        assertEquals("login", refreshed[0]);
        assertEquals(refreshed[1], sdk.getAccessToken());
        // A refresh must produce a token different from the first one and store it as the current
        // token.
        assertFalse(first.equals(refreshed[1]));

        sdk.issueSessionID(heard);
        Object[] session = heard.await();
        assertEquals("session", session[0]);
        // The stub server forms the session's unique id as "u" followed by the user id.
        assertEquals("u" + sdk.getUserId(), ((SessionID) session[1]).getUniqueId());

        String token = sdk.getAccessToken();
        sdk.logout();
        assertFalse(sdk.isAuthorized());
        // logout returns before the stub server has revoked the token, so the test polls up to
        // about 3 s for the revocation.
        for (int i = 0; i < 300 && AuthApi.isLive(token); i++) {
            Thread.sleep(10);
        }
        assertFalse(AuthApi.isLive(token));
    }

    @Test
    public void withdrawOpensTheInactivatePageWithASessionAndLogsOutOnComplete() throws Exception {
        logIn();
        Heard heard = new Heard();
        sdk.withdraw(true, heard);
        Intent intent = shadowOf(app).getNextStartedActivity();
        InactivateAccountActivity activity = Robolectric.buildActivity(InactivateAccountActivity.class, intent).setup().get();
        WebView webView = activity.getWebView();
        // The inactivate page loads only once a session is ready, so the test idles until the
        // WebView has loaded a URL.
        for (int i = 0; i < 500 && shadowOf(webView).getLastLoadedUrl() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("https://accounts.vendor.example/settings/inactivate/", shadowOf(webView).getLastLoadedUrl());
        assertEquals("DMM-APP", shadowOf(webView).getLastAdditionalHttpHeaders().get("SMARTPHONE_APP"));

        // Reporting a visit to the completion URL is what ends withdrawal: the listener hears it,
        // the SDK drops its authorization and the activity finishes.
        shadowOf(webView).getWebViewClient().doUpdateVisitedHistory(webView, "https://accounts.vendor.example/settings/inactivate/complete", false);
        assertEquals("withdrawn", heard.await()[0]);
        assertFalse(sdk.isAuthorized());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedCodeMissingTokenAndNetworkErrorsReachTheListener() throws Exception {
        Heard heard = new Heard();
        sdk.issueSessionID(heard);
        // With no login there is no user id, so the session request is cancelled with that reason
        // instead of reaching the server.
        assertEquals(SessionEventCancelReason.NO_USER_ID, heard.await()[1]);

        // An unknown code is refused by the token endpoint as an invalid grant, and no token is
        // stored.
        sdk.issueAccessToken("not-a-code", heard);
        Object[] refused = heard.await();
        HttpError.ServerError error = (HttpError.ServerError) refused[1];
        assertEquals(HttpError.API_ERROR, error.getErrorCode());
        assertEquals(DMMOpenAPIErrorMessage.INVALID_GRANT, error.getApiError());
        assertNull(sdk.getAccessToken());

        // Port 1 on the loopback address accepts no connection, so a new instance built after this
        // init reports the network error code.
        DMMAuthSDK.init(config("http://127.0.0.1:1"));
        new DMMAuthSDK(app).issueAccessToken("any", heard);
        Object[] offline = heard.await();
        assertEquals(HttpError.NETWORK_ERROR_CODE, ((HttpError) offline[1]).getErrorCode());
    }
}
