/*
 * Drives Google Play pay as the game calls it, through PrinodorSdk's static calls, with
 * BillingClient reset and given gem_10 before each test and reset again after. A test signs a role
 * in, calls pay or the product query, then waits by idling the main looper in short sleeps until
 * the answer shows up in JsbBridge lines, the PrinodorSdk log, a toast, a started activity or the
 * requests StubServer received. Paid cases follow the purchase to the order server and check that
 * BillingClient no longer holds it. Other cases cover an unknown product, no logged-in user and
 * billing that cannot connect.
 */
package com.mellerel.forgoogle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.cocos.game.AppActivity;
import com.cocos.game.sdk.PrinodorSdk;
import com.cocos.lib.JsbBridge;
import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.forgoogle.view.activity.GoogleOOAPOrderActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import stubserver.PayApi;
import stubserver.StubServer;

/** Products and pay through Google Play, as the game calls them (the billing stand-in answers unpaid). */
@RunWith(RobolectricTestRunner.class)
public class GooglePayMellerelImplTest {
    /**
     * Used for its package name when redeeming and to read the activities it starts.
     */
    private AppActivity activity;

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Before
    public void start() throws Exception {
        BillingClient.reset();
        // Priced as 990000 micros in USD, which the product info test expects formatted as
        // "$0.99".
        BillingClient.addProduct("gem_10", "inapp", "10 Gems", "A pouch of gems", 990000, "USD");
        JsbBridge.clear();
        ShadowLog.clear();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
    }

    @After
    public void unpaid() {
        BillingClient.reset();
    }

    /**
     * Ten rounds of running posted main-looper tasks, each followed by a 5 ms sleep so answers
     * from other threads can be posted.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Signs the player in as far as the pay needs: the game data's user, server and role. */
    private static String signIn() throws Exception {
        // A random user id keeps this test's requests apart from earlier ones held in RECEIVED.
        String user = "p" + UUID.randomUUID().toString().substring(0, 8);
        PrinodorSdk.CALL_SDK_FUNCTION("platform", "createRole",
                "{\"osdk_user_id\":\"" + user + "\",\"server_id\":\"1\",\"role_id\":\"r1\",\"role_name\":\"Hero\"}", false);
        idle();
        return user;
    }

    /** The message of the pay result the game host got (it logs it; the order id answer comes first). */
    private static String awaitPayResult() throws Exception {
        // Up to 500 calls of idle(), about 25 s of sleep in all; log lines that mention "orderId"
        // are skipped, and the first other PrinodorSdk line is returned, since ShadowLog is
        // cleared only before each test.
        for (int i = 0; i < 500; i++) {
            idle();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PrinodorSdk")) {
                if (!item.msg.contains("\"orderId\"")) {
                    return item.msg;
                }
            }
        }
        throw new AssertionError("no pay result");
    }

    private static void pay(String productId, String extra) {
        PrinodorSdk.pay("0.99", productId, "10 Gems", "A pouch of gems", "1", "gems", "Gems", extra);
    }

    @Test
    public void productInfoReachesTheGame() throws Exception {
        // Only gem_10 is known to BillingClient, so gem_99 is left out and exactly one product is
        // expected.
        PrinodorSdk.getProductsInfos("gem_10|gem_99", "");
        String line = "";
        for (int i = 0; i < 300 && line.isEmpty(); i++) {
            idle();
            for (String received : JsbBridge.received()) {
                if (received.startsWith("PRINODOR_PRODUCTS_INFO ")) {
                    line = received;
                }
            }
        }
        JSONArray products = new JSONArray(new JSONArray(line.substring("PRINODOR_PRODUCTS_INFO ".length())).getString(0));
        assertEquals(1, products.length());
        assertEquals("gem_10", products.getJSONObject(0).getString("productId"));
        assertEquals("$0.99", products.getJSONObject(0).getString("price"));
    }

    @Test
    public void unpaidPayTakesTheFailurePath() throws Exception {
        signIn();
        pay("gem_10", "");
        // An unpaid purchase comes back as a user cancel, both in the result and in the toast.
        assertEquals("User canceled the purchase.", awaitPayResult());
        assertEquals("User canceled the purchase.", ShadowToast.getTextOfLatestToast());
        assertTrue(BillingClient.ownedPurchases().isEmpty());
    }

    @Test
    public void paidPurchaseIsCheckedByTheOrderServerAndConsumed() throws Exception {
        BillingClient.setPaid(true);
        String user = signIn();
        pay("gem_10", "");
        assertEquals("success", awaitPayResult());
        assertTrue(BillingClient.ownedPurchases().isEmpty());
        String orderId = null;
        for (StubServer.Request request : StubServer.RECEIVED.toArray(new StubServer.Request[0])) {
            if (request.path.equals("/api/order/check") && request.get("user_id", "").equals(user)) {
                orderId = new JSONObject(request.get("purchase_data")).getString("obfuscatedAccountId");
            }
        }
        assertTrue(PayApi.order(orderId).getBoolean("delivered"));
    }

    @Test
    public void anOutOfAppPurchaseOpensTheOrderScreenAndIsClaimed() throws Exception {
        BillingClient.addProduct("gem_pass", "inapp", "Gem pass", "A month of gems", 4990000, "USD");
        // Redeeming gives the package an owned purchase that was not started by pay, which
        // onEnterGame must find.
        BillingClient.redeem("gem_pass", activity.getPackageName());
        signIn();
        // What the platform module does when the game enters.
        GooglePayMellerelImpl.getInstance().onEnterGame();
        Intent intent = null;
        // Waits up to 300 rounds for the order screen to be started from the game activity.
        for (int i = 0; i < 300 && intent == null; i++) {
            idle();
            intent = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(GoogleOOAPOrderActivity.class.getName(), intent.getComponent().getClassName());
        GoogleOOAPOrderActivity screen = Robolectric.buildActivity(GoogleOOAPOrderActivity.class, intent).setup().get();
        // Clicks the view at index 1 in the first row; the test then expects the purchase consumed
        // and the screen finishing.
        ViewGroup rows = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) rows.getChildAt(0)).getChildAt(1).performClick();
        for (int i = 0; i < 300 && !BillingClient.ownedPurchases().isEmpty(); i++) {
            idle();
        }
        assertTrue(BillingClient.ownedPurchases().isEmpty());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noProductNoPurchase() throws Exception {
        signIn();
        pay("gem_unknown", "");
        assertEquals("product gem_unknown not found, code 0", awaitPayResult());
    }

    @Test
    public void aPayBeforeLoginShowsTheLogInToastAndMakesNoOrder() throws Exception {
        // No one is logged in (as after a logout): the game data has no user.
        PlatformData.getInstance().getGameData().put("osdk_user_id", null);
        pay("gem_10", "");
        String result = awaitPayResult();
        // The result must carry status 40 and no order id, and the toast asks the player to log
        // in.
        assertTrue(result, result.contains("\"status\":40") && !result.contains("orderId"));
        assertEquals("Please log in before paying.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void billingUnavailable() throws Exception {
        BillingClient.setAvailable(false);
        // A second AppActivity is set up after billing is made unavailable, so its setup runs
        // against a client that cannot connect, giving code -1.
        Robolectric.buildActivity(AppActivity.class).setup();
        signIn();
        pay("gem_10", "");
        assertEquals("Google Play billing unavailable: -1", awaitPayResult());
    }
}
