/*
 * Envelope for one private chat message: a byte type code, an untyped body, the sender and
 * receiver as UserModel, and a timestamp. The body is declared as Object, so readers must inspect
 * type before casting it; nothing in this class ties a type code to a body class.
 */
package com.ixteren.bo.model.chat;

import com.ixteren.bo.model.UserModel;

/**
 * 私聊消息
 */
public class ChatDo {

    /**
     * {@link com.ixteren.bo.enums.ChatType}
     */
    private byte type;

    /**
     * 消息体，按type解析
     */
    private Object body;

    private UserModel user;

    private UserModel toUser;

    private long timestamp;

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public UserModel getToUser() {
        return toUser;
    }

    public void setToUser(UserModel toUser) {
        this.toUser = toUser;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
