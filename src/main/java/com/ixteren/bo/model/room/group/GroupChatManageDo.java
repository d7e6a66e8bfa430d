/*
 * One GroupChatBody variant holding a target user id and an int type code, with plain getters and
 * setters and no checks on either value.
 */
package com.ixteren.bo.model.room.group;

/**
 * 成员管理
 */
public class GroupChatManageDo implements GroupChatBody {

    private long userId;

    /**
     * {@link com.ixteren.bo.enums.ChatManageType}
     */
    private int type;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
