/*
 * Carries whether starting a chat is allowed and, if not, the reason text. The fields are
 * package-private and also have accessors.
 */
package com.ixteren.bo.model;

/**
 * 聊天权限
 **/
public class ChatPermissionModel {

    // 是否可有发起聊天权限
    boolean chat;
    // 无权限原因
    String reason;

    public boolean isChat() {
        return chat;
    }

    public void setChat(boolean chat) {
        this.chat = chat;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
