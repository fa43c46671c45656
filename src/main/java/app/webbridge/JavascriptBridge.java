/*
 * Receives commands from page JavaScript, logs them, parses the JSON argument into a map and acts
 * on the activity registered under that command name. executeCommand looks up a CommandTarget in
 * commands and parses the JSON, rejecting truncated or trailing content. It then switches on the
 * target's kind. Kind 0 copies the map into intent extras, sets an activity result from
 * response_code or exit_code and finishes the activity; any other kind posts a web view runnable
 * on the UI thread.
 */
package app.webbridge;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import c5.o_2;

import com.galratix.games.android.webview.DmmGamesWebViewActivity;
import com.galratix.games.gson.l_2;
import com.galratix.games.gson.p_2;
import com.galratix.games.gson.u_2;

import app.dispatch.Logger;
import logging.DebugLog;
import webtasks.WebViewRunnable;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class JavascriptBridge {

    /**
     * Static, so every bridge shares one instance; it is used only to get the Map adapter that
     * parses each argument.
     */
    public static final l_2 gson = new l_2();
    /**
     * Maps a command name to the target that executeCommand dispatches on.
     */
    public HashMap commands;

    @JavascriptInterface
    public void executeCommand(String command, String json) {
        CommandTarget commandTarget = (CommandTarget) this.commands.get(command);
        Logger logger = ((Logger) DebugLog.adapter.payload);
        logger.println("Javascript Command: " + command);
        logger.println("Javascript json: " + json);
        // The lookup and logging above still run for a null command; it returns here before any
        // parsing.
        if (command == null) {
            return;
        }
        l_2 gsonInstance = gson;
        Object parsed;
        if (json == null) {
            parsed = null;
        } else {
            // Lenient read; an empty document yields null
            h5.a_2 reader = new h5.a_2(new StringReader(json));
            reader.c = true;
            // Cleared only once the first peek succeeds, so an EOF before it means an empty
            // document (result null), while an EOF later means truncated input and is rethrown.
            boolean isEmpty = true;
            try {
                reader.v();
                isEmpty = false;
                parsed = gsonInstance.b(new g5.a_2(Map.class)).a(reader);
            } catch (EOFException e) {
                if (!isEmpty) {
                    throw new u_2(e);
                }
                parsed = null;
            } catch (IllegalStateException e) {
                throw new u_2(e);
            } catch (IOException e) {
                throw new u_2(e);
            } catch (AssertionError e) {
                AssertionError error = new AssertionError("AssertionError (GSON ${project.version}): " + e.getMessage());
                error.initCause(e);
                throw error;
            } finally {
                // Runs on every path, so the reader leaves lenient mode before the
                // trailing-content check.
                reader.c = false;
            }
            // Trailing content after the document is rejected
            try {
                if (parsed != null && reader.v() != 10) {
                    throw new p_2("JSON document was not fully consumed.");
                }
            } catch (h5.c_2 e) {
                throw new u_2(e);
            } catch (IOException e) {
                throw new p_2(e);
            }
        }
        // If the lookup has no entry for Map, Map itself is used for the cast.
        Class cls = (Class) o_2.a.get(Map.class);
        if (cls == null) {
            cls = Map.class;
        }
        // A "null" or empty JSON body arrives as null and becomes an empty map, so later key
        // lookups never see a null map.
        Map params = (Map) cls.cast(parsed);
        if (params == null) {
            params = new HashMap();
        }
        int i = 1;
        switch (commandTarget.kind) {
            case 0:
                Activity activity = commandTarget.activity;
                Intent intent = new Intent();
                for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                    // Each value is stored as its string form, or as a null extra when the JSON
                    // value is null.
                    intent.putExtra((String) entry.getKey(), entry.getValue() == null ? null : entry.getValue().toString());
                    ((Logger) DebugLog.adapter.payload).println(((String) entry.getKey()) + " -> " + entry.getValue() + "[" + (entry.getValue() == null ? null : entry.getValue().getClass()) + "]");
                }
                // response_code wins when both keys are present. Example: "ok" sets i to 2 and
                // gives RESULT_OK (-1); "ng" keeps the initial 1 and gives RESULT_CANCELED (0);
                // any unknown code sets -1 and sets no result.
                if (params.containsKey("response_code")) {
                    String responseCode = params.get("response_code").toString();
                    switch (responseCode) {
                        case "cancel":
                            i = 0;
                            break;
                        case "ng":
                            break;
                        case "ok":
                            i = 2;
                            break;
                        case "error":
                            i = 3;
                            break;
                        default:
                            i = -1;
                            break;
                    }
                    switch (i) {
                        case 0:
                        case 1:
                        case 3:
                            activity.setResult(0, intent);
                            break;
                        case 2:
                            activity.setResult(-1, intent);
                            break;
                    }
                } else if (params.containsKey("exit_code")) {
                    String exitCodeText = params.get("exit_code").toString();
                    int exitCode = 1;
                    try {
                        // Parsed as a double and truncated, so "0.0" gives 0 and RESULT_OK.
                        // Unparsable text such as "abc" keeps 1 and gives RESULT_CANCELED.
                        exitCode = Double.valueOf(Double.parseDouble(exitCodeText)).intValue();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    if (exitCode == 0) {
                        activity.setResult(-1);
                    } else {
                        activity.setResult(0);
                    }
                }
                // Reached for every kind-0 command, even one with neither key, in which case no
                // result is set.
                activity.finish();
                return;
            default:
                Object userIdValue = params.get("user_id");
                String userIdText = userIdValue == null ? null : userIdValue.toString();
                // i is reused as a flag: it becomes 0 only for a user_id that is non-empty and not
                // the text "null".
                if (userIdText != null && !"".equals(userIdText) && !"null".equals(userIdText)) {
                    i = 0;
                }
                String userId = i == 0 ? userIdValue.toString() : null;
                if (userId != null) {
                    // Only acquires and releases the class lock
                    synchronized (DmmGamesWebViewActivity.class) {
                    }
                }
                DmmGamesWebViewActivity dmmGamesWebViewActivity = commandTarget.activity;
                // Posted through runOnUiThread because JavaScript interface calls arrive off the
                // UI thread and a WebView must be used on it.
                dmmGamesWebViewActivity.runOnUiThread(new WebViewRunnable(dmmGamesWebViewActivity.webView, 5));
                return;
        }
    }
}
