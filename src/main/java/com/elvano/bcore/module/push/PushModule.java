/*
 * Push module singleton that reads sdk_list at attach time and creates implementations by class
 * name, keeping at most one local and one remote. It then forwards init and the activity lifecycle
 * calls to them and routes callFunction requests by method name. Its state is the two
 * implementation fields, which only attachBaseContext fills, so attachBaseContext must run before
 * init for them to receive anything. Lifecycle events go to the remote implementation when it
 * exists and otherwise to the local one, while init goes to both.
 */
package com.elvano.bcore.module.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.module.push.util.PushUtils;
import com.elvano.bcore.utils.ClassUtils;
import com.elvano.bcore.utils.StringUtil;

import java.util.Map;

public class PushModule extends BCoreModule {

    private RemotePushBase mRemotePush;
    private LocalPushBase mLocalPush;

    public static class InstanceImpl {
        private static final PushModule mInstance = new PushModule();

        private InstanceImpl() {
        }
    }

    private PushModule() {

    }

    public static PushModule getInstance() {
        return PushModule.InstanceImpl.mInstance;
    }

    @Override
    public void attachBaseContext(Application application, Context context, String config) {
        BCoreLog.d("attachBaseContext");

        JSONArray modules = JsonUtils.parseObject(config).getJSONArray("sdk_list");
        // sdk_list must hold one or two entries; a missing list, an empty one or three or more
        // entries forbids the module and leaves both implementations null.
        if (modules == null || modules.size() <= 0 || modules.size() > 2) {
            BCoreLog.e("push module init failed, no or multiple module impl, please check config file");
            BCoreModuleManager.getInstance().setModuleForbid(getModuleName());
            return;
        }

        for (int i = 0; i < modules.size(); i++) {
            // Each entry is turned back into text and parsed again so it can be read as a
            // JSONObject; jar_name names the class to create.
            JSONObject module = JsonUtils.parseObject(StringUtil.toString(modules.get(i)));
            String className = module.getString("jar_name");

            JSONObject extr = null;
            // If extr is missing or is not an object, the exception is swallowed and extr stays
            // null, which sends the entry down the remote path.
            try {
                extr = module.getJSONObject("extr");
            } catch (Exception e) {

            }

            // Only islocal equal to "1" picks the local type. For example, one entry with islocal
            // "1" and one without extr fill both fields, while two remote entries leave only the
            // second in mRemotePush.
            if (extr != null && "1".equals(extr.getString("islocal"))) {
                mLocalPush = ClassUtils.getInstance(className, LocalPushBase.class);
                if (mLocalPush != null) {
                    mLocalPush.attachBaseContext(application, context, extr.toJSONString());
                }
            } else {
                // If the class cannot be created, the field stays null; the remote side receives
                // an empty string when extr is absent.
                mRemotePush = ClassUtils.getInstance(className, RemotePushBase.class);
                if (mRemotePush != null) {
                    mRemotePush
                            .attachBaseContext(application, context, (extr != null ? extr.toJSONString() : ""));
                }
            }
        }
    }

    @Override
    public Object callFunction(String method, Map<String, Object> extra) {
        BCoreLog.d("callFunction");

        // Until init has run, every method returns null without doing anything.
        if (!isInit()) {
            BCoreLog.w("push module uninit, please init");
            return null;
        }

        if ("isOpenUserNotification".equals(method)) {
            return PushUtils.isOpenUserNotification(getActivity());
        } else if ("openUserNotification".equals(method)) {
            PushUtils.openUserNotification(getActivity());
        } else if ("registerPush".equals(method)) {
            // registerPush and bindUser need the remote implementation and pass extra to it
            // unchanged.
            if (mRemotePush == null) {
                BCoreLog.w("remote push init failed, please check push config");
                return null;
            } else {
                mRemotePush.registerPush(extra);
            }
        } else if ("bindUser".equals(method)) {
            if (mRemotePush == null) {
                BCoreLog.w("remote push init failed, please check push config");
                return null;
            } else {
                mRemotePush.bindUser(extra);
            }
        } else {
            // Any other method name goes to ClassUtils.invoke with the local implementation, which
            // may be null, and its result is returned.
            return ClassUtils.invoke(mLocalPush, "push", method, extra);
        }

        return null;
    }

    @Override
    public String getModuleName() {
        return "push";
    }

    @Override
    public String getModuleVersion() {
        return "1.0.7";
    }

    @Override
    public void init(Activity activity, Map<String, String> config, OnModuleListener listener) {
        super.init(activity, config, listener);

        // Unlike the lifecycle hooks below, init reaches both implementations when both were
        // loaded.
        if (mRemotePush != null) {
            mRemotePush.init(activity, config);
        }
        if (mLocalPush != null) {
            mLocalPush.init(activity, config);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // With both kinds configured, the local implementation never receives this or any other
        // lifecycle event.
        if (mRemotePush != null) {
            mRemotePush.onDestroy();
        } else if (mLocalPush != null) {
            mLocalPush.onDestroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (mRemotePush != null) {
            mRemotePush.onNewIntent(intent);
        } else if (mLocalPush != null) {
            mLocalPush.onNewIntent(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mRemotePush != null) {
            mRemotePush.onPause();
        } else if (mLocalPush != null) {
            mLocalPush.onPause();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();

        if (mRemotePush != null) {
            mRemotePush.onRestart();
        } else if (mLocalPush != null) {
            mLocalPush.onRestart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mRemotePush != null) {
            mRemotePush.onResume();
        } else if (mLocalPush != null) {
            mLocalPush.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (mRemotePush != null) {
            mRemotePush.onStart();
        } else if (mLocalPush != null) {
            mLocalPush.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mRemotePush != null) {
            mRemotePush.onStop();
        } else if (mLocalPush != null) {
            mLocalPush.onStop();
        }
    }

}
