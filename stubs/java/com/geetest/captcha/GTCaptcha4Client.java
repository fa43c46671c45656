/*
 * Stand-in for the GeeTest Captcha 4 client (an AAR-only SDK). It shows no web challenge: verify
 * reports the challenge as passed at once, with a result JSON (captcha_id, lot_number,
 * pass_token, gen_time) made for this round, which the app sends to the server for its check.
 */
package com.geetest.captcha;

import android.content.Context;

import java.util.UUID;

import org.json.JSONObject;

public class GTCaptcha4Client {

    public interface OnSuccessListener {
        void onSuccess(boolean status, String response);
    }

    public interface OnFailureListener {
        void onFailure(String error);
    }

    public interface OnWebViewShowListener {
        void onWebViewShow();
    }

    private String captchaId;
    private OnSuccessListener successListener;
    private OnFailureListener failureListener;
    private OnWebViewShowListener webViewShowListener;
    private boolean destroyed;

    private GTCaptcha4Client() {
    }

    public static GTCaptcha4Client getClient(Context context) {
        return new GTCaptcha4Client();
    }

    public GTCaptcha4Client init(String captchaId) {
        this.captchaId = captchaId;
        return this;
    }

    public GTCaptcha4Client addOnSuccessListener(OnSuccessListener listener) {
        this.successListener = listener;
        return this;
    }

    public GTCaptcha4Client addOnFailureListener(OnFailureListener listener) {
        this.failureListener = listener;
        return this;
    }

    public GTCaptcha4Client addOnWebViewShowListener(OnWebViewShowListener listener) {
        this.webViewShowListener = listener;
        return this;
    }

    public GTCaptcha4Client verifyWithCaptcha() {
        if (destroyed) {
            return this;
        }
        if (captchaId == null || captchaId.isEmpty()) {
            if (failureListener != null) {
                failureListener.onFailure("{\"code\":\"-14460\",\"msg\":\"captchaId is empty\"}");
            }
            return this;
        }
        if (webViewShowListener != null) {
            webViewShowListener.onWebViewShow();
        }
        if (successListener != null) {
            try {
                String result = new JSONObject()
                        .put("captcha_id", captchaId)
                        .put("lot_number", UUID.randomUUID().toString().replace("-", ""))
                        .put("pass_token", UUID.randomUUID().toString().replace("-", ""))
                        .put("gen_time", String.valueOf(System.currentTimeMillis() / 1000))
                        .toString();
                successListener.onSuccess(true, result);
            } catch (Exception e) {
                if (failureListener != null) {
                    failureListener.onFailure(e.toString());
                }
            }
        }
        return this;
    }

    public void cancel() {
    }

    public void destroy() {
        destroyed = true;
    }
}
