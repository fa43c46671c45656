/* Stand-in for the MobTech ShareSDK (WeChat/QQ/Weibo sharing): only the members SharePage calls. No client app is reached: a share with something to show completes, an empty one fails. */
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
