/*
 * One entry in the news list, with an image, url, remark, content and title.
 */
package com.valvotra.nuanxindjkb.model;

/**
 * 资讯列表的一条
 */
public class HomePageModelTwo {
    private String image;
    private String url;
    private String remark;
    private String content;
    private String title;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
