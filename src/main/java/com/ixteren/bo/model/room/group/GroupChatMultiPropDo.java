/*
 * GroupChatBody payload that carries several GroupChatPropDo entries in one list; the list stays
 * null until set.
 */
package com.ixteren.bo.model.room.group;

import java.util.List;

/**
 * @Desciption 多道具
 */
public class GroupChatMultiPropDo implements GroupChatBody {

    private List<GroupChatPropDo> chatProps;

    public List<GroupChatPropDo> getChatProps() {
        return chatProps;
    }

    public void setChatProps(List<GroupChatPropDo> chatProps) {
        this.chatProps = chatProps;
    }
}
