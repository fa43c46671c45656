/*
 * Describes a page's title-bar settings: a left button, title text and a right button, with JSON
 * names given for the two button fields. url is marked transient, which excludes it from Java
 * serialization. url alone decides equality between two instances.
 */
package com.elvano.sdk.gtarcade.module.web.view;

import com.elvano.android.framework.json.annotation.JSONField;

public class WebTitle {

    @JSONField(name = "left_button")
    private LeftButton leftButton = new LeftButton();

    private String title;

    @JSONField(name = "right_button")
    private RightButton rightButton;

    private transient String url;

    public WebTitle() {

    }

    public WebTitle(String url) {
        super();
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof WebTitle) {
            WebTitle obj = (WebTitle) o;
            // Two titles are equal when their urls match, and two null urls count as a match;
            // title and buttons play no part.
            return url == null ? obj.url == null : url.equals(obj.url);
        }
        // For any other type this falls back to Object identity, which is false here.
        return super.equals(o);
    }

    public LeftButton getLeftButton() {
        return leftButton;
    }

    public RightButton getRightButton() {
        return rightButton;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setLeftButton(LeftButton leftButton) {
        this.leftButton = leftButton;
    }

    public void setRightButton(RightButton rightButton) {
        this.rightButton = rightButton;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
