/*
 * One message, with its read flag and jump url.
 */
package com.valvotra.nuanxindjkb.model;

/**
 * 我的消息的一条
 */
public class MyMessageInfoModel {
    public String id;
    public String name;
    public String describe;
    public String prodId;
    public String jumpUrl;
    public String state;
    public String date;
    public String isRead;
    public String content;
}
