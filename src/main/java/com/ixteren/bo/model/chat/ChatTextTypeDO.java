/*
 * Body of a greeting message that can be text or voice. One text field serves both kinds, so a
 * reader must check type before treating text as words or as an address; duration stays 0 unless
 * set.
 */
package com.ixteren.bo.model.chat;

/**
 * 打招呼消息
 */
public class ChatTextTypeDO {

    /**
     * 1:文本 4:语音
     */
    private int type;

    /**
     * 文本或语音地址
     */
    private String text;

    /**
     * 语音时长，毫秒
     */
    private long duration;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
