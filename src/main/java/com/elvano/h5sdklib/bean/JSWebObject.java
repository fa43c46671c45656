/*
 * Bridges JavaScript running in a WebView to native code. Each @JavascriptInterface method logs
 * its arguments, packs them into an android.os.Message and posts it to the Handler given to the
 * constructor; Message.what selects the native action. Because WebView calls these methods on a
 * background bridge thread, the Handler carries the work to its own looper thread. The storage
 * methods act directly instead: the disk ones use a private SharedPreferences file, and the memory
 * ones use the static JSCache.cacheMap. getDisk, getMem and clientVersion reply by posting what 0
 * with a callback string built by JSCache.
 */
package com.elvano.h5sdklib.bean;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.elvano.h5sdklib.utils.H5SDKLog;
import com.elvano.h5sdklib.utils.JSCache;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JSWebObject {

    /**
     * Every posted request goes through this Handler and is told apart only by its what code. The
     * obj field holds a String, a HashMap of String pairs, or is left empty.
     */
    private Handler handler;

    /**
     * Opened once in the constructor and shared by getDisk, saveDisk and removeDisk. The editor is
     * likewise reused for every write.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    /**
     * Returned by clientVersion and written into several log lines.
     */
    private static final int SDKVERSION = 14;// 当前SDK的版本

    /**
     * The activity is used only to open the "H5SDK_JSDISK_CACHE" preferences in MODE_PRIVATE, so
     * only this app can read the stored values.
     */
    public JSWebObject(Handler handler, Activity activity) {
        this.handler = handler;
        sharedPreferences = activity.getSharedPreferences("H5SDK_JSDISK_CACHE", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    @JavascriptInterface
    public int clientVersion(String jsFunc) {// js调用安卓SDK的版本

        // The version reaches JavaScript in two ways: directly as the return value, and
        // asynchronously through the what 0 callback message that getDisk and getMem also use.
        String loadUrl = JSCache.getCallBackUrlWithInt(jsFunc, SDKVERSION);

        H5SDKLog.d("JSWebObject,clientVersion|版本号为:" + SDKVERSION + ",要加载的方法为" + loadUrl);

        Message msg = new Message();
        msg.what = 0;
        msg.obj = loadUrl;
        handler.sendMessage(msg);

        return SDKVERSION;
    }

    @JavascriptInterface
    public void alert(String msg, String jsFuc) {// js调用alert

        H5SDKLog.d("JSWebObject,alert|msg:" + msg + ",jsFuc:" + jsFuc);
        // alert, commonProtocol (21) and payProtocol (20) all build the same two-key map under
        // "msg" and "jsFuc" and differ only in their what code.
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("msg", msg);
        args.put("jsFuc", jsFuc);

        Message m = new Message();
        m.what = 3;
        m.obj = args;
        handler.sendMessage(m);

    }

    @JavascriptInterface
    public void commonProtocol(String msg, String jsFuc) {// 通用协议

        H5SDKLog.d("JSWebObject,commonProtocol|参数为:" + msg + ",jsFuc:" + jsFuc);
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("msg", msg);
        args.put("jsFuc", jsFuc);

        Message m = new Message();
        m.what = 21;
        m.obj = args;
        handler.sendMessage(m);

    }

    @JavascriptInterface
    public void closeH5View() {// 关闭H5页面

        H5SDKLog.d("JSWebObject,closeH5View|H5关闭页面");
        // An empty message carries only what 7, with no obj.
        handler.sendEmptyMessage(7);

    }

    @JavascriptInterface
    public void getDisk(String key, String jsFuc) {// 获取持久化缓存

        // A missing key gives "" rather than null, so the callback always receives a string.
        String value = sharedPreferences.getString(key, "");
        String loadUrl = JSCache.getCallBackUrl(jsFuc, value);

        H5SDKLog.d("JSWebObject,getDisk|取值的key为:" + key + ",要加载的方法为" + loadUrl);
        Message msg = new Message();
        msg.what = 0;
        msg.obj = loadUrl;
        handler.sendMessage(msg);

    }

    @JavascriptInterface
    public void getMem(String key, String jsFuc) {// 获取缓存

        // Unlike getDisk, this has no default value, so an absent key reaches getCallBackUrl as
        // whatever cacheMap.get returns for it.
        String value = JSCache.cacheMap.get(key);
        String loadUrl = JSCache.getCallBackUrl(jsFuc, value);

        H5SDKLog.d("JSWebObject,getMem|取值的key为:" + key + ",要加载的方法为" + loadUrl);
        Message msg = new Message();
        msg.what = 0;
        msg.obj = loadUrl;
        handler.sendMessage(msg);

    }

    @JavascriptInterface
    public void getClipImage(String jsFunc) {// 获取裁减后的图片

        H5SDKLog.d("JSWebObject,getClipImage|要加载的js方法为:" + jsFunc);
        Message m = new Message();
        m.what = 16;
        m.obj = jsFunc;
        handler.sendMessage(m);

    }

    @JavascriptInterface
    public void getUserInfo(String jsFunc) {// 获取用户信息

        H5SDKLog.d("JSWebObject,getUserInfo|要加载的方法为：" + jsFunc);

        Message m = new Message();
        m.what = 8;
        m.obj = jsFunc;
        handler.sendMessage(m);
    }

    @JavascriptInterface
    public void hiddenAll() {// 隐藏全部

        H5SDKLog.d("JSWebObject,hiddenMenu");
        handler.sendEmptyMessage(19);

    }

    @JavascriptInterface
    public void hiddenMenu() {// 隐藏菜单

        H5SDKLog.d("JSWebObject,hiddenMenu");
        handler.sendEmptyMessage(18);

    }

    @JavascriptInterface
    public void log(String msg) {// 输出H5的日志

        // Only logs the text; nothing is posted.
        H5SDKLog.d("JSWebObject,log|H5要输出的信息为:" + msg);

    }

    @JavascriptInterface
    public void pausePlay(String resId) {// 暂停语音的播放

        H5SDKLog.d("JSWebObject,pausePlay|资源Id为：" + resId);
        // pausePlay (13) and stopPlay (14) pass the raw resId string as obj, while playVoice (12)
        // wraps resId and the callback in a map.
        Message m = new Message();
        m.what = 13;
        m.obj = resId;
        handler.sendMessage(m);

    }

    @JavascriptInterface
    public void pay(String args, String jsFuc) {// 支付接口

        H5SDKLog.d("JSWebObject,pay|参数为:" + args + ",jsFuc:" + jsFuc);
        try {
            // args must be a JSON object holding all eight fields. getString throws JSONException
            // for any that is missing, and the catch below then only prints the trace, so no
            // message is posted and JavaScript gets no callback. The callback is stored under
            // "jsFunc" here, not "jsFuc".
            JSONObject jsonObject = new JSONObject(args);
            HashMap<String, String> argsMap = new HashMap<String, String>();

            argsMap.put("price", jsonObject.getString("price"));// 价格
            argsMap.put("productId", jsonObject.getString("productId"));// 商品id
            argsMap.put("productName", jsonObject.getString("productName"));// 商品名称
            argsMap.put("productDesc", jsonObject.getString("productDesc"));// 商品描述
            argsMap.put("pointRate", jsonObject.getString("pointRate"));// 汇率
            argsMap.put("pointName", jsonObject.getString("pointName"));// 货币单位
            argsMap.put("orderTitle", jsonObject.getString("orderTitle"));// 订单标题
            argsMap.put("payExtra", jsonObject.getString("payExtra"));// 扩展信息
            argsMap.put("jsFunc", jsFuc);

            Message m = new Message();
            m.what = 6;
            m.obj = argsMap;
            handler.sendMessage(m);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void payProtocol(String msg, String jsFuc) {// 支付协议

        H5SDKLog.d("JSWebObject,payProtocol|参数为:" + msg + ",jsFuc:" + jsFuc);
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("msg", msg);
        args.put("jsFuc", jsFuc);

        Message m = new Message();
        m.what = 20;
        m.obj = args;
        handler.sendMessage(m);

    }

    @JavascriptInterface
    public void playVideo(String url) {// 播放指定链接的视频

        H5SDKLog.d("JSWebObject,playVideo|链接为" + url);

        Message m = new Message();
        // The URL string goes through unparsed as obj under what 1.
        m.what = 1;
        m.obj = url;
        handler.sendMessage(m);
    }

    @JavascriptInterface
    public void playVoice(String resId, String jsFuc) {// 播放指定id的语音

        H5SDKLog.d("JSWebObject,playVoice|资源Id为：" + resId + ",要加载的方法为：" + jsFuc);
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("resId", resId);
        args.put("jsFuc", jsFuc);

        Message m = new Message();
        m.what = 12;
        m.obj = args;
        handler.sendMessage(m);

    }

    @JavascriptInterface
    public void refreshView() {// WebView刷新操作

        H5SDKLog.d("JSWebObject,clientVersion|版本号为:" + SDKVERSION + ",要加载的方法为refreshView");

        // refreshView (25), forward (24), goBack (23) and clearCache (26) each post a message with
        // only what set.
        Message msg = new Message();
        msg.what = 25;
        handler.sendMessage(msg);

    }

    @JavascriptInterface
    public void forward() {// WebView前进操作

        H5SDKLog.d("JSWebObject,clientVersion|版本号为:" + SDKVERSION + ",要加载的方法为forward");

        Message msg = new Message();
        msg.what = 24;
        handler.sendMessage(msg);
    }

    @JavascriptInterface
    public void goBack() {// WebView后退操作

        H5SDKLog.d("JSWebObject,clientVersion|版本号为:" + SDKVERSION + ",要加载的方法为goBack");

        Message msg = new Message();
        msg.what = 23;
        handler.sendMessage(msg);
    }

    @JavascriptInterface
    public void clearCache() {// 清除WebView的缓存

        H5SDKLog.d("JSWebObject,clientVersion|版本号为:" + SDKVERSION + ",要加载的方法为clearCache");

        Message msg = new Message();
        msg.what = 26;
        handler.sendMessage(msg);
    }

    @JavascriptInterface
    public String getSystemVersion(String jsFuc) {// 获取系统版本

        H5SDKLog.d("JSWebObject,clientVersion|版本号为:" + SDKVERSION + ",要加载的方法为getSystemVersion");

        // Answers synchronously with the Android release string, such as "13"; nothing is posted
        // to the handler.
        String version = Build.VERSION.RELEASE;
        return version;
    }

    @JavascriptInterface
    public void openSystemBrowser(String jsFuc, String isCloseView) {// 调用系统浏览器

        // A null or empty first argument returns before anything is posted. This first argument
        // carries the URL, which is stored under "url".
        if (TextUtils.isEmpty(jsFuc)) {
            H5SDKLog.d("openSystemBrowser：跳转url参数为空");
            return;
        }

        H5SDKLog.d("JSWebObject,clientVersion|版本号为:" + SDKVERSION + ",要加载的方法为openSystemBrowser");
        H5SDKLog.d("jsFunc==" + jsFuc + ", isCloseView==" + isCloseView);

        HashMap<String, String> args = new HashMap<String, String>();
        args.put("url", jsFuc);
        // isCloseView is passed on as the raw string, without being parsed.
        args.put("isCloseView", isCloseView);

        Message msg = new Message();
        msg.what = 22;
        msg.obj = args;
        handler.sendMessage(msg);

    }

    @JavascriptInterface
    public void removeDisk(String key) {// 删除持久化缓存

        H5SDKLog.d("JSWebObject,removeDisk|移除的key为:" + key);
        // commit writes synchronously on this bridge thread. Removing a key that is not there
        // changes nothing.
        editor.remove(key).commit();

    }

    @JavascriptInterface
    public void removeMem(String key) {// 移除缓存

        H5SDKLog.d("JSWebObject,removeMem|移除key为:" + key);
        JSCache.cacheMap.remove(key);

    }

    @JavascriptInterface
    public void saveDisk(String value, String key) {// 持久缓存

        H5SDKLog.d("JSWebObject,saveDisk|key为:" + key + ",值为" + value);
        // Arguments arrive as (value, key), the reverse of getDisk's (key, ...), so JavaScript
        // must pass the value first. saveMem uses the same order.
        editor.putString(key, value).commit();

    }

    @JavascriptInterface
    public void saveMem(String value, String key) {// 保存缓存

        H5SDKLog.d("JSWebObject,saveMem|key为:" + key + ",值为:" + value);
        // cacheMap is static, so values are shared by every JSWebObject instance, persist only
        // within the process, and a put on an existing key replaces the old value.
        JSCache.cacheMap.put(key, value);

    }

    @JavascriptInterface
    public void selectPhoto(String count, String jsFuc) {// 打开本地图库

        H5SDKLog.d("JSWebObject,selectPhoto|要展示的图片个数为：" + count + "要加载的js方法为:" + jsFuc);

        Message msg = new Message();
        msg.what = 4;
        msg.obj = jsFuc;
        try {
            // The count string becomes arg1; for example, "3" gives 3. A null or non-numeric
            // string such as "abc" throws NumberFormatException and falls back to 9. Negative
            // numbers pass through unchanged.
            msg.arg1 = Integer.valueOf(count);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            msg.arg1 = 9;
        }
        handler.sendMessage(msg);

    }

    @JavascriptInterface
    public void share(String type, String content, String jsFuc) {// 分享接口

        H5SDKLog.d("JSWebObject,share|types:" + type + ",parameter:" + content + ",jsFunc:" + jsFuc);
        HashMap<String, String> args = new HashMap<String, String>();
        // share's keys are "types", "parameter" and "jsFunc".
        args.put("types", type);
        args.put("parameter", content);
        args.put("jsFunc", jsFuc);

        Message m = new Message();
        m.what = 2;
        m.obj = args;
        handler.sendMessage(m);

    }

    @JavascriptInterface
    public void showMenu() {// 显示菜单

        H5SDKLog.d("JSWebObject,showMenu");
        // showMenu (17), hiddenMenu (18) and hiddenAll (19) send empty messages that differ only
        // in their code.
        handler.sendEmptyMessage(17);

    }

    @JavascriptInterface
    public void startRecord(String jsFuc) {// 开始录音

        H5SDKLog.d("JSWebObject,startRecord|js方法为：" + jsFuc);

        Message m = new Message();

        m.what = 10;
        // startRecord (10) carries the callback name as obj, whereas stopRecord (11) sends an
        // empty message.
        m.obj = jsFuc;
        handler.sendMessage(m);
    }

    @JavascriptInterface
    public void stopPlay(String resId) {// 停止语音的播放

        H5SDKLog.d("JSWebObject,stopPlay|资源Id为：" + resId);
        Message m = new Message();
        m.what = 14;
        m.obj = resId;
        handler.sendMessage(m);

    }

    @JavascriptInterface
    public void stopRecord() {// 停止录音

        H5SDKLog.d("JSWebObject,closeH5View");
        handler.sendEmptyMessage(11);

    }

    @JavascriptInterface
    public void takePhoto(String jsFuc) {// 打开相机拍摄图片

        H5SDKLog.d("JSWebObject,takePhoto|要加载的js方法为:" + jsFuc);

        Message msg = new Message();
        // takePhoto (5), like selectPhoto (4), getClipImage (16) and getUserInfo (8), passes the
        // JavaScript callback name as a plain String obj.
        msg.what = 5;
        msg.obj = jsFuc;
        handler.sendMessage(msg);

    }

    @JavascriptInterface
    public void uploadAudio(String resId, String callBack, String jsFuc, String failCallback) {// 处理语音的上传

        H5SDKLog.d("JSWebObject,uploadAudio|资源Id为：" + resId + ",结果的callBakc为：" + jsFuc + ",进度的callBack为：" + callBack
                + ",失败的回调为：" + failCallback);
        HashMap<String, String> args = new HashMap<String, String>();
        // Positional order matters: the second argument is stored as progressCallBack and the
        // third as resultCallBack. JavaScript must therefore call this as (resId, progress,
        // result, fail).
        args.put("resId", resId);
        args.put("resultCallBack", jsFuc);
        args.put("progressCallBack", callBack);
        args.put("failCallback", failCallback);

        Message m = new Message();
        m.what = 15;
        m.obj = args;
        handler.sendMessage(m);

    }

    @JavascriptInterface
    public void uploadPhoto(String key, String callBack, String jsFuc, String failCallback) {// 处理图片的上传

        H5SDKLog.d("JSWebObject,uploadPhoto|图片的key的集合为" + key + ",结果的callBakc为：" + jsFuc + ",进度的callBack为："
                + callBack + ",失败的callBack为:" + failCallback);
        HashMap<String, String> args = new HashMap<String, String>();
        // Follows the same order as uploadAudio, but the first argument goes under "keys" and the
        // message uses what 9 instead of 15.
        args.put("keys", key);
        args.put("resultCallBack", jsFuc);
        args.put("progressCallBack", callBack);
        args.put("failCallback", failCallback);

        Message m = new Message();
        m.what = 9;
        m.obj = args;
        handler.sendMessage(m);

    }

}
