/*
 * Drives the title bar around a WebView. As each page starts, it trims a stack of per-page title
 * settings back to that URL, then either reuses the top entry or pushes a new one. A new entry is
 * built from a Base64 JSON query parameter and inherits any unset button styles from the page
 * below. The chosen settings drive the left back/close buttons, the right text or image and the
 * title text, and they are applied again when the page finishes so back-button visibility tracks
 * the WebView history. Main-frame load errors swap the WebView for an error view whose refresh
 * button reloads the failed URL; URLs containing the close marker finish the activity, and
 * alipay-prefixed URLs go to an external app, with an install prompt when none opens them.
 */
package com.elvano.sdk.gtarcade.module.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvano.android.framework.JsonUtils;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.web.view.LeftButton;
import com.elvano.sdk.gtarcade.module.web.view.RightButton;
import com.elvano.sdk.gtarcade.module.web.view.WebErrorLayout;
import com.elvano.sdk.gtarcade.module.web.view.WebLayout;
import com.elvano.sdk.gtarcade.module.web.view.WebTitle;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class WebClient extends WebViewClient {
    /**
     * 关闭页面
     */
    public static final String CLOSE_URL = "closeWin";
    /**
     * url 中标题配置参数的键
     */
    private static final String PARAMS = "extend_params";
    /**
     * 左上角关闭按钮点击事件
     */
    private WebModel.OnLiftCloseClickListener mLiftCloseListener;
    /**
     * 右上角按钮点击事件
     */
    private WebModel.OnRightButtonClickListener mRightClickListener;
    /**
     * WebView
     */
    private WebView mWebView;
    /**
     * 错误页面
     */
    private WebErrorLayout mErrorView;
    /**
     * 错误时加载页面的Url
     */
    private String mErrorUrl;
    /**
     * WebView 标题栈
     */
    private Stack<WebTitle> mTitleStack = new Stack<WebTitle>();
    /**
     * Activity
     */
    private Activity mActivity;

    /**
     * 中间Layout
     */
    private WebLayout mLayout;
    /**
     * 顶部标题
     */
    private WebTitle mCurrentWebTitle;

    /**
     * The error layout and WebView come from the given layout, so it must already hold both; the
     * refresh listener reads mErrorUrl at click time, and onReceivedError is what sets it.
     */
    public WebClient(Activity activity, WebLayout layout) {
        mActivity = activity;
        mLayout = layout;
        mErrorView = mLayout.getErrorLayout();
        mWebView = mLayout.getWebView();
        // 错误加载页面-刷新事件
        mErrorView.setRefreshListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mWebView.setVisibility(View.VISIBLE);
                mWebView.loadUrl(mErrorUrl);
            }
        });

    }


    /**
     * 加载右上角文字
     * 
     * @param rightText
     *            右上角文字内容
     * @param rightImage
     *            右上角图片
     */
    private void loadRightText(String rightText, String rightImage) {
        // Empty or null text becomes "" and hides the text; a non-empty image name is resolved to
        // a drawable and shown, otherwise the image is cleared and hidden.
        rightText = TextUtils.isEmpty(rightText) == true? "" : rightText;
        mLayout.setRightText(rightText, !TextUtils.isEmpty(rightText));
        if (!TextUtils.isEmpty(rightImage)) {
            mLayout.setRightImage(DrawableUtils.getDrawable(mActivity, rightImage), true);
        } else {
            mLayout.setRightImage(null, false);
        }
    }

    /**
     * 根据 url 确定当前页面的标题并设置
     * 
     * @param url
     */
    private void loadWebTitle(String url) {
        /**
         * 将新的WebTitle压栈,如果已经存在，则不压栈
         */
        WebTitle topWebTitle = null;
        // topWebTitle stays null only when the stack is empty, and that case is taken first below,
        // so the url comparisons never dereference null.
        if (mTitleStack.size() > 0) {
            topWebTitle = mTitleStack.get(mTitleStack.size() - 1);
        }
        // Because onPageStarted calls checkStack first, a url already on the stack is now on top;
        // e.g. with stack [A, B, C], a new start for B is trimmed to [A, B] and B's entry is
        // reused here rather than pushed again.
        if (mTitleStack.empty()) {
            // 首个界面的标题设置
            mCurrentWebTitle = initFirstPage(url);
        } else if (url.equals(topWebTitle.getUrl())) {
            mCurrentWebTitle = topWebTitle;
        } else if (!url.equals(topWebTitle.getUrl())) {
            mCurrentWebTitle = initNewPage(url, topWebTitle);
        }
        setWebTitle(mCurrentWebTitle);
    }

    private void setDefaultLeftButton(LeftButton leftButton) {
        /**
         * 回退按钮在判断是否有返回之前的title，有的话再去判断
         */
        if (mWebView.canGoBack()) {
            setLeftButtonStyle(true, true, leftButton);
        } else {
            setLeftButtonStyle(false, true, leftButton);
        }
    }

    private void setLeftButton(LeftButton leftButton) {
        if (null == leftButton) {
            return;
        }
        // Styles map to (back, close) as 0 neither, 1 back only, 2 close only, 3 both, and -1
        // decided by history; any other value leaves the buttons as they were.
        int style = leftButton.getStyle();
        switch (style) {
            case -1:
                setDefaultLeftButton(leftButton);
                break;
            case 0:
                setLeftButtonStyle(false, false, leftButton);
                break;
            case 1:
                setLeftButtonStyle(true, false, leftButton);
                break;
            case 2:
                setLeftButtonStyle(false, true, leftButton);
                break;
            case 3:
                setLeftButtonStyle(true, true, leftButton);
                break;
            default:
                break;
        }
    }

    /**
     * @param isShowLeft
     *            显示回退按钮
     * @param isShowClose
     *            显示关闭按钮
     * @param leftButton
     */
    private void setLeftButtonStyle(boolean isShowLeft, boolean isShowClose, LeftButton leftButton) {
        // Each style change hands the same LeftButton to the close listener, so its clicks see the
        // flags set here; setOnLiftCloseClickListener must have been called before any page loads.
        mLayout.setLeftLayout();
        leftButton.setShowBack(isShowLeft);
        leftButton.setShowClose(isShowClose);
        mLiftCloseListener.setLeftButton(leftButton);
    }

    /**
     * 第一个页面，若无标题栈信息,则初始化
     * 
     * @param url
     * @return
     */
    private WebTitle initFirstPage(String url) {
        WebTitle webTitle = null;
        // A url without a decodable extend_params value yields a default WebTitle.
        if ((webTitle = parseData(url)) == null) {
            webTitle = new WebTitle();
        }
        LeftButton leftButton = webTitle.getLeftButton();
        // An unset left style becomes -1, so the first page shows the back button only when the
        // WebView has history.
        if (leftButton.getStyle() == null) {
            leftButton.setStyle(-1);
        }
        // 右上角空按钮初始化
        RightButton rightButton = webTitle.getRightButton();
        // A missing right button becomes style 0, which setRightButton renders as empty text and
        // no image; pages pushed later inherit it.
        if (rightButton == null) {
            rightButton = new RightButton();
            rightButton.setStyle(0);
            webTitle.setRightButton(rightButton);
        }
        webTitle.setUrl(url);
        mTitleStack.push(webTitle);
        return webTitle;
    }

    /**
     * 检测到新的界面出现，检测其有没有父级界面，有则继续加载父级，没有则重新初始化
     * 
     * @param url
     * @param parentWebTitle
     * @return
     */
    private WebTitle initNewPage(String url, WebTitle parentWebTitle) {
        WebTitle webTitle = parseData(url);
        if (webTitle == null) {
            webTitle = new WebTitle();
        }
        LeftButton leftButton = webTitle.getLeftButton();
        if (leftButton.getStyle() == null) {
            // An unset left style is taken from the page below, so the first page's settings carry
            // through the navigation until a page's own parameter overrides them.
            leftButton.setStyle(parentWebTitle.getLeftButton().getStyle());
        }
        RightButton rightButton = webTitle.getRightButton();
        // The parent's right button is used when this page gives none, or gives one with no style.
        if (rightButton == null || rightButton.getStyle() == null) {
            webTitle.setRightButton(parentWebTitle.getRightButton());
        }
        webTitle.setUrl(url);
        mTitleStack.push(webTitle);
        return webTitle;
    }

    /**
     * @param webTitle
     *            设置属性
     */
    private void setWebTitle(WebTitle webTitle) {
        // mCurrentWebTitle is null until the first onPageStarted, so an onPageFinished before that
        // does nothing here.
        if (null == webTitle) {
            return;
        }
        String title = webTitle.getTitle();
        // 左上角按钮处理
        LeftButton leftButton = webTitle.getLeftButton();
        setLeftButton(leftButton);
        // 右上角按钮处理
        setRightButton(webTitle);
        // Both callers follow this with setWebviewTitle(view.getTitle()), which replaces this text
        // with the document title or, when that is empty, with the default string.
        setWebviewTitle(title);
    }

    /**
     * 设置标题文字，为空时使用默认标题
     * 
     * @param title
     */
    private void setWebviewTitle(String title) {
        // Empty or null titles fall back to the gta_gtarcade string resource.
        String text = TextUtils.isEmpty(title) ? Tools.getString(mLayout.getContext(), "gta_gtarcade") : title;
        mLayout.setTitleText(text);
    }

    /**
     * 查找该界面，若存在则将栈回退到这个界面
     * 
     * @param url
     */
    private void checkStack(String url) {
        // indexOf compares entries with a WebTitle built from the url alone; -1 means the url is
        // new and the stack is left untouched. Otherwise the entries above the match are popped:
        // with the match at index 1 in a stack of 4, two pops leave size 2.
        int position = mTitleStack.indexOf(new WebTitle(url));
        while (position >= 0 && mTitleStack.size() > (position + 1)) {
            mTitleStack.pop();
        }

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Trimming must come before loadWebTitle so that returning to an earlier url finds it on
        // top instead of pushing a duplicate.
        checkStack(url);
        loadWebTitle(url);
        setWebviewTitle(view.getTitle());
        mLayout.setRightLayout(false, false, true);
        mLayout.showProgressBar(true);
        /** 恢复WebView的可见，隐藏掉ErrorView */
        mWebView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Reapplying the settings after the load lets the default left style see the updated back
        // history.
        setWebTitle(mCurrentWebTitle);
        setWebviewTitle(view.getTitle());
        mLayout.showProgressBar(false);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Failed subresources are ignored; only a failed main page switches to the error view.
        if (!request.isForMainFrame()) {
            return;
        }
        GtaLog.d("网页报错了");
        GtaLog.d("versionSdk" + Build.VERSION.SDK_INT + " ,error = " + error);
        // Saved for the refresh button set up in the constructor.
        mErrorUrl = request.getUrl().toString();
        GtaLog.d("onReceivedError Url = " + mErrorUrl);
        /** 隐藏掉WebView，显示并加载ErrorView */
        mWebView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        mWebView.stopLoading();
    }

    /**
     * The url must contain extend_params. It is URL-decoded whole, its query is split into pairs,
     * and that pair's value is Base64-decoded and parsed as WebTitle JSON. Any failure along the
     * way, including a missing value, returns null so callers fall back to a default WebTitle.
     */
    public WebTitle parseData(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        if (!data.contains(PARAMS)) {
            return null;
        }
        try {
            data = URLDecoder.decode(data, "UTF-8");
        } catch (Exception e) {
            return null;
        }
        Map<String, String> params = parseUrlParam(data);
        if (params == null) {
            return null;
        }
        String parmasJson = params.get(PARAMS);
        try {
            WebTitle webTitle = JsonUtils.parseObject(Base64.decode(parmasJson, Base64.DEFAULT), WebTitle.class);
            return webTitle;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析出url参数中的键值对 如 "index.jsp?Action=del&id=123"，解析出Action:del,id:123存入map中
     * 
     * @param url
     *            url地址
     * @return url请求参数部分
     */
    private Map<String, String> parseUrlParam(String url) {
        Map<String, String> map = null;
        // With no '?' start is 0, and with '?' as the last character start equals the length; both
        // cases return null rather than an empty map.
        int start = url.indexOf('?') + 1;
        if (start > 0 && start < url.length()) {
            String param = url.substring(start);
            String[] paramList = param.split("&");
            map = new HashMap<String, String>();
            for (String key : paramList) {
                int index = key.indexOf("=");
                // Pairs with an empty key, an empty value or no '=' are dropped, e.g.
                // "a=1&=2&b=&c" gives only a:1; a repeated key keeps its last value.
                if (index > 0 && (index + 1) < key.length()) {
                    map.put(key.substring(0, index), key.substring(index + 1));
                }
            }
        }
        return map;

    }

    public void setOnLiftCloseClickListener(WebModel.OnLiftCloseClickListener listener) {
        mLiftCloseListener = listener;
    }

    public void setOnRightClickListener(WebModel.OnRightButtonClickListener listener) {
        mRightClickListener = listener;
    }

    /**
     * @param webTitle
     *            设置右上角的属性
     */
    public void setRightButton(WebTitle webTitle) {
        RightButton rightButton = webTitle.getRightButton();
        // Style 2 shows the button's text with no image, and style 0 clears both; other styles and
        // a missing style leave the right view unchanged, but the listener still receives the
        // button, even when it is null.
        if (rightButton != null && rightButton.getStyle() != null) {
            int style = rightButton.getStyle();
            switch (style) {
                case 2:
                    loadRightText(rightButton.getText(), "");
                    break;
                case 0:
                    loadRightText("", "");
                    break;
                default:
                    break;
            }
        }
        mRightClickListener.setRightButton(rightButton);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Only the request-based overload is overridden, and WebView calls it on API 24 and later.
        int versionSdk = Build.VERSION.SDK_INT;
        String url = request.getUrl().toString();
        GtaLog.d("versionSdk" + versionSdk + " ,url = " + url);
        // Any url containing closeWin anywhere, even inside a query value, finishes the activity;
        // returning true keeps the WebView from loading it.
        if (!TextUtils.isEmpty(url) && url.contains(CLOSE_URL))
        {
            mActivity.finish();
            return true;
        } else if (!TextUtils.isEmpty(url) && (url.startsWith("alipays:") || url.startsWith("alipay"))) {
            // When no installed app handles the url, startActivity throws and a dialog offers the
            // download page instead; true is returned either way, so the WebView never loads these
            // urls itself.
            try {
                mActivity.startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                // 未安装支付宝客户端弹出提醒
                final String cancel = Tools.getString(mActivity, "gta_per_cancel");
                String install = Tools.getString(mActivity, "gta_install");
                String msg = Tools.getString(mActivity, "gta_install_alipay_client");
                new AlertDialog.Builder(mActivity).setMessage(msg).setPositiveButton(install, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri uri = Uri.parse("https://d.alipay.com");
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }
                }).setNegativeButton(cancel, null).show();
            }
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, request);
        }
    }
}
