/* Stand-in endpoints of the maker's server: the account server's login endpoints (login, guest, verify, third-party auth, captcha, restore, activation). Part of StubServer. */
package stubserver;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

final class LoginApi {
    /** Activation codes already used, per code. */
    private static final Set<String> USED_CODES = ConcurrentHashMap.newKeySet();
    /** Captcha verify tokens handed out and not yet used. */
    private static final Map<String, Boolean> VERIFY_TOKENS = new ConcurrentHashMap<>();
    /** Wrong passwords in a row, per account name. */
    private static final Map<String, Integer> FAILURES = new ConcurrentHashMap<>();

    private LoginApi() {
    }

    static void register() {
        // GTA account login: the password arrives as MD5.
        StubServer.route("/sdk/v7/login", req -> {
            String username = req.get("username", "");
            String password = req.get("password", "");
            if (username.isEmpty() || password.isEmpty()) {
                return Accounts.reply(2, "username and password are required", null);
            }
            Accounts.Account account = Accounts.find(username);
            if (account == null || account.type != 1) {
                return Accounts.reply(201, "account does not exist", null);
            }
            // After three wrong passwords the account asks for the GeeTest captcha, until a
            // one-time verify token from captchaValidate comes with the login.
            String token = req.get("verify_token");
            boolean verified = token != null && VERIFY_TOKENS.remove(token) != null;
            if (FAILURES.getOrDefault(username, 0) >= 3 && !verified) {
                return Accounts.reply(17, "captcha required", new JSONObject().put("captcha_type", "GT"));
            }
            if (!account.password.equalsIgnoreCase(password)) {
                FAILURES.merge(username, 1, Integer::sum);
                return Accounts.reply(203, "wrong password", null);
            }
            FAILURES.remove(username);
            if (account.deletedAt > 0) {
                return Accounts.deletedReply(account);
            }
            return Accounts.reply(0, "ok", Accounts.newSession(account));
        });
        // Guest login with the name and password the guest register gave out.
        StubServer.route("/sdk/v6/tLogin", req -> {
            Accounts.Account account = Accounts.find(req.get("username"));
            if (account == null || account.type != 0) {
                return Accounts.reply(201, "account does not exist", null);
            }
            if (!account.password.equals(req.get("password"))) {
                return Accounts.reply(203, "wrong password", null);
            }
            if (account.deletedAt > 0) {
                return Accounts.deletedReply(account);
            }
            return Accounts.reply(0, "ok", Accounts.newSession(account));
        });
        // Login by device id: the guest bound to this device, if any.
        StubServer.route("/sdk/v6/deviceLogin", req -> {
            Accounts.Account account = Accounts.byDevice(req.get("third_device_id"));
            if (account == null) {
                return Accounts.reply(201, "no guest bound to this device", null);
            }
            if (account.deletedAt > 0) {
                return Accounts.deletedReply(account);
            }
            return Accounts.reply(0, "ok", Accounts.newSession(account));
        });
        // Binds the device id to a guest; status 11 when another guest holds it.
        StubServer.route("/sdk/v6/deviceGuest", req -> {
            Accounts.Account account = Accounts.find(req.get("username"));
            if (account == null || !account.password.equals(req.get("password"))) {
                return Accounts.reply(203, "wrong password", null);
            }
            Accounts.Account holder = Accounts.byDevice(req.get("third_device_id"));
            if (holder != null && holder != account) {
                return Accounts.reply(11, "device is bound to another guest", null);
            }
            account.deviceId = req.get("third_device_id");
            return Accounts.reply(0, "ok", null);
        });
        // Auto-login: the saved session is checked and a new token is handed out.
        StubServer.route("/sdk/v6/verify", req -> {
            Accounts.Account account = Accounts.bySession(req.get("sessionId"));
            if (account == null) {
                return Accounts.reply(10, "session expired", null);
            }
            if (account.deletedAt > 0) {
                return Accounts.deletedReply(account);
            }
            return Accounts.reply(0, "ok", Accounts.session(account).put("sequence", req.get("sequence", "1")));
        });
        // Third-party login: one account per provider and open id, made on first use.
        StubServer.route("/sdk/v6/otherAuth", req -> {
            String openId = req.get("open_id", "");
            String openName = req.get("open_name", "");
            if (openId.isEmpty() || openName.isEmpty() || req.get("other_ext", "").isEmpty()) {
                return Accounts.reply(2, "open_id, open_name and other_ext are required", null);
            }
            String name = openName + ":" + openId;
            Accounts.Account account = Accounts.find(name);
            if (account == null) {
                account = Accounts.create(name, "", 4);
            }
            if (account.deletedAt > 0) {
                return Accounts.deletedReply(account);
            }
            return Accounts.reply(0, "ok", Accounts.newSession(account));
        });
        // Whether a third-party user already has an account: type 1 yes, 0 no.
        StubServer.route("/sdk/v6/otherCheck", req -> Accounts.reply(0, "ok", new JSONObject()
                .put("type", Accounts.find(req.get("open_name") + ":" + req.get("open_id")) == null ? 0 : 1)));
        // Deep-link web authorisation of a logged-in session.
        StubServer.route("/sdk/v7/webAuth", req -> {
            if (Accounts.bySession(req.get("sessionId")) == null) {
                return Accounts.reply(10, "session expired", null);
            }
            return req.get("code", "").isEmpty() ? Accounts.reply(2, "code is required", null)
                    : Accounts.reply(0, "ok", null);
        });
        // Activation: a session is active once it has used a code; a code is good once, and only the
        // codes the setting stubserver.activationCodes lists (comma-separated) are good.
        StubServer.route("/sdk/v6/checkActivation", req -> {
            Accounts.Account account = Accounts.bySession(req.get("sessionId"));
            if (account == null) {
                return Accounts.reply(10, "session expired", null);
            }
            return Accounts.reply(0, "ok", new JSONObject().put("ok", USED_CODES.contains("uuid:" + account.uuid)));
        });
        StubServer.route("/sdk/v6/useActivationCode", req -> {
            Accounts.Account account = Accounts.bySession(req.get("sessionId"));
            String code = req.get("code", "");
            if (account == null) {
                return Accounts.reply(10, "session expired", null);
            }
            boolean ok = Arrays.asList(System.getProperty("stubserver.activationCodes", "").split(",")).contains(code)
                    && !code.isEmpty() && USED_CODES.add(code);
            if (ok) {
                USED_CODES.add("uuid:" + account.uuid);
            }
            return Accounts.reply(0, ok ? "ok" : "activation code is not valid", new JSONObject().put("ok", ok));
        });
        // Restores an account that was pending deletion, and logs it in.
        StubServer.route("/sdk/v6/accountRestore", req -> {
            Accounts.Account account = Accounts.byRestoreToken(req.get("restore_token"));
            if (account == null || Accounts.gone(account)) {
                return Accounts.reply(2, "restore token is not valid", null);
            }
            account.deleted = false;
            account.deletedAt = 0;
            account.restoreToken = null;
            JSONObject data = Accounts.newSession(account);
            data.put("username", account.username);
            return Accounts.reply(0, "ok", new JSONObject()
                    .put("login_type", String.valueOf(account.type)).put("login_data", data));
        });
        // Naver's profile API, for the Naver sign-in stand-in: the user a bearer token names.
        StubServer.route("/v1/nid/me", req -> {
            String auth = req.headers.containsKey("Authorization") ? req.headers.get("Authorization").get(0) : "";
            int dot = auth.indexOf('.');
            if (!auth.startsWith("Bearer ") || dot < 0) {
                return new StubServer.Reply(401, new JSONObject().put("resultcode", "024").put("message", "Authentication failed").toString());
            }
            String id = auth.substring("Bearer ".length(), dot);
            return new JSONObject().put("resultcode", "00").put("message", "success")
                    .put("response", new JSONObject().put("id", id).put("name", "Naver User")).toString();
        });
        // Second step of the GeeTest captcha: a passed result gives a one-time verify token.
        StubServer.route("/sdk/v7/captchaValidate", req -> {
            String params = req.get("captcha_params", "");
            if (params.isEmpty() || !params.trim().startsWith("{")
                    || new JSONObject(params).optString("pass_token").isEmpty()) {
                return Accounts.reply(2, "captcha not passed", null);
            }
            String token = UUID.randomUUID().toString();
            VERIFY_TOKENS.put(token, Boolean.TRUE);
            return Accounts.reply(0, "ok", new JSONObject().put("verify_token", token));
        });
    }
}
