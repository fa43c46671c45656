/*
 * Describes a jump target, as the class comment says, using an integer type and a link_url string;
 * type defaults to 0 and link_url to null.
 */
package com.elvano.push.bcore.entity;

/**
 * 跳转对象
 */
public class PenetrateActionEntity {
    private int type;

    private String link_url;

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
