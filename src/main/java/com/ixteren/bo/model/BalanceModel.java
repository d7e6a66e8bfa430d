/*
 * Holds a gold balance and a discount message in a plain bean with a getter and setter for each
 * field.
 */
package com.ixteren.bo.model;

/**
 *
 * 余额model
 */

public class BalanceModel {
    /**
     * 折扣消息
     */
    private String discountMessage;

    /**
     * 余额数量
     */
    private long gold;

    public String getDiscountMessage() {
        return discountMessage;
    }

    public void setDiscountMessage(String discountMessage) {
        this.discountMessage = discountMessage;
    }

    public long getGold() {
        return gold;
    }

    public void setGold(long gold) {
        this.gold = gold;
    }
}
