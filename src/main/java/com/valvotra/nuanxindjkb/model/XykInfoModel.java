/*
 * One bank or card, with its link, tag and logo.
 */
package com.valvotra.nuanxindjkb.model;

/**
 * 信用卡页的一个银行或一张卡
 */
public class XykInfoModel {
    public String id;
    public String name;
    public String tag;
    public String link;
    public String logo;
    public String applyNum;
}
