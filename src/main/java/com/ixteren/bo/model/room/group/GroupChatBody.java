package com.ixteren.bo.model.room.group;

/**
 * @Desciption 聚聊负载
 */
public interface GroupChatBody {
}
