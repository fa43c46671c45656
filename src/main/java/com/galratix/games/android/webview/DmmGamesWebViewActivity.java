package com.galratix.games.android.webview;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.wgame.resqrush.R;

import java.util.HashMap;

import app.webbridge.CommandTarget;
import app.webbridge.ConsumingLongClickListener;
import app.webbridge.JavascriptBridge;
import app.webbridge.WebViewClickListener;

/**
 * DMM GAMES web page (URL in the extra "url"). The page calls the JS interface "DmmGamesJsBridge":
 * executeCommand("finish", json) ends the screen with the result the json gives, and
 * executeCommand("user_id", json) reports the logged-in user. Close ends the screen cancelled;
 * Retry on the error page reloads.
 */
public class DmmGamesWebViewActivity extends Activity {

    public static final String EXTRA_URL = "url";
    public static final String JS_INTERFACE = "DmmGamesJsBridge";

    public WebView webView;
    public View loadingView;
    public boolean isLoading;
    /** Page load timeout in ms; 0 or less sets none. */
    public long loadTimeout;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final String sdkVersion = "4.2.1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dmm_games_web_view);
        webView = findViewById(R.id.dmm_games_web_view);
        loadingView = findViewById(R.id.web_view_loading);

        JavascriptBridge bridge = new JavascriptBridge();
        bridge.commands = new HashMap();
        bridge.commands.put("finish", new CommandTarget(this, 0));
        bridge.commands.put("user_id", new CommandTarget(this, 1));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new com.cocos.lib.DispatchingWebViewClient(this, 4));
        webView.addJavascriptInterface(bridge, JS_INTERFACE);
        webView.setOnLongClickListener(new ConsumingLongClickListener());
        findViewById(R.id.web_view_close).setOnClickListener(new WebViewClickListener(this, 0));
        findViewById(R.id.web_view_retry).setOnClickListener(new WebViewClickListener(this, 1));

        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
