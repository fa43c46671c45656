/*
 * Asks the platform server's /api/products endpoint for the products of one pay scheme. The
 * request is a GET with a scheme_id parameter. The path is appended to every base URL from
 * BCoreUrls, and the whole list goes to BCoreHttp. The parsed reply goes to the caller's callback
 * on whatever thread BCoreHttp reports on.
 */
package com.elvano.su.platform.utils;

import com.elvano.bcore.base.BCoreHttp;
import com.elvano.bcore.base.BCoreUrls;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The product id table of a pay scheme, from the platform server's /api/products.
 */
public class RequestUtils {

    public interface IProductCallback {
        void onFinish(JSONObject jsonObject);
    }

    public static void getProductId(String schemeId, final IProductCallback callback) {
        String[] bases = BCoreUrls.getInstance().getHttpsUrls();
        // The array has one endpoint per base, in the same order as the bases.
        String[] urls = new String[bases.length];
        for (int i = 0; i < bases.length; i++) {
            urls[i] = bases[i] + "/api/products";
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("scheme_id", schemeId);
        new BCoreHttp().send(BCoreHttp.BCoreHttpMethod.GET, urls, params, new BCoreHttp.BCoreHttpListener() {
            @Override
            public void onResult(String response) {
                JSONObject json;
                try {
                    json = new JSONObject(response);
                } catch (Exception e) {
                    // A reply that does not parse as a JSON object, null included, becomes an
                    // empty object. This way the callback never receives null.
                    json = new JSONObject();
                }
                callback.onFinish(json);
            }
        });
    }
}
