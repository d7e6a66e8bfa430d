/*
 * GroupChatBody variant pairing an int type with a list of GroupChatUser entries; setChatUsers
 * keeps the caller's list reference rather than a copy.
 */
package com.ixteren.bo.model.room.group;

import java.util.List;

/**
 * 座位用户更新
 */
public class GroupChatSeatDo implements GroupChatBody {

    private int type;

    private List<GroupChatUser> chatUsers;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<GroupChatUser> getChatUsers() {
        return chatUsers;
    }

    public void setChatUsers(List<GroupChatUser> chatUsers) {
        this.chatUsers = chatUsers;
    }
}
