/*
 * Room chat body carrying one image address; it implements GroupChatBody for use in GroupChatDo.
 */
package com.ixteren.bo.model.room.group;

/**
 * 图片
 */
public class GroupChatImageDo implements GroupChatBody {

    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
