/*
 * Body of a private-chat image message, holding only the image address.
 */
package com.ixteren.bo.model.chat;

/**
 * 私聊图片
 */
public class ChatImageDo {

    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
