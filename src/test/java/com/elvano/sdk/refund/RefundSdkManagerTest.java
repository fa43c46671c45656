/*
 * Each test builds the app activity against the stub refund API, waits for the config request that
 * startup sends, and uses a fresh random account so refunds added in one test never show in
 * another. The helpers poll by idling the main looper in short rounds: awaitRequest counts
 * recorded requests per path, awaitPage takes the next started activity, awaitEvent waits until
 * the shared callback has written something. page builds the refund activity from an intent and
 * returns the layout set as its content, so tests can click rows and bars. The stub game's flags
 * and the SdkConfig singleton outlive a test, so tests that switch a flag on restore it at the
 * end.
 */
package com.elvano.sdk.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cocos.game.AppActivity;
import com.cocos.game.sdk.PrinodorSdk;
import com.elvano.sdk.refund.base.RefundOrderDetailsInfo;
import com.elvano.sdk.refund.callback.RefundInitCallback;
import com.elvano.sdk.refund.callback.RefundOrderCallback;
import com.elvano.sdk.refund.common.view.OrderItemLayout;
import com.elvano.sdk.refund.config.RefundConfig;
import com.elvano.sdk.refund.config.SdkConfig;
import com.elvano.sdk.refund.module.view.GoogleRefundOrderLayout;
import com.mellerel.forgoogle.GooglePayMellerelImpl;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubserver.RefundApi;
import stubserver.StubServer;

/** The refund SDK's jobs: init, the refunded-order pages and their callbacks, the pull after a pay. */
@RunWith(RobolectricTestRunner.class)
public class RefundSdkManagerTest {
    private AppActivity activity;
    private String account;
    /**
     * Callback calls in arrival order, one string each; tests check them by index, so an
     * unexpected extra event shifts every later check.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Each method formats its call into one string, e.g. onFinish(0, "closed") gives "finish 0
     * closed"; onOther keeps only the map's "url" entry and googleOrder only the order id.
     */
    private final RefundOrderCallback callback = new RefundOrderCallback() {
        @Override
        public void onFinish(int code, String msg) {
            events.add("finish " + code + " " + msg);
        }

        @Override
        public void onFailed(int code, String msg) {
            events.add("failed " + code + " " + msg);
        }

        @Override
        public void onOther(String name, Map<String, Object> map) {
            events.add(name + " " + map.get("url"));
        }

        @Override
        public void googleOrder(RefundOrderDetailsInfo info) {
            events.add("pay " + info.getOrderId());
        }
    };

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the class; the same server and its request log serve every test.
        StubServer.start();
    }

    @Before
    public void start() throws Exception {
        // Resets both game flags to off before the activity exists, so startup reads the default
        // config even after a test that switched one on.
        RefundApi.setGame("1001", false, false);
        // The count taken before the activity is built is the baseline; awaitRequest waits for it
        // to rise by one, i.e. for the request the activity's setup sends.
        int inits = requests("/api_v1/refund/game");
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The first eight characters of a random UUID make a per-test account such as "acc"
        // followed by eight hex digits.
        account = "acc" + UUID.randomUUID().toString().substring(0, 8);
        awaitRequest("/api_v1/refund/game", inits);
    }

    /**
     * Ten rounds of running the main looper's queued work with 5 ms pauses, about 50 ms, giving
     * background threads time to post results back to the main thread.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    private static int requests(String path) {
        int n = 0;
        // Counts over an array copy, so the loop works on a snapshot while the server may still be
        // appending.
        for (StubServer.Request request : StubServer.RECEIVED.toArray(new StubServer.Request[0])) {
            n += request.path.equals(path) ? 1 : 0;
        }
        return n;
    }

    /** Waits for one more request to path than before, then for its answer. */
    private static void awaitRequest(String path, int before) throws Exception {
        // Up to 300 idle rounds until the count passes the baseline, then 20 more so the reply to
        // that request is processed before the test continues.
        for (int i = 0; i < 300 && requests(path) <= before; i++) {
            idle();
        }
        assertTrue("no request to " + path, requests(path) > before);
        for (int i = 0; i < 20; i++) {
            idle();
        }
    }

    /** The refund page the app opened next, or null. */
    private Intent awaitPage() throws Exception {
        // Each intent is consumed as read; returns the first one found, or null after 300 rounds,
        // which makes callers fail on the next use.
        for (int i = 0; i < 300; i++) {
            idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
        }
        return null;
    }

    private void awaitEvent() throws Exception {
        // Gives up silently after 300 rounds; the following index checks on events then fail.
        for (int i = 0; i < 300 && events.isEmpty(); i++) {
            idle();
        }
    }

    private static ViewGroup page(Intent intent) {
        RefundSdkActivity page = Robolectric.buildActivity(RefundSdkActivity.class, intent).setup().get();
        // The content frame's first child is the layout the refund model installed; callers cast
        // it to the layout class they expect.
        return (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void initFetchesTheConfigAndSetsTheSwitches() throws Exception {
        // Switching the first flag on is what makes init report allOpen and fill the channel hint;
        // it is switched back off at the end.
        RefundApi.setGame("1001", true, false);
        List<String> init = new ArrayList<>();
        RefundConfig config = new RefundConfig();
        config.setGameId("1001");
        config.setOpId("2001");
        RefundSdkManager.getInstance().init(activity, config, new RefundInitCallback() {
            @Override
            public void onSuccess(int code, String msg) {
                init.add("ok " + code);
            }

            @Override
            public void onFailed(int code, String msg) {
                init.add("failed " + code + " " + msg);
            }
        });
        // init answers through its callback after a server round trip, so the test idles until
        // something is recorded.
        for (int i = 0; i < 300 && init.isEmpty(); i++) {
            idle();
        }
        assertEquals("[ok 1]", init.toString());
        assertTrue(SdkConfig.getInstance().isAllOpen());
        assertTrue(SdkConfig.getInstance().getChannelHint().startsWith("Your account is in an abnormal state"));
        // An empty opId fails init before any request, so the failure is recorded synchronously
        // and read without waiting; it is index 1 because index 0 holds the earlier success.
        config.setOpId("");
        RefundSdkManager.getInstance().init(activity, config, new RefundInitCallback() {
            @Override
            public void onSuccess(int code, String msg) {
            }

            @Override
            public void onFailed(int code, String msg) {
                init.add("failed " + code + " " + msg);
            }
        });
        assertEquals("failed -1 初始化失败,初始化需要的值为空", init.get(1));
        RefundApi.setGame("1001", false, false);
    }

    @Test
    public void enteringTheGameShowsTheAccountsRefundedOrders() throws Exception {
        RefundApi.addRefund("1001", account, "GPA.11", "Gem pack", 4.99, false);
        // A createRole call carrying the account as the user id gives the SDK the account to
        // check; onEnterGame below then starts the refund check.
        PrinodorSdk.CALL_SDK_FUNCTION("platform", "createRole",
                "{\"osdk_user_id\":\"" + account + "\",\"server_id\":\"1\",\"role_id\":\"r1\"}", false);
        // What the platform module does with the pay plugins when the game enters.
        GooglePayMellerelImpl.getInstance().onEnterGame();
        Intent intent = awaitPage();
        assertEquals("com.elvano.sdk.refund.module.GoogleRefundOrderModel", intent.getStringExtra("model"));
        GoogleRefundOrderLayout layout = (GoogleRefundOrderLayout) page(intent);
        // The order list is the centre layout's second child, and the single refund added gives
        // one row.
        ListView list = (ListView) layout.mCenterLayout.getChildAt(1);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void aRowHandsItsOrderToTheGameAndTheBarsReachTheirCallbacks() throws Exception {
        RefundApi.addRefund("1001", account, "GPA.21", "Gem pack", 4.99, false);
        RefundApi.addRefund("1001", account, "GPA.22", "Gold pack", 9.99, false);
        RefundSdkManager.getInstance().refundOrder(activity, account, callback);
        GoogleRefundOrderLayout layout = (GoogleRefundOrderLayout) page(awaitPage());
        ListView list = (ListView) layout.mCenterLayout.getChildAt(1);
        // getView(1) builds the row for the second order added; its label is the order id with a
        // "cp" prefix.
        OrderItemLayout row = (OrderItemLayout) list.getAdapter().getView(1, null, list);
        assertEquals("cpGPA.22", row.orderText.getText().toString());
        // The three clicks reach three callbacks in this order: the row's button hands its order
        // to googleOrder, the layout's second child opens customer service through onOther, and
        // the top bar's third child closes the page with onFinish code 0.
        row.mRightButton.performClick();
        layout.getChildAt(1).performClick();
        ((ViewGroup) layout.getChildAt(0)).getChildAt(2).performClick();
        assertEquals("pay GPA.22", events.get(0));
        // The expected support URL has its host swapped for the local stub address before the
        // comparison, so the check follows what the stub config hands out.
        assertEquals("customerService https://support.studio-one.example/search?gid=1001".replace(
                "https://support.studio-one.example", "http://127.0.0.1:18080"), events.get(1));
        assertEquals("finish 0 玩家主动关闭了补单界面", events.get(2));
    }

    @Test
    public void theGuidePageOpensForTheMakersOwnUsers() throws Exception {
        // Switching the third flag on and re-running init changes which page refundOrder opens;
        // the loop idles until SdkConfig reports the new state.
        RefundApi.setGame("1001", false, true);
        RefundSdkManager.getInstance().init(activity, configOf("1001"), null);
        for (int i = 0; i < 300 && !SdkConfig.getInstance().isElvaNo(); i++) {
            idle();
        }
        RefundApi.addRefund("1001", account, "GPA.31", "Gem pack", 4.99, false);
        RefundSdkManager.getInstance().refundOrder(activity, account, callback);
        Intent intent = awaitPage();
        assertEquals("com.elvano.sdk.refund.module.GuideFillingOrderModel", intent.getStringExtra("model"));
        // The guide page receives its order type as the string extra "3".
        assertEquals("3", intent.getStringExtra("googleRefundOrderTypeInfo"));
        ViewGroup layout = page(intent);
        layout.getChildAt(2).performClick();
        ((ViewGroup) layout.getChildAt(0)).getChildAt(2).performClick();
        assertTrue(events.get(0), events.get(0).startsWith("customerService "));
        assertEquals("finish 0 玩家主动关闭了引导补单界面", events.get(1));
        // Restoring the flag and re-running init returns SdkConfig to the default state for later
        // tests.
        RefundApi.setGame("1001", false, false);
        RefundSdkManager.getInstance().init(activity, configOf("1001"), null);
    }

    private static RefundConfig configOf(String gameId) {
        RefundConfig config = new RefundConfig();
        config.setGameId(gameId);
        config.setOpId("2001");
        return config;
    }

    @Test
    public void pullAfterPaymentDropsThePaidOrder() throws Exception {
        RefundApi.addRefund("1001", account, "GPA.41", "Gem pack", 4.99, false);
        RefundSdkManager.getInstance().refundOrder(activity, account, callback);
        awaitPage();
        // A code 1 result naming the paid order makes the SDK re-check; the stub then reports no
        // refunds left, so onFinish fires with code 0 and no further page opens.
        RefundSdkManager.getInstance().pullRefundOrder(activity, "{\"code\":1,\"data\":\"super_refund_new_oid=GPA.41\"}");
        awaitEvent();
        assertEquals("finish 0 检测是否有退款订单失败,服务端返回退款订单信息为空", events.get(0));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A code 0 result ends at once with the result's msg appended to the failure text, so it
        // is read without waiting.
        RefundSdkManager.getInstance().pullRefundOrder(activity, "{\"code\":0,\"msg\":\"user canceled\"}");
        assertEquals("finish 0 谷歌补单失败:user canceled", events.get(1));
    }

    @Test
    public void noAccountNoCheck() throws Exception {
        // An empty account ends the check synchronously with onFinish code 0, before any request
        // is made.
        RefundSdkManager.getInstance().refundOrder(activity, "", callback);
        assertEquals("finish 0 检测是否有退款订单失败,登录信息获取出错!", events.get(0));
    }
}
