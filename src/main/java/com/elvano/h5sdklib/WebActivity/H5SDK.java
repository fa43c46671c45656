/*
 * A process-wide singleton that the host app uses to open the web screen and to pass host-side
 * events into it. open() checks its inputs, then puts the user-info map and the URL into an intent
 * for WebViewActivity. That activity later registers its DialogView through setView. After that,
 * the forwarding methods call into the view, and each one does nothing while
 * Config.isMainViewShowing is false. The listener setters keep the host callbacks in fields and
 * copy into Config flags whether a non-null callback was given.
 */
package com.elvano.h5sdklib.WebActivity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.elvano.h5sdklib.utils.Config;
import com.elvano.h5sdklib.utils.H5SDKLog;
import com.elvano.h5sdklib.view.CloseListener;
import com.elvano.h5sdklib.view.H5SDKPayCallBack;
import com.elvano.h5sdklib.view.H5SDKProtocolCallBack;

import java.io.Serializable;
import java.util.Map;

public class H5SDK{
    /**
     * Stays null until WebViewActivity calls setView; the forwarding methods check only
     * Config.isMainViewShowing before using it.
     */
    public DialogView view;
    private String tag = "H5SDK";
    protected CloseListener closeListener;
    protected H5SDKPayCallBack h5SDKPayCallBack;
    protected H5SDKProtocolCallBack h5SDKProtocolCallBack;

    /**
     * Holder class whose static field is created on first access, which happens in getInstance;
     * the JVM's class-initialization rules run that creation once.
     */
    public static class Instance {
        static H5SDK instance = new H5SDK();

        private Instance() {}
    }

    public static H5SDK getInstance() {
        return H5SDK.Instance.instance;
    }

    public void setView(DialogView view) {
        // A null argument keeps the view that was registered before.
        if (view != null)
            this.view = view;
    }

    /**
     * Counts open() calls that got past the null and empty checks. Nothing in this class resets
     * it, so only the first such call on the singleton starts the activity.
     */
    public int clickTime = 0;

    public void open(Map<String, String> userInfo, String url, Activity activity) {

        // Logging is set up before validation, so calls that are rejected can still log.
        H5SDKLog.initClientLog(activity);

        // A null map is only logged; unlike an empty URL, the user sees no toast.
        if (userInfo == null) {
            H5SDKLog.d(tag + "：open|activity,userInfo其中有一个为空");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(activity, "链接不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // Example: the first valid call sets the count to 1 and goes on; a second sets it to 2 and
        // returns here.
        clickTime = clickTime + 1;
        if (clickTime > 1) {
            return;
        }
        // 凭证类参数只记录是否存在
        H5SDKLog.d(tag + "：open|打开链接传递的参数为,"
                + "ticket:" + (userInfo.get("ticket") == null ? "null" : "***") + ","
                + "gameId:" + userInfo.get("gameId") + ","
                + "opId:" + userInfo.get("opId") + ","
                + "vipGrade:" + userInfo.get("vipGrade") + ","
                + "serverId:" + userInfo.get("serverId") + ","
                + "serverName:" + userInfo.get("serverName") + ","
                + "roleId:" + userInfo.get("roleId") + ","
                + "roleName:" + userInfo.get("roleName") + ","
                + "level:" + userInfo.get("level") + ","
                + "extend:" + userInfo.get("extend") + ","
                + "closeNotch:" + userInfo.get("closeNotch") + ","
                + "mobAppKey:" + userInfo.get("mobAppKey") + ","
                + "mobAppSecret:" + (userInfo.get("mobAppSecret") == null ? "null" : "***") + ","
                + "cache_policy:" + userInfo.get("cache_policy") + ","
                + "url:" + url);

        Intent intent = new Intent(activity, WebViewActivity.class);
        // The cast needs a Serializable map such as HashMap; a map that is not Serializable throws
        // ClassCastException here.
        intent.putExtra("userInfo", (Serializable) userInfo);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * 关闭界面
     */
    public void closeView() {
        if (!Config.isMainViewShowing) {
            return;
        }
        view.remove();
    }

    /**
     * 界面关闭监听
     */
    public void viewCloseListener(CloseListener closeListener) {
        // Passing null clears the Config flag but keeps the listener stored before in the field;
        // the same holds for the two setters below.
        if (closeListener != null) {
            this.closeListener = closeListener;
            Config.isCloseListenerAvail = true;
        } else {
            Config.isCloseListenerAvail = false;
        }
    }

    /**
     * 支付回调
     */
    public void payProtocol(H5SDKPayCallBack callBack) {
        if (callBack != null) {
            this.h5SDKPayCallBack = callBack;
            Config.isPayCallBackAvail = true;
        } else {
            Config.isPayCallBackAvail = false;
        }
    }

    public void commonProtocol(H5SDKProtocolCallBack callBack) {
        if (callBack != null) {
            this.h5SDKProtocolCallBack = callBack;
            Config.isProtocolCallBackAvail = true;
        } else {
            Config.isProtocolCallBackAvail = false;
        }
    }

    /**
     * The order id reaches the view only while it is showing; otherwise it is dropped without
     * notice.
     */
    public void getOrderIdSuccess(final String orderId) {
        if (!Config.isMainViewShowing) {
            return;
        }
        view.getOrderIdSuccess(orderId);
    }

    public void commonProtocolCallback(final String data) {
        if (!Config.isMainViewShowing) {
            return;
        }
        view.commonProtocolCallback(data);
    }

    /**
     * 处理权限申请页面返回的结果，RESULT为11表示已授权
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!Config.isMainViewShowing) {
            return;
        }
        H5SDKLog.d(tag + ":onActivityResult|requestCode:"+ requestCode + ",resultCode:" + resultCode);
        // Most codes match the ones PermissionActivity requests. That activity returns the request
        // code as the result code, with RESULT 11 when granted and 10 otherwise, so resultCode ==
        // requestCode confirms the result came from that flow.
        switch (requestCode) {
            // This code is passed to the view without any permission check.
            case 1431:
                view.onActivityResult(requestCode, resultCode, data);
                break;
            // Sharing goes ahead either way: a grant returns right after dealShare, and every
            // other path shows a toast, then reaches dealShare at the end of the case.
            case 5917:
                if (resultCode == requestCode && data != null) {
                    // Because of the default 10, a missing RESULT extra counts as denied.
                    if (data.getIntExtra("RESULT", 10) == 11) {
                        view.dealShare();
                        return;
                    }
                    Toast.makeText(view.getContext(),"缺少SD卡权限，微信分享会失败",Toast.LENGTH_SHORT).show();

                }else{
                    H5SDKLog.d(tag + ":onActivityResult|请求权限返回的值不对或者data为null，当做没有分享权限");
                    Toast.makeText(view.getContext(),"缺少SD卡权限，微信分享会失败",Toast.LENGTH_SHORT).show();
                }
                /*当做没有权限直接分享微信*/
                view.dealShare();
                break;
            // Without the permission, no image is picked; only a toast is shown.
            case 5916:
                if (resultCode == requestCode && data != null) {
                    if (data.getIntExtra("RESULT", 10) == 11) {
                        view.dealPickImage();
                        return;
                    }
                    Toast.makeText(view.getContext(), "缺少SD卡权限", Toast.LENGTH_SHORT).show();
                } else {
                    H5SDKLog.d(tag + ":onActivityResult|请求权限返回的值不对或者data为null，当做没有SD卡权限");
                    Toast.makeText(view.getContext(), "缺少SD卡权限", Toast.LENGTH_SHORT).show();
                }

                break;
            // Both storage and camera must be granted before dealCamera runs.
            case 5918:
                if (resultCode == requestCode && data != null) {
                    if (data.getIntExtra("RESULT", 10) == 11) {
                        view.dealCamera();
                        return;
                    }
                    Toast.makeText(view.getContext(), "缺少SD卡或者相机权限", Toast.LENGTH_SHORT).show();
                } else {
                    H5SDKLog.d(tag + ":onActivityResult|请求权限返回的值不对或者data为null，当做没有SD卡权限");
                    Toast.makeText(view.getContext(), "缺少SD卡或者相机权限", Toast.LENGTH_SHORT).show();
                }

                break;
            // Uses the same storage and camera check as the case above, then goes on to
            // dealCropImage.
            case 5196:
                if (resultCode == requestCode && data != null) {
                    if (data.getIntExtra("RESULT", 10) == 11) {
                        view.dealCropImage();
                        return;
                    }
                    Toast.makeText(view.getContext(), "缺少SD卡或者相机权限", Toast.LENGTH_SHORT).show();
                } else {
                    H5SDKLog.d(tag + ":onActivityResult|请求权限返回的值不对或者data为null，当做没有SD卡权限");
                    Toast.makeText(view.getContext(), "缺少SD卡或者相机权限", Toast.LENGTH_SHORT).show();
                }

                break;
            // A grant does not restart recording; the user is asked to tap again.
            case 5198:
                if (resultCode == requestCode && data != null) {
                    if (data.getIntExtra("RESULT", 10) == 11) {
                        Toast.makeText(view.getContext(),"再次点击开始录音",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(view.getContext(), "缺少录音权限", Toast.LENGTH_SHORT).show();
                } else {
                    H5SDKLog.d(tag + ":onActivityResult|请求权限返回的值不对或者data为null，当做没有录音权限");
                    Toast.makeText(view.getContext(), "缺少录音权限", Toast.LENGTH_SHORT).show();
                }
                break;
            // Unknown request codes are ignored.
            default:
                break;
        }
    }


    /**
     * Called from WebViewActivity's lifecycle, and skipped when no view is showing.
     */
    public void onPause() {
        if (!Config.isMainViewShowing) {
            return;
        }
        H5SDKLog.d(tag + "|onPause");
        view.onPause();
    }

    public void onResume() {
        if (!Config.isMainViewShowing) {
            return;
        }
        H5SDKLog.d(tag + "|onResume");
        view.onResume();
    }


}
