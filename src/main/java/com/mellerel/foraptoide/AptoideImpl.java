/*
 * Connects the game platform's logout, exit, product query and payment hooks to the billing object
 * held in mCab, and reports each outcome through PlatformCallback. A product query runs from the
 * getProducts variants through queryInApps and querySubs to onProductDetailsResponse. That
 * callback caches the details in mSkuDetailsList and uses allCallBackIds to map store ids back to
 * game ids. pay first gets an order id from the server, then startPurchase looks up the cached
 * details, so a product query must have finished before paying. Purchases from onPurchasesUpdated,
 * or found by checkPurchases on resume and game entry, are posted to the server by payAsyncOther
 * and consumed only when it answers status 1. init must run first, because mCab stays null until
 * then.
 */
package com.mellerel.foraptoide;

import L.B_2;
import L.C_2;
import L.D;
import L.E_2;
import L.P_2;
import L.f_2;
import L.j_2;
import L.k_2;
import L.o_2;
import L.u_2;
import L.w;
import L.x;
import L.z_2;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.mellerel.bcore.platform.PlatformCallback;
import com.mellerel.bcore.platform.PlatformTmp;
import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.bcore.platform.internal.PlatformHttp;
import com.mellerel.bcore.platform.internal.callback.IOrderCallback;
import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.IHttpRequestJsonCallBack;
import com.mellerel.framework.MelleRelHttpApi;
import com.mellerel.framework.MelleRelUrlManager;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.platform.MelleRelPlatformManager;
import com.mellerel.framework.util.DeviceUtil;
import com.mellerel.framework.util.StringUtil;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.su.platform.utils.BaseTools;
import com.elvano.su.platform.utils.RequestUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This instance is passed as the listener to mCab in init and in every query, so all the callback
 * methods below share the fields of this one object.
 */
public class AptoideImpl extends PlatformTmp implements P.a_2, B_2, w, z_2 {

    private static AptoideImpl Impl;
    /**
     * Set by init, setActivity and pay. startPurchase uses it both to launch the purchase and as
     * the context and UI thread for the error dialog.
     */
    private Activity mAct;
    /**
     * Null until init; the query, purchase-check and consume paths log and return early while it
     * is null.
     */
    private f_2 mCab;
    /**
     * Cleared at the start of each getProducts and appended to by each details response;
     * startPurchase searches only this list, so a product must have been fetched since the last
     * query to be bought.
     */
    private List<u_2> mSkuDetailsList = new ArrayList<>();
    /**
     * Game product id to store product id, filled by requestProductIdPairs and used to translate
     * requested ids before querying.
     */
    private Map<String,String> allProductsIdPairs = new HashMap<>();
    /**
     * Reverse of allProductsIdPairs, store id to game id, so results are reported under the ids
     * the game asked for.
     */
    private Map<String,String> allCallBackIds = new HashMap<>();

    /**
     * Entry point name that getProducts and onProductDetailsResponse pass to extraResult; each
     * public getter overwrites it, so the most recent caller's name is reported.
     */
    private String funName = "getProductsInfos";

    /**
     * Runs after mCab.a consumes a token; it only logs, treating result code 0 as success.
     */
    private P.b_2 mConsumeResponseListener = new P.b_2() {
        @Override
        public void onConsumeResponse(@NonNull k_2 billingResult, @NonNull String purchaseToken) {
            BCoreLog.d("AptoideImpl - Consumption finished. Purchase: " + purchaseToken + ", result: " + billingResult.a());
            if (billingResult.a() == 0) {
                BCoreLog.d("AptoideImpl - Consumption successful. Provisioning.");
            } else {
                BCoreLog.d("Error while consuming token: " + purchaseToken);
            }
            BCoreLog.d("AptoideImpl - End consumption flow.");
        }
    };

    /**
     * Per-SDK settings looked up by this class's full name; init reads its "publickey" entry.
     */
    private Map<String, String> mSdkConfig;
    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static AptoideImpl getInstance() {
        if (Impl == null) {
            Impl = new AptoideImpl();
        }
        return Impl;
    }
    private AptoideImpl() {
        mSdkConfig = SdkConfig.getInstance().getMapByName("com.mellerel.foraptoide.AptoideImpl");
        BCoreLog.d("products = "+mSdkConfig);
        // Registers PluginBase's pay function list under this SDK's id, looked up by the same
        // class name as the config.
        MelleRelPlatformManager.getInstance().setPayFuncList(SdkConfig.getInstance().getSdkIdByName("com.mellerel.foraptoide.AptoideImpl"), PluginBase.getPayFuncList());
    }
    @Override
    public int getLogoutType() {
        return 113;
    }
    @Override
    public void exit() {
        BCoreLog.d("exit");
        PlatformCallback.getInstance().exitResult("", 105);
    }

    @Override
    public void init(Activity ctx) {

        BCoreLog.d("Aptoide call Aptoide init - Start");
        this.mAct = ctx;
        String base64PublicKey = mSdkConfig.get("publickey");
        BCoreLog.d("Aptoide call Aptoide init - PublicKey:" + base64PublicKey);

        // Builds mCab from the activity, this object as listener and the configured public key.
        mCab = f_2.d(mAct)
                .b(this)
                .c(base64PublicKey)
                .a();

        // Called with this as listener right after building; the same g(this) call is repeated
        // wherever mCab.b() returns false before a query.
        mCab.g(this);
        // Fetches the id pairs early so the first product query can translate game ids into store
        // ids.
        requestProductIdPairs();
        BCoreLog.d("Aptoide call Aptoide init - End");
    }
    @Override
    public void logout() {
        BCoreLog.d("AptoideImpl - logout Start");
        PlatformCallback.getInstance().logoutResult("", 1, 109);
        BCoreLog.d("AptoideImpl - logout End");
    }

    @Override
    public void onDestroy() {
        BCoreLog.d("onDestroy");
    }

    @Override
    public void onResume() {
        BCoreLog.d("onResumeGame");
        // Re-checks owned purchases on every resume, so purchases finished while the game was in
        // the background are posted and consumed.
        checkPurchases();
    }

    @Override
    public void onEnterGame() {
        BCoreLog.d("onEnterGame");
        checkPurchases();
    }

    /**
     * The three getters differ only in the funName they record, so results come back under the
     * name that was called.
     */
    public void getProductsInfoJson(Map<String, Object> props) {
        funName = "getProductsInfoJson";
        getProducts(props);
    }

    public void getProductsInfo(Map<String, Object> props) {
        funName = "getProductsInfo";
        getProducts(props);
    }

    public void getProductsInfos(Map<String, Object> props) {
        funName = "getProductsInfos";
        getProducts(props);
    }

    /**
     * Queries regular and subscription products separately; results arrive asynchronously in
     * onProductDetailsResponse, and an error is reported here only when neither list was given.
     */
    public void getProducts(Map<String, Object> props) {
        BCoreLog.d("AptoideImpl - getProductsInfoJson Start");
        // Old details are dropped here because the response callback appends rather than replaces.
        mSkuDetailsList.clear();
        if(mCab == null) {
            BCoreLog.d("AptoideImpl - getProductsInfoJson mCab not init");
            return;
        }
        if(!mCab.b()) {
            mCab.g(this);
        }

        // 普通商品是否为空
        boolean isProductsNull = false;

        // 解析普通商品
        String[] products = AptoideUtils.getInstance().parseProductIdsFromMap(props);
        // parseProductIdsFromMap returns null when "products" is missing or empty.
        if(products == null || products.length ==0)  {
            BCoreLog.d("AptoideImpl - getProductsInfoJson 普通商品列表为空");
            isProductsNull = true;

        }else {
            BCoreLog.d("AptoideImpl - getProductsInfoJson 查询普通商品的长度: " + products.length);

            List<String> productList = new ArrayList<>();
            // Ids without a pair are skipped; for example, products ["g1","g2"] with only g1→s1
            // cached gives productList ["s1"].
            if (allProductsIdPairs != null && !allProductsIdPairs.isEmpty()) {
                for (String product : products) {
                    if (!TextUtils.isEmpty(allProductsIdPairs.get(product))) {
                        productList.add(allProductsIdPairs.get(product));
                    }
                }
            }else {
                // With no pairs cached, a fetch is started, and queryInApps below still runs for
                // this call with an empty productList.
                requestProductIdPairs();
            }
            BCoreLog.d("AptoideImpl - getProductsInfoJson productList: " + productList.size());
            queryInApps(productList);
        }


        // 解析订阅商品
        boolean isSubsNull = false;
        // parseSubProductIds returns an empty array rather than null when no subscriptions are
        // requested.
        String[] productsSubs = AptoideUtils.getInstance().parseSubProductIds(props);
        if(productsSubs == null ||  productsSubs.length ==0)  {
            BCoreLog.d("AptoideImpl - getProductsInfoJson 订阅商品列表为空");
            isSubsNull = true;

        }else {
            BCoreLog.d("AptoideImpl - getProductsInfoJson 查询订阅商品的长度: " + productsSubs.length);

            List<String> productSubList = new ArrayList<>();
            // Unlike the regular branch, an empty pair map here does not trigger a refetch.
            if (allProductsIdPairs != null && allProductsIdPairs.size() > 0) {
                for (String productsSub : productsSubs) {
                    if (!TextUtils.isEmpty(allProductsIdPairs.get(productsSub))) {
                        productSubList.add(allProductsIdPairs.get(productsSub));
                    }
                }
            }
            BCoreLog.d("AptoideImpl - getProductsInfoJson productSubList: " + productSubList.size());
            querySubs(productSubList);
        }


        // The error is reported only when both lists are absent; otherwise the result is delivered
        // later by onProductDetailsResponse.
        if(isProductsNull  && isSubsNull){
            BCoreLog.d("AptoideImpl - getProductsInfoJson 订阅商品列表 以及 普通商品 均为空");
            PlatformCallback.getInstance().extraResult(funName, -10201, "订阅商品列表 以及 普通商品 均为空",null);
        }
        BCoreLog.d("AptoideImpl - getProductsInfoJson End");
    }

    @Override
    public void pay(float amount, String productId, String productName, String productDesc, String attach, String roleId, String roleName, String gmcallback,int channel) {
        // Collects role, server, device and account data, requests an order id, and on success
        // starts the store purchase with that order as payload.
        GameData info = PlatformData.getInstance().getGameData().convert();
        mAct = MelleRelPlatformManager.getInstance().getActivity();
        String pk = SdkConfig.getInstance().getSdkIdByName("com.mellerel.foraptoide.AptoideImpl");
        String serverId = info.getServerId();
        String deviceUniqueId = DeviceUtil.getDeviceID(mAct);
        String remainRoleId = info.getRoleId();
        // Timestamp in whole seconds since the epoch.
        String nowtime = String.valueOf(System.currentTimeMillis() / 1000);
        PlatformHttp.getOrderId(amount, info.getAccountId(), pk, serverId, channel, deviceUniqueId, productId, productName, remainRoleId, nowtime, gmcallback, new IOrderCallback() {
            @Override
            public void onFinish(int result, String props, String order) {

                BCoreLog.d("Aptoide pay code = " + result + ", orderid = " + order);

                // Only result 1 continues to the store; any other code is passed straight to
                // payResult with props as the message.
                if (1 == result) {
                    CallBackListenerManager.getInstance().callGetOrderIdSuccessResult(props, result, order);

                    // 解析 relpid 参数
                    String relPid = AptoideUtils.getInstance().getRelPid(productId, props);
                    BCoreLog.d("配置的 relpid = " + relPid);
                    // 解析 productPrice 参数
                    String productPrice = AptoideUtils.getInstance().getAmount(String.valueOf(amount), props);
                    BCoreLog.d("配置的 productPrice = " + productPrice);
                    if(!TextUtils.isEmpty(relPid)){
                        // The order id becomes the purchase's developer payload in startPurchase.
                        startPurchase(relPid, order);
                    }else{
                        BCoreLog.d("支付失败,商品id为空");
                        PlatformCallback.getInstance().payResult("商品id为空", -10204);
                    }
                } else {
                    PlatformCallback.getInstance().payResult(props, result);
                }
            }
        });
    }

    @Override
    public void setActivity(Activity activity) {
        BCoreLog.d("setActivity");
        mAct = activity;
    }

    /**
     * Builds one query entry of type "inapp" for each store id and sends them in one call; the
     * answer comes back through onProductDetailsResponse.
     */
    private void queryInApps(List<String> products) {
        if(mCab == null) {
            BCoreLog.d("AptoideImpl - queryInApps mCab is null");
            return;
        }
        if(!mCab.b()) {
            mCab.g(this);
        }

        BCoreLog.d("AptoideImpl - queryInApps inApps is " +products);
        List productList = new ArrayList<>();
        for (String id : products) {
            productList.add(
                    C_2.c_2.c()
                            .b(id)
                            .c("inapp")
                            .a()
            );
        }
        C_2 productQueryParams = C_2.b().b(productList).a();
        mCab.e(productQueryParams, this);
    }
    /**
     * Same as queryInApps but with type "subs", and its answer arrives as a separate response.
     */
    private void querySubs(List<String> products) {
        if(mCab == null) {
            BCoreLog.d("AptoideImpl - querySubs mCab is null");
            return;
        }
        if(!mCab.b()) {
            mCab.g(this);
        }

        BCoreLog.d("AptoideImpl - querySubs subs is " +products);
        List productList = new ArrayList<>();
        for (String id : products) {
            productList.add(
                    C_2.c_2.c()
                            .b(id)
                            .c("subs")
                            .a()
            );
        }
        C_2 productQueryParams = C_2.b().b(productList).a();
        mCab.e(productQueryParams, this);
    }

    @Override
    public void onPurchasesUpdated(@NonNull k_2 billingResult, List<x> list) {
        BCoreLog.d("AptoideImpl - onPurchasesUpdated: - Start {responseCode:" +billingResult.a()+ "purchases" + list+"}");
        if (list != null) {
            for (x p : list){
                BCoreLog.d("AptoideImpl - onPurchasesUpdated: p :"+getPurchasesData(p));
            }
        }
        if (billingResult.a() == 0) {
            consumeAsync(list);
        }
    }

    /**
     * 处理商品价格回调
     */
    @Override
    public void onProductDetailsResponse(@NonNull k_2 billingResult, @NonNull D productDetailsResult) {
        // A nonzero code ends the query with -10201 and puts the code in the message.
        int responseCode =  billingResult.a();
        if(responseCode != 0) {
            BCoreLog.d("onProductDetailsResponse - onSkuDetailsResponse ");
            PlatformCallback.getInstance().extraResult(funName, -10201, "获取商品列表返回失败：" + billingResult.a(),null);
            return;
        }
        for (u_2 skuDetails : (List<u_2>) productDetailsResult.a()) {
            BCoreLog.d("ProductDetails_id = "+ skuDetails.c());
            BCoreLog.d("price = "+ skuDetails.e());
        }

        // Appends because the inapp and subs queries each produce their own response. When both
        // are queried, extraResult can fire once per response, and the later call includes both
        // sets.
        mSkuDetailsList.addAll(productDetailsResult.a());
        BCoreLog.d("AptoideImpl-onProductDetailsResponse-mSkuDetailsList:"+mSkuDetailsList.size());


        JSONArray responseList =  new JSONArray();
        for(u_2 skuDetails : mSkuDetailsList) {
            JSONObject json = new JSONObject();
            try {
                // Maps the store id back to the game id; with no pair the value is null, and
                // org.json's put then leaves the "productId" key out.
                json.put("productId", allCallBackIds.get(skuDetails.c()));
                json.put("type", skuDetails.d());
                // Type "INAPP" reads price, micros and currency from b(); any other type reads
                // them from the first element of the first entry in e().
                if (skuDetails.d().equals("INAPP")) {
                    json.put("price", skuDetails.b().b());
                    json.put("price_amount_micros", skuDetails.b().c());
                    json.put("price_currency_code", skuDetails.b().a());
                } else {
                    json.put("price", ((u_2.b_2) ((u_2.d_2) skuDetails.e().get(0)).a().a().get(0)).b());
                    json.put("price_amount_micros", ((u_2.b_2) ((u_2.d_2) skuDetails.e().get(0)).a().a().get(0)).c());
                    json.put("price_currency_code", ((u_2.b_2) ((u_2.d_2) skuDetails.e().get(0)).a().a().get(0)).a());
                }
                json.put("title", skuDetails.f());
                json.put("name", skuDetails.a());
                responseList.put(json);
            } catch (Exception e) {
                BCoreLog.e("onProductDetailsResponse - Exception ==");
                e.printStackTrace();
            }
        }
        String msg = "SUCCESS";
        int state = 1;
        JSONArray productDetailsArray = responseList;
        // An empty list is reported as -10201 with a null array, even though the response code was
        // 0.
        if(responseList.length() <= 0) {
            productDetailsArray = null;
            state = -10201;
            msg = "responseList is null";
        }
        BCoreLog.d("AptoideImpl - checkFinish jsonArray is "+productDetailsArray);
        BCoreLog.d("AptoideImpl - checkFinish productDetailsArray 回调的长度: " + mSkuDetailsList.size());
        PlatformCallback.getInstance().extraResult(funName, state, msg,productDetailsArray);


        // The list contains every product that could not be fetched
        for (P_2 unFetchedProduct : (List<P_2>) productDetailsResult.b()) {
            BCoreLog.d("UnfetchedProduct_id = "+ unFetchedProduct.a()+ " UnfetchedProduct_code = "+ unFetchedProduct.b());
        }
    }

    /**
     * 查询 inapp 与 subs 的已购商品
     */
    private void checkPurchases() {
        BCoreLog.d("AptoideImpl - checkPurchases - Start");
        if(mCab == null) {
            BCoreLog.d("AptoideImpl - consumeAsync mCab is null");
            return;
        }
        // Two separate queries are sent, and each one's result reaches onQueryPurchasesResponse on
        // its own.
        mCab.f(E_2.b().b("inapp").a(), this);
        mCab.f(E_2.b().b("subs").a(), this);
    }

    @Override
    public void onQueryPurchasesResponse(@NonNull k_2 billingResult, @NonNull List<x> purchases) {
        BCoreLog.d("AptoideImpl - checkPurchases purchases :"+purchases);
        consumeAsync(purchases);
        BCoreLog.d("AptoideImpl - checkPurchases - End");
    }

    private void consumeAsync(List<x> purchases) {

        if(purchases == null || purchases.isEmpty()) {
            BCoreLog.d("AptoideImpl - consumeAsync purchases is null");
            return;
        }

        if(mCab == null) {
            BCoreLog.d("AptoideImpl - consumeAsync mCab is null");
            return;
        }

        // Each purchase is posted to the server separately, without waiting for the previous one
        // to finish.
        for (x purchase : purchases) {
            BCoreLog.d("AptoideImpl - consumeAsync purchase is:" + getPurchasesData(purchase));
            payAsyncOther(purchase);
        }

    }
    /**
     * Sends one purchase to the other-order URLs and consumes its token only after the server
     * returns status 1.
     */
    private void payAsyncOther(x purchase){
        String[] urls  = MelleRelUrlManager.getInstance().getOtherUrls();
        BCoreLog.d("AptoideImpl - consumeAsync url is:" + urls);
        // Only the first product id of the purchase is sent.
        String productId = (String) purchase.f().get(0);
        // Uses the accessors that getPurchasesData labels order id c(), payload b(), token i(),
        // state g() and package e(), then Base64-encodes the result.
        String base64Str = StringUtil.toBase64fromString(PluginBase.payPlatformParam(purchase.c(), purchase.b(), productId, purchase.i(), "" + purchase.g(), purchase.e()).toString());
        // Wraps the encoded data with the osdk_conf_id config value, which defaults to an empty
        // string.
        Map<String, String> params = PluginBase.payPlatformData(ConfigHandler.getInstance().getConfigInfo("osdk_conf_id", ""), base64Str);
        IHttpRequestJsonCallBack callBack = new IHttpRequestJsonCallBack() {
            @Override
            public void callBack(JSONObject obj) {
                try {
                    int status = obj.getInt("status");
                    BCoreLog.d("obj====>" + obj);
                    // Any status other than 1 leaves the purchase unconsumed by this code, so the
                    // next checkPurchases posts it again.
                    if (status == 1) {
                        String purchaseToken = purchase.i();
                        mCab.a(o_2.b()
                                        .b(purchaseToken)
                                        .a(), mConsumeResponseListener);
                    } else {
                        String msg = obj.getString("msg");
                        PlatformCallback.getInstance().payResult(msg, status);
                    }
                } catch (Exception e) {
                    // A reply missing "status", or missing "msg" on failure, ends here and is
                    // reported as -10202 with the exception details.
                    PlatformCallback.getInstance().payResult("other接口json错误|" + BaseTools.getExceptionInfo(e), -10202);
                }
            }
        };
        new MelleRelHttpApi().send(MelleRelHttpApi.MelleRelHttpMethod.POST, urls, params, callBack);
    }
    @NonNull
    private String getPurchasesData(x purchase) {

        if(purchase == null)
            return "purchase is null";
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("accountIdentifiers:").append(purchase.a()).append(",");
        sb.append("PurchaseState:").append(purchase.g()).append(",");
        sb.append("PurchaseTime:").append(purchase.h()).append(",");
        sb.append("OriginalJson:").append(purchase.d()).append(",");
        sb.append("Signature:").append(purchase.j()).append(",");
        sb.append("DeveloperPayload:").append(purchase.b()).append(",");
        sb.append("originalJson:").append(purchase.d()).append(",");
        sb.append("OrderId:").append(purchase.c()).append(",");
        sb.append("PackageName:").append(purchase.e()).append(",");
        sb.append("Token:").append(purchase.i()).append(",");
        sb.append("isAutoRenewing:").append(purchase.k());

        sb.append("}");
        return sb.toString();
    }




    @Override
    public void onBillingSetupFinished(k_2 billingResult) {
        BCoreLog.d("AptoideImpl - onBillingSetupFinished : " + billingResult.toString());
    }

    @Override
    public void onBillingServiceDisconnected() {
        BCoreLog.d("AptoideImpl - onBillingServiceDisconnected");
    }

    private void startPurchase(final String productId , String order) {
        u_2 purchaseItemSKU = null;
        // The loop does not stop at the first match, so if ids repeat, the last matching entry is
        // used.
        for(u_2 skuDetails : mSkuDetailsList) {
            if(productId.equals(skuDetails.c())) {
                purchaseItemSKU = skuDetails;
            }
        }
        if(purchaseItemSKU == null) {
            BCoreLog.d("productDetails == null");
            PlatformCallback.getInstance().payResult("productDetails == null", -10204);
            return;
        }
        // When mCab.b() is false the purchase fails with -10204 instead of waiting.
        if(!mCab.b()) {
            BCoreLog.d("Billing service is not ready yet to make purchases.");
            PlatformCallback.getInstance().payResult("Billing service is not ready yet to make purchases", -10204);
            return;
        }
        GameData info = PlatformData.getInstance().getGameData().convert();
        // The platform user id goes to d(...) and the order id to b(...), which the code names
        // developerPayload.
        String accountId = info.getOsdkUserId();
        String developerPayload = order;

        // SingleItemLists throws on a null item, but purchaseItemSKU is non-null once past the
        // check above.
        List productParamsList = SingleItemLists.ofSingle(
                j_2.c_2.b()
                        .b(purchaseItemSKU)
                        .a());

        j_2 purchaseParams = j_2.f()
                .e(productParamsList)
                .d(accountId)
                .b(developerPayload)
                .c(false)
                .a();

        // mCab.c runs on a new thread, and its result is handed back to the UI thread because the
        // dialog must be shown there.
        Runnable runnable = () -> {
            k_2 result =  mCab.c(mAct, purchaseParams);
            mAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Only failures are handled here; a successful purchase arrives later through
                    // onPurchasesUpdated.
                    if (result.a() != 0) {
                        String msg = "Error purchasing with response code : " + result.a();
                        BCoreLog.e(msg);
                        PlatformCallback.getInstance().payResult(msg, -10204);
                        AlertDialog.Builder builder = new AlertDialog.Builder(mAct);
                        builder.setMessage("Error purchasing with response code : " + result.a());
                        builder.setNeutralButton("OK", null);
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                }
            });

        };
        new Thread(runnable).start();

    }

	/**
	 * Fetches the game-to-store id pairs for the configured scheme_id and fills both maps, for
	 * example "data" {"g1":"s1"} gives g1→s1 and s1→g1.
	 */
	private void requestProductIdPairs() {
		RequestUtils.getProductId(PlatformConfig.getInstance().getData("scheme_id",""), new RequestUtils.IProductCallback() {
			@Override
			public void onFinish(JSONObject jsonObject) {
				try {
					JSONObject data = jsonObject.getJSONObject("data");
					Iterator<String> productIds = data.keys();
                    BCoreLog.d("list obj = " + data);
					int index = 0;

					while (productIds.hasNext()) {
						String idn = productIds.next();
						String idv = data.getString(idn);
                        // Entries add to earlier ones; a repeated key overwrites its value, and
                        // when two keys share a value the later key wins in allCallBackIds.
                        allProductsIdPairs.put(idn, idv);
                        allCallBackIds.put( idv,idn);
                        ++index;
                        BCoreLog.d("getList 返回的数据第 " + index + "条 = " + idn + " : " + idv);
					}

                    BCoreLog.d("getList 后的 allProducts长度 = " + allProductsIdPairs.size() + " ,allProducts = " + allProductsIdPairs);
                } catch (Exception e) {
                    BCoreLog.d("list Exception = = " + e.getLocalizedMessage());
                }
			}
		});
	}
}
