/*
 * Stand-in for the account store of the maker's account server: the accounts and sessions that
 * LoginApi (login, guest, verify, third-party) and BindApi (register, password, bind) share. Kept
 * in memory for the life of the test JVM. Part of StubServer.
 */
package stubserver;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public final class Accounts {

    /** One account. GTA accounts keep the MD5 of the password the app sends; guests keep theirs as sent. */
    public static final class Account {
        public final String uuid;
        public final String username;
        public volatile String password;
        /** 0 guest, 1 GTA account, else the third-party login type. */
        public volatile int type;
        public volatile String deviceId;
        public volatile String sessionId;
        public volatile String sessionKey;
        public volatile String token;
        public volatile String restoreToken;
        public volatile boolean deleted;
        /** When the player deleted the account (markDeleted), 0 when it is not pending deletion; its logins answer 299 for restore. */
        public volatile long deletedAt;

        Account(String uuid, String username, String password, int type) {
            this.uuid = uuid;
            this.username = username;
            this.password = password;
            this.type = type;
        }
    }

    private static final Map<String, Account> BY_NAME = new ConcurrentHashMap<>();
    private static final Map<String, Account> BY_SESSION = new ConcurrentHashMap<>();
    private static final AtomicLong IDS = new AtomicLong(100000);
    /** Days an account marked deleted can still be restored. */
    public static final int COOLING_OFF_DAYS = 15;

    private Accounts() {
    }

    /** Creates an account, or returns null when the name is taken. */
    public static Account create(String username, String password, int type) {
        Account account = new Account(String.valueOf(IDS.incrementAndGet()), username, password, type);
        return BY_NAME.putIfAbsent(username, account) == null ? account : null;
    }

    /** A new guest account with a server-made name and password. */
    public static Account createGuest(String deviceId) {
        String name = "guest" + (IDS.get() + 1) + UUID.randomUUID().toString().substring(0, 4);
        Account account = create(name, UUID.randomUUID().toString().replace("-", "").substring(0, 12), 0);
        account.deviceId = deviceId;
        return account;
    }

    /** Gives an account a new login name (a guest upgraded to a GTA account keeps its uuid and session); null when the name is taken. */
    public static Account rename(Account account, String username, String password, int type) {
        Account renamed = new Account(account.uuid, username, password, type);
        if (BY_NAME.putIfAbsent(username, renamed) != null) {
            return null;
        }
        BY_NAME.remove(account.username);
        renamed.deviceId = account.deviceId;
        renamed.sessionId = account.sessionId;
        renamed.sessionKey = account.sessionKey;
        renamed.token = account.token;
        if (account.sessionId != null) {
            BY_SESSION.put(account.sessionId, renamed);
        }
        return renamed;
    }

    /** Lets the account also log in under another name (a linked third-party id); false when the name is taken. */
    public static boolean alias(String username, Account account) {
        return BY_NAME.putIfAbsent(username, account) == null;
    }

    public static Account find(String username) {
        return username == null ? null : BY_NAME.get(username);
    }

    public static Account bySession(String sessionId) {
        return sessionId == null ? null : BY_SESSION.get(sessionId);
    }

    public static Account byDevice(String deviceId) {
        for (Account account : BY_NAME.values()) {
            if (account.type == 0 && deviceId != null && deviceId.equals(account.deviceId)) {
                return account;
            }
        }
        return null;
    }

    public static Account byRestoreToken(String restoreToken) {
        for (Account account : BY_NAME.values()) {
            if (restoreToken != null && restoreToken.equals(account.restoreToken)) {
                return account;
            }
        }
        return null;
    }

    /** Marks the account deleted by its player: its logins answer 299 until it is restored. */
    public static void markDeleted(Account account) {
        markDeleted(account, 0);
    }

    /** Marks the account deleted by its player that many days ago: past COOLING_OFF_DAYS it is gone. */
    public static void markDeleted(Account account, int daysAgo) {
        account.deletedAt = System.currentTimeMillis() - daysAgo * 86400000L;
        account.deleted = true;
    }

    /** Whether the account was deleted longer ago than it could be restored: it is gone. */
    public static boolean gone(Account account) {
        return account.deletedAt > 0 && System.currentTimeMillis() - account.deletedAt >= COOLING_OFF_DAYS * 86400000L;
    }

    /** The login answer for an account marked deleted: 299, a new restore token and the days left to restore it; 298 once it is gone. */
    public static String deletedReply(Account account) throws Exception {
        if (gone(account)) {
            return reply(298, "account has been deleted", null);
        }
        account.restoreToken = UUID.randomUUID().toString();
        long daysLeft = COOLING_OFF_DAYS - (System.currentTimeMillis() - account.deletedAt) / 86400000L;
        return reply(299, "account is pending deletion", new JSONObject().put("restore_token", account.restoreToken)
                .put("end_time", String.valueOf(Math.max(0, daysLeft))));
    }

    /** Starts a new session on the account: new session id, key and token. */
    public static JSONObject newSession(Account account) throws Exception {
        if (account.sessionId != null) {
            BY_SESSION.remove(account.sessionId);
        }
        account.sessionId = UUID.randomUUID().toString();
        account.sessionKey = UUID.randomUUID().toString().replace("-", "");
        BY_SESSION.put(account.sessionId, account);
        return session(account);
    }

    /** The session as the app reads it; every call hands out a fresh login token. */
    public static JSONObject session(Account account) throws Exception {
        account.token = UUID.randomUUID().toString().replace("-", "");
        return new JSONObject()
                .put("sessionId", account.sessionId)
                .put("sessionKey", account.sessionKey)
                .put("uuid", account.uuid)
                .put("userName", account.username)
                .put("token", account.token)
                .put("loginTs", String.valueOf(System.currentTimeMillis() / 1000));
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The reply envelope the app parses: status, desc and, on success, data. */
    public static String reply(int status, String desc, Object data) throws Exception {
        JSONObject json = new JSONObject().put("status", status).put("desc", desc);
        if (data != null) {
            json.put("data", data);
        }
        return json.toString();
    }
}
