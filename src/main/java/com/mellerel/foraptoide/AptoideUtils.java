/*
 * Parses product strings for AptoideImpl: pipe-separated id lists from query props, and the
 * rel_pid and amount fields of an order's JSON props, falling back to the caller's values when
 * parsing fails.
 */
package com.mellerel.foraptoide;

import android.text.TextUtils;

import com.elvano.bcore.base.BCoreLog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AptoideUtils {

    private static AptoideUtils INSTANCE;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static AptoideUtils getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AptoideUtils();
        }
        return INSTANCE;
    }

    /**
     * 解析 payment_code 中的 rel_pid，解析失败时返回 productId
     */
    public String getRelPid(String productId, String payment_code) {

        try {
            JSONObject object = new JSONObject(payment_code);
            // A missing rel_pid key also throws JSONException, so it falls back to productId as
            // well.
            String relPid = object.getString("rel_pid");
            return relPid;
        } catch (JSONException e) {
          e.printStackTrace();
        }
        return  productId;
    }

    /**
     * 解析 payment_code 中的 amount，解析失败时返回 amount 参数
     */
    public String getAmount(String amount, String payment_code) {

        try {
            JSONObject object = new JSONObject(payment_code);
            // A missing amount key likewise falls back to the passed amount.
            String productPrice = object.getString("amount");
            return productPrice;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  amount;
    }

    public String[] parseProductIdsFromMap(Map<String, Object> props) {
        // Returns null when the key is absent or the text is empty; for example "a|b" splits into
        // ["a","b"], with the pipe escaped because split takes a regex.
        String products =  props.get("products") == null ? null : String.valueOf(props.get("products"));
        if(TextUtils.isEmpty(products)) {
            return null;
        }
        BCoreLog.d("parseProductIds, 消费商品id = " + products);
        return products.split("\\|");
    }

    public String[] parseSubProductIds(Map<String, Object> map) {
        String productsSubs = null;
        if(map.containsKey("productsSubs")) {
            // A present key with a null value becomes the text "null", which is then split as one
            // id.
            productsSubs = String.valueOf(map.get("productsSubs"));
            BCoreLog.d("parseSubProductIds, 本次查询包含订阅商品, 订阅商品id = " + productsSubs);
        }else {
            BCoreLog.d("parseSubProductIds, 本次查询不包含订阅商品");
        }

        String[] temp = null;
        if(!TextUtils.isEmpty(productsSubs)) {
            temp = productsSubs.split("\\|");
        }
        // Never returns null, so callers only need to check the length.
        if (temp == null || temp.length == 0)return new String[0];
        else return temp;
    }
}
