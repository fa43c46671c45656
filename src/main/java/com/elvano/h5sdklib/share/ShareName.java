package com.elvano.h5sdklib.share;

/**
 * Share channel codes of the page (1 WeChat friends .. 5 Weibo), their labels, and the result
 * codes sent back to it.
 */
public class ShareName {
    public static final int SUCCESS = 1;
    public static final int FAILED = 2;
    public static final int CANCEL = 3;

    public static String getTypeName(int type) {
        switch (type) {
            case 1:
                return "微信好友";
            case 2:
                return "微信朋友圈";
            case 3:
                return "QQ好友";
            case 4:
                return "QQ空间";
            case 5:
                return "新浪微博";
            default:
                return "";
        }
    }
}
