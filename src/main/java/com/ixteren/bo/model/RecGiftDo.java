/*
 * Summarises one kind of received gift as an image address and a count, with no gift id or name to
 * tell two kinds apart.
 */
package com.ixteren.bo.model;

/**
 * 收到的礼物
 */
public class RecGiftDo {

    private String imgUrl;

    private int count;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
