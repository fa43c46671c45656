/* Stand-in for the MobTech ShareSDK (WeChat/QQ/Weibo sharing): only the members SharePage calls. No client app is reached: a share with something to show completes, an empty one fails. */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
