/*
 * Builds an authentication configuration either from ten plain strings or by reading an Android
 * XML resource, and serializes its fields into a nested JSON string. The XML constructor first
 * flattens the resource into a map from element name to text. It then resolves the server mode and
 * environment from that map, and uses the server mode to choose between sandbox and regular keys
 * for the consumer key, consumer secret and app id. Numeric and boolean options are parsed inside
 * try blocks whose failures are printed to the debug log stream rather than thrown. toJson reads
 * whatever fields the chosen constructor set.
 */
package app.core2;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.gson.t_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import config.Environment2;
import config.ServerMode;
import debug.DebugLog;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class AuthConfig {

    /**
     * Holds a String when set by the ten-argument constructor and an Environment2 constant when
     * set by the XML constructor; asString accepts both.
     */
    public Object environment;
    /**
     * Holds a String from the ten-argument constructor or a ServerMode constant from the XML
     * constructor.
     */
    public Object serverMode;
    /**
     * After the XML constructor this stays null when the app id key variant chosen by the server
     * mode is absent.
     */
    public String appId;
    public String consumerKey;
    public String consumerSecret;
    public String gameName;
    public String mainActivity;
    public String oauthSignaturePublicKey;
    /**
     * Kept as the raw element text; it is not parsed to a number here.
     */
    public String webViewTimeout;
    /**
     * Final, so each constructor assigns it exactly once.
     */
    public final String sdkVersion;


    /**
     * Stores every argument as given with no checks; environment and serverMode stay plain
     * strings.
     */
    public AuthConfig(String gameName, String appId, String mainActivity, String consumerKey, String consumerSecret, String sdkVersion, String oauthSignaturePublicKey, String webViewTimeout, String environment, String serverMode) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
        this.gameName = gameName;
        this.appId = appId;
        this.mainActivity = mainActivity;
        this.sdkVersion = sdkVersion;
        this.oauthSignaturePublicKey = oauthSignaturePublicKey;
        this.webViewTimeout = webViewTimeout;
        this.environment = environment;
        this.serverMode = serverMode;
    }

    /**
     * Calls t only for a non-null value, so null fields produce no call at all.
     */
    public static void putIfNotNull(String key, String value, final t_2 json) {
        if (value != null) {
            json.t(key, value);
        }
    }

    // Parses the comma-separated ids stored under the key; the parsed values are not kept.
    public static void parseLongList(HashMap<String, String> demoConfig, String key) {
        ArrayList<Long> items = new ArrayList<>();
        String num;
        // When the key is absent nothing is parsed.
        if (demoConfig.containsKey(key)) {
            num = demoConfig.get(key);
            ArrayList<String> strings = null;
            if (num != null) {
                strings = new ArrayList<>();
                // Example: the text "10, 20,x" splits into "10", " 20", "x", trims to "10", "20",
                // "x"; the first two parse and "x" throws NumberFormatException.
                String[] string2s = num.split(",");
                for (String string : string2s) {
                    strings.add(string.trim());
                }
            }
            for (@SuppressWarnings("rawtypes") Iterator iterator = strings.iterator(); iterator.hasNext(); ) {
                num = (String) iterator.next();
                try {
                    items.add(Long.parseLong(num));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes gameName under raw_log, then passes a second t_2 to n under the name metadata and
     * fills that one with the remaining fields; null fields are skipped by putIfNotNull.
     */
    public final String toJson() {

        t_2 json = new t_2();
        json.t("raw_log", this.gameName);
        t_2 inner = new t_2();
        json.n(inner, "metadata");

        putIfNotNull("log_level", this.appId, inner);
        putIfNotNull("context", this.mainActivity, inner);
        // event_id is written unconditionally with an empty value, unlike the other metadata keys,
        // which depend on a field being non-null.
        inner.t("event_id", "");
        putIfNotNull("sdk_user_agent", this.consumerKey, inner);
        putIfNotNull("bundle_id", this.consumerSecret, inner);
        putIfNotNull("time_zone", this.sdkVersion, inner);
        putIfNotNull("device_timestamp", this.oauthSignaturePublicKey, inner);
        putIfNotNull("custom_data", this.webViewTimeout, inner);
        // Strings from the ten-argument constructor are written as they are; enum values from the
        // XML constructor are written as their value strings.
        putIfNotNull("exception_class", asString(this.environment), inner);
        putIfNotNull("thread_id", asString(this.serverMode), inner);


        return json.toString();
    }


    /**
     * Element names looked up in the map built from the XML resource; each Sandbox variant
     * replaces its plain key when the server mode is SANDBOX.
     */
    private static final String KEY_DEVELOPMENT_MODE = "developmentMode",
            KEY_ENVIRONMENT = "environment",
            KEY_CONSUMER_KEY = "consumerKey",
            KEY_CONSUMER_KEY_SANDBOX = "consumerKeySandbox",
            KEY_CONSUMER_SECRET = "consumerSecret",
            KEY_CONSUMER_SECRET_SANDBOX = "consumerSecretSandbox",
            KEY_APP_ID = "appId",
            KEY_APP_ID_SANDBOX = "appIdSandbox",
            KEY_GAME_NAME = "gameName",
            KEY_MAIN_ACTIVITY = "mainActivity",
            KEY_OAUTH_SIGNATURE_PUBLIC_KEY = "oauthSignaturePublicKey",
            KEY_WEB_VIEW_TIMEOUT_VALUE = "webViewTimeoutValue",
            KEY_IS_STANDALONE_AUTH_ENABLE = "isStandaloneAuthEnable",
            KEY_CLIENT_ID = "clientId",
            KEY_CLIENT_SECRET = "clientSecret",
            KEY_SECRET_KEY = "secretKey",
            KEY_REDIRECT_URI = "redirectUri",
            KEY_AUTH_CONNECTION_TIMEOUT_VALUE = "authConnectionTimeoutValue",
            KEY_AUTH_READ_TIMEOUT_VALUE = "authReadTimeoutValue",
            KEY_IGNORE_SSL = "ignoreSSL",
            KEY_ENABLE_EXTEND_TOKEN = "enableExtendToken",
            KEY_IS_SKIP_MAINTENANCE_API = "isSkipMaintenanceApi",
            KEY_IS_PROFILE_REGISTER_SKIP_ENABLE = "isProfileRegisterSkipEnable",
            KEY_FIRST_BOOT_EVENT_ID = "firstBootEventId",
            KEY_BOOT_EVENT_ID = "bootEventId",
            KEY_SIGN_UP_EVENT_ID = "signUpEventId",
            KEY_SPEND_EVENT_ID = "spendEventId",
            KEY_LOGIN_EVENT_ID = "loginEventId";

    /**
     * Expects i to be an XML resource id in the context's resources; a parse or read failure
     * escapes as the original checked exception even though no throws clause is declared.
     */
    public AuthConfig(Context context, int i) {

        // Defaults assigned before parsing; both are set again once the map is built.
        this.environment = Environment2.DEFAULT;
        this.serverMode = ServerMode.DEFAULT;

        XmlResourceParser parser = context.getResources().getXml(i);
        // Holds the most recent second-level element name; text seen before any such element is
        // filed under this initial value.
        String sName = "";

        HashMap<String, String> demoConfig = new HashMap<>();
        // Nesting depth: 0 at document start, 1 inside the root element, 2 inside its direct
        // children.
        int level = -1;
        // Maps each second-level element name to its text; repeated names are joined with commas.
        try {
            for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                if (eventType == XmlPullParser.START_DOCUMENT) {
                    level = 0;
                } else if (eventType == XmlPullParser.END_DOCUMENT) {
                    level = -1;
                } else if (eventType == XmlPullParser.START_TAG) {
                    ++level;
                    // Only direct children of the root set the current name; deeper elements keep
                    // their parent's name, so their text is merged into the parent's entry.
                    if (level == 2) {
                        sName = parser.getName();
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    --level;
                } else if (eventType == XmlPullParser.TEXT) {
                    if (!demoConfig.containsKey(sName)) {
                        demoConfig.put(sName, parser.getText());
                    } else {
                        // Example: two gameName children with texts A and B leave the map entry as
                        // "A,B".
                        String entry = demoConfig.get(sName);
                        demoConfig.put(sName, entry + "," + parser.getText());
                    }
                }
            }
        } catch (XmlPullParserException | IOException exception) {
            // Passed on unchecked so the constructor declares no checked exceptions
            throw sneakyThrow(exception);
        } finally {
            // Closes the parser whether parsing finished or threw.
            parser.close();
        }

        // Try loading server mode
        if (demoConfig.containsKey(KEY_DEVELOPMENT_MODE)) {
            String string = demoConfig.get(KEY_DEVELOPMENT_MODE);
            // An unrecognized developmentMode text falls back to RELEASE, while a missing key
            // gives DEFAULT; matching is case-insensitive against each constant's value.
            ServerMode mode = ServerMode.RELEASE;
            if (string != null)
                for (ServerMode serverMode2 : ServerMode.values())
                    if (string.equalsIgnoreCase(serverMode2.value)) {
                        mode = serverMode2;
                        break;
                    }
            this.serverMode = mode;
        } else {
            this.serverMode = ServerMode.DEFAULT;
        }

        // Try loading the environment string
        if (demoConfig.containsKey(KEY_ENVIRONMENT)) {
            String environmental = demoConfig.get(KEY_ENVIRONMENT);
            // Unlike server mode, an unrecognized environment text falls back to DEFAULT, the same
            // as a missing key.
            Environment2 temp = Environment2.DEFAULT;
            if (environmental != null)
                for (Environment2 item : Environment2.values())
                    if (environmental.equalsIgnoreCase(item.value)) {
                        temp = item;
                        break;
                    }
            this.environment = temp;
        } else {
            this.environment = Environment2.DEFAULT;
        }

        String returnedString;
        // Server mode must be resolved before this point because it selects the key variant; for
        // example SANDBOX reads consumerKeySandbox and ignores consumerKey.
        if (this.serverMode == ServerMode.SANDBOX) {
            returnedString = KEY_CONSUMER_KEY_SANDBOX;
        } else {
            returnedString = KEY_CONSUMER_KEY;
        }
        // If the chosen variant is absent the field stays null; the other variant is not
        // consulted.
        if (demoConfig.containsKey(returnedString)) {
            this.consumerKey = demoConfig.get(returnedString);
        }
        if (this.serverMode == ServerMode.SANDBOX) {
            returnedString = KEY_CONSUMER_SECRET_SANDBOX;
        } else {
            returnedString = KEY_CONSUMER_SECRET;
        }
        if (demoConfig.containsKey(returnedString)) {
            this.consumerSecret = demoConfig.get(returnedString);
        }
        if (this.serverMode == ServerMode.SANDBOX) {
            returnedString = KEY_APP_ID_SANDBOX;
        } else {
            returnedString = KEY_APP_ID;
        }
        if (demoConfig.containsKey(returnedString)) {
            this.appId = demoConfig.get(returnedString);
        }
        if (demoConfig.containsKey(KEY_GAME_NAME)) {
            this.gameName = demoConfig.get(KEY_GAME_NAME);
        }
        if (demoConfig.containsKey(KEY_MAIN_ACTIVITY)) {
            this.mainActivity = demoConfig.get(KEY_MAIN_ACTIVITY);
        }
        if (demoConfig.containsKey(KEY_OAUTH_SIGNATURE_PUBLIC_KEY)) {
            this.oauthSignaturePublicKey = demoConfig.get(KEY_OAUTH_SIGNATURE_PUBLIC_KEY);
        }
        if (demoConfig.containsKey(KEY_WEB_VIEW_TIMEOUT_VALUE)) {
            this.webViewTimeout = demoConfig.get(KEY_WEB_VIEW_TIMEOUT_VALUE);
        }
        // Each option sits in its own try block, so one failing parse does not skip the ones after
        // it.
        try {
            if (demoConfig.containsKey(KEY_IS_STANDALONE_AUTH_ENABLE)) {
                Boolean.parseBoolean(demoConfig.get(KEY_IS_STANDALONE_AUTH_ENABLE));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace(DebugLog.stream());
        }
        String returnedParam;
        if (demoConfig.containsKey(KEY_CLIENT_ID)) {
            returnedParam = demoConfig.get(KEY_CLIENT_ID);
        }
        String secret;
        if (demoConfig.containsKey(KEY_CLIENT_SECRET)) {
            secret = demoConfig.get(KEY_CLIENT_SECRET);
        }
        String secretKey1;
        if (demoConfig.containsKey(KEY_SECRET_KEY)) {
            secretKey1 = demoConfig.get(KEY_SECRET_KEY);
        }
        String value;
        if (demoConfig.containsKey(KEY_REDIRECT_URI)) {
            value = demoConfig.get(KEY_REDIRECT_URI);
        }
        try {
            // Integer.parseInt throws NumberFormatException for text such as "30s", which the
            // catch prints to the debug log stream.
            if (demoConfig.containsKey(KEY_AUTH_CONNECTION_TIMEOUT_VALUE)) {
                Integer.parseInt(demoConfig.get(KEY_AUTH_CONNECTION_TIMEOUT_VALUE));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace(DebugLog.stream());
        }
        try {
            if (demoConfig.containsKey(KEY_AUTH_READ_TIMEOUT_VALUE)) {
                Integer.parseInt(demoConfig.get(KEY_AUTH_READ_TIMEOUT_VALUE));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace(DebugLog.stream());
        }
        try {
            if (demoConfig.containsKey(KEY_IGNORE_SSL)) {
                Boolean.parseBoolean(demoConfig.get(KEY_IGNORE_SSL));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace(DebugLog.stream());
        }
        try {
            if (demoConfig.containsKey(KEY_ENABLE_EXTEND_TOKEN)) {
                Boolean.parseBoolean(demoConfig.get(KEY_ENABLE_EXTEND_TOKEN));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace(DebugLog.stream());
        }
        try {
            if (demoConfig.containsKey(KEY_IS_SKIP_MAINTENANCE_API)) {
                Boolean.parseBoolean(demoConfig.get(KEY_IS_SKIP_MAINTENANCE_API));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace(DebugLog.stream());
        }
        try {
            if (demoConfig.containsKey(KEY_IS_PROFILE_REGISTER_SKIP_ENABLE)) {
                Boolean.parseBoolean(demoConfig.get(KEY_IS_PROFILE_REGISTER_SKIP_ENABLE));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace(DebugLog.stream());
        }
        // Each event id key goes through parseLongList separately, so a bad item in one list does
        // not affect the others.
        parseLongList(demoConfig, KEY_FIRST_BOOT_EVENT_ID);
        parseLongList(demoConfig, KEY_BOOT_EVENT_ID);
        parseLongList(demoConfig, KEY_SIGN_UP_EVENT_ID);
        parseLongList(demoConfig, KEY_SPEND_EVENT_ID);
        parseLongList(demoConfig, KEY_LOGIN_EVENT_ID);
        // Assigned last and taken from code, not from the XML resource.
        this.sdkVersion = "4.2.1";
    }

    /**
     * The cast to T is erased, so the checked exception is rethrown unchanged without wrapping;
     * the RuntimeException return type only lets callers write throw before the call.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Enum constants become their value string and anything else goes through toString; null stays
     * null so putIfNotNull skips it.
     */
    private static String asString(Object o) {
        if (o instanceof Environment2) {
            return ((Environment2) o).value;
        }
        if (o instanceof ServerMode) {
            return ((ServerMode) o).value;
        }
        return o == null ? null : o.toString();
    }

}
