/*
 * Wraps the Play Billing Library client in a lazily created singleton that connects to the store,
 * launches purchases, and queries unconsumed purchases. Each query result is either queued in
 * PayHandler for reporting or collected as an OOAP order for an order screen. Purchase, query,
 * consume and acknowledge requests go through executeServiceRequest, which runs the task at once
 * when connected and otherwise reconnects and runs it only after a successful setup.
 * initGoogleBillingClient must run first, because it stores the Activity and update listener in
 * static fields that launches, reconnects and the order screen all read. launchBillingFlow records
 * the latest order id, product id and start time, and handleNormalPurchase compares against these
 * to hold back reporting of a purchase started within the last minute. OOAP orders are enriched
 * with product details and shown by GoogleOOAPOrderActivity; confirmAllOOAPOrders later reports
 * them through PayHandler.
 */
package com.mellerel.forgoogle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.bcore.platform.internal.data.GameParams;
import com.mellerel.forgoogle.bean.GoogleOOAPOrder;
import com.mellerel.forgoogle.bean.GoogleProductDetails;
import com.mellerel.forgoogle.constant.Constants;
import com.mellerel.forgoogle.view.activity.GoogleOOAPOrderActivity;
import com.mellerel.framework.MelleRelManager;
import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.util.DeviceUtil;
import com.mellerel.framework.util.StringUtil;
import com.elvano.android.framework.crypt.Md5;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.stat.StatsInternal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BillingManager implements PurchasesUpdatedListener {

    /**
     * Static, so it is shared by every caller of getInstance. It is used as the launch Activity in
     * launchBillingFlow, for the device id in handleNormalPurchase, as the context for rebuilding
     * the client in startServiceConnection, and for clearing the OOAP history. setContext replaces
     * it.
     */
    private static Activity mActivity;
    private static BillingManager mBillingManager = null;
    /**
     * onPurchasesUpdated forwards every store update to this listener, so it must be set by
     * initGoogleBillingClient before a purchase can be launched.
     */
    private static BillingUpdatesListener mBillingUpdatesListener;
    /**
     * Built in initGoogleBillingClient, or rebuilt by startServiceConnection when it is null.
     * destroy sets it to null after ending a ready connection.
     */
    private BillingClient mBillingClient;

    /**
     * Set true only when setup returns OK. It is set false on a failed setup, on disconnection and
     * before a rebuild. executeServiceRequest reads it to choose between running a task now and
     * reconnecting first.
     */
    private boolean mIsServiceConnected;//service连接状态

    /**
     * 同一批次的未消耗订单只需要进行一次参数上报 ,isSend !=true 不进行SDK 参数上报 , true时就上报SDK参数
     */
    boolean isSend = true;

    //最近一次发起支付的 MellerelOrderId 与商品id
    private String payMellerelOrderId = "";
    /**
     * Product id of the latest launchBillingFlow call; within this class it is only read back
     * through getProductId.
     */
    private String productId  = "";

    //最近一次发起支付的时间
    private long payMellerelOrderIdTime = 0;

    /**
     * Private, so the single instance can only come from getInstance.
     */
    private BillingManager() {
    }

    /**
     * The instance is created on the first call and returned on every later one. Because of this,
     * the last-order fields and isSend carry over from one payment or query to the next.
     */
    public static BillingManager getInstance() {
        if (mBillingManager == null) {
            mBillingManager = new BillingManager();
        }
        return mBillingManager;
    }

    /**
     * Callbacks to the code that owns billing. billingClientSetupFinishedCallback fires only after
     * the first connection made by initGoogleBillingClient returns OK. purchasesUpdatedCallback
     * receives every result of a launched purchase.
     */
    public interface BillingUpdatesListener {
        void billingClientSetupFinishedCallback();

        void purchasesUpdatedCallback(BillingResult billingResult, List<Purchase> list);

        void consumeFinishedCallback(BillingResult billingResult, String s);
    }

    /**
     * Builds a client with this object as its PurchasesUpdatedListener and with pending purchases
     * enabled, then connects. If the setup result is not OK, the setup callback is never run.
     */
    public void initGoogleBillingClient(Activity mActivity,
                                        BillingUpdatesListener mBillingUpdatesListener) {
        BCoreLog.d("Creating Billing client.");
        BillingManager.mActivity = mActivity;
        BillingManager.mBillingUpdatesListener = mBillingUpdatesListener;
        mBillingClient = BillingClient.newBuilder(mActivity).setListener(this)
                .enablePendingPurchases().build();
        BCoreLog.d("开始设置");
        // The runnable reads the static listener when it runs, not when it is created. If the
        // listener is replaced before setup finishes, the replacement is notified.
        startServiceConnection(new Runnable() {
            @Override
            public void run() {
                if (BillingManager.mBillingUpdatesListener != null) {
                    BillingManager.mBillingUpdatesListener.billingClientSetupFinishedCallback();
                }
            }
        });
    }

//     Handle a callback that purchases were updated from the Billing library

    @Override
    public void onPurchasesUpdated(BillingResult billingResult,
                                   List<Purchase> purchases) {
        // Passes the store's result and purchase list through unchanged. Handling of purchases
        // from launchBillingFlow is left entirely to the listener.
        mBillingUpdatesListener.purchasesUpdatedCallback(billingResult, purchases);
    }

    /**
     * 进行参数上报
     *
     * @param result              购买信息
     * @param productId           商品id
     * @param obfuscatedAccountId Mellerel Order id
     * @param isSubscription      true --- 订阅型商品  false ---消耗型商品
     * @param isShowOoapOrders    是否需要显示一次订单页面 true --> 显示, false --> 不显示
     */
    private void handleNormalPurchase(Purchase result, String productId, String obfuscatedAccountId, boolean isSubscription,
                                      boolean isShowOoapOrders) {
        // An acknowledged subscription returns before any reporting. It also leaves isSend at its
        // previous value.
        if (isSubscription && result.isAcknowledged()) {
            BCoreLog.i("订阅商品已被确认");
            return;
        }
        // Both configuration lookups run again for every purchase. The sdk_id entry is cast to
        // String, so it must be stored as a String.
        String osdkConfId = PlatformConfig.getInstance().getData(
                "osdk_conf_id", "");

        String paySdkId = (String) SdkConfig.getInstance()
                .getMapByName("com.mellerel.forgoogle.GooglePayMellerelImpl").get("sdk_id");

        //步骤1
        //Purchase 的 signature 字段随参数一起上报
        String purchaseSignature = result.getSignature();
        String purchaseToken = result.getPurchaseToken();
        String purchaseData = result.getOriginalJson();

        BCoreLog.d("购买未消费的订单信息信息 purchaseData: " + purchaseData);
        //步骤2
        //上报Accountidentifiers 的 getObfuscatedAccountId()
        //即发起支付时传入的 MellerelOrderId

        String productType = isSubscription ? "subs" : "inapp";
        //步骤3
        GameParams mGameParams = PlatformData.getInstance().getGameData();
        // Used only when the store gives no order id, in which case the fallback id is derived
        // from the account id and the purchase time.
        long purchaseTime = result.getPurchaseTime();
        String orderId = result.getOrderId();
        if (TextUtils.isEmpty(orderId)) {
            // The fallback is the MD5 of the account id joined with the purchase time in
            // milliseconds. For example, account "acc" and time 1234 give MD5("acc1234"). The same
            // purchase therefore gets the same id each time it is queried.
            orderId = Md5.getMD5(mGameParams.getAccountId() + purchaseTime);
        }

        //步骤4
        Map<String, String> mParams = PluginBase.getInstance().setParam(
                purchaseData, purchaseSignature,
                mGameParams.getAccountId(), mGameParams.getServerId(), "", "0",
                DeviceUtil.getDeviceID(mActivity), mGameParams.getRoleId(), ""
                , obfuscatedAccountId,
                "1", osdkConfId, paySdkId, productId, orderId, "custom_data", productType);

        //一分钟内发起支付的同一订单,在需要显示OOAP订单时跳过上报
        if ((System.currentTimeMillis() - getPayMellerelOrderIdTime()) <= (1000 * 60)) {
            // The window check above uses the time recorded by launchBillingFlow. Suppose a
            // purchase was launched at time t with order id X. A query at t+30s for order X with
            // isShowOoapOrders true sets isSend false and queues nothing. At t+61s, or for a
            // different order id, or with an empty recorded id, the purchase is queued and isSend
            // is set true.
            if (!TextUtils.isEmpty(getPayMellerelOrderId()) && getPayMellerelOrderId().equals(obfuscatedAccountId)) {
                if (isShowOoapOrders) {
                    //跳过上报逻辑
                    isSend = false;
                    BCoreLog.e("订单：" + obfuscatedAccountId + " ,一分钟内不走查询购买未消费信息进行主查消费");
                } else {
                    //进行正常上报
                    isSend = true;
                    // PayHandler queues the report under the purchase token; nothing is sent until
                    // sendMessage runs after the whole batch.
                    PayHandler.getInstance().addPurchase(purchaseToken, mParams);
                }
            } else {
                //进行正常上报
                isSend = true;
                PayHandler.getInstance().addPurchase(purchaseToken, mParams);
            }
        } else {
            //进行正常上报逻辑
            isSend = true;
            PayHandler.getInstance().addPurchase(purchaseToken, mParams);
        }
    }

    /**
     * Receives the result from {@link #queryPurchases(boolean)}}.
     * <p>
     * 对未消费的订单进行上报,并收集OOAP订单。
     *
     * @param purchaseList     List存储Purchase对象。
     * @param isSubscription   true 为订阅型商品 ,false 为消耗型商品
     * @param isShowOoapOrders 是否需要显示OOAP订单页面
     */
    private void onQueryPurchasesResponse(List<Purchase> purchaseList, boolean isSubscription,
                                          boolean isShowOoapOrders) {

        // A single try covers the whole batch. An exception from any purchase stops the remaining
        // purchases, skips sendMessage and the OOAP screen, and is logged with code -10202.
        try {
            if (purchaseList == null) {
                purchaseList = new ArrayList<>();
            }
            BCoreLog.d("查询购买未消费信息长度: " + purchaseList.size() + " ,是否为订阅商品: " + isSubscription);
            List<GoogleOOAPOrder> OOAPOrders = new ArrayList<>();
            for (Purchase purchase : purchaseList) {
                String purchaseData = purchase.getOriginalJson();

                BCoreLog.d("onQueryPurchasesResponse purchaseData: " + purchaseData);

                int responsePurchaseState = purchase.getPurchaseState();
                //发起购买请求时 传递的 obfuscatedAccountId
                String orderId = purchase.getAccountIdentifiers() != null ? purchase.getAccountIdentifiers().getObfuscatedAccountId() : "";
                if (orderId == null) {
                    orderId = "";
                }
                BCoreLog.d("onQueryPurchasesResponse payload: " + orderId);

                List<String> skuList = purchase.getProducts();
                String productId = "";
                // Only the first product of a purchase is used. A purchase with an empty product
                // list keeps productId "".
                if (!skuList.isEmpty()) {
                    productId = skuList.get(0);
                }
                BCoreLog.d("查询未消费的订单返回的 productId: " + productId);

                // Pending or other non-purchased states are only reported to stats. They are
                // neither queued nor shown.
                if (responsePurchaseState == Purchase.PurchaseState.PURCHASED) {
                    //检查OOAP商品
                    if (PluginBase.getInstance().isOOAPProduct(productId)) {
                        // OOAP products are collected for the order screen instead of being
                        // reported here. They reach PayHandler only through confirmAllOOAPOrders.
                        OOAPOrders.addAll(addOOAPPurchase(purchase, productId, orderId));
                        continue;
                    }

                    handleNormalPurchase(purchase, productId, orderId, isSubscription,isShowOoapOrders);

                } else {
                    String msg = "purchaseState:" + responsePurchaseState + ",purchaseData:" + purchaseData;
                    StatsInternal.getInstance().report("Pay", "onQueryPurchasesResponse:",
                            msg, null);
                }
            }

            if (purchaseList.size() == 0) {
                BCoreLog.i("purchaseList.size() == 0");
            }

            // isSend is a field, not a per-batch value. If the batch held only OOAP, pending or
            // acknowledged-subscription entries, the value left by the previous batch decides.
            // Otherwise the last normal purchase handled decides, so one held-back purchase at the
            // end also holds back earlier queued ones until a later sendMessage.
            if (isSend) {
                PayHandler.getInstance().sendMessage();
            }

            //需要时显示OOAP商品
            if (isShowOoapOrders){
                // Called even when no OOAP orders were found; ooapOrders then returns immediately.
                ooapOrders(mActivity, OOAPOrders);
            }
        } catch (Exception e) {
            Log.d("日志输出", "查询购买未消费信息返回结果数据异常 Exception : " + e.getLocalizedMessage());
            PluginBase.getInstance().setLog("error", StringUtil.getStackMsg(e) + ",-10202");
            BCoreLog.e("queryGooglePurchases Exception" + e.getLocalizedMessage());
        }
    }

    /**
     * Wraps the single order in a new list so the caller can addAll it into the batch.
     */
    public List<GoogleOOAPOrder> addOOAPPurchase(Purchase purchase, String productId, String orderId) {
        BCoreLog.d("该订单为OOAP订单 : " + purchase.getOriginalJson());
        List<GoogleOOAPOrder> orders = new ArrayList<>();
        orders.add(PluginBase.getInstance().buildOOAPOrders(purchase, productId, orderId));
        return orders;
    }

    /**
     * The acknowledge request runs only once a connection exists. Its result goes to the given
     * listener, and productId plays no part in the request.
     */
    public void acknowledgePurchase(final String purchaseToken, final String productId, final AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener) {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();
                mBillingClient.acknowledgePurchase(params, acknowledgePurchaseResponseListener);
            }
        });
    }

    /**
     * 查询谷歌商品信息
     *
     * @param products
     * @param listener
     */
    public void queryGoogleProductDetails(
            final List<QueryProductDetailsParams.Product> products,
            final ProductDetailsResponseListener listener) {
        // Without a pay listener, nothing is notified when the connection fails; the query is
        // simply not run.
        queryGoogleProductDetails(products, listener, null);
    }

    public void queryGoogleProductDetails(
            final List<QueryProductDetailsParams.Product> productList,
            final ProductDetailsResponseListener listener, BillingPayListener payListener) {
        // When a pay listener is given, it hears billingFinish(OK) before the query runs, either
        // at once or after a successful reconnect. On a failed setup it hears -1 and the query
        // never runs.
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
                mBillingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                        // Forwards the store's result and list unchanged to the caller's listener.
                        listener.onProductDetailsResponse(billingResult, list);
                    }
                });
            }
        }, payListener);
    }

    /**
     * 启动支付
     *
     * @param productDetails
     * @param context
     */
    public void launchBillingFlow(final Context context, final ProductDetails productDetails, final String
            accountId, String sdkVersion) {
        // The order id, product id and time are recorded inside the runnable. If reconnecting
        // fails, they keep the values from the previous launch.
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                setProductId(productDetails.getProductId());
                setPayMellerelOrderId(accountId);
                setPayMellerelOrderIdTime(System.currentTimeMillis());
                List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                // A subscription must carry an offer token, and only the first offer is used.
                // One-time products are sent without a token.
                if ("subs".equals(productDetails.getProductType())
                        && productDetails.getSubscriptionOfferDetails() != null) {
                    productDetailsParamsList.add(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetails)
                                    .setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken())
                                    .build()
                    );
                } else {
                    productDetailsParamsList.add(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetails)
                                    .build()
                    );
                }
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .setObfuscatedAccountId(accountId)
                        .setObfuscatedProfileId(productDetails.getProductType())
                        .build();
                // Only the launch result is logged here; the purchase outcome arrives later
                // through onPurchasesUpdated.
                BCoreLog.d("launchBillingFlow result:" + mBillingClient.launchBillingFlow(mActivity, billingFlowParams));
            }
        });
    }

    /**
     * 查询消耗型与订阅型商品的购买未消费信息
     *
     * @param isShowOoapOrders 是否需要显示OOAP订单页面
     */
    public void queryPurchases(final boolean isShowOoapOrders) {

        BCoreLog.d("查询购买未消费信息");

        // One-time and subscription purchases are fetched by two separate async queries. Each
        // non-empty result is processed as its own batch, with its own sendMessage and OOAP screen
        // attempt, and the two callbacks may arrive in either order.
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                //查询消耗型商品购买未消费信息
                mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                        // A null result maps to -1000. That code is not OK, so it takes the
                        // failure branch.
                        int code = billingResult == null ? -1000 : billingResult.getResponseCode();
                        BCoreLog.d(String.format("查询消耗型商品购买未消费信息,code: %s", code));
                        if (code == BillingClient.BillingResponseCode.OK) {
                            // An empty or null list skips batch handling entirely, so no
                            // sendMessage or OOAP screen follows for this product type.
                            if (list != null && list.size() > 0) {
                                BCoreLog.d(String.format("查询消耗型商品购买未消费结果: %s", list.get(0).toString()));
                                BillingManager.this.onQueryPurchasesResponse(list, false, isShowOoapOrders);
                            }
                        } else {
                            String message = "queryPurchases response code:" + code;
                            StatsInternal.getInstance().report("Pay", "queryPurchases failed:",
                                    message, PlatformData.getInstance().getStatsData());
                            PluginBase.getInstance().setLog("error", "response not ok code:" + code + ",-10202");
                            BCoreLog.d(String.format("查询消耗型商品购买未消费记录返回结果异常 code: %s", code));
                        }
                    }
                });
                //支持订阅时查询订阅型商品购买未消费信息
                if (areSubscriptionsSupported()) {
                    // Subscriptions are queried only when the feature check returns OK. A failed
                    // subscription query is logged but, unlike the one-time query, is not sent to
                    // stats.
                    mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                            int code = billingResult == null ? -1000 : billingResult.getResponseCode();
                            BCoreLog.d(String.format("查询订阅型商品购买未消费信息," + "code: %s", code));
                            if (code == BillingClient.BillingResponseCode.OK) {
                                if (list != null && list.size() > 0) {
                                    BCoreLog.d(String.format(" 查询长度: %s 查询订阅结果: %s", list.size(), list.get(0).toString()));
                                    // Passing true lets handleNormalPurchase skip subscriptions
                                    // that are already acknowledged.
                                    BillingManager.this.onQueryPurchasesResponse(list, true, isShowOoapOrders);
                                }
                            } else {
                                PluginBase.getInstance().setLog("error", "response not ok code:" + code + ",-10202");
                                BCoreLog.d(String.format("查询订阅购买记录返回结果异常 code: %s", code));
                            }
                        }
                    });
                }
            }
        });
    }


    /** 支付响应监听器 */
    public interface BillingPayListener {
        /**
         * Receives OK when the connection is ready, or -1 when setup fails or the service
         * disconnects.
         */
        void billingFinish(int code);
    }

    /**
     * The consume request runs only once a connection exists; its result goes to the given
     * listener.
     */
    public void consumeAsync(final String purchaseToken, final ConsumeResponseListener onConsumeListener) {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
                mBillingClient.consumeAsync(consumeParams, onConsumeListener);
            }
        });
    }

    /**
     * Check if subscriptions are supported for current client
     * <p>
     * Note: This method does not cache the result.
     */
    public boolean areSubscriptionsSupported() {
        // This is a synchronous call on the current client, so mBillingClient must be non-null.
        // The result is checked again on every call.
        BillingResult billingResult = mBillingClient.isFeatureSupported("subscriptions");

        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
             BCoreLog.d("areSubscriptionsSupported() 返回码code: " + billingResult.getResponseCode());
        }
        return billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    /**
     * @param mContext        上下文
     * @param ooapOrdersList 订单列表
     */
    public void ooapOrders(final Context mContext, final List<GoogleOOAPOrder> ooapOrdersList) {

        // Nothing is shown until Constants.isOpenMainPage is true. An empty or null list also
        // returns here.
        if (ooapOrdersList == null || ooapOrdersList.size() <= 0||!Constants.isOpenMainPage) {
            BCoreLog.d("没有OOAP商品或者游戏没有到达游戏主页面! 以到达游戏主页面 : "+Constants.isOpenMainPage);
            return;
        }

        //获取本地存放的已显示过的商品id
        String  ooapOrderString = PluginBase.getSpString(mContext,"google_ooap_order_history","google_ooap_order");
        // The history string holds product ids already shown, and each order is checked against it
        // by substring containment.
        BCoreLog.d("本次登录已显示过的商品id : "+ooapOrderString);
        List<QueryProductDetailsParams.Product> queryProductList = new ArrayList<>();
        for (int i = 0; i < ooapOrdersList.size(); i++) {
            //有未显示过的商品时开启OOAP订单显示
            if (TextUtils.isEmpty(ooapOrderString) || !ooapOrderString.contains(ooapOrdersList.get(i).getPurchase().getProductId())){
                // The flag is only ever set true here, never reset. An earlier true therefore
                // still opens the screen even when every product is in the history.
                Constants.isOpenOoapOrders = true;
            }
            // Every order is queried, including ones already shown, so the screen receives the
            // full list.
            queryProductList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(ooapOrdersList.get(i).getPurchase().getProductId())
                            .setProductType("inapp")
                            .build());
            BCoreLog.d("查询OOAP订单详细信息的商品的id: "+ooapOrdersList.get(i).getPurchase().getProductId());
        }
        BCoreLog.d("查询OOAP订单详细信息的商品长度 productList : " + queryProductList.size());



        BCoreLog.d("是否开启ooap订单isOpenOoapOrders: " + Constants.isOpenOoapOrders);
        if(Constants.isOpenOoapOrders){
            queryGoogleProductDetails(queryProductList, new ProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                    // Only an OK result with at least one product starts the order screen. Any
                    // other result is just logged.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && list.size() > 0) {
                        for (int i = 0; i < ooapOrdersList.size(); i++) {
                            for (ProductDetails productDetails : list) {
                                // An order matches when its product id contains the detail's id.
                                // Each match overwrites the order's details, so the last matching
                                // detail wins.
                                if (ooapOrdersList.get(i).getPurchase().getProductId().contains(productDetails.getProductId())) {
                                    String price = "";
                                    long mPriceAmountMicros = 0;
                                    String mPriceCurrencyCode = "";
                                    String subscriptionPeriod = "";
                                    // A one-time product takes its price from the one-time offer.
                                    // A subscription takes the first pricing phase of its first
                                    // offer. Any other case keeps "", 0 and "".
                                    if ("inapp".equals(productDetails.getProductType()) && productDetails.getOneTimePurchaseOfferDetails() != null) {
                                        price = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
                                        mPriceAmountMicros = productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
                                        mPriceCurrencyCode = productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                                    } else if ("subs".equals(productDetails.getProductType()) && productDetails.getSubscriptionOfferDetails() != null) {
                                        ProductDetails.PricingPhase phase = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0);
                                        price = phase.getFormattedPrice();
                                        mPriceAmountMicros = phase.getPriceAmountMicros();
                                        mPriceCurrencyCode = phase.getPriceCurrencyCode();
                                        subscriptionPeriod = phase.getBillingPeriod();
                                    }
                                    GoogleProductDetails googleProductDetails = new GoogleProductDetails();
                                    googleProductDetails.setOriginalJson(productDetails.toString());
                                    googleProductDetails.setProductId(productDetails.getProductId());
                                    googleProductDetails.setType(productDetails.getProductType());
                                    googleProductDetails.setPrice(price);
                                    googleProductDetails.setPriceAmountMicros(mPriceAmountMicros);
                                    googleProductDetails.setPriceCurrencyCode(mPriceCurrencyCode);
                                    googleProductDetails.setTitle(productDetails.getTitle());
                                    googleProductDetails.setDescription(productDetails.getDescription());
                                    googleProductDetails.setSubscriptionPeriod(subscriptionPeriod);
                                    ooapOrdersList.get(i).setDetails(googleProductDetails);
                                }
                                BCoreLog.d("OOAP商品 productDetails: " + productDetails.toString());
                            }
                        }
                        // The whole list is passed as a Serializable extra, including orders that
                        // matched no detail. CLEAR_TOP makes an existing instance of the screen
                        // come forward instead of stacking a new one.
                        Intent mIntent = new Intent(mContext, GoogleOOAPOrderActivity.class);
                        mIntent.putExtra("list_parameter", (Serializable) ooapOrdersList);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(mIntent);
                    } else {
                        BCoreLog.d(String.format("OOAP商品 查询失败错误码: %s", billingResult.getResponseCode()));
                    }
                }
            });
        }
    }

    /**
     * 开连接
     *
     * @param executeOnSuccess 状态码成功要运行的任务
     */
    public void startServiceConnection(Runnable executeOnSuccess) {
        // Without a pay listener, a failed setup is only logged.
        startServiceConnection(executeOnSuccess, null);
    }

    public void executeServiceRequest(Runnable runnable) {
        executeServiceRequest(runnable, null);
    }

    /**
     * 执行任务
     *
     * @param runnable
     */
    public void executeServiceRequest(final Runnable runnable, BillingPayListener payListener) {
        // Both conditions are needed: destroy sets the client to null without clearing
        // mIsServiceConnected.
        if (mIsServiceConnected && mBillingClient != null) {
            if (payListener != null) {
                payListener.billingFinish(BillingClient.BillingResponseCode.OK);
            }
            runnable.run();
        } else {
            // If billing service was disconnected, we try to reconnect.
            startServiceConnection(runnable, payListener);
        }
    }

    /**
     * 开连接
     *
     * @param executeOnSuccess 状态码成功要运行的任务
     */
    public void startServiceConnection(final Runnable executeOnSuccess, final BillingPayListener payListener) {
        // The state listener reports the setup result, and can later report a disconnection. On
        // disconnection only the flag is cleared, and the pending task is not retried; the next
        // executeServiceRequest reconnects.
        if (mBillingClient != null) {
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                @SuppressLint("WrongConstant")
                public void onBillingSetupFinished(BillingResult billingResult) {
                    BCoreLog.d("连接Google Play Store,返回码code: " + billingResult.getResponseCode());
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // The flag is set before the task runs, so requests the task makes run
                        // directly instead of starting another connection.
                        mIsServiceConnected = true;
                        if (payListener != null) {
                            payListener.billingFinish(BillingClient.BillingResponseCode.OK);
                        }
                        if (executeOnSuccess != null) {
                            executeOnSuccess.run();
                        }
                    } else {
                        mIsServiceConnected = false;
                        if (payListener != null) {
                            payListener.billingFinish(-1);
                        }
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // The next executeServiceRequest will see this flag and start a new connection
                    // before running its task.
                    mIsServiceConnected = false;
                    if (payListener != null) {
                        payListener.billingFinish(-1);
                    }
                }
            });
        } else {
            // The client is rebuilt from the static Activity with the same listener and
            // pending-purchase setting. The call then repeats itself once, now taking the connect
            // branch.
            mIsServiceConnected = false;
            mBillingClient = BillingClient.newBuilder(mActivity)
                    .setListener(this).enablePendingPurchases().build();
            startServiceConnection(executeOnSuccess, payListener);
        }
    }

    public void setPayMellerelOrderId(String payMellerelOrderId) {
        this.payMellerelOrderId = payMellerelOrderId;
    }

    public String getPayMellerelOrderId() {
        return payMellerelOrderId;
    }


    /**
     * The connection ends, and the client is cleared, only when it is ready; an unready client is
     * left in place.
     */
    public void destroy() {
        BCoreLog.d("销毁BillingManager");
        if (mBillingClient != null && mBillingClient.isReady()) {
            mBillingClient.endConnection();
            mBillingClient = null;
        }
    }

    public BillingUpdatesListener getBillingUpdatesListener() {
        return mBillingUpdatesListener;
    }

    /**
     * Logs the results of three feature checks and changes no state; mBillingClient must be
     * non-null.
     */
    public void checkSupportedFeature() {
        BCoreLog.i("checkSupportedFeature,support for querying and purchasing:" + mBillingClient.isFeatureSupported("fff"));
        BCoreLog.i("checkSupportedFeature,Purchase/query for subscriptions:" + mBillingClient.isFeatureSupported("subscriptions"));
        BCoreLog.i("checkSupportedFeature,Show in-app messages:" + mBillingClient.isFeatureSupported("bbb"));
    }

    /**
     * Only the static Activity is replaced; the existing client keeps the context it was built
     * with.
     */
    public void setContext(Activity mActivity) {
        BillingManager.mActivity = mActivity;
    }

    /**
     * Wraps one order in a list so it follows the same reporting path as confirmAllOOAPOrders.
     */
    public void confirmSingleOOAPOrder(GoogleOOAPOrder ooapOrders) {
        List<GoogleOOAPOrder> orders = new ArrayList<>();
        orders.add(ooapOrders);
        confirmAllOOAPOrders(orders);
    }

    /**
     * Reports each OOAP order to PayHandler. The account, server and role ids come from the
     * current game data, not from the purchase.
     */
    public void confirmAllOOAPOrders(List<GoogleOOAPOrder> mOOAPOrdersList) {
        if (mOOAPOrdersList == null || mOOAPOrdersList.size() == 0) {
            BCoreLog.d("确认谷歌OOAP订单失败,订单信息为空");
            return;
        }
        BCoreLog.d("消费的谷歌OOAP订单长度 : " + mOOAPOrdersList.size());
        for (GoogleOOAPOrder i : mOOAPOrdersList) {
            GameParams mGameParams = PlatformData.getInstance().getGameData();
            // Game data is read again for each order. An order is skipped, not failed, while any
            // of the account, server or role ids is missing.
            if (mGameParams == null || mGameParams.getAccountId() == null || mGameParams.getServerId() == null || mGameParams.getRoleId() == null) {
                BCoreLog.d("订单信息: "+i+" ,用户信息: "+mGameParams);
                BCoreLog.d("消费谷歌OOAP订单失败,用户信息为空");
                continue;
            }
            String purchaseData = i.getPurchase().getOriginalJson();
            String purchaseSignature = i.getPurchase().getSignature();
            String purchaseToken = i.getPurchase().getPurchaseToken();
            String productType = i.getPurchase().getProductType();
            long purchaseTime = i.getPurchase().getPurchaseTime();
            String developerPayload = i.getPurchase().getDeveloperPayload();
            String orderId = i.getPurchase().getOrderId();
            // Uses the same fallback as handleNormalPurchase, so a purchase with no order id gets
            // the same derived id on both paths.
            if (orderId == null || orderId.isEmpty()) {
                orderId = Md5.getMD5(mGameParams.getAccountId() + purchaseTime);
            }

            String productId = i.getPurchase().getProductId();
            String osdkConfId = PlatformConfig.getInstance().getData(
                    "osdk_conf_id", "");
            String paySdkId = (String) SdkConfig.getInstance()
                    .getMapByName("com.mellerel.forgoogle.GooglePayMellerelImpl").get("sdk_id");
            String price = i.getDetails().getPrice();
            String realPrice = "0";
            // Keeps the text after the last "$", so "US$4.99" gives "4.99". A price with no "$",
            // such as "€4,99", or an empty price reports "0".
            if (!TextUtils.isEmpty(price) && price.contains("$")) {
                realPrice = price.substring(price.lastIndexOf("$") + 1);
            }
            // Unlike handleNormalPurchase, this passes the parsed price, the product description,
            // the purchase's developer payload and a fixed JSON custom-data value. It also uses
            // getDeviceIDNew with the framework's Activity.
            Map<String, String> mParams = PluginBase.getInstance().setParam(
                    purchaseData,
                    purchaseSignature,
                    mGameParams.getAccountId(),
                    mGameParams.getServerId(),
                    "",
                    realPrice,
                    DeviceUtil
                            .getDeviceIDNew(MelleRelManager.getInstance().getActivity()),
                    mGameParams.getRoleId(), i.getDetails().getDescription(), developerPayload, "1",
                    osdkConfId, paySdkId, productId, orderId, "{\"elvano_integration_product\":1}", productType);

            //付费成功后进行收货处理
            PayHandler.getInstance().addPurchase(purchaseToken, mParams);
            // Each order is sent on its own. Afterwards the shown-id history is cleared and the
            // screen flag is set, so the next ooapOrders call shows all remaining OOAP orders
            // again.
            PayHandler.getInstance().sendMessage();
            // 清空本地保存的已显示商品id
            PluginBase.saveSpString(mActivity, "google_ooap_order_history", "google_ooap_order", "");
            //开启订单显示
            Constants.isOpenOoapOrders = true;
        }
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Milliseconds from System.currentTimeMillis(). The initial 0 makes the one-minute check fail,
     * so purchases are reported normally until a purchase has been launched.
     */
    public long getPayMellerelOrderIdTime() {
        return payMellerelOrderIdTime;
    }

    public void setPayMellerelOrderIdTime(long payMellerelOrderIdTime) {
        this.payMellerelOrderIdTime = payMellerelOrderIdTime;
    }

}
