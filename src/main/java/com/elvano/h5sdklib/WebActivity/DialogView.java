/*
 * Builds the H5 screen inside a host activity and carries out the page's bridge commands. show()
 * inflates the layout, wires the buttons, sets up the WebView clients and the bridge, then loads
 * the URL. It must run before any other method, because most of them use webView without a null
 * check. Bridge calls become messages on a main-looper handler, and dealMessage runs each one on
 * the UI thread. Callback names for answers that come later are held in photoJsFunc, payJsFunc and
 * protocolJsFunc. The static Config.isMainViewShowing flag gates both message handling and
 * remove().
 */
package com.elvano.h5sdklib.WebActivity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.FileProvider;

import com.elvano.h5sdklib.PlayerActivity.MyPlayer;
import com.elvano.h5sdklib.bean.JSWebObject;
import com.elvano.h5sdklib.share.SharePage;
import com.elvano.h5sdklib.speech.SpeechSdk;
import com.elvano.h5sdklib.speech.callback.SAudioCallBack;
import com.elvano.h5sdklib.speech.callback.SPlayCallBack;
import com.elvano.h5sdklib.utils.Config;
import com.elvano.h5sdklib.utils.H5SDKLog;
import com.elvano.h5sdklib.utils.JSCache;
import com.elvano.h5sdklib.utils.RecordUpload;
import com.elvano.h5sdklib.utils.ResourceKey;
import com.elvano.h5sdklib.view.H5SDKWebView;
import com.elvano.h5sdklib.view.ProgressView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The content of WebViewActivity: the web view with its JS bridge (JSWebObject, interface
 * "h5sdk"), the loading progress, the error page and the menu bar. Each bridge command arrives
 * here as a handler message (what = command code) and is carried out on the UI thread; answers go
 * back to the page as "javascript:fn('value')" URLs.
 */
public class DialogView {
    public static final String JS_INTERFACE = "h5sdk";
    /** Request code of the gallery and camera screens. */
    public static final int REQUEST_PHOTO = 1431;

    /**
     * Sent to the page as a JSON object string by command 8.
     */
    private final Map<String, String> userInfo;
    private final String url;
    private final Activity activity;
    private H5SDKWebView webView;
    private ProgressView progressView;
    private View progressLayout;
    private View errorView;
    private View controlLayout;
    private View backToGame;
    private Map<String, String> shareInfo;
    /**
     * Set by commands 4, 5 and 16 and read by onActivityResult, so only the latest photo request
     * gets an answer.
     */
    private String photoJsFunc;
    /**
     * Non-null only after dealCamera, which tells onActivityResult to read this file instead of
     * the result intent's data URI.
     */
    private File cameraFile;
    /**
     * Set by each pay command (6 or 20) and answered by getOrderIdSuccess. While it is null,
     * answer() sends nothing.
     */
    private String payJsFunc;
    /**
     * Set by command 21 and answered by commonProtocolCallback.
     */
    private String protocolJsFunc;

    /**
     * WebView runs JavaScript interface methods off the UI thread, so bridge calls arrive here as
     * messages and are handled on the main looper, where views may be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            dealMessage(msg);
        }
    };

    public DialogView(Map<String, String> userInfo, String url, Activity activity) {
        this.userInfo = userInfo;
        this.url = url;
        this.activity = activity;
    }

    public Context getContext() {
        return activity;
    }

    public void show() {
        // The view ids are resolved by name through ResourceKey, so the layout must declare every
        // id looked up below or the later setOnClickListener calls throw.
        View root = LayoutInflater.from(activity).inflate(ResourceKey.getLayoutIdentifier(activity, ResourceKey.layout.H5SDK_WEBVIEW_ACTIVITY), null);
        webView = (H5SDKWebView) root.findViewById(id(ResourceKey.id.H5SDK_WEBAC_WV));
        progressLayout = root.findViewById(id(ResourceKey.id.WEBVIEW_PROGRESS_LAYOUT));
        progressView = (ProgressView) root.findViewById(id(ResourceKey.id.WEBVIEW_PROGRESS_VIEW));
        errorView = root.findViewById(id(ResourceKey.id.WEBVIEW_ERROR_VIEW));
        controlLayout = root.findViewById(id(ResourceKey.id.H5SDK_WEBAC_LLAY_CONTROL));
        backToGame = root.findViewById(id(ResourceKey.id.BACK_TO_GAME));
        root.findViewById(id(ResourceKey.id.H5SDK_WEBAC_CLOSEBT)).setOnClickListener(v -> remove());
        root.findViewById(id(ResourceKey.id.BACK_TO_GAME)).setOnClickListener(v -> remove());
        root.findViewById(id(ResourceKey.id.H5SDK_WEBAC_BACKBT)).setOnClickListener(v -> goBack());
        root.findViewById(id(ResourceKey.id.H5SDK_WEBAC_FORWARDBT)).setOnClickListener(v -> webView.goForward());
        root.findViewById(id(ResourceKey.id.H5SDK_WEBAC_REFRESHBT)).setOnClickListener(v -> reload());
        root.findViewById(id(ResourceKey.id.WEBVIEW_ERROR_REFRESH)).setOnClickListener(v -> reload());
        root.findViewById(id(ResourceKey.id.WEBVIEW_ERROR_CLOSE)).setOnClickListener(v -> remove());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The bridge object gets the handler, so each page call is posted back into dealMessage.
        webView.addJavascriptInterface(new JSWebObject(handler, activity), JS_INTERFACE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressLayout.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressLayout.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a failed main-frame load shows the error page. A failing sub-resource, such
                // as one image, leaves the page as it is.
                if (request.isForMainFrame()) {
                    progressLayout.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressView.setProgress(newProgress);
            }
        });
        // The web view's scroll callback shows and hides the menu bar. Commands 17 and 18 do the
        // same thing from the page.
        webView.setOnScrollChangedCallback(new H5SDKWebView.OnScrollChangedCallback() {
            @Override
            public void show() {
                controlLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void hide() {
                controlLayout.setVisibility(View.GONE);
            }
        });
        activity.setContentView(root);
        // Set before loadUrl, so commands the page sends while loading are not dropped by
        // dealMessage's guard.
        Config.isMainViewShowing = true;
        SpeechSdk.getInstance().init(activity);
        webView.loadUrl(url);
    }

    /** Closes the screen once: stops the voice, tells the close listener and frees a new open. */
    public void remove() {
        // This guard makes a second close do nothing, for example command 7 followed by the close
        // button. The web view is destroyed, and onClose runs, only once.
        if (!Config.isMainViewShowing) {
            return;
        }
        Config.isMainViewShowing = false;
        H5SDK.getInstance().clickTime = 0;
        SpeechSdk.getInstance().stopPlay();
        SpeechSdk.getInstance().stopRecord();
        webView.destroy();
        // The close listener is only called when its Config flag is set, since H5SDK's field may
        // otherwise be unset.
        if (Config.isCloseListenerAvail) {
            H5SDK.getInstance().closeListener.onClose();
        }
        activity.finish();
    }

    public void getOrderIdSuccess(String orderId) {
        answer(payJsFunc, orderId);
    }

    public void commonProtocolCallback(String data) {
        answer(protocolJsFunc, data);
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    public void dealShare() {
        // SharePage gets shareInfo from the last command 2 and the handler, so the share can run
        // later, once the storage permission is granted.
        new SharePage(shareInfo, activity, handler);
    }

    public void dealPickImage() {
        // Clearing the camera file makes onActivityResult take the gallery URI instead of an
        // earlier camera file.
        cameraFile = null;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_PHOTO);
    }

    public void dealCamera() {
        // A timestamped name in the cache dir keeps photos apart. The FileProvider authority
        // "<package>.yz_file_provider" has to match a provider declared in the manifest, or
        // getUriForFile throws.
        cameraFile = new File(activity.getCacheDir(), "h5sdk_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".yz_file_provider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, REQUEST_PHOTO);
    }

    /** The clipped image is picked from the gallery like a selected photo. */
    public void dealCropImage() {
        dealPickImage();
    }

    /** A photo came back from the gallery (data URI) or the camera (cameraFile): the page gets its local path. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Permission screens are started with their own request codes, so those results are
        // ignored here.
        if (requestCode != REQUEST_PHOTO) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            // A cancel still answers, with an empty JSON array, so the page always gets the same
            // shape.
            answer(photoJsFunc, "[]");
            return;
        }
        // The camera file wins whenever it is set, and data is only read for a gallery pick.
        File photo = cameraFile;
        if (photo == null && data != null && data.getData() != null) {
            // The picked content URI is copied into the cache dir so the page gets a plain file
            // path.
            photo = new File(activity.getCacheDir(), "h5sdk_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(photo)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } catch (Exception e) {
                H5SDKLog.d("DialogView:onActivityResult|读取图片失败" + e);
                // A failed copy falls through to an empty array, not to an error answer.
                photo = null;
            }
        }
        JSONArray paths = new JSONArray();
        // exists() also covers a camera that returned OK without writing the file. One good photo
        // gives a one-element array holding its absolute path.
        if (photo != null && photo.exists()) {
            paths.put(photo.getAbsolutePath());
        }
        answer(photoJsFunc, paths.toString());
    }

    private int id(String name) {
        return ResourceKey.getIdIdentifier(activity, name);
    }

    /**
     * Nothing is sent before show() or when no callback name was given. JSCache escapes
     * backslashes and quotes in the value.
     */
    private void answer(String jsFunc, String value) {
        if (jsFunc != null && webView != null) {
            webView.loadUrl(JSCache.getCallBackUrl(jsFunc, value));
        }
    }

    private void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    private void reload() {
        // The error page is hidden at once. onPageStarted would hide it too, but only once the new
        // load starts.
        errorView.setVisibility(View.GONE);
        webView.reload();
    }

    private boolean granted(String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks PermissionActivity for a permission set; its answer comes back through H5SDK.onActivityResult. */
    private void requestPermission(int request) {
        // The request code is also passed as the "REQUEST" extra, so PermissionActivity knows
        // which set to ask for.
        Intent intent = new Intent(activity, PermissionActivity.class);
        intent.putExtra("REQUEST", request);
        activity.startActivityForResult(intent, request);
    }

    private void dealMessage(Message msg) {
        // Messages that arrive after remove() are dropped, so the destroyed web view is never
        // touched.
        if (!Config.isMainViewShowing) {
            return;
        }
        switch (msg.what) {
            case 0:
                webView.loadUrl((String) msg.obj);
                break;
            case 1: {
                Intent intent = new Intent(activity, MyPlayer.class);
                intent.putExtra("URL", (String) msg.obj);
                activity.startActivity(intent);
                break;
            }
            case 2:
                shareInfo = (Map<String, String>) msg.obj;
                // The share waits for the storage permission. If it is missing, only a permission
                // request goes out, and shareInfo is kept for dealShare.
                if (granted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    dealShare();
                } else {
                    requestPermission(5917);
                }
                break;
            case 3: {
                final Map<String, String> args = (Map<String, String>) msg.obj;
                new AlertDialog.Builder(activity).setMessage(args.get("msg"))
                        .setPositiveButton(android.R.string.ok, (d, w) -> answer(args.get("jsFuc"), "1")).show();
                break;
            }
            case 4:
            case 16:
                photoJsFunc = (String) msg.obj;
                // Commands 4 and 16 both store the photo callback and differ only in the request
                // code they pass on.
                requestPermission(msg.what == 4 ? 5916 : 5196);
                break;
            case 5:
                photoJsFunc = (String) msg.obj;
                requestPermission(5918);
                break;
            case 20:
                // There is deliberately no break: command 20 turns its protocol message into a pay
                // map, then runs case 6 on the same msg.obj.
                msg.obj = payRequest((Map<String, String>) msg.obj); // and on as a pay
            case 6: {
                Map<String, String> payInfo = (Map<String, String>) msg.obj;
                payJsFunc = payInfo.get("jsFunc");
                // payJsFunc is stored even when no pay callback is registered, though then nothing
                // will ever answer it.
                if (Config.isPayCallBackAvail) {
                    H5SDK.getInstance().h5SDKPayCallBack.pay(payInfo);
                }
                break;
            }
            case 7:
                remove();
                break;
            case 8:
                answer((String) msg.obj, new JSONObject(userInfo).toString());
                break;
            case 9: {
                // Each photo the keys name (the paths the page got) is uploaded as a recording is.
                Map<String, String> args = (Map<String, String>) msg.obj;
                try {
                    // "keys" is a JSON array string. For ["a","b"], two uploads start, each on a
                    // copy of args with resId "a" and then "b". A malformed array sends the error
                    // to "failCallback" instead.
                    JSONArray keys = new JSONArray(args.get("keys"));
                    for (int i = 0; i < keys.length(); i++) {
                        Map<String, String> photo = new HashMap<>(args);
                        photo.put("resId", keys.getString(i));
                        new RecordUpload().startUpload(photo, activity, webView);
                    }
                } catch (JSONException e) {
                    H5SDKLog.d("DialogView:uploadPhoto|图片的key不对" + e);
                    webView.loadUrl(JSCache.getCallBackUrl(args.get("failCallback"), "上传失败:" + e.getMessage()));
                }
                break;
            }
            case 10: {
                final String jsFunc = (String) msg.obj;
                // Without the microphone permission this command only asks for it. jsFunc is not
                // stored, so the page has to send the command again after granting.
                if (!granted(Manifest.permission.RECORD_AUDIO)) {
                    requestPermission(5198);
                    break;
                }
                SpeechSdk.getInstance().startRecord(new SAudioCallBack() {
                    @Override
                    public void onCompleted(final int code, final String message, final int seconds, final String path) {
                        // post() keeps loadUrl on the UI thread, whatever thread SpeechSdk calls
                        // back on.
                        handler.post(() -> answer(jsFunc, result(code, message, seconds, path)));
                    }

                    @Override
                    public void onLoading(double volume) {
                    }
                });
                break;
            }
            case 11:
                SpeechSdk.getInstance().stopRecord();
                break;
            case 12: {
                final Map<String, String> args = (Map<String, String>) msg.obj;
                SpeechSdk.getInstance().startPlay(args.get("resId"), new SPlayCallBack() {
                    @Override
                    public void onCompleted(final int code, final String message) {
                        // A playback answer always has time 0 and echoes the played resId.
                        handler.post(() -> answer(args.get("jsFuc"), result(code, message, 0, args.get("resId"))));
                    }
                });
                break;
            }
            case 13:
                SpeechSdk.getInstance().pausePlay();
                break;
            case 14:
                SpeechSdk.getInstance().stopPlay();
                break;
            case 15:
                new RecordUpload().startUpload((Map<String, String>) msg.obj, activity, webView);
                break;
            case 17:
                controlLayout.setVisibility(View.VISIBLE);
                break;
            case 18:
                controlLayout.setVisibility(View.GONE);
                break;
            case 19:
                controlLayout.setVisibility(View.GONE);
                // Command 19 is the only place that touches backToGame, so once hidden it stays
                // hidden for this screen.
                backToGame.setVisibility(View.GONE);
                break;
            case 21: {
                Map<String, String> args = (Map<String, String>) msg.obj;
                protocolJsFunc = args.get("jsFuc");
                if (Config.isProtocolCallBackAvail) {
                    // The protocol message is only passed on when a protocol callback is
                    // registered. protocolJsFunc is kept either way.
                    H5SDK.getInstance().h5SDKProtocolCallBack.protocol(args.get("msg"));
                }
                break;
            }
            case 22: {
                Map<String, String> args = (Map<String, String>) msg.obj;
                try {
                    // A failure to start the view intent, for example when no app handles the URL,
                    // is only logged. The screen still closes if "isCloseView" is "1".
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(args.get("url"))));
                } catch (Exception e) {
                    H5SDKLog.d("DialogView:openUrl|" + e);
                }
                if ("1".equals(args.get("isCloseView"))) {
                    remove();
                }
                break;
            }
            case 23:
                goBack();
                break;
            case 24:
                webView.goForward();
                break;
            case 25:
                reload();
                break;
            case 26:
                webView.clearCache(true);
                break;
            default:
                H5SDKLog.d("DialogView:dealMessage|未处理的指令:" + msg.what);
                break;
        }
    }

    /** A pay protocol message as a pay request: the message, its JSON fields and the answer's jsFunc. */
    private static Map<String, String> payRequest(Map<String, String> args) {
        // The copy keeps every original field, "msg" and "jsFuc" included. For msg {"price":6} and
        // jsFuc "cb", the result adds price "6", since optString stringifies numbers, and jsFunc
        // "cb". Malformed msg JSON only adds jsFunc.
        Map<String, String> payInfo = new HashMap<>(args);
        try {
            JSONObject request = new JSONObject(args.get("msg"));
            for (Iterator<String> keys = request.keys(); keys.hasNext(); ) {
                String key = keys.next();
                payInfo.put(key, request.optString(key));
            }
        } catch (JSONException e) {
            H5SDKLog.d("DialogView:payProtocol|" + e);
        }
        payInfo.put("jsFunc", args.get("jsFuc"));
        return payInfo;
    }

    private static String result(int code, String msg, int seconds, String resId) {
        // Builds {code, msg, time, resId} for the page. JSONObject.put with a null value removes
        // the key, so a null msg or resId is left out and not sent as null.
        JSONObject object = new JSONObject();
        try {
            object.put("code", code);
            object.put("msg", msg);
            object.put("time", seconds);
            object.put("resId", resId);
        } catch (Exception ignored) {
        }
        return object.toString();
    }
}
