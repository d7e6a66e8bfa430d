/*
 * Holds the feature switches set for one channel, which is identified by channelId and
 * channelName. Every switch is an int, but the field comments give different codes: cashSwitch and
 * whiteListSwitch use 0 for off and 1 for on, while chatFreeSwitch, sayHiSwitch, roomSwitch and
 * dynamicSwitch use 1 for yes and 2 for no. realFaceSwitch, chargeSwitch, sendGiftSwitch and
 * channelUserSwitch state no values. Callers must compare each field against its own code, because
 * 0 means off in the first group and has no stated meaning in the second.
 */
package com.ixteren.bo.model;

/**
 * 根据渠道获取开关
 */
public class SwithByChannel {
    /**
     * 渠道id
     */
    private int channelId;

    /**
     * 渠道名称
     */
    private String channelName;

    /**
     * 支付宝提现开关，0关闭，1打开
     */
    private int cashSwitch;

    /**
     * 视频聊天和语音聊天是否需要人脸识别
     */
    private int realFaceSwitch;

    /**
     * 充值
     */
    private int chargeSwitch;

    /**
     * 发送礼物
     */
    private int sendGiftSwitch;

    /**
     * 是否开启先聊后付(0关闭，1打开)
     */
    private int whiteListSwitch;

    /**
     * 查看服务群免费开关(1 是 2 否)
     */
    private int chatFreeSwitch;

    /**
     * 渠道用户开关
     * 是否允许不验证作为渠道用户注册
     */
    private int channelUserSwitch;

    /**
     * 打招呼开关 (1是 2否)
     */
    private int sayHiSwitch;

    /**
     * 房间开关 (1是 2否)
     */
    private int roomSwitch;

    /**
     * 动态开关 (1是 2否)
     */
    private int dynamicSwitch;

    /**
     * Uses 1 for yes and 2 for no; a freshly built instance holds 0, which matches neither.
     */
    public int getRoomSwitch() {
        return roomSwitch;
    }

    public void setRoomSwitch(int roomSwitch) {
        this.roomSwitch = roomSwitch;
    }

    /**
     * 0 closes and 1 opens cash withdrawal; an unset field reads 0, so withdrawal starts out
     * closed.
     */
    public int getCashSwitch() {
        return cashSwitch;
    }

    public void setCashSwitch(int cashSwitch) {
        this.cashSwitch = cashSwitch;
    }

    public int getRealFaceSwitch() {
        return realFaceSwitch;
    }

    public void setRealFaceSwitch(int realFaceSwitch) {
        this.realFaceSwitch = realFaceSwitch;
    }

    public int getChargeSwitch() {
        return chargeSwitch;
    }

    public void setChargeSwitch(int chargeSwitch) {
        this.chargeSwitch = chargeSwitch;
    }

    public int getSendGiftSwitch() {
        return sendGiftSwitch;
    }

    public void setSendGiftSwitch(int sendGiftSwitch) {
        this.sendGiftSwitch = sendGiftSwitch;
    }

    /**
     * 0 turns chat-first-pay-later off and 1 turns it on.
     */
    public int getWhiteListSwitch() {
        return whiteListSwitch;
    }

    public void setWhiteListSwitch(int whiteListSwitch) {
        this.whiteListSwitch = whiteListSwitch;
    }

    public int getChatFreeSwitch() {
        return chatFreeSwitch;
    }

    public void setChatFreeSwitch(int chatFreeSwitch) {
        this.chatFreeSwitch = chatFreeSwitch;
    }

    public int getChannelUserSwitch() {
        return channelUserSwitch;
    }

    public void setChannelUserSwitch(int channelUserSwitch) {
        this.channelUserSwitch = channelUserSwitch;
    }

    /**
     * 1 means yes and 2 means no, as with roomSwitch and dynamicSwitch.
     */
    public int getSayHiSwitch() {
        return sayHiSwitch;
    }

    public void setSayHiSwitch(int sayHiSwitch) {
        this.sayHiSwitch = sayHiSwitch;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getDynamicSwitch() {
        return dynamicSwitch;
    }

    public void setDynamicSwitch(int dynamicSwitch) {
        this.dynamicSwitch = dynamicSwitch;
    }
}
