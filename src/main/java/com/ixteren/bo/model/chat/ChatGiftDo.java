/*
 * Body of a private-chat gift message: the gift's name, image address and count. It carries no
 * price or gift id, so the message alone cannot be traced back to a GiftModel.
 */
package com.ixteren.bo.model.chat;

/**
 * 私聊礼物
 */
public class ChatGiftDo {

    private String giftName;

    private String imgUrl;

    private int count;

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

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
