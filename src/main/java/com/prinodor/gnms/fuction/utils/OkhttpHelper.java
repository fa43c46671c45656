/*
 * Wraps one shared OkHttpClient so callers can send GET, form POST and JSON POST requests
 * asynchronously and receive results on the Android main thread. Each public get, post and
 * getImage overload builds a Request through a buildRequest variant and hands it to request.
 * request enqueues the call, resends it after I/O failures up to maxTryCount times, and turns a
 * successful body into either a Gson-parsed object or a Bitmap. Results reach the BaseHttpCallback
 * only through callbackSuccess or callbackRequestFailed, which post onto the main-looper Handler.
 * The callback's type argument decides what the body is parsed into.
 */
package com.prinodor.gnms.fuction.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.prinodor.gnms.base.GNMSLog;
import com.prinodor.gnms.callback.BaseHttpCallback;
import com.prinodor.gnms.fuction.exception.HttpException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;

public class OkhttpHelper {

    /**
     * Created lazily on the first getInstance call. Every caller shares its client, Handler and
     * maxTryCount.
     */
    private static OkhttpHelper mInstance;
    private OkHttpClient mHttpClient;
    /**
     * Bound to the main Looper, so posted callbacks run on the UI thread even though OkHttp
     * delivers responses on its own worker threads.
     */
    private Handler mHandler;
    //查询和下载的超时时间
    private static final int CONNECT_TIMEOUT = 10;
    private static final int READ_TIMEOUT = 10;
    //提交的超时时间
    private static final int WRITE_TIMEOUT = 30;
    /**
     * These tell request how to decode a successful body: STRING_TYPE parses text with Gson, and
     * IMAGE_TYPE decodes the bytes into a Bitmap.
     */
    private static final int STRING_TYPE = 1;
    private static final int IMAGE_TYPE = 2;

    private static final int TOKEN_MISSING = 401;
    private static final int TOKEN_ERROR = 402;
    /**
     * token 过期
     */
    private static final int TOKEN_EXPIRE = 403;
    private static String TAG = "GNMSDK";

    /**
     * With the default of 2, a failing request is sent at most three times: its try count goes to
     * 1, 2 and 3, and retries happen only while it is at most 2. Setting 0 disables retries.
     */
    private int maxTryCount = 2;

    private OkhttpHelper() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        mHttpClient = builder
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .build();
        //获取主线程的handler
        mHandler = new Handler(Looper.getMainLooper());
    }

     /**
      * Picks the branch inside the buildRequest variants.
      */
     public enum HttpMethodType {
        GET, POST
    }

    /**
     * synchronized so that two threads calling at the same moment cannot each build a separate
     * client.
     */
    public synchronized static OkhttpHelper getInstance() {
        if (mInstance == null) {
            mInstance = new OkhttpHelper();
        }
        return mInstance;
    }

    /**
     * onFailure reads this value at the time of each failure, so a new value also applies to
     * requests already in flight and to every caller of the singleton.
     */
    public void setMaxTryCount(int mMaxTryCount) {
        this.maxTryCount = mMaxTryCount;
    }

    private Request buildGetRequest(String url, Boolean needToken, Map<String, Object> params) {
        return buildRequest(url, needToken, HttpMethodType.GET, params);
    }

    private Request buildPostRequest(String url, Boolean needToken, Map<String, Object> params) {
        return buildRequest(url, needToken, HttpMethodType.POST, params);
    }

    private Request buildPostRequest(String url, String jsonStr) {
        return buildRequest(url,HttpMethodType.POST, jsonStr);
    }

    private Request buildPostRequest(String url, JSONArray jsonArray) {
        return buildRequest(url,HttpMethodType.POST, jsonArray);
    }

    /**
     * When needToken is true, this adds a ts header with the current Unix time in seconds. It also
     * adds a sign header holding MD5Utils.md5Decode32 of a fixed prefix followed by that ts, which
     * ties the signature to the moment of sending. Example: a clock of 12345678 ms gives ts
     * "12345".
     */
    private Request buildRequest(String url, Boolean needToken, HttpMethodType method,
                                 Map<String, Object> params) {
        Request.Builder builder = new Request.Builder().url(url);
        if (needToken) {
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            String beforMdfive = "SIGN_SALT_PLACEHOLDER" + ts;
            builder.addHeader("ts", ts);
            String md5 = MD5Utils.md5Decode32(beforMdfive);
            builder.addHeader("sign", md5);
        }
        if (method == HttpMethodType.POST) {
            GNMSLog.d(TAG, "http post url:" + url + "    params:" + params.toString());
            builder.post(builderFormData(params));
        } else if (method == HttpMethodType.GET) {
            // For GET, the parameters go into the query string and the request has no body.
            String getUrl = buildUrlParams(url, params);
            GNMSLog.d(TAG, "http get url:" + getUrl);
            builder.url(getUrl);
            builder.get();
        }
        return builder.build();
    }

    /**
     * Sends jsonStr verbatim as an application/json body. No parsing or validation happens here.
     */
    private Request buildRequest(String url, HttpMethodType method, String jsonStr) {
        Request.Builder builder = new Request.Builder().url(url);
        if (method == HttpMethodType.POST) {
            GNMSLog.d(TAG, "http post url:" + url + "    params:" + jsonStr);
            builder.post(RequestBody.create(JSON, jsonStr));
        } else if (method == HttpMethodType.GET) {
            GNMSLog.d(TAG, "http post url:" + url + "    params:" + jsonStr);
            builder.post(RequestBody.create(JSON, jsonStr));
        }
        return builder.build();
    }

    /**
     * Serialises the array with toString and sends it as an application/json body.
     */
    private Request buildRequest(String url, HttpMethodType method, JSONArray jsonArray) {
        Request.Builder builder = new Request.Builder().url(url);
        if (method == HttpMethodType.POST) {
            GNMSLog.d(TAG, "http post url:" + url + "    params:" + jsonArray.toString());
            builder.post(RequestBody.create(JSON, jsonArray.toString()));
        } else if (method == HttpMethodType.GET) {
            GNMSLog.d(TAG, "http post url:" + url + "    params:" + jsonArray.toString());
            builder.post(RequestBody.create(JSON, jsonArray.toString()));
        }
        return builder.build();
    }

    /**
     * 把参数拼接到 url 上
     */
    private String buildUrlParams(String url, Map<String, Object> params) {
        // A null map is treated as empty, so the URL still gains a trailing separator with nothing
        // after it.
        if (params == null) {
            params = new HashMap<>(1);
        }

        StringBuilder sb = new StringBuilder();

        Set<Map.Entry<String, Object>> set = params.entrySet();
        for (Map.Entry<String, Object> entry : set) {
            sb.append(entry.getKey()).append("=")
                    .append(entry.getValue() == null ? "" : entry.getValue().toString())
                    .append("&");
        }

        // Example: url "u" with {a=1, b=null} gives "u?a=1&b=", in the map's iteration order.
        // "u?x=2" with {a=1} gives "u?x=2&a=1". Empty params give "u?".
        String paramString = sb.toString();
        if (paramString.endsWith("&")) {
            paramString = paramString.substring(0, paramString.length() - 1);
        }
        String requestUrl;
        if (url.indexOf("?") > 0) {
            requestUrl = url + "&" + paramString;
        } else {
            requestUrl = url + "?" + paramString;
        }
        return requestUrl;

    }

    /**
     * Adds every entry as a form field with the value's toString, or an empty string for null. A
     * null map yields an empty form body.
     */
    private RequestBody builderFormData(Map<String, Object> params) {
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                bodyBuilder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue().toString());
            }
        }
        return bodyBuilder.build();
    }


    /**
     * Plain-text responses are parsed into the callback's type through request.
     */
    public <T> void get(String url, Boolean needToken, Map<String, Object> params, final BaseHttpCallback<T> callback) {
        final Request request = buildGetRequest(url, needToken, params);
        request(request, callback, STRING_TYPE);
    }

    /**
     * Same as the signed form but never adds the ts and sign headers.
     */
    public <T> void get(String url, Map<String, Object> params, final BaseHttpCallback<T> callback) {
        final Request request = buildGetRequest(url, false, params);
        request(request, callback, STRING_TYPE);
    }

    /**
     * Sends an unsigned GET. buildUrlParams still appends a bare ? for the empty parameter set.
     */
    public <T> void get(String url, final BaseHttpCallback<T> callback) {
        get(url, (Map<String, Object>) null, callback);
    }

    /**
     * The callback's type argument must resolve to Bitmap, and request checks this before
     * decoding.
     */
    public <T> void getImage(String url, Boolean needToken, Map<String, Object> params, final BaseHttpCallback<T> callback) {
        final Request request = buildGetRequest(url, needToken, params);
        request(request, callback, IMAGE_TYPE);
    }

    public <T> void getImage(String url, final BaseHttpCallback<T> callback) {
        getImage(url, false, null, callback);
    }

    public <T> void post(String url, Map<String, Object> params, final BaseHttpCallback<T> callback) {
        final Request request = buildPostRequest(url, false, params);
        request(request, callback, STRING_TYPE);
    }

    /**
     * Used by HttpUtils.report for its bracketed JSON array text.
     */
    public <T> void post(String url, String jsonStr, final BaseHttpCallback<T> callback) {
        final Request request = buildPostRequest(url,jsonStr);
        request(request, callback, STRING_TYPE);
    }

    public <T> void post(String url, JSONArray jsonArray, final BaseHttpCallback<T> callback) {
        final Request request = buildPostRequest(url,jsonArray);
        request(request, callback, STRING_TYPE);
    }


    /**
     * tries lives in the Callback instance, and onFailure re-enqueues a clone with that same
     * instance, so the count carries across resends. Only I/O failures reach onFailure and are
     * retried; non-2xx statuses arrive in onResponse and fail at once.
     */
    private <T> void request(final Request request, final BaseHttpCallback<T> callback, final int type) {
        mHttpClient.newCall(request).enqueue(new Callback() {
            // Counted per request before every send, retries included.
            private int tries = 1;

            @Override
            public void onFailure(Call call, IOException e) {
                if (tries <= maxTryCount) {
                    tries++;
                    GNMSLog.e(TAG, "requestFailed and try again");
                    // A clone is needed because an OkHttp Call can be executed only once. Passing
                    // this keeps the same tries counter.
                    call.clone().enqueue(this);
                } else {
                    GNMSLog.e(TAG, "requestFailed");
                    callbackRequestFailed(callback, e);
                }
            }

            @SuppressWarnings({"unchecked", "deprecation"})
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful covers status codes 200 through 299.
                if (response.isSuccessful()) {
                    Class clazz = YZUtils.getGenericsType(callback);
                    GNMSLog.d(TAG, "class type:" + clazz);
                    switch (type) {
                        case STRING_TYPE:
                            // toBean returns null for malformed JSON, and that null is still
                            // delivered through onSuccess, so callbacks must handle a null result.
                            T cs = (T) GsonUtils.toBean(response.body().string(), clazz);
                            callbackSuccess(callback, cs);
                            break;
                        case IMAGE_TYPE:
                            // Classes are compared by name rather than by identity.
                            if (clazz.getName().equals(Bitmap.class.getName())) {
                                byte[] bys = response.body().bytes();
                                // decodeByteArray returns null when the bytes are not a decodable
                                // image, and that null is still passed to onSuccess.
                                Bitmap bitmap = BitmapFactory.decodeByteArray(bys, 0, bys.length);
                                callbackSuccess(callback, (T) bitmap);
                            } else {
                                // Throwing here means neither onSuccess nor onRequestFailed is
                                // posted.
                                throw new HttpException("func getImage'T should be Bitmap,but is not!");
                            }
                            break;
                    }

                } else if (response.code() == TOKEN_ERROR || response.code() == TOKEN_EXPIRE || response.code() == TOKEN_MISSING) {
                    // Token statuses end the same way as any other non-2xx status. The body is
                    // closed to release the connection, and onRequestFailed receives a null
                    // exception.
                    response.body().close();
                    callbackRequestFailed(callback, null);
                } else {
                    response.body().close();
                    callbackRequestFailed(callback, null);
                }
            }
        });
    }

    /**
     * The exception is null for HTTP status failures and non-null only after retries run out, so
     * callers such as HttpUtils.report check it before using it.
     */
    private <T> void callbackRequestFailed(final BaseHttpCallback<T> callback, final Exception e) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onRequestFailed(e);
            }
        });
    }

    /**
     * Posts to the main thread so that onSuccess never runs on an OkHttp worker thread.
     */
    private <T> void callbackSuccess(final BaseHttpCallback<T> callback, final T t) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(t);
            }
        });
    }

    /**
     * Content type for the JSON-body POST builders. It is static, so it is set when the class
     * loads, before any instance method can use it.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

}
