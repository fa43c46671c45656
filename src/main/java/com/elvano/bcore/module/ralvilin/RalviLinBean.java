/*
 * Holds the content of one share request (title, text, image, link, video address and channel) as
 * mutable strings that RalviLinBase.doShare receives alongside a share type; nothing here checks
 * or fills in a field, so any field left unset stays null.
 */
package com.elvano.bcore.module.ralvilin;

public class RalviLinBean {
    private String title;//标题
    private String content;//内容
    /**
     * Kept as one String rather than a collection.
     */
    private String images;//图片
    private String url;//链接
    private String videoUrl;//视频地址
    private String platformType;//分享渠道

    public String getContent() {
        return content;
    }

    public String getImages() {
        return images;
    }

    public String getPlatformType() {
        return platformType;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Prints an unset field as 'null' inside the quotes, e.g. title='null', so the output cannot
     * tell a null field from the text "null".
     */
    @Override
    public String toString() {
        return "RalviLinBean{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", images='" + images + '\'' +
                ", url='" + url + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", platformType='" + platformType + '\'' +
                '}';
    }
}
