/*
 * One cell of the recycling home page; only setters are provided.
 */
package com.valvotra.nuanxindjkb.model;

/**
 * 回收首页的一格
 */
public class KeZiMainEntity {
    private String content;
    private String title;

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
