/*
 * Stand-in endpoints of the maker's server: the web-login server (login and sign-up pages, token,
 * session id, revoke). Part of StubServer. Web-login accounts, codes and tokens are kept in memory;
 * the one registered client is the app's (AuthApi.CLIENT_ID / CLIENT_SECRET, id tokens signed
 * HS256 with JWT_KEY). A refusal answers HTTP 200 with header.result_code 1 and an OAuth error code.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public final class AuthApi {
    public static final String CLIENT_ID = "resqrush";
    public static final String CLIENT_SECRET = "resqrush-client-secret";
    public static final String JWT_KEY = "resqrush-id-token-key";
    public static final String REDIRECT_URI = "resqrush-auth://callback";

    /** Web-login accounts: login id → [password, user id]. */
    private static final Map<String, String[]> ACCOUNTS = new ConcurrentHashMap<>();
    /** Authorization codes not yet used → user id. */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    /** Live access tokens and refresh tokens → user id. */
    private static final Map<String, String> ACCESS = new ConcurrentHashMap<>();
    private static final Map<String, String> REFRESH = new ConcurrentHashMap<>();
    private static final AtomicLong USER_IDS = new AtomicLong(70000000);

    private AuthApi() {
    }

    static void register() {
        StubServer.route("/app/service/login/password*", req -> form("Log in", "/app/service/login/submit", "login_id", ""));
        StubServer.route("/app/welcome/signup/email*", req -> form("Sign up", "/app/welcome/signup/submit", "email", ""));
        StubServer.route("/app/service/login/submit", req -> {
            String[] account = ACCOUNTS.get(req.get("login_id", ""));
            if (account == null || !account[0].equals(req.get("password"))) {
                return form("Log in", "/app/service/login/submit", "login_id", "Wrong login id or password.");
            }
            return redirectWithCode(account[1]);
        });
        StubServer.route("/app/welcome/signup/submit", req -> {
            String email = req.get("email", "");
            String password = req.get("password", "");
            if (email.isEmpty() || password.length() < 4) {
                return form("Sign up", "/app/welcome/signup/submit", "email", "An email and a password of 4 or more characters are needed.");
            }
            if (ACCOUNTS.putIfAbsent(email, new String[]{password, String.valueOf(USER_IDS.incrementAndGet())}) != null) {
                return form("Sign up", "/app/welcome/signup/submit", "email", "This email is taken.");
            }
            return redirectWithCode(ACCOUNTS.get(email)[1]);
        });

        // Token endpoint: client Basic auth, JSON body with the grant in "type".
        StubServer.route("/connect/v1/token", req -> {
            String basic = header(req, "Authorization");
            String expected = "Basic " + Base64.getEncoder().encodeToString((CLIENT_ID + ":" + CLIENT_SECRET).getBytes(StandardCharsets.UTF_8));
            if (!expected.equals(basic)) {
                return refuse("invalid_client");
            }
            String userId;
            switch (req.get("type", "")) {
                case "authorization_code":
                    userId = REDIRECT_URI.equals(req.get("redirect_uri")) ? CODES.remove(req.get("code", "")) : null;
                    break;
                case "refresh_token":
                    userId = REFRESH.remove(req.get("refresh_token", ""));
                    break;
                case "exchange_token":
                    userId = ACCESS.remove(req.get("access_token", ""));
                    break;
                default:
                    return refuse("unsupported_grant_type");
            }
            if (userId == null) {
                return refuse("invalid_grant");
            }
            String accessToken = UUID.randomUUID().toString().replace("-", "");
            String refreshToken = UUID.randomUUID().toString().replace("-", "");
            ACCESS.put(accessToken, userId);
            REFRESH.put(refreshToken, userId);
            long now = System.currentTimeMillis() / 1000;
            JSONObject body = new JSONObject()
                    .put("access_token", accessToken)
                    .put("token_type", "Bearer")
                    .put("expires_in", 3600)
                    .put("refresh_token", refreshToken)
                    .put("scope", "openid")
                    .put("id_token", idToken(new JSONObject().put("iss", StubServer.baseUrl()).put("user_id", userId)
                            .put("aud", CLIENT_ID).put("exp", now + 3600).put("iat", now)));
            return ok(body);
        });
        // Web session for the user of a live access token.
        StubServer.route("/connect/v1/issueSessionId", req -> {
            String bearer = header(req, "Authorization");
            String userId = bearer == null || !bearer.startsWith("Bearer ") ? null : ACCESS.get(bearer.substring(7));
            if (userId == null || !userId.equals(req.get("user_id"))) {
                return refuse("invalid_token");
            }
            return ok(new JSONObject().put("unique_id", "u" + userId).put("secure_id", UUID.randomUUID().toString().replace("-", "")));
        });
        // Revokes an access or refresh token (form "token=").
        StubServer.route("/authorization/v1/token/revoke", req -> {
            String token = req.get("token", "");
            boolean known = ACCESS.remove(token) != null | REFRESH.remove(token) != null;
            return known ? new JSONObject().put("header", header(0)).toString() : refuse("invalid_token");
        });
    }

    /** Whether a token (access or refresh) is still live: revoked ones are not. */
    public static boolean isLive(String token) {
        return ACCESS.containsKey(token) || REFRESH.containsKey(token);
    }

    private static String header(StubServer.Request req, String name) {
        for (Map.Entry<String, java.util.List<String>> entry : req.headers.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(name) && !entry.getValue().isEmpty()) {
                return entry.getValue().get(0);
            }
        }
        return null;
    }

    private static JSONObject header(int resultCode) throws Exception {
        return new JSONObject().put("result_code", resultCode).put("response_id", UUID.randomUUID().toString());
    }

    private static String ok(JSONObject body) throws Exception {
        return new JSONObject().put("header", header(0)).put("body", body).toString();
    }

    private static String refuse(String code) throws Exception {
        return new JSONObject().put("header", header(1)).put("body", new JSONObject().put("code", code).put("reason", "")).toString();
    }

    private static String idToken(JSONObject payload) throws Exception {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String signed = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + b64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8));
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(JWT_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return signed + "." + b64.encodeToString(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8)));
    }

    /** The page the browser is sent on to: it forwards to the app's redirect URI with a new code. */
    private static String redirectWithCode(String userId) {
        String code = UUID.randomUUID().toString().replace("-", "");
        CODES.put(code, userId);
        String target = REDIRECT_URI + "?code=" + code;
        return "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + target + "\"></head>"
                + "<body><a id=\"continue\" href=\"" + target + "\">Continue</a></body></html>";
    }

    private static String form(String title, String action, String idField, String error) {
        return "<html><body><h1>" + title + "</h1><p>" + error + "</p><form method=\"post\" action=\"" + action + "\">"
                + "<input name=\"" + idField + "\"><input name=\"password\" type=\"password\">"
                + "<button type=\"submit\">" + title + "</button></form></body></html>";
    }
}
