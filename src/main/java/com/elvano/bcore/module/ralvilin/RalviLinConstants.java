package com.elvano.bcore.module.ralvilin;

/**
 * 常量
 */
public class RalviLinConstants {
    public static final String MODULE_NAME = "yzsharesdk";  //moudle名称
    public static final String MODULE_VERSION = "1.0.4";   //moule版本

    public static final String FUNC_RALVILIN = "ralviLin";
    /**
     * These result codes are passed as code to RalviLinBase.ralviLinCallBack.
     */
    public static final int SUCCESS = 1;  //分享成功
    public static final int CANCLE = 2;   //取消
    public static final int ERROR = 3;    //分享失败
    public static final int UNKNOWN = 4;  //未知

    /**
     * These share types are passed as shareType to doShare.
     */
    public static final int SHARE_TEXT = 5; //只分享文本
    public static final int SHARE_IMAGE = 6; //只分享图片
    public static final int SHARE_VIDEO = 7; //分享 video

    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String IMAGES = "images";
    public static final String URL = "url";
    public static final String TITLE_URL = "titleUrl";
    public static final String VIDEOURL = "videoUrl";
    public static final String PLATFORM = "platform";
    public static final long TIME_ONE_THOUSAND = 1500;

    /**
     * Not final: ralviLinCallBack reads it both as the reported function name and to choose between
     * the "message" and "msg" keys.
     */
    public static String FUN_NAME = FUNC_RALVILIN; //标记
}
