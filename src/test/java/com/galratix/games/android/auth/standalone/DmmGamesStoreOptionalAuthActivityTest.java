package com.galratix.games.android.auth.standalone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.galratix.android.lib.auth.AuthActivity;
import com.galratix.android.lib.auth.DMMAuthSDK;
import com.galratix.android.lib.auth.model.HttpError;
import com.galratix.android.lib.auth.pref.TokenPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.auth.AuthHolder;
import com.elvano.sdk.gtarcade.AccountRun;
import stubserver.StubServer;

/** The store's optional-auth screen: web login, then a session id, then the result to the caller. */
@RunWith(RobolectricTestRunner.class)
public class DmmGamesStoreOptionalAuthActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // The game runs: its init hands the web-login client of the app's config to the library.
        AccountRun.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** Posts a login-page form the way the browser does. */
    private static String submit(String path, String form) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(StubServer.baseUrl() + path).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The redirect (with a code) the login page forwards to, for a new account. */
    public static String loginRedirect() throws Exception {
        String email = "store" + System.nanoTime() + "@mail.example";
        submit("/app/welcome/signup/submit", "email=" + email + "&password=secret1");
        Matcher m = Pattern.compile("url=([^\"]+)\"").matcher(submit("/app/service/login/submit", "login_id=" + email + "&password=secret1"));
        assertTrue(m.find());
        return m.group(1);
    }

    private static void awaitFinish(Activity activity) throws InterruptedException {
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginIssuesASessionAndReturnsTheIds() throws Exception {
        // The store starts the screen from its own app, by name.
        Intent store = new Intent().setClassName(app, DmmGamesStoreOptionalAuthActivity.class.getName());
        assertTrue(app.getPackageManager().resolveActivity(store, 0).activityInfo.exported);
        DmmGamesStoreOptionalAuthActivity screen = Robolectric.buildActivity(DmmGamesStoreOptionalAuthActivity.class, store).setup().get();
        // Not logged in: the screen opens the login page in the browser (the app's web login shares
        // the browser's session), whose redirect back to the login screen completes the login.
        ActivityController<AuthActivity> login = Robolectric.buildActivity(AuthActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        login.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(loginRedirect())));
        awaitFinish(screen);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent ids = shadowOf(screen).getResultIntent();
        String userId = AuthHolder.client.getUserId();
        assertNotNull(userId);
        assertEquals("u" + userId, ids.getStringExtra("exploitIdFromPortalApp"));
        assertNotNull(ids.getStringExtra("secureIdFromPortalApp"));
        assertEquals(userId, ids.getStringExtra("com.galratix.app.store.dmmOpenId"));
        assertEquals(AuthHolder.client.getAccessToken(), ids.getStringExtra("com.galratix.app.store.dmmAccessToken"));
    }

    @Test
    public void refusedSessionCancelsWithTheErrorCode() throws Exception {
        // A stored token still in its period (expiry an hour and more ahead), which the server has revoked.
        DMMAuthSDK sdk = new DMMAuthSDK(app);
        sdk.issueAccessToken(Uri.parse(loginRedirect()).getQueryParameter("code"), null);
        for (int i = 0; i < 500 && !sdk.isAuthorized(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        new TokenPreferences(app).putAccessTokenExpire((int) (System.currentTimeMillis() / 1000 + 7200));
        submit("/authorization/v1/token/revoke", "token=" + sdk.getAccessToken());

        DmmGamesStoreOptionalAuthActivity screen = Robolectric.buildActivity(DmmGamesStoreOptionalAuthActivity.class).setup().get();
        awaitFinish(screen);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertEquals(HttpError.API_ERROR, shadowOf(screen).getResultIntent().getIntExtra("error_code", 0));
    }
}
