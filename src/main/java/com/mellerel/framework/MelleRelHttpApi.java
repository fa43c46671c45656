/*
 * Wraps BCoreHttp for the pay plugins and turns each text answer into a JSONObject, with null
 * standing for an answer that does not parse. send passes all URLs to one asynchronous BCoreHttp
 * call, while sendSync tries the URLs itself, one after another.
 */
package com.mellerel.framework;

import com.elvano.bcore.base.BCoreHttp;

import java.util.Map;

import org.json.JSONObject;

/**
 * BCoreHttp with JSON answers, for the pay plugins.
 */
public class MelleRelHttpApi {

    public enum MelleRelHttpMethod {
        GET, POST
    }

    private static BCoreHttp.BCoreHttpMethod method(MelleRelHttpMethod method) {
        return method == MelleRelHttpMethod.GET ? BCoreHttp.BCoreHttpMethod.GET : BCoreHttp.BCoreHttpMethod.POST;
    }

    /**
     * Any parse failure, a non-JSON body included, returns null instead of throwing.
     */
    private static JSONObject json(String response) {
        try {
            return new JSONObject(response);
        } catch (Exception e) {
            return null;
        }
    }

    public void send(MelleRelHttpMethod method, String[] urls, Map<String, String> params, final IHttpRequestJsonCallBack callBack) {
        new BCoreHttp().send(method(method), urls, params, new BCoreHttp.BCoreHttpListener() {
            @Override
            public void onResult(String response) {
                if (callBack != null) {
                    callBack.callBack(json(response));
                }
            }
        });
    }

    public JSONObject sendSync(MelleRelHttpMethod method, String url, Map<String, String> params) {
        return sendSync(method, new String[]{url}, params);
    }

    public JSONObject sendSync(MelleRelHttpMethod method, String[] urls, Map<String, String> params) {
        // URLs are tried in order and the first JSON answer wins, e.g. an HTML error page from the
        // first URL moves on to the second; an empty array returns null.
        for (String url : urls) {
            JSONObject result = json(new BCoreHttp().sendSync(method(method), url, params));
            if (result != null) {
                return result;
            }
        }
        return null;
    }
}
