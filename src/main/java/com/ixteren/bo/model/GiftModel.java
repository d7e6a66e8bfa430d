/*
 * Describes one gift offered for sending: an int id, a display name, an image address and a price
 * held as a long. The getters and setters store and return values unchanged, with no validation.
 */
package com.ixteren.bo.model;

/**
 * 礼物model
 */
public class GiftModel {

    private int id;

    private String name;

    private String imgUrl;

    /**
     * 价格，金币
     */
    private long gold;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public long getGold() {
        return gold;
    }

    public void setGold(long gold) {
        this.gold = gold;
    }
}
