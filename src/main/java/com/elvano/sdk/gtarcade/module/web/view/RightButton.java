/*
 * Holds the settings for one right-hand title-bar button: an action string, an image reference, a
 * numeric style and a label, each read and written through plain accessors.
 */
package com.elvano.sdk.gtarcade.module.web.view;

import android.text.TextUtils;

public class RightButton {

    public static final int ACTION_HTTP = 1;
    public static final int ACTION_INTERNAL = 3;

    // 行为
    public static final int ACTION_JAVASCRIPT = 2;

    public static final int STYLE_CHARGE = 4;
    public static final int STYLE_NONE = 0;
    public static final int STYLE_NORMAL = 1;
    // 样式
    public static final int STYLE_PICTURE = 3;
    public static final int STYLE_SHARE = 5;
    public static final int STYLE_TEXT = 2;

    private String action;
    private String image;
    /**
     * Boxed Integer, so an unset style stays null and callers must check before unboxing.
     */
    private Integer style;
    private String text;

    // action 含有 "yzsdk:" 时为本地功能
    public boolean isLocalFunction() {
        return !TextUtils.isEmpty(action) && action.contains("yzsdk:");
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setStyle(Integer style) {
        this.style = style;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAction() {
        return action;
    }

    public String getImage() {
        return image;
    }

    public Integer getStyle() {
        return style;
    }

    public String getText() {
        return text;
    }

}
