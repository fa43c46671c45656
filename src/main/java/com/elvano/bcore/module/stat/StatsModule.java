/*
 * Module singleton that owns statistics setup and routes calls by name. callFunction initializes
 * AnalysisSDK lazily, then passes the function name and params to ClassUtils.invoke with
 * StatsExternal as the target. In the foreign setup, initialization also starts GNMSDK when both a
 * game id and an op id are configured. onModuleCallback turns the checkPAStatus reply into the
 * SDK's HTTP report switch.
 */
package com.elvano.bcore.module.stat;

import android.content.Context;
import android.text.TextUtils;

import com.prinodor.gnms.GNMSDK;
import com.prinodor.gnms.callback.OnHttpRequestCallback;
import com.elvano.analysis.AnalysisSDK;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.utils.ClassUtils;

import java.util.Map;

/**
 * 数据统计模块
 */

public class StatsModule extends BCoreModule {

    /**
     * Set only at the end of a full init; a null context leaves it false, so a later call retries.
     */
    private boolean isInit = false;

    /**
     * 获取单例
     *
     * @return 实例
     */
    public static StatsModule getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * 实现类
     */
    public static class InstanceImpl {
        private static final StatsModule mInstance = new StatsModule();

        private InstanceImpl() {
        }
    }

    private StatsModule() {

    }

    /**
     * 初始化数据统计组件
     *
     * @param context 上下文
     */
    public void initStats(Context context) {

        if (isInit) {
            return;
        }

        if (context == null) {
            BCoreLog.w("init stats module failed, context is null");
            return;
        }

        BCoreLog.d("init stats module start");
        // isForeign is passed to the SDK and also decides below whether GNMSDK is started.
        AnalysisSDK.getInstance().init(context, BCoreUrls.getInstance().isForeign());
        BCoreLog.d("init stats module end");

        if (BCoreUrls.getInstance().isForeign()) {

            String gameid = ConfigHandler.getInstance().getConfigInfo("yz_game_id", "");
            String op_id = ConfigHandler.getInstance().getOpId();
            // If either id is missing, GNMSDK is skipped, yet isInit still becomes true, so it is
            // not retried on later calls.
            if (!TextUtils.isEmpty(gameid) && !TextUtils.isEmpty(op_id)) {
                GNMSDK.getInstance().init(context, gameid, op_id, true, new OnHttpRequestCallback<String>() {
                    @Override
                    public void onResult(String result, int task) {
                        BCoreLog.d("get task ：" + task);
                    }
                });
            }
        }
        isInit = true;
    }

    public void setHttpReport(Boolean isHttpReport) {
        // Read at call time, so it reflects the configuration current when the privacy reply
        // arrives.
        String gameId = ConfigHandler.getInstance().getConfigInfo("yz_game_id", "");
        AnalysisSDK.getInstance().setHttpReport(isHttpReport, gameId);
    }


    @Override
    public String getModuleName() {
        // Also used as the module name in httpDNSParse replies.
        return "stats";
    }

    @Override
    public String getModuleVersion() {
        return "1.2.1";
    }

    @Override
    public void appOnCreate(Context context) {
        BCoreLog.d("applicationOnCreate");
    }

    /**
     * Upload of collected data is allowed once the privacy check answers code 1.
     */
    @Override
    public void onModuleCallback(String func, String json) {
        super.onModuleCallback(func, json);
        if ("checkPAStatus".equals(func)) {
            try {
                // Example: {"code":1} gives true; {"code":0} or a missing code gives optInt 0 and
                // so false. Unparseable JSON is only logged and the setting stays as it was.
                setHttpReport(new org.json.JSONObject(json).optInt("code") == 1);
            } catch (Exception e) {
                BCoreLog.w("checkPAStatus parse failed: " + e.getMessage());
            }
        }
    }

    @Override
    public Object callFunction(String functionName, Map<String, Object> params) {
        // Runs before every call, and once isInit is set it returns immediately. If mActivity is
        // still null, init is skipped and tried again on the next call.
        initStats(mActivity);
        return ClassUtils.invoke(StatsExternal.getInstance(), "stats", functionName, params);
    }

}
