/*
 * Describes one recharge option: its id, price in yuan, image, granted aiCoin plus bonus aiCoin, a
 * comparison tip and a corner badge code.
 */
package com.ixteren.bo.model;

/**
 * ClassName:PayItemModel.java</br> Function: 充值项目Model</br>
 */
public class PayItemModel {
    /**
     * 充值项Id
     */
    private long itemId;

    /**
     * 价格，元
     */
    private long rmb;

    /**
     * 图片
     */
    private String image;

    /**
     * aiCoin
     */
    private long aiCoin;

    /**
     * 赠送aiCoin
     */
    private long extAiCoin;

    /**
     * 与另外档比较文案
     */
    private String tip;

    /**
     * 角标 0:不显示,  1:推荐 2:特惠
     */
    private long corner;

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    /**
     * The price is a whole number of yuan in a long, so fractional prices cannot be stored.
     */
    public long getRmb() {
        return rmb;
    }

    public void setRmb(long rmb) {
        this.rmb = rmb;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getAiCoin() {
        return aiCoin;
    }

    public void setAiCoin(long aiCoin) {
        this.aiCoin = aiCoin;
    }

    /**
     * The bonus is kept apart from aiCoin and no sum is stored; an item with aiCoin 60 and
     * extAiCoin 6 keeps the two values in separate fields.
     */
    public long getExtAiCoin() {
        return extAiCoin;
    }

    public void setExtAiCoin(long extAiCoin) {
        this.extAiCoin = extAiCoin;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    /**
     * 0 hides the badge, 1 shows recommended and 2 shows special offer; other values are not
     * rejected.
     */
    public long getCorner() {
        return corner;
    }

    public void setCorner(long corner) {
        this.corner = corner;
    }

}
