package com.elvano.sdk.gtarcade.module.web.view;

/**
 * The title bar's left group as a page asks for it: style -1 default, 0 none, 1 back, 2 close,
 * 3 both (WebClient). style is boxed, so it stays null when the page does not set it.
 */
public class LeftButton {
    private Integer style;
    private transient boolean showBack;
    private transient boolean showClose;

    public Integer getStyle() {
        return style;
    }

    public void setStyle(Integer style) {
        this.style = style;
    }

    public boolean isShowBack() {
        return showBack;
    }

    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }

    public boolean isShowClose() {
        return showClose;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }
}
