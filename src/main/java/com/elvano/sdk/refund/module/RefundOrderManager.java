/*
 * Checks a server for refund orders on the logged-in account, drops the orders already recovered
 * in this session, stores two server flags in SdkConfig, and then either opens a page in
 * RefundSdkActivity or reports the end to the caller. refundOrder registers the caller's callback
 * and starts the first check; every result method does nothing while no callback is registered.
 * pullRefundOrder takes the result of one recovery, records the recovered order id in the shared
 * orderInfo list and runs the check again, so each pass filters out more orders. The single
 * instance keeps the callback and orderInfo between calls, and orderInfo is emptied only on the
 * fail path.
 */
package com.elvano.sdk.refund.module;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.sdk.refund.RefundSdkActivity;
import com.elvano.sdk.refund.RefundSdkManager;
import com.elvano.sdk.refund.base.RefundOrderData;
import com.elvano.sdk.refund.base.RefundOrderDetailsInfo;
import com.elvano.sdk.refund.base.RefundOrderResponse;
import com.elvano.sdk.refund.callback.ProgressRequestCallback;
import com.elvano.sdk.refund.callback.RefundOrderCallback;
import com.elvano.sdk.refund.common.RefundLog;
import com.elvano.sdk.refund.common.util.BaseUrls;
import com.elvano.sdk.refund.common.util.RefundHttp;
import com.elvano.sdk.refund.common.util.Tools;
import com.elvano.sdk.refund.config.RefundConfig;
import com.elvano.sdk.refund.config.SdkConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 退款补单对外接口
 */
public class RefundOrderManager {

    /**
     * Created lazily by getInstance; the method is synchronized, so threads racing on the first
     * call still get one shared instance.
     */
    private static RefundOrderManager refundOrderManager;
    private RefundHttp mHttpUtils;
    /**
     * Replaced on each refundOrder call, so only the latest caller gets results.
     */
    private RefundOrderCallback mRefundOrderCallback = null;
    /**
     * Ids of orders recovered via pullRefundOrder, with no duplicates; filterRefundOrders removes
     * these from every later server answer.
     */
    private List<String> orderInfo = new ArrayList<String>();

    private RefundOrderManager() {
        mHttpUtils = new RefundHttp();
    }

    public static synchronized RefundOrderManager getInstance() {
        if (refundOrderManager == null) {
            refundOrderManager = new RefundOrderManager();
        }
        return refundOrderManager;
    }

    /**
     * 调用服务端接口查询退款订单
     */
    private void refundOrderRequest(final Context context, String gameId, String opid, final String account) {
        // These three fields identify the player; Tools.completeRequest then adds more request
        // data with a signing key before the POST.
        RequestParams params = new RequestParams();
        params.addBodyParameter("game_id", gameId);
        params.addBodyParameter("account", account);
        params.addBodyParameter("op_id", opid);

        // 订单追加数据
        Tools.completeRequest(context, params, "YOUR_SIGN_KEY");

        String url = BaseUrls.getInstance().getCheckRrfundUrl();
        RefundLog.debugLog("url = " + url + params);
        // Every outcome of this request ends either in a page launch or in an onFinish callback
        // with code 0, including a null body, a failed flag, a parse error, a network failure and
        // a cancel.
        mHttpUtils.send(HttpRequest.HttpMethod.POST, url, params, new ProgressRequestCallback<RefundOrderResponse>(context) {
            @Override
            public void onSuccess(RefundOrderResponse refundOrderResponse) {
                super.onSuccess(refundOrderResponse);
                try {
                    if (null == refundOrderResponse) {
                        logAndFinish("检测是否有退款订单失败,服务端返回结果为空");
                        return;
                    }
                    RefundLog.debugLog("检测是否有退款订单: " + JsonUtils.toJSONString(refundOrderResponse));
                    // The order matters: filtering must come first so isRefund counts only
                    // unrecovered orders, and syncConfig must run before dispatchRefundLogic
                    // because dispatch reads the other-channel flag that syncConfig stores.
                    if (refundOrderResponse.isSuccess() && null != refundOrderResponse.getRefundOrderData()) {
                        RefundOrderData refundOrderData = refundOrderResponse.getRefundOrderData();
                        // 是否有退款订单
                        boolean isRefund = filterRefundOrders(refundOrderData);
                        // 同步服务端配置信息
                        syncConfig(refundOrderData);
                        // 根据配置决定下一个要执行的步骤
                        dispatchRefundLogic(context, refundOrderData, isRefund);
                        return;
                    }
                    googleOrderFinishCallback("检测是否有退款订单失败,服务端返回退款信息为空");
                } catch (Exception e) {
                    googleOrderFinishCallback("检测是否有退款订单接口解析异常");
                    RefundLog.debugLog("检测是否有退款订单失败,返回结果解析异常: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException localHttpException, String origin) {
                super.onFailure(localHttpException, origin);
                googleOrderFinishCallback("检测是否有退款订单接口请求失败, msg = " + origin);
                RefundLog.debugLog("检测是否有退款订单失败,Failed error:" + localHttpException.getMessage() + ", msg:" + origin);
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
                googleOrderFinishCallback("检测是否有退款订单失败,请求取消");
                RefundLog.debugLog("检测是否有退款订单失败,请求取消");
            }
        });
    }

    private void logAndFinish(String message) {
        RefundLog.debugLog(message);
        googleOrderFinishCallback(message);
    }

    /**
     * Expects JSON with an int "code"; code 1 means the recovery succeeded and "data" carries the
     * order id after the "super_refund_new_oid=" marker, e.g. "super_refund_new_oid=abc" becomes
     * "abc".
     */
    public void pullRefundOrder(Context context, String result) {
        JSONObject json = JsonUtils.parseObject(result);
        int code = json.getIntValue("code");
        // Forced mode is the value syncConfig stored during the previous check, not a fresh server
        // value.
        boolean forceRefund = SdkConfig.getInstance().isForceShow();
        if (code == 1) {
            // replace strips every occurrence of the marker, not just a leading one.
            String orderInfo = json.getString("data").replace("super_refund_new_oid=", "");
            RefundLog.debugLog("谷歌补单成功,订单号为 = " + orderInfo);
            if (this.orderInfo == null) {
                this.orderInfo = new ArrayList<String>();
            }
            if (!TextUtils.isEmpty(orderInfo)) {
                boolean isAdd = true;
                // A linear duplicate check, so the same id reported twice is stored once.
                for (int i = 0; i < this.orderInfo.size(); i++) {
                    String oldOrderInfo = this.orderInfo.get(i);
                    if (oldOrderInfo.equals(orderInfo)) {
                        isAdd = false;
                    }
                }
                if (isAdd) {
                    this.orderInfo.add(orderInfo);
                }
            }
            RefundConfig config = RefundSdkManager.getInstance().getConfig();
            // Unlike refundOrder, the account comes from config here, where the earlier
            // refundOrder call stored it.
            if (config == null || TextUtils.isEmpty(config.getOpId()) || TextUtils.isEmpty(config.getGameId()) || TextUtils.isEmpty(config.getAccount())) {
                if (forceRefund) {
                    googleOrderFailedCallback();
                } else {
                    googleOrderFinishCallback("检测是否有退款订单失败,登录信息获取出错!");
                }
                return;
            }

            // Checking again makes the server list come back without the order just recovered, so
            // the next unrecovered order, if any, is dispatched.
            refundOrderRequest(context, config.getGameId(), config.getOpId(), config.getAccount());
        } else {
            RefundLog.debugLog("谷歌补单失败:" + json.getString("msg"));
            // In forced mode a failed recovery is reported through onFailed(-1) instead of
            // onFinish(0).
            if (forceRefund) {
                googleOrderFailedCallback();
            } else {
                googleOrderFinishCallback("谷歌补单失败:" + json.getString("msg"));
            }
        }
    }

    /**
     * 扩展接口回调
     */
    public void googleOrderOtherCallback(String code, Map<String, Object> call) {
        // Forwards a named extension event and its map to the caller; nothing is logged if no
        // callback is set.
        if (this.mRefundOrderCallback != null) {
            this.mRefundOrderCallback.onOther(code, call);
            RefundLog.debugLog("调用扩展接口：name = " + code + " ,map = " + Tools.toString(call));
        }
    }

    /**
     * 补单结束回调
     */
    public void googleOrderFinishCallback(String msg) {
        if (this.mRefundOrderCallback != null) {
            // Finish always reports code 0; the reason travels only in the message text.
            this.mRefundOrderCallback.onFinish(0, msg);
        }
    }

    /**
     * 补单失败回调
     */
    public void googleOrderFailedCallback() {
        if (this.mRefundOrderCallback != null) {
            this.mRefundOrderCallback.onFailed(-1, "谷歌补单失败");
        }
    }

    /**
     * 查询是否有退款订单
     */
    public void refundOrder(Context c, String account, RefundOrderCallback refundOrderCallback) {
        // 注册退款补单回调
        mRefundOrderCallback = refundOrderCallback;

        // The callback is already stored at this point, so even this login-info failure reaches
        // the new caller.
        RefundConfig config = RefundSdkManager.getInstance().getConfig();
        if (config == null || TextUtils.isEmpty(config.getOpId()) || TextUtils.isEmpty(config.getGameId()) || TextUtils.isEmpty(account)) {
            RefundLog.debugLog("检测是否有退款订单失败,登录信息获取出错!");
            googleOrderFinishCallback("检测是否有退款订单失败,登录信息获取出错!");
            return;
        }
        // 设置登录account
        config.setAccount(account);
        // The account is saved in config first so that pullRefundOrder can reuse it when it runs
        // the check again.
        refundOrderRequest(c, config.getGameId(), config.getOpId(), account);
    }

    /**
     * Returns whether any unrecovered order remains, and changes refundOrderData's own list in
     * place so the page later opened gets the filtered list.
     */
    private boolean filterRefundOrders(RefundOrderData refundOrderData) {
        if (refundOrderData.getRefundOrders() == null || refundOrderData.getRefundOrders().isEmpty()) {
            return false;
        }
        RefundLog.debugLog("以补单成功的谷歌订单 = " + orderInfo);
        List<RefundOrderDetailsInfo> orders = new ArrayList<RefundOrderDetailsInfo>(refundOrderData.getRefundOrders());
        if (null != orderInfo && !orderInfo.isEmpty()) {
            // Walks a copy backwards by index: removing index i from the real list only moves
            // entries that come after i, which were already visited. Example: orders [A,B,C],
            // orderInfo [B]; i=2 keeps C, i=1 removes B, i=0 keeps A, leaving [A,C].
            for (int i = orders.size() - 1; i >= 0; --i) {

                RefundOrderDetailsInfo refundOrderDetailsInfo = orders.get(i);
                String order = refundOrderDetailsInfo.getOrderId();
                for (String s : orderInfo) {
                    if (order.equals(s)) {
                        refundOrderData.getRefundOrders().remove(i);
                        RefundLog.debugLog("过滤已补单订单, 当前剩余 = " + refundOrderData.getRefundOrders().size());
                        break;
                    }
                }
            }
        }
        return null != refundOrderData.getRefundOrders() && !refundOrderData.getRefundOrders().isEmpty();
    }

    /**
     * Stores only the forced-mode and other-channel flags; the ElvaNo, request-refund and all-open
     * flags read by dispatch are not set here.
     */
    private void syncConfig(RefundOrderData refundOrderData) {
        SdkConfig config = SdkConfig.getInstance();
        // 设置退款补单是否是强制模式
        config.setForceShow(refundOrderData.isForceShow());
        // 设置其他渠道是否有退款
        config.setOtherRefundStatus(refundOrderData.isOtherRefundStatus());
        RefundLog.debugLog("level = " + refundOrderData.getLevel() + " ,是否强制显示 = " + refundOrderData.isForceShow() +
                " ,其他渠道是否有退款 = " + refundOrderData.isOtherRefundStatus() + " ,退款订单 = " + refundOrderData.getRefundOrders());

    }


    private void dispatchRefundLogic(Context context, RefundOrderData refundOrderData, boolean isRefund) {
        // 读取配置参数
        SdkConfig config = SdkConfig.getInstance();
        boolean isElvaNo = config.isElvaNo();
        boolean isHasRefundOrder = config.isRequestRefundOrder();
        boolean isOtherRefundStatus = config.isOtherRefundStatus();
        boolean isForceShow = config.isAllOpen();

        // Wrapped so that both fail branches below share one handleFail path.
        Runnable refundErrorCallback = new Runnable() {
            @Override
            public void run() {
                handleFail();
            }
        };

        // The ElvaNo check comes before the request-refund check, so when both are on, the guide
        // page wins. It gets type "3" if no other channel has a refund. If another channel has
        // one, it gets the default "2" when all-open is set, and the fail path otherwise.
        if (isRefund && isElvaNo) {
            if (!isOtherRefundStatus) {
                guideFillingOrder(context, refundOrderData, "3");
            } else if (!isForceShow) {
                refundErrorCallback.run();
            } else {
                guideFillingOrder(context, refundOrderData);
            }
        } else if (isRefund && isHasRefundOrder) {
            // Without the ElvaNo flag, remaining orders plus the request-refund flag open the
            // Google recovery page.
            RefundLog.debugLog("检测有退款订单,长度为 = " + refundOrderData.getRefundOrders().size());
            googleRefundOrder(context, refundOrderData);
        } else if (isForceShow && isOtherRefundStatus) {
            guideFillingOrder(context, refundOrderData);
        } else {
            // Any other combination, such as refund orders with neither the ElvaNo nor the
            // request-refund flag, ends the flow.
            refundErrorCallback.run();
        }
    }

    /**
     * Forgets the recovered ids, so a later check filters against nothing; only this fail path
     * clears them.
     */
    private void handleFail() {
        if (null != orderInfo && !orderInfo.isEmpty()) {
            orderInfo.clear();
        }
        googleOrderFinishCallback("检测是否有退款订单失败,服务端返回退款订单信息为空");
    }

    public void guideFillingOrder(Context context, RefundOrderData refundOrderData) {
        // Type "2" is the default for the guide page. The ElvaNo branch without any other-channel
        // refund passes "3".
        guideFillingOrder(context, refundOrderData, "2");
    }

    public void guideFillingOrder(Context context, RefundOrderData refundOrderData, String type) {
        // Both pages reuse RefundSdkActivity; the "model" extra names the class the activity
        // should run, and FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of the activity in
        // the task.
        Intent intent = new Intent(context, RefundSdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.refund.module.GuideFillingOrderModel");
        // The data travels inside the Intent, so RefundOrderData must be Serializable or
        // Parcelable for this putExtra call to compile.
        intent.putExtra("googleRefundOrderInfo", refundOrderData);
        intent.putExtra("googleRefundOrderTypeInfo", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public void googleRefundOrder(Context context, RefundOrderData refundOrderData) {
        // Same launch as the guide page but with the Google recovery model and no type extra.
        Intent intent = new Intent(context, RefundSdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.refund.module.GoogleRefundOrderModel");
        intent.putExtra("googleRefundOrderInfo", refundOrderData);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 补单回调
     */
    public void googleRefundOrderCallback(RefundOrderDetailsInfo info) {
        // Hands one order to the caller to recover; the caller's result then comes back through
        // pullRefundOrder.
        if (this.mRefundOrderCallback != null) {
            this.mRefundOrderCallback.googleOrder(info);
            RefundLog.debugLog("退款补单信息: " + JsonUtils.toJSONString(info));
        }
    }
}
