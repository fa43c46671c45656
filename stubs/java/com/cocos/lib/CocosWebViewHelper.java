/*
 * Stand-in for the Cocos engine's web-view helper: the script side's calls, run on the UI thread
 * through the engine's web-view pieces in src/main/java/com/cocos/lib; what the native side would
 * get is sent to the script bridge.
 */
package com.cocos.lib;

import android.app.Activity;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.concurrent.FutureTask;

public final class CocosWebViewHelper {
    public static final SparseArray<CocosWebView> webViews = new SparseArray<>();
    private static int viewTag = 0;

    private CocosWebViewHelper() {
    }

    public static int createWebView() {
        final int index = viewTag++;
        GlobalObject.runOnUiThread(() -> {
            Activity activity = GlobalObject.getActivity();
            CocosWebView webView = new CocosWebView(activity, index);
            webView.setWebViewClient(new DispatchingWebViewClient(webView, 0));
            ((ViewGroup) activity.getWindow().getDecorView()).addView(webView, new FrameLayout.LayoutParams(-1, -1));
            webViews.put(index, webView);
        });
        return index;
    }

    public static void loadUrl(int index, String url) {
        GlobalObject.runOnUiThread(new WebViewLoadRunnable(index, 0, url));
    }

    public static void loadHTMLString(int index, String htmlString, String baseURL) {
        GlobalObject.runOnUiThread(new ActionRunnable(index, baseURL, htmlString));
    }

    public static void evaluateJS(int index, String js) {
        GlobalObject.runOnUiThread(new WebViewLoadRunnable(index, 1, js));
    }

    public static void setJavascriptInterfaceScheme(int index, String scheme) {
        GlobalObject.runOnUiThread(new WebViewLoadRunnable(index, 2, scheme));
    }

    public static void setScalesPageToFit(int index, boolean scalesPageToFit) {
        GlobalObject.runOnUiThread(new WebViewPropertyRunnable(index, scalesPageToFit, 0));
    }

    public static void setVisible(int index, boolean visible) {
        GlobalObject.runOnUiThread(new WebViewPropertyRunnable(index, visible, 1));
    }

    public static void setBackgroundTransparent(int index, boolean transparent) {
        GlobalObject.runOnUiThread(new WebViewPropertyRunnable(index, transparent, 2));
    }

    public static void setWebViewRect(int index, int left, int top, int width, int height) {
        GlobalObject.runOnUiThread(new WebViewRectRunnable(index, left, top, width, height));
    }

    public static boolean canGoBack(int index) throws Exception {
        FutureTask<Object> task = new FutureTask<>(new WebViewNavigationCallable(index, 0));
        GlobalObject.runOnUiThread(task);
        return (Boolean) task.get();
    }

    public static boolean canGoForward(int index) throws Exception {
        FutureTask<Object> task = new FutureTask<>(new WebViewNavigationCallable(index, 1));
        GlobalObject.runOnUiThread(task);
        return (Boolean) task.get();
    }

    public static void _onJsCallback(int index, String message) {
        JsbBridge.sendToScript("webViewJsCallback", index + " " + message);
    }

    public static void _didFailLoading(int index, String url) {
        JsbBridge.sendToScript("webViewDidFailLoading", index + " " + url);
    }

    public static void _didFinishLoading(int index, String url) {
        JsbBridge.sendToScript("webViewDidFinishLoading", index + " " + url);
    }
}
