/*
 * Body of a rich-text private message; the text is stored exactly as given.
 */
package com.ixteren.bo.model.chat;

/**
 * 私聊超文本
 */
public class ChatSuperTextDo {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
