/*
 * One recharge option: a title, a price and a description. The price is an int of whole units, so
 * a fractional amount cannot be represented in it.
 */
package com.ixteren.bo.model;

/**
 * 充值项
 */
public class RechargeModel {

    private String title;

    /**
     * 元
     */
    private int price;

    private String desc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
