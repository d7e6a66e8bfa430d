/*
 * Describes a one-to-one call: the call-log id, a group id, the caller and callee as UserModel,
 * and a text. chatLogId is a long while groupId is an int like GroupModel.groupId, so the two ids
 * are not interchangeable.
 */
package com.ixteren.bo.model.p2p;

import com.ixteren.bo.model.UserModel;

/**
 * 一对一通话
 */
public class P2PModel {

    private long chatLogId;

    private int groupId;

    private UserModel fromUser;

    private UserModel toUser;

    private String text;

    public long getChatLogId() {
        return chatLogId;
    }

    public void setChatLogId(long chatLogId) {
        this.chatLogId = chatLogId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public UserModel getFromUser() {
        return fromUser;
    }

    public void setFromUser(UserModel fromUser) {
        this.fromUser = fromUser;
    }

    public UserModel getToUser() {
        return toUser;
    }

    public void setToUser(UserModel toUser) {
        this.toUser = toUser;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
