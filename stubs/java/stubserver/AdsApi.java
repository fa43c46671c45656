/* Stand-in endpoints of the maker's server: the ad log server. Part of StubServer. */
package stubserver;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class AdsApi {
    /** Each adapter log received, as "plantform:data". */
    static final List<String> LOGS = Collections.synchronizedList(new ArrayList<>());
    /** Names of the voice files uploaded. */
    static final List<String> UPLOADS = Collections.synchronizedList(new ArrayList<>());

    private AdsApi() {
    }

    static void register() {
        // AdvertHttp: one form POST per adapter event (plantform, deviceid, package, device, data).
        StubServer.route("/ad/log", req -> {
            String platform = req.get("plantform");
            String data = req.get("data");
            if (platform == null || data == null) {
                return new StubServer.Reply(400, "{\"code\":-1,\"msg\":\"plantform and data are required\"}");
            }
            new JSONObject(data);
            LOGS.add(platform + ":" + data);
            return new JSONObject().put("code", 1).put("msg", "ok").put("id", LOGS.size()).toString();
        });
        // RecordUpload (H5 voice upload): multipart with an RSA "token" field and the "file"; the
        // answer names the folder the file is now served from.
        StubServer.route("/Api/upload/h5sdk", req -> {
            Matcher token = Pattern.compile("name=\"token\"\r\n\r\n([^\r]+)").matcher(req.body);
            Matcher file = Pattern.compile("filename=\"([^\"]+)\"").matcher(req.body);
            if (!token.find() || !file.find()) {
                return new JSONObject().put("status", "1").put("msg", "token and file are required").toString();
            }
            UPLOADS.add(file.group(1));
            return new JSONObject().put("status", "0")
                    .put("data", new JSONObject().put("url", StubServer.baseUrl() + "/h5sdk/voice/")).toString();
        });
    }
}
