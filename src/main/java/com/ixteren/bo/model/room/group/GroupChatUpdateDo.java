/*
 * GroupChatBody payload holding a text string and a GroupModel; both stay null until set, and
 * nothing here checks that either is present.
 */
package com.ixteren.bo.model.room.group;

import com.ixteren.bo.model.room.GroupModel;

/**
 * @Desciption 跟新
 */
public class GroupChatUpdateDo implements GroupChatBody {

    /**
     * 更新消息(广播)
     */
    private String text;

    private GroupModel update;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public GroupModel getUpdate() {
        return update;
    }

    public void setUpdate(GroupModel update) {
        this.update = update;
    }
}
