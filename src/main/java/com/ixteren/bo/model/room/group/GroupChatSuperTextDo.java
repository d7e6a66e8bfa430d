/*
 * GroupChatBody variant holding one text string, stored and returned exactly as set, null
 * included.
 */
package com.ixteren.bo.model.room.group;

/**
 * 超文本
 */
public class GroupChatSuperTextDo implements GroupChatBody {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
