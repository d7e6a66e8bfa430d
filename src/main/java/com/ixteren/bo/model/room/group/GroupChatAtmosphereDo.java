/*
 * Room chat body announcing an atmosphere effect: the user who triggered it and an index code. It
 * implements the GroupChatBody interface, one of the payload forms GroupChatDo.body holds when
 * sending.
 */
package com.ixteren.bo.model.room.group;

/**
 * 房间氛围
 */
public class GroupChatAtmosphereDo implements GroupChatBody {

    private long userId;

    /**
     * {@link com.ixteren.bo.enums.AtmosphereEnum}
     */
    private int index;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
