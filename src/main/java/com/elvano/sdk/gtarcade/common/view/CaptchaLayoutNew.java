/*
 * Shows an input field with a captcha image over its trailing edge and loads that image over HTTP.
 * The layout starts hidden. show makes it visible and requests a fresh captcha with the app id and
 * device id. refresh requests a new image using the key returned by the previous response, and
 * tapping the image calls refresh. Each request runs in a CaptchaAsyncTask: it reads the key from
 * a response header, decodes the body into a bitmap and puts it on the image view on the UI
 * thread. Failures are reported to GtaMonitorUtils and leave the old image in place. isCorrect
 * treats a hidden captcha as passing and otherwise requires non-empty input.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.util.GtaMonitorUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.io.InputStream;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 通用的验证码布局
 */
public class CaptchaLayoutNew extends FrameLayout {

    /**
     * Name of the response header that carries the captcha key.
     */
    private static final String KEY_CAPTCHA = "captcha_key";

    private ImageView mImageView;
    private InputLayoutCommon mInputLayout;
    /**
     * Key taken from the captcha_key header of the last successful response and sent back on
     * refresh. It stays null until such a response arrives.
     */
    private String mCaptchaKey;

    public CaptchaLayoutNew(Context context) {
        super(context);
        init(context);
    }

    /**
     * For Arabic the 60x36dp image sits on the left with a 12dp left margin, and for other
     * languages it sits on the right with a 12dp right margin. Tapping it loads a new captcha.
     */
    private ImageView createCaptcha(Context context) {
        LayoutParams params;
        if ("ar".equals(Locale.getDefault().getLanguage())) {
            params = new LayoutParams(LayoutUtils.dpToPx(context, 60), LayoutUtils.dpToPx(context, 36));
            params.leftMargin = LayoutUtils.dpToPx(context, 12);
            params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        } else {
            params = new LayoutParams(LayoutUtils.dpToPx(context, 60), LayoutUtils.dpToPx(context, 36));
            params.rightMargin = LayoutUtils.dpToPx(context, 12);
            params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;

        }
        ImageView iv = new ImageView(context);
        iv.setLayoutParams(params);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refresh();
                    }
                });

        return iv;
    }

    /**
     * The input is added before the image, so the image is drawn on top of it in this FrameLayout.
     */
    private void init(Context context) {
        mImageView = createCaptcha(context);
        mInputLayout = new InputLayoutCommon(context, 0);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 40));

        // 80dp of padding on the image's side keeps typed text clear of the 60dp image plus its
        // 12dp margin, which together span 72dp.
        if ("ar".equals(Locale.getDefault().getLanguage())) {
            mInputLayout.setPadding(LayoutUtils.dpToPx(context, 80), 0, 0, 0);
        } else {
            mInputLayout.setPadding(0, 0, LayoutUtils.dpToPx(context, 80), 0);
        }

        mInputLayout.setLayoutParams(params);
        mInputLayout.setHint(Tools.getString(context, "gta_input_verification_code"));
        addView(mInputLayout);
        addView(mImageView);
        // These are LinearLayout params, so they take effect when this view is placed in a
        // LinearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = LayoutUtils.dpToPx(context, 10);
        setLayoutParams(layoutParams);
        // Hidden until show or setCaptchaVisibility(true).
        setVisibility(GONE);
    }

    public String getCaptchaKey() {
        return mCaptchaKey;
    }

    public String getText() {
        return mInputLayout.getText();
    }

    /**
     * Returns true with no check when the captcha is not on screen, so forms can call it
     * unconditionally. With empty input it shows a toast prompt and returns false.
     */
    public boolean isCorrect() {
        if (!isShown()) {
            return true;
        }
        if (mInputLayout.getText().length() <= 0) {
            ToastUtils.show(getContext(), Tools.getString(getContext(), "gta_input_verification_code"));
            return false;
        }
        return true;
    }

    /**
     * Asks for a new image for the current mCaptchaKey. Without a config there is no app id, so it
     * only logs and makes no request.
     */
    public void refresh() {
        if (SdkManager.getInstance().getConfig() != null) {
            String refreshurl = "https://api.service-host.example/sdk/v4/refreshCaptcha";
            String params = "?app_id=" + SdkManager.getInstance().getConfig().getAppId();
            String params1 = "&captcha_key=" + mCaptchaKey;
            String url = refreshurl + params + params1;
            new CaptchaAsyncTask().execute(url);
        } else {
            GtaLog.debugLog("SdkManager.getInstance().getConfig() 为空，获取 AppId 失败，无法刷新验证码");
        }
    }

    public void setCaptchaVisibility(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    public void setInputType(int type) {
        mInputLayout.setInputType(type);
    }

    /**
     * Makes the layout visible if it is not shown, then requests a new captcha for this app and
     * device. username is not used in building the request.
     */
    public void show(String username) {
        if (!isShown()) {
            this.setVisibility(VISIBLE);
        }
        if (SdkManager.getInstance().getConfig() != null) {
            String showurl = "https://api.service-host.example/sdk/v4/showCaptcha";
            String params = "?app_id=" + SdkManager.getInstance().getConfig().getAppId();
            String params1 = "&device_id=" + Tools.getDeviceId(getContext());
            String url = showurl + params + params1;
            new CaptchaAsyncTask().execute(url);
        } else {
            GtaLog.debugLog("SdkManager.getInstance().getConfig() 为空，获取 AppId 失败，无法刷显示证码");
        }
    }

    /**
     * Runs one GET per execute call. It returns the decoded bitmap on HTTP 200, and null on any
     * other status or exception.
     */
    public class CaptchaAsyncTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        public Bitmap doInBackground(String... params) {
            String url = params[0];
            GtaLog.d(url);
            HttpResponse response = null;
            AbstractHttpClient client = new DefaultHttpClient();
            HttpGet get = new HttpGet(url);
            try {
                //设置超时时长 5000ms
                client.getParams().setParameter("http.connection.timeout", 5000);
                response = client.execute(get);
                int statecode = response.getStatusLine().getStatusCode();
                if (statecode == HttpStatus.SC_OK) {
                    //设置验证码key 值
                    Header[] header = response.getHeaders(KEY_CAPTCHA);
                    InputStream is = response.getEntity().getContent();
                    if (header != null && header.length > 0) {
                        CaptchaLayoutNew.this.mCaptchaKey = header[0].getValue();
                    }
                    // decodeStream returns null for a body it cannot decode, and that null flows
                    // to onPostExecute like a failure.
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    return bitmap;

                } else if (url.contains("https://api.service-host.example/sdk/v4/refreshCaptcha")) {
                    GtaMonitorUtils.getInstance().reportMonitor("refreshCaptchaFailed", "刷新验证码失败", statecode, "刷新验证码失败");
                } else {
                    GtaMonitorUtils.getInstance().reportMonitor("showCaptchaFailed", "显示验证码失败", statecode, "显示验证码失败");
                }

            } catch (Exception e) {
                GtaLog.d(e.getMessage());
                // Exceptions are reported the same way, using the exception's hashCode as the code
                // field.
                if (url.contains("https://api.service-host.example/sdk/v4/refreshCaptcha")) {
                    GtaMonitorUtils.getInstance().reportMonitor("refreshCaptchaFailed", "刷新验证码失败", e.hashCode(), e.getMessage());
                } else {
                    GtaMonitorUtils.getInstance().reportMonitor("showCaptchaFailed", "显示验证码失败", e.hashCode(), e.getMessage());
                }

            } finally {
                // Shuts the connection manager down on every path, success or failure, since each
                // task makes its own client.
                client.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            if (result != null) {
                mImageView.setImageBitmap(result);
            }
        }
    }
}
