/*
 * Body of a plain private text message, holding just the text string.
 */
package com.ixteren.bo.model.chat;

/**
 * 私聊文本
 */
public class ChatTextDo {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
