/*
 * One news category item, with a title, subtitle, content and image url.
 */
package com.valvotra.nuanxindjkb.model;

/**
 * 资讯分类的一项
 */
public class HomePageModelOne {
    private String subtitle;
    private String title;
    private String content;
    private String imageUrl;

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
