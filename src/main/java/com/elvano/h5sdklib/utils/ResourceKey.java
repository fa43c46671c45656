/*
 * Holds resource names looked up by name at run time, plus helpers that resolve a name to its
 * integer identifier in the calling activity's package. Nested classes group the names by resource
 * type. Each getXxxIdentifier method passes the name with the matching type constant to
 * Resources.getIdentifier, which returns 0 when no resource of that name and type exists, so
 * callers need to check for 0.
 */
package com.elvano.h5sdklib.utils;

import android.app.Activity;

public class ResourceKey {

    /**
     * Type strings passed as the defType argument of Resources.getIdentifier.
     */
    public static final String LAYOUT = "layout";
    public static final String ID = "id";
    public static final String COLOR = "color";
    public static final String STRING = "string";



    /**
     * Layout file names, resolved with getLayoutIdentifier.
     */
    public static class layout {
        public static final String H5SDK_WEBVIEW_ACTIVITY="h5sdk_webview_activity";
        public static final String H5SDK_PLAYER_ACTIVITY="h5sdk_player_activity";//视频播放

    }

    /**
     * View id names for getIdIdentifier; they must match the ids declared in the layouts exactly,
     * including case.
     */
    public static class id {

        //h5sdk_webview_activity
        public static final String WEBVIEW_PROGRESS_BAR="webview_progress_bar";
     //webAc_notch是原生浮球
        public static final String H5SDK_WEBAC_NOTCH="h5sdk_webAc_Notch";

        public static final String H5SDK_WEBAC_WV="h5sdk_webAc_wv";
        public static final String H5SDK_WEBAC_REFRESHBT="h5sdk_webAc_refreshBt";
        public static final String H5SDK_WEBAC_CLOSEBT="h5sdk_webAc_closeBt";
        public static final String H5SDK_WEBAC_BACKBT="h5sdk_webAc_backBt";
        public static final String H5SDK_WEBAC_FORWARDBT="h5sdk_webAc_forwardBt";
        public static final String H5SDK_WEBAC_LLAY_CONTROL="h5sdk_webAc_lLay_control";
        public static final String WEBVIEW_ERROR_TEXT="error_text";
        public static final String WEBVIEW_ERROR_IMG="error_img";
        public static final String WEBVIEW_ERROR_REFRESH="error_refresh";
        public static final String WEBVIEW_ERROR_CLOSE="error_close";
        public static final String WEBVIEW_ERROR_VIEW="error_view";
        public static final String BACK_TO_GAME="image_back_to_game";

        public  static final String JC_VIDEO="jc_video";//播放视频的id

        public static final String WEBVIEW_PROGRESS_LAYOUT="progressLayout";
        public static final String WEBVIEW_PROGRESS_VIEW="progressView";




    }

    /**
     * String resource names for getStringIdentifier.
     */
    public static class StringKey {
        public static final String H5SDK_ERROR_LOAD_ERROR="h5sdk_error_load_error";
        public static final String H5SDK_ERROR_NETWORK="h5sdk_error_network";
        public static final String H5SDK_ERROR_REFRESH="h5sdk_error_refresh";

    }

    public static int getLayoutIdentifier(Activity activity, String mLayoutName) {
        return activity.getResources().getIdentifier(mLayoutName,
                ResourceKey.LAYOUT, activity.getPackageName());
    }




    /**
     * Despite the parameter name, the value here is a view id name, looked up under the id type.
     */
    public static int getIdIdentifier(Activity activity, String mLayoutName) {
        return activity.getResources().getIdentifier(mLayoutName,
                ResourceKey.ID, activity.getPackageName());
    }

    /**
     * No color names are defined in this class, so callers pass their own.
     */
    public static int getColorIdentifier(Activity activity, String mColorName) {
        return activity.getResources().getIdentifier(mColorName,
                ResourceKey.COLOR, activity.getPackageName());
    }

    public static int getStringIdentifier(Activity activity, String mStringName) {
        return activity.getResources().getIdentifier(mStringName,
                ResourceKey.STRING, activity.getPackageName());
    }



}
