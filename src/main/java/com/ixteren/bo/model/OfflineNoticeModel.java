/*
 * Stores one user's offline notification settings: a master switch, separate switches for dynamic,
 * message and room notices, and the last edit time.
 */
package com.ixteren.bo.model;

/**
 * 离线通知设置实体
 */
public class OfflineNoticeModel {
    /**
     * 用户id
     */
    private long userId;

    /**
     * 上次编辑时间
     */
    private long updateTime;

    /**
     * 通知总开关 1为开， 其余都为关
     */
    private int allSwitch;

    /**
     * 动态通知开关
     */
    private int dynamicSwitch;

    /**
     * 消息通知开关
     */
    private int messageSwitch;

    /**
     * 房间通知开关
     */
    private int roomSwitch;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Only 1 means on, per the field comment; 0, 2 or any other value means off.
     */
    public int getAllSwitch() {
        return allSwitch;
    }

    public void setAllSwitch(int allSwitch) {
        this.allSwitch = allSwitch;
    }

    /**
     * The per-kind switches are unchecked ints; this class does not decide how they combine with
     * allSwitch.
     */
    public int getDynamicSwitch() {
        return dynamicSwitch;
    }

    public void setDynamicSwitch(int dynamicSwitch) {
        this.dynamicSwitch = dynamicSwitch;
    }

    public int getMessageSwitch() {
        return messageSwitch;
    }

    public void setMessageSwitch(int messageSwitch) {
        this.messageSwitch = messageSwitch;
    }

    public int getRoomSwitch() {
        return roomSwitch;
    }

    public void setRoomSwitch(int roomSwitch) {
        this.roomSwitch = roomSwitch;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

}
