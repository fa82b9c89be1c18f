/*
 * A home page category: its cid, name and logo.
 */
package com.valvotra.nuanxindjkb.model;

/**
 * 首页分类: cid, name, logo
 */
public class ClassifyModel {
    public String cid;
    public String name;
    public String logo;
}
