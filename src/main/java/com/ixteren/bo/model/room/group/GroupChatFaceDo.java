/*
 * Room chat body for a large sticker sent from a seat, holding the seat index and the sticker's
 * image address; it implements GroupChatBody for use in GroupChatDo.body.
 */
package com.ixteren.bo.model.room.group;

/**
 * 大表情
 */
public class GroupChatFaceDo implements GroupChatBody {

    /**
     * 座位，0:房主
     */
    private int index;

    private String faceUrl;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }
}
