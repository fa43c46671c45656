/*
 * Runs AptoideImpl as the platform's pay plugin against StubServer. Once per class the server
 * starts and links the game's product gem_10 to the store sku apt.gem10; before each test f_2 is
 * reset and given that sku, a game activity is built, the SDK config is parsed to name AptoideImpl
 * under SDK_ID, init runs, a role is created and product info is requested. Tests then read what
 * the game got through JsbBridge, or follow a pay to the order server. The after hook empties the
 * plugin's pay function list under the same id and resets f_2 again.
 */
package com.mellerel.foraptoide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.cocos.game.AppActivity;
import com.cocos.game.sdk.PrinodorSdk;
import com.cocos.lib.JsbBridge;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.platform.MelleRelPlatformManager;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import L.f_2;
import stubserver.PayApi;
import stubserver.StubServer;

/** Products and pay through the Aptoide billing stand-in, with AptoideImpl as the platform's pay plugin. */
@RunWith(RobolectricTestRunner.class)
public class AptoideImplTest {
    /**
     * The id under which the parsed config lists the plugin; the after hook clears pay functions
     * under this same id.
     */
    private static final String SDK_ID = "0010071";
    private AptoideImpl aptoide;

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
        // The game asks for gem_10 while f_2 knows only apt.gem10, so the product info test also
        // shows that the mapping is applied both ways.
        PayApi.addProduct("1", "gem_10", "apt.gem10");
    }

    @Before
    public void start() throws Exception {
        f_2.reset();
        // The price is given in micros, 990000, and the product info test expects that same number
        // back.
        f_2.addProduct("apt.gem10", "inapp", "10 Gems", 990000, "USD");
        JsbBridge.clear();
        ShadowLog.clear();
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        SdkConfig.getInstance().parse(new JSONArray("[{\"sdk_id\":\"" + SDK_ID
                + "\",\"jar_name\":\"com.mellerel.foraptoide.AptoideImpl\",\"extr\":{\"publickey\":\"stand-in\"}}]"));
        aptoide = AptoideImpl.getInstance();
        aptoide.setActivity(activity);
        // Counts earlier product requests first, since RECEIVED is not cleared between tests and
        // still holds requests from earlier runs; the loop below waits for the count to rise,
        // which marks the request made by init.
        int tables = requests("/api/products");
        aptoide.init(activity);
        // At most 300 rounds of one idle, then 40 more rounds so the answer to that request can be
        // handled.
        for (int i = 0; i < 300 && requests("/api/products") == tables; i++) {
            idle(1);
        }
        idle(40);
        // A random eight-character user id gives each test a new account on the server.
        PrinodorSdk.CALL_SDK_FUNCTION("platform", "createRole", "{\"osdk_user_id\":\"a"
                + UUID.randomUUID().toString().substring(0, 8) + "\",\"server_id\":\"1\",\"role_id\":\"r1\"}", false);
        Map<String, Object> props = new HashMap<>();
        props.put("products", "gem_10");
        props.put("productsSubs", "");
        aptoide.getProductsInfos(props);
        idle(30);
    }

    @After
    public void onlyTheConfiguredPlugin() {
        MelleRelPlatformManager.getInstance().setPayFuncList(SDK_ID, Collections.<String>emptyList());
        f_2.reset();
    }

    /**
     * Each round runs the tasks posted to the main looper, then sleeps 5 ms so work on other
     * threads can post its answer; idle(30) thus waits about 150 ms.
     */
    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    private static int requests(String path) {
        int n = 0;
        // Iterates over a snapshot array, so requests added while counting are not seen in this
        // pass.
        for (StubServer.Request request : StubServer.RECEIVED.toArray(new StubServer.Request[0])) {
            n += request.path.equals(path) ? 1 : 0;
        }
        return n;
    }

    private void pay() {
        // The role id r1 matches the role made in start().
        aptoide.pay(0.99f, "gem_10", "10 Gems", "A pouch of gems", "", "r1", "Hero", "", 0);
    }

    @Test
    public void productInfoReachesTheGameUnderTheGamesId() throws Exception {
        String line = "";
        // Keeps the last matching line, so a later answer wins; if none arrived, line stays empty
        // and the parsing below fails the test.
        for (String received : JsbBridge.received()) {
            if (received.startsWith("PRINODOR_PRODUCTS_INFO ")) {
                line = received;
            }
        }
        // The payload is a JSON array whose first element is itself a JSON array held as a string,
        // so it is parsed twice.
        JSONArray products = new JSONArray(new JSONArray(line.substring("PRINODOR_PRODUCTS_INFO ".length())).getString(0));
        assertEquals("gem_10", products.getJSONObject(0).getString("productId"));
        assertEquals(990000, products.getJSONObject(0).getLong("price_amount_micros"));
    }

    @Test
    public void unpaidPayShowsTheErrorAndFails() throws Exception {
        pay();
        for (int i = 0; i < 300 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            idle(1);
        }
        // With f_2 not set to paid, the purchase ends with response code 1, shown in a dialog, and
        // nothing stays owned.
        assertEquals("Error purchasing with response code : 1",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(f_2.ownedPurchases().isEmpty());
    }

    @Test
    public void paidPurchaseIsPostedAndConsumed() throws Exception {
        f_2.setPaid(true);
        pay();
        for (int i = 0; i < 300 && !delivered(); i++) {
            idle(1);
        }
        assertTrue(delivered());
        // Delivery and consumption are separate steps, so after delivery the test waits again
        // until the purchase is no longer owned.
        for (int i = 0; i < 100 && !f_2.ownedPurchases().isEmpty(); i++) {
            idle(1);
        }
        assertTrue(f_2.ownedPurchases().isEmpty());
    }

    /** Whether the order server delivered an order through the Aptoide check. */
    private static boolean delivered() throws Exception {
        for (StubServer.Request request : StubServer.RECEIVED.toArray(new StubServer.Request[0])) {
            if (request.path.equals("/api/order/other")) {
                // The data parameter is MIME Base64 JSON; its payload field is the order id that
                // PayApi is asked about.
                String data = new String(java.util.Base64.getMimeDecoder().decode(request.get("data")), "UTF-8");
                if (PayApi.order(new org.json.JSONObject(data).getString("payload")).getBoolean("delivered")) {
                    return true;
                }
            }
        }
        return false;
    }
}
