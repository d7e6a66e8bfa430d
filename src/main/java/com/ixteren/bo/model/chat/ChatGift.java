/*
 * Describes a gift inside a room gift message: its name, image address, how many were sent and a
 * vipEffect code. vipEffect is a raw int with no meaning fixed here, and count is not checked for
 * zero or negative values.
 */
package com.ixteren.bo.model.chat;

/**
 * 房间礼物消息中的礼物
 */
public class ChatGift {

    private String name;

    private String imgUrl;

    private int count;

    private int vipEffect;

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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getVipEffect() {
        return vipEffect;
    }

    public void setVipEffect(int vipEffect) {
        this.vipEffect = vipEffect;
    }
}
