/*
 * GroupChatBody variant with one text string, kept and returned as set without checks.
 */
package com.ixteren.bo.model.room.group;

/**
 * 文本
 */
public class GroupChatTextDo implements GroupChatBody {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
