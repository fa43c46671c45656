/*
 * Looks up Android resource IDs by name at run time rather than through compiled constants; each
 * getter passes one of the type strings below and the activity's own package name to
 * Resources.getIdentifier, and the nested classes hold the resource names to pass in.
 */
package com.elvano.bcore.module.ralvilin;

import android.app.Activity;

public class ResourceKey {

    /**
     * These match Android's resource type names and are passed as the defType argument of
     * getIdentifier.
     */
    public final static String COLOR = "color";
    public final static String DRAWABLE = "drawable";
    public final static String ID = "id";
    public final static String LAYOUT = "layout";
    public final static String STRING = "string";
    public final static String STYLE = "style";

    /**
     * A result of 0 means no resource of that name and type exists in the activity's package; all
     * six getters share this rule.
     */
    public static int getColorIdentifier(Activity activity, String resName) {
        return activity.getResources().getIdentifier(resName, COLOR, activity.getPackageName());
    }

    public static int getDrawableIdentifier(Activity activity, String resName) {
        return activity.getResources().getIdentifier(resName, DRAWABLE, activity.getPackageName());
    }

    public static int getIdIdentifier(Activity activity, String resName) {
        return activity.getResources().getIdentifier(resName, ID, activity.getPackageName());
    }

    public static int getLayoutIdentifier(Activity activity, String resName) {
        return activity.getResources().getIdentifier(resName, LAYOUT, activity.getPackageName());
    }

    public static int getStringIdentifier(Activity activity, String resName) {
        return activity.getResources().getIdentifier(resName, STRING, activity.getPackageName());
    }

    public static int getStyleIdentifier(Activity activity, String resName) {
        return activity.getResources().getIdentifier(resName, STYLE, activity.getPackageName());
    }

    /**
     * Layout file names for getLayoutIdentifier.
     */
    public static class layout {
        public static final String RALVILIN_BOTTOM_DIALOG = "ralvilin_bottom_dialog";
        public static final String RALVILIN_DIALOG_ITEM = "ralvilin_dialog_item";
    }

    /**
     * These are names for getIdIdentifier. The last group has no ralvilin_ prefix, and
     * RALVILIN_DIALOGSTYLE names a style, so it resolves through getStyleIdentifier.
     */
    public static class id {
        /**
         * Each per-platform name below starts with this prefix.
         */
        public static final String RALVILIN_ = "ralvilin_";
        public static final String RALVILIN_KAKAO = "ralvilin_kakao";
        public static final String RALVILIN_TIKTOK = "ralvilin_tiktok";

        public static final String RALVILIN_LINE = "ralvilin_line";
        public static final String RALVILIN_FACEBOOK = "ralvilin_facebook";
        public static final String RALVILIN_TWITTER = "ralvilin_twitter";
        public static final String RALVILIN_VKONTAKTE = "ralvilin_vkontakte";
        public static final String RALVILIN_INSTAGRAM = "ralvilin_instagram";


        public static final String RALVILIN_GRIDVIEW = "gridview";
        public static final String RALVILIN_ITEM_IMG = "item_img";
        public static final String RALVILIN_ITEM_TEXT = "item_text";
        public static final String RALVILIN_DIALOGSTYLE = "ActionSheetDialogStyle";
    }
}
