/*
 * Envelope for one room chat message: a byte type code, the sender, an untyped body, and two
 * local-only fields. Only type, user and body describe the message itself; self and status track
 * the local send, with status using TIMMessageStatus from the imported com.tencent package.
 * Because body is an Object that changes form between sending and receiving, no getter here
 * converts it, and each reader has to branch on type.
 */
package com.ixteren.bo.model.room.group;

import com.tencent.TIMMessageStatus;

/**
 * @Desciption 房间聊天消息
 */
public class GroupChatDo {

    /**
     * 消息类型 {@link com.ixteren.bo.enums.ChatType}
     */
    private byte type;

    /**
     * 发送人
     */
    private GroupChatUser user;

    /**
     * 负载：发送时为 GroupChatBody 或其 json，收到时为 json 对象，按 type 解析 toString()
     */
    private Object body;

    /**
     * 是否自己发送（本地）
     */
    private boolean self;

    /**
     * 发送状态（本地）
     */
    private TIMMessageStatus status;

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public GroupChatUser getUser() {
        return user;
    }

    public void setUser(GroupChatUser user) {
        this.user = user;
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public TIMMessageStatus getStatus() {
        return status;
    }

    public void setStatus(TIMMessageStatus status) {
        this.status = status;
    }
}
