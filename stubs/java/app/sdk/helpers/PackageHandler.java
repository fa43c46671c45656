// Stand-in for the attribution library's renamed package handler (an outside SDK, not rebuilt): keeps
// the queue in memory and sends each package to the attribution server stand-in, whose base URL is
// the setting "attribution.url" (default: the local server stand-in).
package app.sdk.helpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class PackageHandler {
    public final ArrayList<ActivityPackage> packageQueue = new ArrayList<>();
    public SdkLogger logger;
    private final TrackingHandler handler;

    public PackageHandler(TrackingHandler handler) {
        this.handler = handler;
        this.logger = handler.logger;
    }

    public static String baseUrl() {
        return System.getProperty("attribution.url", "http://127.0.0.1:" + System.getProperty("stubserver.port", "18080") + "/attribution");
    }

    public void addPackage(ActivityPackage activityPackage) {
        handler.executor.submit(new TaskRunnable(this, 3, activityPackage));
    }

    /** Sends the queue in order; a package that fails stays first in the queue. */
    public void sendPackages() {
        handler.executor.submit(() -> {
            while (!packageQueue.isEmpty()) {
                JSONObject response = send(packageQueue.get(0), logger);
                if (response == null) {
                    return;
                }
                packageQueue.remove(0);
                handler.applyResponseData(response);
                if (response.has("attribution")) {
                    handler.executor.submit(new TaskRunnable(handler, 0, new ResponseData(response)));
                }
            }
        });
    }

    /** The queue lives in memory only. */
    public void writePackageQueue() {
    }

    /** One form POST to the attribution server; the JSON answer, or null when sending failed. */
    static JSONObject send(ActivityPackage activityPackage, SdkLogger logger) {
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> entry : activityPackage.parameters.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + activityPackage.path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Client-SDK", activityPackage.clientSdk);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; in != null && (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
            JSONObject response = new JSONObject(buffer.toString("UTF-8"));
            logger.info("%s: %s", activityPackage, response.optString("message"));
            return status < 400 ? response : null;
        } catch (Exception e) {
            logger.error("Failed to send %s: %s", activityPackage, e);
            return null;
        }
    }
}
