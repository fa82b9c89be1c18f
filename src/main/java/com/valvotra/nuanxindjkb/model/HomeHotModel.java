/*
 * One recommended product, held as public string fields.
 */
package com.valvotra.nuanxindjkb.model;

/**
 * 热门推荐的一个产品
 */
public class HomeHotModel {
    public String id;
    public String title;
    public String classifyName;
    public String logo;
    public String applyNum;
    public String rate;
    public String rateType;
    public String maxPrice;
    public String minPrice;
    public String lendingTime;
    public String deadlineRange;
}
