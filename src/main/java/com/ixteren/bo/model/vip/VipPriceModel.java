/*
 * One purchasable vip item: id, icon, title and description plus three ints, initPrice, presented
 * and price.
 */
package com.ixteren.bo.model.vip;

/**
 * vip价格项
 */
public class VipPriceModel {

    private int id;

    private String icon;

    private String title;

    private String desc;

    /**
     * initPrice, presented and price are independent fields; nothing here computes price from
     * initPrice or adds presented, so callers must set each one consistently.
     */
    private int initPrice;

    private int presented;

    private int price;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getInitPrice() {
        return initPrice;
    }

    public void setInitPrice(int initPrice) {
        this.initPrice = initPrice;
    }

    public int getPresented() {
        return presented;
    }

    public void setPresented(int presented) {
        this.presented = presented;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
