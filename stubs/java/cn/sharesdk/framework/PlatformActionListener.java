/* Stand-in for the MobTech ShareSDK (WeChat/QQ/Weibo sharing): only the members SharePage calls. No client app is reached: a share with something to show completes, an empty one fails. */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
