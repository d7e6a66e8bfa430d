/*
 * Holds one call-log entry as a plain mutable bean: the other party's user data, the caller id,
 * when the call was made, whether it connected and how long it lasted. Every field is reached only
 * through its own getter and setter, with no checks or derived values.
 */
package com.ixteren.bo.model;

/**
 * 通话记录
 */
public class CallRecordsModel {

    private UserModel userModel;

    /**
     * Kept as a bare id beside userModel; nothing in this class ties the two together, so whoever
     * fills the bean must keep them consistent.
     */
    private long fromUserId;

    private long createTime;

    /**
     * 0,1:已接通 2:未接通
     */
    private int type;

    /**
     * 通话时长
     */
    private long timeLong;

    public UserModel getUserModel() {
        return userModel;
    }

    public void setUserModel(UserModel userModel) {
        this.userModel = userModel;
    }

    public long getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(long fromUserId) {
        this.fromUserId = fromUserId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(long timeLong) {
        this.timeLong = timeLong;
    }
}
