/*
 * Sends GET and POST requests through one shared OkHttp client and delivers the results to a
 * BaseHttpCallback on the main thread. Each public method builds a Request with a query string, a
 * form body or a JSON body, then hands it to request. request enqueues the call and retries on
 * network failure. On a 2xx response it turns the body into the callback's type argument through
 * Gson, or into a Bitmap. Results go through callbackSuccess or callbackRequestFailed, which reset
 * the retry counter and post to a main-looper Handler. The retry counter is one field of the
 * singleton, not one per request.
 */
package com.elvano.pushUtils.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.elvano.pushUtils.callback.BaseHttpCallback;
import com.elvano.pushUtils.exception.HttpException;
import com.elvano.pushUtils.utils.GsonUtils;
import com.elvano.pushUtils.utils.LogUtils;
import com.elvano.pushUtils.utils.YZUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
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
import org.json.JSONObject;

public class OkhttpHelper {

	/**
	 * Media type used for the request bodies built by the JSONArray and JSONObject overloads.
	 */
	public static final MediaType JSON = MediaType
			.parse("application/json; charset=utf-8");

	/**
	 * Selects how request parses a successful body: STRING_TYPE treats it as JSON text for Gson,
	 * IMAGE_TYPE as bytes to decode into a Bitmap.
	 */
	private static final int STRING_TYPE = 1;
	private static final int IMAGE_TYPE = 2;

	/**
	 * onResponse checks these three status codes, and each of them ends in callbackRequestFailed
	 * with a null exception, the same as any other non-2xx code.
	 */
	private static final int TOKEN_MISSING = 401; // 未认证
	private static final int TOKEN_ERROR = 402; // 认证失败
	private static final int TOKEN_EXPIRE = 403; // token过期

	private static OkhttpHelper mInstance;
	private OkHttpClient mHttpClient;
	private Handler mHandler;

	private static final int READ_TIMEOUT = 10;

	private static final int WRITE_TIMEOUT = 30;

	private static final int CONNECT_TIMEOUT = 10;

	/**
	 * maxTryCount is the number of retries allowed after the first attempt. tryCount counts the
	 * attempts made since the last reported result and is shared by every request made through the
	 * singleton.
	 */
	private int maxTryCount = 3;
	private int tryCount;


	public enum HttpMethodType {
		GET,
		POST
	}

	/**
	 * Timeouts are in seconds. The Handler is bound to the main looper, so callback results run on
	 * the UI thread.
	 */
	private OkhttpHelper() {
		mHttpClient = new OkHttpClient().newBuilder()
				.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
				.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
				.writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS).build();
		mHandler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Lazy singleton, synchronized so that concurrent first calls create only one client and one
	 * Handler.
	 */
	public static synchronized OkhttpHelper getInstance() {
		if (mInstance == null) {
			mInstance = new OkhttpHelper();
		}
		return mInstance;
	}

	public void setMaxTryCount(int maxTryCount) {
		this.maxTryCount = maxTryCount;
	}

	// 处理get 请求
	public <T> void get(String url, Map<String, Object> params,
						BaseHttpCallback<T> callback) {
		request(buildGetRequest(url, params), callback, STRING_TYPE);
	}

	// 处理get 请求
	public <T> void get(String url, BaseHttpCallback<T> callback) {
		get(url, null, callback);
	}

	// 处理get 请求
	public <T> void getImage(String url, Map<String, Object> params,
			BaseHttpCallback<T> callback) {
		// The callback's type argument must resolve to Bitmap, otherwise onResponse throws
		// HttpException.
		request(buildGetRequest(url, params), callback, IMAGE_TYPE);
	}


	// 处理get 请求
	public <T> void getImage(String url, BaseHttpCallback<T> callback) {
		getImage(url, null, callback);
	}


	// 处理post请求
	public <T> void post(String url, JSONArray array, BaseHttpCallback<T> callback) {
		request(buildPostRequest(url, array), callback, STRING_TYPE);
	}


	// 处理post请求
	public <T> void post(String url, JSONObject array, BaseHttpCallback<T> callback) {
		request(buildPostRequest(url, array), callback, STRING_TYPE);
	}


	// 处理post请求
	public <T> void post(String url, Map<String, Object> params,
			BaseHttpCallback<T> callback) {
		request(buildPostRequest(url, params), callback, STRING_TYPE);
	}

	// http返回处理
	@SuppressWarnings("unchecked")
	private <T> void request(final Request request,
			final BaseHttpCallback<T> callback, final int type) {

		//出现异常时候重试
		callback.onBeforeRequest(request);
		// onBeforeRequest runs before every attempt, including retries, and retries are started
		// from OkHttp's callback thread. With maxTryCount 3, attempts raise tryCount to 1, 2 and
		// 3, and each of those failures retries. The fourth attempt makes it 4, so a fourth
		// failure is reported, giving four attempts in all.
		tryCount++;
		mHttpClient.newCall(request).enqueue(new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				// Only IOException failures are retried; a non-2xx response is reported at once.
				if (tryCount <=maxTryCount){
					LogUtils.e("requestFailed and try again");
					request(request,callback,type);
				}else {
					LogUtils.e("requestFailed");
					callbackRequestFailed(callback, e);
				}

			}

			@SuppressWarnings("rawtypes")
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				LogUtils.d("response:"+response.message());
				LogUtils.d("response:"+response.toString());
				LogUtils.d("response:"+response.code());
				if (response.isSuccessful()) {

					//开始解析响应数据
					Class clazz = YZUtils.getGenericsType(callback);
					LogUtils.d("class type:"+clazz);

					Object o;
					switch (type) {
					case STRING_TYPE:
						// The target class is the callback's type argument, found by reflection on
						// the callback object. toBean returns null when parsing fails, so
						// onSuccess can receive null.
						o = GsonUtils.toBean(response.body().string(),clazz);
						callbackSuccess(callback,(T)o);
						break;
					case IMAGE_TYPE:
						// Compares class names, so the callback's type argument must be exactly
						// Bitmap.
						if(!clazz.getName().equals(Bitmap.class.getName()))
							throw new HttpException("func getImage'T should be Bitmap,"
									+ "but is not!");
						byte[] bytes = response.body().bytes();
						// decodeByteArray returns null for bytes it cannot decode, and that null
						// is passed on to onSuccess.
						Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0,
								bytes.length);
						callbackSuccess(callback, (T) bitmap);
						break;
					default:
						break;
					}
				}else if (response.code() == TOKEN_ERROR ||
						response.code() == TOKEN_EXPIRE||
						response.code() == TOKEN_MISSING){
					callbackRequestFailed(callback, null);

				} else {
					callbackRequestFailed(callback, null);
				}
			}

		});
	}

	// 回調失败处理
	private void callbackRequestFailed(final BaseHttpCallback callback,
			final Exception e) {
		// Resetting the counter here lets the next request start a fresh retry count;
		// callbackSuccess does the same before posting.
		tryCount =0;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.onRequestFailed(e);
			}
		});
	}


	// 回調成功处理
	private <T> void callbackSuccess(final BaseHttpCallback<T> callback,
			final T data) {
		tryCount = 0;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess(data);
			}
		});


	}

	// 创建get请求
	private Request buildGetRequest(String url, Map<String, Object> params) {
		return buildRequest(url, HttpMethodType.GET, params);
	}

	// 创建Post请求
	private Request buildPostRequest(String url,
			Map<String, Object> params) {
		return buildRequest(url, HttpMethodType.POST, params);
	}

	private Request buildPostRequest(String url, JSONArray params) {
		return buildRequest(url, HttpMethodType.POST, params);
	}

	private Request buildPostRequest(String url, JSONObject params) {
		return buildRequest(url, HttpMethodType.POST, params);
	}

	// 创建请求
	private Request buildRequest(String url, HttpMethodType methodType,
			Map<String, Object> params) {
		// POST sends the map as a form-encoded body. GET appends the map to the URL as a query
		// string and replaces the URL set here.
		Request.Builder builder = new Request.Builder().url(url);

		if (methodType == HttpMethodType.POST) {
			LogUtils.d("http post url:" + url + "    params:" + params.toString());

			builder.post(builderFormData(params));
		} else if (methodType == HttpMethodType.GET) {
			url = buildUrlParams(url, params);

			LogUtils.d("http get url:" + url);
			builder.url(url);
			builder.get();
		}
		return builder.build();
	}

	private Request buildRequest(String url, HttpMethodType methodType,
			JSONArray params) {
		Request.Builder builder = new Request.Builder().url(url);

		if (methodType == HttpMethodType.POST) {
			LogUtils.d("http post url:" + url + "    params:" + params.toString());
			// The body is the JSON text of params, sent with the utf-8 JSON media type. Both
			// branches post, and only buildPostRequest calls this, always with POST.
			builder.post(RequestBody.create(JSON, params.toString()));
		} else if (methodType == HttpMethodType.GET) {
			LogUtils.d("http post url:" + url + "    params:" + params.toString());
			builder.post(RequestBody.create(JSON, params.toString()));
		}
		return builder.build();
	}

	private Request buildRequest(String url, HttpMethodType methodType,
			JSONObject params) {
		Request.Builder builder = new Request.Builder().url(url);

		if (methodType == HttpMethodType.POST) {
			LogUtils.d("http post url:" + url + "    params:" + params.toString());
			builder.post(RequestBody.create(JSON, params.toString()));
		} else if (methodType == HttpMethodType.GET) {
			LogUtils.d("http post url:" + url + "    params:" + params.toString());
			builder.post(RequestBody.create(JSON, params.toString()));
		}
		return builder.build();
	}

	// 构建URL参数
	private String buildUrlParams(String url, Map<String, Object> params) {
		// A null map is treated as empty, so an empty map or a null map still appends a bare "?".
		if(params ==null){
			params = new HashMap<>(1);
		}

		StringBuilder sb = new StringBuilder();

		for(Map.Entry<String,Object> entry: params.entrySet()){
			sb.append(entry.getKey());
			sb.append("=");
			Object value =entry.getValue();
			sb.append(value==null?"":value.toString());
			sb.append("&");
		}

		// For url "base" and params {a=1, b=null} the string is "a=1&b=&", which the trim below
		// turns into "a=1&b=". The pair order follows the map's iteration order.
		String paramString = sb.toString();
		// 去掉末尾的 "&"
		if (paramString.endsWith("&"))
			paramString = paramString.substring(0, paramString.length() - 1);

		// A URL that already has a query, such as "base?x=1", gets the new pairs after "&" and
		// becomes "base?x=1&a=1&b=".
		if (url.indexOf("?") > 0)
			url += "&" + paramString;
		else
			url += "?" + paramString;

		return url;
	}

	/**
	 * A null map gives an empty form body, and null values are sent as empty strings.
	 */
	private RequestBody builderFormData(Map<String, Object> params) {

		FormBody.Builder builder = new FormBody.Builder();
		if (params != null) {
			for (Map.Entry<String, Object> item : params.entrySet()) {
				builder.add(item.getKey(), item.getValue()==null?"":item.getValue().toString());
			}
		}
		return builder.build();
	}

}
