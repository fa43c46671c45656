/*
 * Stand-in endpoints of the maker's server: the account server's register, password reset code,
 * bind/upgrade, link status, email bind and user name endpoints, and the Japan purchase
 * compliance check. Accounts and sessions are the shared Accounts store; links, bound emails,
 * birthdays and the codes "mailed" to an address are kept here in memory. Part of StubServer.
 */
package stubserver;

import java.time.LocalDate;
import java.time.Period;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

import org.json.JSONObject;

public final class BindApi {
    /** The provider keys of the link status, by the open_name the app sends. */
    private static final Map<String, String> LINK_KEYS = Map.of("facebook", "facebook", "googlenew", "google",
            "twitter", "twitter", "dmm", "dmm", "naver", "naver", "huawei", "huawei", "vk", "vk", "googleplay", "pgs");
    /** Providers linked per account uuid. */
    private static final Map<String, Set<String>> LINKS = new ConcurrentHashMap<>();
    /** The account each bound email belongs to. */
    private static final Map<String, Accounts.Account> EMAILS = new ConcurrentHashMap<>();
    /** The last code sent to each email address: the mailbox a user would read. */
    private static final Map<String, String> MAILBOX = new ConcurrentHashMap<>();
    /** Upgrade and check tokens of "bind this guest to an existing account": token to target name. */
    private static final Map<String, String> BIND_TOKENS = new ConcurrentHashMap<>();
    /** Birthday per account uuid, for the Japan purchase age limits. */
    private static final Map<String, LocalDate> BIRTHDAYS = new ConcurrentHashMap<>();

    private BindApi() {
    }

    /** The last verification code mailed to an address, as its owner would read it; null if none. */
    public static String mailedCode(String email) {
        return MAILBOX.get(email);
    }

    static void register() {
        StubServer.route("/sdk/v4/checkAccount", req -> Accounts.reply(0, "ok",
                new JSONObject().put("exist", Accounts.find(req.get("username")) == null ? 0 : 1)));
        // type 6 registers a guest with a server-made name and password; type 1 a GTA account (email, MD5 password).
        StubServer.route("/sdk/v6/register", req -> {
            if ("6".equals(req.get("type"))) {
                Accounts.Account guest = Accounts.createGuest(req.get("third_device_id"));
                return Accounts.reply(0, "ok", new JSONObject().put("username", guest.username)
                        .put("password", guest.password).put("uuid", guest.uuid));
            }
            String username = req.get("username", "");
            String password = req.get("password", "");
            if (!username.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || password.isEmpty()) {
                return Accounts.reply(102, "account name is not valid", null);
            }
            Accounts.Account account = Accounts.create(username, password, 1);
            if (account == null) {
                return Accounts.reply(101, "account already exists", null);
            }
            link(account, "gta");
            return Accounts.reply(0, "ok", new JSONObject().put("username", username).put("uuid", account.uuid));
        });
        // Password reset: a code is mailed to the address of a GTA account, checked, then the new password set.
        StubServer.route("/sdk/v6/sendEmailCode", req -> {
            if (byEmail(req.get("email")) == null) {
                return Accounts.reply(201, "no account with this email", null);
            }
            mail(req.get("email"));
            return Accounts.reply(0, "ok", null);
        });
        StubServer.route("/sdk/v6/checkEmailCode", req -> codeMatches(req.get("email"), req.get("code"))
                ? Accounts.reply(0, "ok", null) : Accounts.reply(13, "verification code is wrong", null));
        StubServer.route("/sdk/v6/resetPwd", req -> {
            Accounts.Account account = byEmail(req.get("email"));
            if (account == null || !codeMatches(req.get("email"), req.get("code"))) {
                return Accounts.reply(13, "verification code is wrong", null);
            }
            String password = req.get("password", "");
            if (password.isEmpty() || !password.equals(req.get("password_re"))) {
                return Accounts.reply(2, "passwords differ", null);
            }
            account.password = password;
            MAILBOX.remove(req.get("email"));
            return Accounts.reply(0, "ok", null);
        });
        StubServer.route("/sdk/v6/userName", req -> {
            Accounts.Account account = Accounts.bySession(req.get("sessionId"));
            if (account == null) {
                return Accounts.reply(10, "session expired", null);
            }
            return Accounts.reply(0, "ok", new JSONObject().put("gta", account.type == 1 ? account.username : ""));
        });
        // Email bind: chkBind succeeds when the address is already bound to an account.
        StubServer.route("/sdk/v5/chkBind", req -> byEmail(req.get("secure", "")) != null
                ? Accounts.reply(0, "email is bound", null) : Accounts.reply(201, "email is not bound", null));
        StubServer.route("/sdk/v4/checkEmailBinds", req -> {
            Accounts.Account account = Accounts.bySession(req.get("sessionId"));
            if (account == null) {
                return Accounts.reply(10, "session expired", null);
            }
            String email = null;
            for (Map.Entry<String, Accounts.Account> entry : EMAILS.entrySet()) {
                if (entry.getValue().uuid.equals(account.uuid)) {
                    email = entry.getKey();
                }
            }
            return Accounts.reply(0, "ok", email == null ? new JSONObject()
                    : new JSONObject().put("uuid", account.uuid).put("type", "2").put("email", email));
        });
        StubServer.route("/sdk/v4/send", req -> {
            if (Accounts.bySession(req.get("sessionId")) == null) {
                return Accounts.reply(10, "session expired", null);
            }
            mail(req.get("bind_info"));
            return Accounts.reply(0, "ok", null);
        });
        StubServer.route("/sdk/v4/bind", req -> {
            Accounts.Account account = Accounts.bySession(req.get("sessionId"));
            if (account == null) {
                return Accounts.reply(10, "session expired", null);
            }
            String email = req.get("bind_info");
            if (!codeMatches(email, req.get("bind_code"))) {
                return Accounts.reply(13, "verification code is wrong", null);
            }
            EMAILS.put(email, account);
            MAILBOX.remove(email);
            return Accounts.reply(0, "ok", new JSONObject().put("uuid", account.uuid).put("type", "2").put("email", email));
        });
        StubServer.route("/sdk/v4/getAllUserType", req -> {
            Accounts.Account account = Accounts.bySession(req.get("session_id"));
            if (account == null) {
                return Accounts.reply(10, "session expired", null);
            }
            Set<String> links = LINKS.getOrDefault(account.uuid, Set.of());
            JSONObject result = new JSONObject().put("gta", account.type == 1 || links.contains("gta") ? "1" : "0");
            for (String key : new String[]{"facebook", "google", "twitter", "dmm", "naver", "huawei", "vk", "pgs"}) {
                result.put(key, links.contains(key) ? "1" : "0");
            }
            return Accounts.reply(0, "ok", new JSONObject().put("result", result.toString()));
        });
        // Guest upgrade to a GTA account: the guest takes the name and password. An existing account's name and password give status 111.
        StubServer.route("/sdk/v5/changeAccount", req -> {
            Accounts.Account guest = Accounts.bySession(req.get("sessionId"));
            if (guest == null) {
                return Accounts.reply(10, "session expired", null);
            }
            String username = req.get("username", "");
            Accounts.Account existing = Accounts.find(username);
            if (existing != null) {
                // Binding to an account that exists needs its password.
                return existing.password.equalsIgnoreCase(req.get("password", ""))
                        ? taken(username) : Accounts.reply(203, "wrong password", null);
            }
            Accounts.Account account = Accounts.rename(guest, username, req.get("password", ""), 1);
            if (account == null) {
                return taken(username);
            }
            link(account, "gta");
            return Accounts.reply(0, "ok", new JSONObject().put("bindAccount", username));
        });
        // Guest upgrade to a third-party account: the provider id logs in to this account from now on.
        StubServer.route("/sdk/v4/otherAccountUpgrade", req -> {
            Accounts.Account guest = Accounts.bySession(req.get("sessionId"));
            if (guest == null) {
                return Accounts.reply(10, "session expired", null);
            }
            String openName = req.get("open_name", "");
            String name = openName + ":" + req.get("open_id", "");
            Accounts.Account holder = Accounts.find(name);
            if (holder != null && holder != guest) {
                return taken(name);
            }
            Accounts.alias(name, guest);
            link(guest, LINK_KEYS.getOrDefault(openName, openName));
            return Accounts.reply(0, "ok", new JSONObject().put("bindAccount", name));
        });
        // Binding a guest to an account that already exists: upgrade token, then check token, then the bind.
        StubServer.route("/sdk/v6/checkAccountBind", req -> {
            if (Accounts.bySession(req.get("sessionId")) == null) {
                return Accounts.reply(10, "session expired", null);
            }
            String target = BIND_TOKENS.remove(req.get("upgradeToken", ""));
            if (target == null || !target.equals(req.get("bindAccount"))) {
                return Accounts.reply(113, "upgrade token is not valid", null);
            }
            Accounts.Account account = Accounts.find(target);
            if (account == null || account.deleted) {
                return Accounts.reply(114, "target account is abnormal", null);
            }
            String checkToken = UUID.randomUUID().toString();
            BIND_TOKENS.put(checkToken, target);
            return Accounts.reply(0, "ok", new JSONObject().put("checkToken", checkToken));
        });
        StubServer.route("/sdk/v6/accountBind", req -> {
            Accounts.Account guest = Accounts.bySession(req.get("sessionId"));
            if (guest == null) {
                return Accounts.reply(10, "session expired", null);
            }
            String target = BIND_TOKENS.remove(req.get("checkToken", ""));
            if (target == null || !target.equals(req.get("bindAccount"))) {
                return Accounts.reply(113, "check token is not valid", null);
            }
            Accounts.Account account = Accounts.find(target);
            guest.deleted = true;
            return Accounts.reply(0, "ok", new JSONObject().put("uuid", account.uuid).put("childrenAccount", guest.uuid));
        });
        // Japan purchase compliance: a birthday is needed; players under 16 have reached their limit.
        StubServer.route("/sdk/v6/payCompliance", req -> {
            Accounts.Account account = Accounts.bySession(req.get("sessionId"));
            if (account == null) {
                return compliance(101428, "user not found");
            }
            LocalDate birthday = BIRTHDAYS.get(account.uuid);
            if (birthday == null) {
                return compliance(101427, "birthday is not set");
            }
            return Period.between(birthday, LocalDate.now()).getYears() < 16
                    ? compliance(101423, "monthly purchase limit reached") : compliance(101000, "ok");
        });
        StubServer.route("/sdk/v6/setBirthday", req -> {
            Accounts.Account account = Accounts.bySession(req.get("sessionId"));
            if (account == null) {
                return compliance(101428, "user not found");
            }
            try {
                LocalDate birthday = LocalDate.of(Integer.parseInt(req.get("year")),
                        Integer.parseInt(req.get("month")), Integer.parseInt(req.get("day")));
                if (birthday.isAfter(LocalDate.now()) || BIRTHDAYS.putIfAbsent(account.uuid, birthday) != null) {
                    return compliance(101429, "birthday is not valid or already set");
                }
            } catch (RuntimeException e) {
                return compliance(101429, "birthday is not valid");
            }
            return compliance(101000, "ok");
        });
    }

    private static void link(Accounts.Account account, String key) {
        LINKS.computeIfAbsent(account.uuid, k -> ConcurrentHashMap.newKeySet()).add(key);
    }

    private static Accounts.Account byEmail(String email) {
        Accounts.Account account = Accounts.find(email);
        if (account != null && account.type == 1) {
            return account;
        }
        return email == null ? null : EMAILS.get(email);
    }

    private static void mail(String email) {
        MAILBOX.put(email, String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000)));
    }

    private static boolean codeMatches(String email, String code) {
        return email != null && code != null && code.equals(MAILBOX.get(email));
    }

    private static String taken(String name) throws Exception {
        String upgradeToken = UUID.randomUUID().toString();
        BIND_TOKENS.put(upgradeToken, name);
        return Accounts.reply(111, "account already exists", new JSONObject().put("bindAccount", name).put("upgradeToken", upgradeToken));
    }

    private static String compliance(int code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg).toString();
    }
}
