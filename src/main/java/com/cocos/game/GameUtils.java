package com.cocos.game;

import android.app.AlertDialog;

import com.cocos.lib.JsbBridgeWrapper;
import com.wgame.resqrush.R;
import com.cocos.game.sdk.PrinodorSdk;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * Sends SDK events to the game's scripts through the engine bridge; the arguments travel as one
 * JSON array string.
 */
public class GameUtils {
    public static void sendToGame(String event, ArrayList<String> args) {
        String data = args == null ? null : new JSONArray(args).toString();
        JsbBridgeWrapper.getInstance().dispatchEventToScript(event, data);
    }

    /**
     * Init failed: the game can't go on, so the player is told and the game is closed.
     */
    public static void openErrorWnd() {
        final AppActivity activity = PrinodorSdk.GetMainActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setMessage(activity.getString(R.string.sdk_init_failed))
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.finish())
                        .show();
            }
        });
    }
}
