/* Stand-in endpoints of the maker's server: the account server (config, login, register, guest, bind, verify). Part of StubServer. */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

final class AccountApi {
    /** Countries whose players see the EU agreements. */
    private static final List<String> EU = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR",
            "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE");

    private AccountApi() {
    }

    static void register() {
        StubServer.route("/sdk/v4/config", AccountApi::config);
        StubServer.route("/sdk/v4/getCountry", AccountApi::country);
        StubServer.route("/agreement/*", AccountApi::agreement);
    }

    /** The SDK's settings for the asking app; its pages live on this server. */
    private static Object config(StubServer.Request request) throws Exception {
        String appId = request.get("app_id", "");
        if (appId.isEmpty() || request.get("sign", "").isEmpty()) {
            return answer(2, "app_id and sign are required", null);
        }
        String base = StubServer.baseUrl();
        String query = "?app_id=" + appId + "&lang=" + request.get("lang", "en");
        JSONArray data = new JSONArray();
        data.put(entry("supportUrl", base + "/agreement/support" + query, "service", 1));
        data.put(entry("gdprUrlTerms", base + "/agreement/terms" + query, "gdpr", 2));
        data.put(entry("gdprUrlPrivacy", base + "/agreement/privacy" + query, "gdpr", 3));
        data.put(entry("newContractUrl_1", base + "/agreement/children" + query, "contract", 4));
        data.put(entry("newContractUrl_2", base + "/agreement/third-party" + query, "contract", 5));
        data.put(entry("newContractUrl_3", base + "/agreement/personal-info" + query, "contract", 6));
        data.put(entry("webPayUrl", base + "/mpay/sdk/index", "pay", 7));
        data.put(entry("useBrowser", "0", "switch", 8));
        data.put(entry("useActivationCode", System.getProperty("stubserver.useActivationCode", "0"), "switch", 11));
        data.put(entry("isOpenGdpr", "0", "switch", 9));
        data.put(entry("guestVisibility", "0", "switch", 10));
        data.put(entry("forgotpwdUrl", base + "/password/SdkForgotPassword", "service", 11));
        data.put(entry("PGSLogin", "1", "switch", 12));
        return answer(0, "ok", data);
    }

    /** The player's country: the one the request names, else the server's own setting. */
    private static Object country(StubServer.Request request) throws Exception {
        if (request.get("app_id", "").isEmpty()) {
            return answer(2, "app_id is required", null);
        }
        String code = request.get("country", System.getProperty("stubserver.country", "US")).toUpperCase();
        boolean eu = EU.contains(code);
        JSONObject data = new JSONObject();
        data.put("ContinentCode", eu ? "EU" : "NA");
        data.put("CountryCode", code);
        data.put("CountryName", new java.util.Locale("", code).getDisplayCountry(java.util.Locale.ENGLISH));
        data.put("protocol_country", eu ? new JSONArray(EU) : new JSONArray());
        data.put("is_show", eu ? 1 : 0);
        data.put("service_time", System.currentTimeMillis() / 1000);
        data.put("Timezone", java.util.TimeZone.getDefault().getID());
        return answer(0, "ok", data);
    }

    /** A plain page naming the agreement and the app it was asked for. */
    private static Object agreement(StubServer.Request request) {
        String name = request.path.substring("/agreement/".length());
        return "<html><body><h1>" + name + "</h1><p>app " + request.get("app_id", "") + ", " + request.get("lang", "en")
                + "</p></body></html>";
    }

    private static JSONObject entry(String key, String value, String category, int sort) throws Exception {
        JSONObject entry = new JSONObject();
        entry.put("key", key);
        entry.put("value", value);
        entry.put("name", key);
        entry.put("category", category);
        entry.put("sort", sort);
        entry.put("isShow", 1);
        return entry;
    }

    private static String answer(int status, String desc, Object data) throws Exception {
        JSONObject json = new JSONObject();
        json.put("status", status);
        json.put("desc", desc);
        if (data != null) {
            json.put("data", data);
        }
        return json.toString();
    }
}
