package com.elvano.adsdk.base;

import com.elvano.adsdk.util.AdLog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Uploads one adapter event log (AdvertLogInfo.toMapParams) as a form POST to the log server, on a
 * worker thread. Only while logSwitch is on (turned on by AdvertLogInfo from the log control).
 */
public class AdvertHttp {
    public static boolean logSwitch = false;
    /** The log server address, from the "advert" module config ("log_url"). */
    public static String url;

    public static void getCallHttp(final Map<String, String> params) {
        if (!logSwitch || url == null || url.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder body = new StringBuilder();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        if (body.length() > 0) {
                            body.append('&');
                        }
                        body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        try (OutputStream os = conn.getOutputStream()) {
                            os.write(body.toString().getBytes("UTF-8"));
                        }
                        AdLog.d("AdvertHttp", "log upload: " + conn.getResponseCode());
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    AdLog.d("AdvertHttp", "log upload failed: " + e);
                }
            }
        }).start();
    }
}
