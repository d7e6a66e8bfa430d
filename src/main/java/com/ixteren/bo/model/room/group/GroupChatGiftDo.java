/*
 * GroupChatBody payload for a gift event, holding an int drawType, a sending and a receiving
 * GroupChatUser, and the ChatGift. drawType is a plain int with no check, so values outside the
 * listed 1 to 3 are stored as given.
 */
package com.ixteren.bo.model.room.group;

import com.ixteren.bo.model.chat.ChatGift;

public class GroupChatGiftDo implements GroupChatBody {

    /**
     * 触发类型 1.送1 2.连送 3.全麦送
     */
    private int drawType;

    /**
     * 送礼人
     */
    private GroupChatUser from;

    /**
     * 接收人
     */
    private GroupChatUser to;

    /**
     * 礼物
     */
    private ChatGift gift;

    public int getDrawType() {
        return drawType;
    }

    public void setDrawType(int drawType) {
        this.drawType = drawType;
    }

    public GroupChatUser getFrom() {
        return from;
    }

    public void setFrom(GroupChatUser from) {
        this.from = from;
    }

    public GroupChatUser getTo() {
        return to;
    }

    public void setTo(GroupChatUser to) {
        this.to = to;
    }

    public ChatGift getGift() {
        return gift;
    }

    public void setGift(ChatGift gift) {
        this.gift = gift;
    }
}
