/*
 * GroupChatBody payload naming a GroupChatUser and a join flag; join stays false until
 * setJoin(true) is called.
 */
package com.ixteren.bo.model.room.group;

/**
 * @Desciption 进出房间消息
 */
public class GroupChatPassDo implements GroupChatBody {

    private GroupChatUser user;

    private boolean join;

    public GroupChatUser getUser() {
        return user;
    }

    public void setUser(GroupChatUser user) {
        this.user = user;
    }

    public boolean isJoin() {
        return join;
    }

    public void setJoin(boolean join) {
        this.join = join;
    }
}
