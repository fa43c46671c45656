/*
 * Process-wide entry point for the refund SDK. init stores the config and starts logging,
 * language, base-URL and remote initialization, while refundOrder and pullRefundOrder delegate to
 * RefundOrderManager. The stored config is read back by the host activity and changed by update.
 */
package com.elvano.sdk.refund;

import android.content.Context;

import com.elvano.sdk.refund.callback.RefundInitCallback;
import com.elvano.sdk.refund.callback.RefundOrderCallback;
import com.elvano.sdk.refund.common.RefundLog;
import com.elvano.sdk.refund.common.util.BaseUrls;
import com.elvano.sdk.refund.common.util.LanguageReader;
import com.elvano.sdk.refund.common.util.Tools;
import com.elvano.sdk.refund.config.RefundConfig;
import com.elvano.sdk.refund.config.SdkConfig;
import com.elvano.sdk.refund.module.InitManager;
import com.elvano.sdk.refund.module.RefundOrderManager;

public final class RefundSdkManager
{
    private static RefundSdkManager sSdkManager;
    private RefundConfig mRefundConfig;

    /**
     * Lazily creates the single instance. It is synchronized so that concurrent first calls cannot
     * create two.
     */
    public static synchronized RefundSdkManager getInstance()
    {
        if (sSdkManager == null) {
            sSdkManager = new RefundSdkManager();
        }
        return sSdkManager;
    }

    public static String getVersion()
    {
        return "1.0.8";
    }

    public RefundConfig getConfig()
    {
        return this.mRefundConfig;
    }

    public void init(Context context, RefundConfig config, RefundInitCallback callback)
    {
        // A null config reports code -1 to the callback and changes no state, so getConfig keeps
        // its previous value.
        if (config == null)
        {
          callback.onFailed(-1, "退款sdk初始化失败,config为空");
        }
        else
        {
          RefundLog.initAdLog(context);
          LanguageReader.getInstance().clear();
          RefundLog.i("语言初始化:" + Tools.getString(context, "language_dir") + " ,退款SDK版本号:" + getVersion());
          // The config is stored before InitManager runs, so code reached from that initialization
          // can already read it through getConfig.
          this.mRefundConfig = config;
          BaseUrls.getInstance().init(context);
          InitManager.getInstance().init(context, config, callback);
        }
    }

    public void pullRefundOrder(Context context, String result) {
        RefundOrderManager.getInstance().pullRefundOrder(context, result);
    }

    public void refundOrder(Context context, String account, RefundOrderCallback callback) {
        boolean isInterceptor = SdkConfig.getInstance().isRequestRefundOrder();
        boolean isChannelAllOpenInterceptor = SdkConfig.getInstance().isAllOpen();
        RefundLog.debugLog("本渠道是否开启拦截 = " + isInterceptor + " ,是否全渠道打开拦截 = " + isChannelAllOpenInterceptor);
        // The request goes out when either this channel or all channels enable it. Otherwise the
        // callback finishes at once with code 0.
        if ((isInterceptor) || (isChannelAllOpenInterceptor)) {
            RefundOrderManager.getInstance().refundOrder(context, account, callback);
        } else {
            callback.onFinish(0, "不请求拉取用户谷歌退款信息接口");
        }
    }

    public void update(String account, String gameId, String opId)
    {
        // Before init has stored a config, this does nothing.
        if (this.mRefundConfig != null)
            this.mRefundConfig.setUpdate(account, gameId, opId);
    }
}
