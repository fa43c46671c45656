/* Stand-in for the MobTech ShareSDK (WeChat/QQ/Weibo sharing): only the members SharePage calls. No client app is reached: a share with something to show completes, an empty one fails. */
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(final String name) {
        return new Platform() {
            @Override
            public String getName() {
                return name;
            }
        };
    }
}
