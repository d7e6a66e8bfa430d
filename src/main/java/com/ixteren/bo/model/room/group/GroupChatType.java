/*
 * Enumerates room chat message types, each with a byte code from 1 to 9 and a tip string, and
 * offers a check of whether a byte is one of those codes.
 */
package com.ixteren.bo.model.room.group;

/**
 * @Desciption 房间聊天消息类型
 */
public enum GroupChatType {
    /**
     * 文本
     */
    TEXT((byte) 1, "文本"),
    /**
     * 图片
     */
    IMAGE((byte) 2, "图片"),
    /**
     * 超文本
     */
    SUPERTEXT((byte) 3, "超文本"),
    /**
     * 大表情
     */
    FACE((byte) 4, "大表情"),
    /**
     * 礼物
     */
    GIFT((byte) 5, "礼物"),
    /**
     * 道具
     */
    PROP((byte) 6, "道具"),
    /**
     * 进出房间通知
     */
    PASS((byte) 7, "进出房间通知"),
    /**
     * 座位用户更新
     */
    SEAT((byte) 8, "座位用户更新"),
    /**
     * 座位封禁更新
     */
    STATE((byte) 9, "座位封禁更新");

    private byte type;

    private String tip;

    GroupChatType(byte type, String tip) {
        this.type = type;
        this.tip = tip;
    }

    /**
     * 判断是否合法
     *
     * @param typeCode 代码
     */
    public static boolean vaild(byte typeCode) {
        // Linear scan over values() that stops at the first constant with a matching code; for
        // example, 5 matches GIFT and gives true, while 0 or 10 match nothing and give false.
        boolean found = false;
        for (GroupChatType type : GroupChatType.values()) {
            if (type.getType() == typeCode) {
                found = true;
                break;
            }
        }
        return found;
    }

    public byte getType() {
        return type;
    }

    /**
     * setType and setTip change the shared enum constant itself, so a new code affects every use
     * of that constant and changes what vaild accepts.
     */
    public void setType(byte type) {
        this.type = type;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
