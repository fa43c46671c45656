/*
 * Fetches a Naver user profile with a bearer access token, and refreshes tokens against the Naver
 * token endpoint, using plain HttpURLConnection. getProfile runs on a new thread and builds the
 * Authorization header. requestProfile and get send a GET to the profile URL after it passes
 * through GtaHosts.point, and readBody joins the response lines. The "response" object of the JSON
 * becomes a NaverUser for the callback. connect, get and readBody wrap I/O failures as
 * RuntimeException, and getProfile turns these and JSON errors into onFilure. refreshAccessToken
 * posts the Naver SDK's stored refresh token and only prints the outcome.
 */
package com.elvano.sdk.gtarcade.common.oauth.naver;

import com.navercorp.nid.NaverIdLoginSDK;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.util.GtaHosts;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NaverAPI{
    /**
     * The raw map is iterated by get as Map<String, String>, so every header name and value must
     * be a String, or a ClassCastException is raised during iteration.
     */
    public static String requestProfile(HashMap header) {
        return get(GtaHosts.point("https://openapi.naver.com/v1/nid/me"), header);
    }
    /**
     * Nothing is sent here, because openConnection only creates the connection object. A malformed
     * URL or an open failure is rethrown unchecked, with the URL in the message.
     */
    private static HttpURLConnection connect(String apiUrl){
        try {
            return (HttpURLConnection)new URL(apiUrl).openConnection();
        } catch (MalformedURLException e) {
            throw new RuntimeException("API URL 格式错误。:" + apiUrl, e);
        } catch (IOException e) {
            throw new RuntimeException("连接失败。:" + apiUrl, e);
        }
    }

    private static String get(String apiUrl, Map<String, String> requestHeaders){
        HttpURLConnection con = connect(apiUrl);
        try {
            con.setRequestMethod("GET");
            // Headers must be set before getResponseCode, which sends the request. Setting them
            // afterwards would fail because the connection is already open.
            for(Map.Entry<String, String> header :requestHeaders.entrySet()) {
                con.setRequestProperty(header.getKey(), header.getValue());
            }

            int responseCode = con.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) { // 정상 호출
                return readBody(con.getInputStream());
            } else { // 오류 발생
                // A non-200 answer is returned as text rather than thrown, so the caller receives
                // Naver's error JSON. When there is no error body at all, the caller receives "".
                InputStream errorStream = con.getErrorStream();
                return errorStream == null ? "" : readBody(errorStream);
            }
        } catch (IOException e) {
            throw new RuntimeException("API 请求和响应失败", e);
        } finally {
            // The return expression, including readBody, is evaluated before this finally block
            // runs, so the body is fully read before the connection is dropped.
            con.disconnect();
        }
    }
    /**
     * Lazily created shared instance used for getProfile. The static request helpers do not depend
     * on it.
     */
    private static NaverAPI profileAPI = null;

    /**
     * Naver API 类的单例方法。
     * <p>
     * thread-safe solution
     *
     * @return NaverAPI 对象
     */
    public static final synchronized NaverAPI getInstance() {
        if(profileAPI == null) profileAPI = new NaverAPI();
        return profileAPI;
    }
    /**
     * Lines are appended without separators, so "{\n\"id\":1\n}" becomes "{\"id\":1}". The bytes
     * are decoded with the platform default charset.
     */
    private static String readBody(InputStream body) {
        try (BufferedReader lineReader = new BufferedReader(new InputStreamReader(body))) {
            StringBuilder responseBody = new StringBuilder();

            String line;
            while ((line = lineReader.readLine()) != null) {
                responseBody.append(line);
            }

            return responseBody.toString();
        } catch (IOException e) {
            throw new RuntimeException("无法读取 API 响应。", e);
        }
    }

    /**
     * Returns at once. Both callback methods run on the new worker thread, not on the caller's
     * thread.
     */
    public void getProfile(String accessToken, LoginThirdCallback callback) {
        new Thread(){
            @Override
            public void run() {
                String token = accessToken;// 네아로 접근 토큰;
                String header = "Bearer " + token; // Bearer 다음에 공백 추가
                HashMap<String, String> map = new HashMap<>();
                map.put("Authorization",header);
                String responseBody;
                try {
                    responseBody = NaverAPI.requestProfile(map);
                } catch (RuntimeException e) {
                    // A network or read failure ends here, before anything is logged or parsed.
                    callback.onFilure("onFailure"+e);
                    return;
                }
                GtaLog.i("responseBody:"+responseBody);
                try {
                    JSONObject jsonObject1 = new JSONObject(responseBody);
                    // Profile fields sit inside the "response" object. A missing "response",
                    // "name" or "id" raises JSONException, which is reported through onFilure.
                    JSONObject jsonObject = new JSONObject(jsonObject1.getString("response"));
                    GtaLog.i("getProfile response:"+jsonObject.toString());
                    String name = jsonObject.getString("name");
                    String id = jsonObject.getString("id");
                    OAuthUser user = new NaverUser();
                    user.setShowName(name);
                    user.setUserId(id);
                    // The token is wrapped as JSON of the form {"token": accessToken} rather than
                    // passed as a bare string.
                    user.setToken(new JSONObject().put("token", accessToken).toString());
                    callback.onSuccess(user);
                } catch (JSONException e) {
                    callback.onFilure("onFailure"+e);
                    GtaLog.i("getProfile failed:"+e);
                }
            }
        }.start();
    }

    public void refreshAccessToken(String clientId, String clientSecret) {
        try {
            // When the SDK holds no refresh token, the method returns quietly without sending any
            // request.
            String refreshToken = NaverIdLoginSDK.INSTANCE.getRefreshToken();
            if (refreshToken == null) {
                return;
            }
            // Each value is URL-encoded so that characters such as & or + inside the secret or
            // token do not split the form fields.
            String postParams = "grant_type=refresh_token"
                    + "&client_id=" + URLEncoder.encode(clientId, "UTF-8")
                    + "&client_secret=" + URLEncoder.encode(clientSecret, "UTF-8")
                    + "&refresh_token=" + URLEncoder.encode(refreshToken, "UTF-8");

            URL url = new URL("https://nid.naver.com/oauth2.0/token");
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("POST");
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            // Output must be enabled before getOutputStream, or no POST body can be written.
            con.setDoOutput(true);
            try {
                // The writer is closed before getResponseCode, so the full body has been sent when
                // the response is read.
                try (DataOutputStream wr = new DataOutputStream(con.getOutputStream())) {
                    wr.writeBytes(postParams);
                    wr.flush();
                }

                int responseCode = con.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    StringBuffer response = new StringBuffer();
                    try (BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
                        String line;
                        while ((line = br.readLine()) != null) {
                            response.append(line);
                        }
                    }

                    // The new token is neither parsed nor stored here. Only the length of the
                    // response is printed.
                    String tokenResponse = response.toString();
                    System.out.println("Token refresh response received, length " + tokenResponse.length());
                } else {
                    System.out.println("API 请求失败，响应代码：" + responseCode);
                }
            } finally {
                con.disconnect();
            }
        } catch (IOException e) {
            // 异常处理逻辑
            e.printStackTrace();
        }
    }
}
