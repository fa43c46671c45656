/*
 * Queues pending Google Play purchases, keyed by a string that is also passed to the billing
 * calls, and works through them on a dedicated background looper thread. Callers add entries with
 * addPurchase and then call sendMessage, which posts a message so that handleMessageSend copies
 * the pending map into a working map and walks each entry. Subscriptions are acknowledged and
 * dropped from the pending map at once; other products are posted to the order server, and only a
 * reply with status 1 leads to consumption, whose callback removes the entry. Entries that fail
 * stay pending for the next sendMessage.
 */
package com.mellerel.forgoogle;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.forgoogle.constant.Constants;
import com.mellerel.forgoogle.monitor.MonitorData;
import com.mellerel.forgoogle.monitor.MonitorUtils;
import com.mellerel.framework.MelleRelHttpApi;
import com.mellerel.framework.MelleRelUrlManager;
import com.mellerel.framework.util.MelleRelLog;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.stat.StatsInternal;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class PayHandler {

    public static PayHandler getInstance() {
        // The holder class creates the single instance the first time it is loaded, so the
        // constructor and its init run once, on whichever thread first calls getInstance.
        return InstanceImpl.mInstance;
    }
    

    //发消息给handler
    public void sendMessage() {
        // The constructor already calls init, so this only runs if the handler was never set.
        if (null == mHandler) {
            init();
        }
        // Clearing the working map here means each pass starts from a fresh copy of the pending
        // map, so entries already removed from pending are not processed again.
        consumingPurchases.clear();
        Message msg = Message.obtain(mHandler, MESSAGE_SEND);
        msg.sendToTarget();
    }

    public static class InstanceImpl {
        private static final PayHandler mInstance = new PayHandler();
    }


    //单实例构造方法
    private PayHandler() {
        //handler初始化
        init();
    }


    private final int MESSAGE_SEND = 1;
    private Handler mHandler;
    //数据Map
    private Map<String, Map<String, String>> UnConsumedPurchases = new HashMap<String, Map<String, String>>();
    /**
     * Working copy iterated by handleMessageSend; nothing removes from it except the clear in
     * sendMessage.
     */
    private Map<String, Map<String, String>> consumingPurchases = new HashMap<String, Map<String, String>>();
    private MelleRelHttpApi mHttpApi;

    
    private void init() {

        mHttpApi = new MelleRelHttpApi();

        // Each init starts a new looper thread; the blocking server calls in sendOrderToServer run
        // on it, keeping them off the caller's thread.
        HandlerThread thread = new HandlerThread("payHandler");
        thread.start();
        mHandler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (MESSAGE_SEND == msg.what) {
                    handleMessageSend();
                }
            }
        };
    }

    /**
     * An empty pending map ends the pass before any copying or network work.
     */
    private boolean allowSend() {
        if (UnConsumedPurchases.isEmpty()) {
            MelleRelLog.d(Constants.TAG, "maps is empty");
            return false;
        }
        BCoreLog.d("maps的长度 ：" + UnConsumedPurchases.size());
        return true;
    }

    private void handleMessageSend() {
        if (!allowSend()) {
            return;
        }
        //尝试添加容器Map的元素
        consumingPurchases.putAll(UnConsumedPurchases);
        // The loop walks the working copy rather than the pending map, so removePurchase calls
        // made during the loop do not change the collection being iterated.
        Iterator<Map.Entry<String, Map<String, String>>> iterator = consumingPurchases.entrySet().iterator();
        //判断是否有下一个
        if (iterator.hasNext()) {
            while (iterator.hasNext()) {
                Map.Entry<String, Map<String, String>> next = iterator.next();
                String key = next.getKey();
                Map<String, String> value = next.getValue();
                handlePurchase(key, value);
                BCoreLog.d("maps目前值长度 : " + UnConsumedPurchases.size() + " ,sendDataMap目前值长度 : " + consumingPurchases.size());
            }
        }
    }

    /**
     * Chooses the path from the "product_type" value: "subs" is acknowledged locally, and any
     * other value, including a missing one, goes to the order server.
     */
    private void handlePurchase(final String key, Map<String, String> value) {
        String prouct_type = value.get("product_type");
        BCoreLog.d("handlePurchase : productType=" + prouct_type);
        //如果是订阅,提前消耗，进行确认
        if ("subs".equals(prouct_type)) {
            BCoreLog.d("消耗谷歌订阅商品 key : " + key);
            BillingManager.getInstance()
                    .acknowledgePurchase(key, value.get("order_id"), new AcknowledgePurchaseResponseListener() {

                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                            if (billingResult != null) {
                                BCoreLog.i("acknowledgePurchase,code ="
                                        + billingResult.getResponseCode() + ",msg="
                                        + billingResult.getDebugMessage());
                            }
                        }
                    });
            // The entry is dropped right after the acknowledgement is requested, not in its
            // callback, so a failed acknowledgement is only logged and never retried from here.
            removePurchase(key);
        } else {
            //如果不是订阅 发送给服务器
            sendOrderToServer(key, value);
        }
    }


    /**
     * The request is synchronous, so the handler thread handles one purchase at a time and waits
     * for each reply.
     */
    private void sendOrderToServer(final String key, Map<String, String> value) {
        BCoreLog.d("supersdk主查key = " + key + " ,supersdk主查value = " + value.toString());
        if(null==mHttpApi){
            mHttpApi = new MelleRelHttpApi();
        }
        JSONObject jsonObject;
        String orderUrl = MelleRelUrlManager.getInstance().getOrderUrl();
        String[] orderUrls = null;
        BCoreLog.i("send order to server:" + orderUrl);
        //单个地址为空时改用地址列表
        if (!TextUtils.isEmpty(orderUrl)) {
            jsonObject = mHttpApi.sendSync(MelleRelHttpApi.MelleRelHttpMethod.POST, orderUrl, value);
        } else {
            orderUrls = MelleRelUrlManager.getInstance().getOrderUrls();
            jsonObject = mHttpApi.sendSync(MelleRelHttpApi.MelleRelHttpMethod.POST, orderUrls, value);
        }
        // On a null reply the entry stays in the pending map, so the next sendMessage tries it
        // again.
        if (jsonObject == null) {
            //主查失败上报 json为空
            StatsInternal.getInstance().report("Pay", "主查失败","主查失败，json result is null",PlatformData.getInstance().getStatsData());

            MonitorUtils.report(new MonitorData.Builder("google","server","developer")
                    .excCode("200019")
                    .excTitle("主查失败")
                    .excDesc(key + "-主查接口返回失败，json result is null")
                    .excDetail("失败详情：json result is null。请求地址：" + orderUrl).build());

            return;
        }
        String json = jsonObject.toString();
        BCoreLog.d("主查接口 json result :" + json);
        String msg = jsonObject.optString("msg");
        // A missing status reads as -1 and counts as failure; for example {"status":0,"msg":"x"}
        // is reported with third code "0" and the purchase stays pending.
        int status = jsonObject.optInt("status", -1);
        if (1 == status) {
            BCoreLog.e("主查成功:" + status + "," + msg);
            //主查成功后的回调
            StatsInternal.getInstance().report("Pay", "主查成功", json, null);
            consumeProduct(key);
        } else {
            BCoreLog.e("主查失败：" + status + "," + msg);
            StatsInternal.getInstance().report("Pay", "主查失败", json, PlatformData.getInstance().getStatsData());
            MonitorUtils.report(new MonitorData.Builder("google","server","developer")
                    .excCode("200019")
                    .excTitle("主查失败")
                    .excDesc(key+"-主查接口返回失败，code="+status)
                    .excDetail("失败详情：" + msg + ",请求地址：" + orderUrl).excThirdCode(String.valueOf(status)).build());
        }
    }

    public void addPurchase(String key, Map<String, String> value) {
        // Adding the same key again replaces the earlier value, so each key is sent at most once
        // per pass.
        UnConsumedPurchases.put(key, value);

    }

    public void removePurchase(String key) {
        UnConsumedPurchases.remove(key);
    }


    private void consumeProduct(final String key) {
        BCoreLog.d("消耗谷歌商品 key : " + key);
        BillingManager.getInstance()
                .consumeAsync(key, new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String token) {
                        // Removal uses the token from the callback and happens before the null
                        // check, so the entry leaves the pending map even when no result is
                        // returned.
                        removePurchase(token);
                        if (billingResult == null) {
                            BCoreLog.d("消耗谷歌商品失败,谷歌返回billingResult == null");
                            return;
                        }
                        BCoreLog.d(String.format("消耗谷歌商品,code = %s ,msg = %s ,purchaseToken = %s", billingResult.getResponseCode(), billingResult.getDebugMessage(), token));
                        BillingManager.getInstance().getBillingUpdatesListener().consumeFinishedCallback(billingResult, token);
                    }
                });
    }
}
