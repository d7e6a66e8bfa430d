/*
 * Callback contract for AdminChatSession. onBackgroundMessage passes through onGroupMessage and
 * onGroupChatMessage down to onMessage, so an implementation receives each message at whichever
 * link it overrides.
 */
package com.ixteren.bo.im.chat;

import com.ixteren.bo.model.room.group.GroupChatDo;

/**
 * 系统帐号（admin）单聊消息回调，AdminChatSession 在主线程调用 onBackgroundMessage。
 * 各实现类覆写的方法名不同，默认方法依次转交，每个实现类各收到一次。
 */
public interface ChatMessageListener {

    /** 收到一条消息（解析不了时为 null） */
    default void onBackgroundMessage(GroupChatDo chat) {
        onGroupMessage(chat);
    }

    default void onGroupMessage(GroupChatDo chat) {
        onGroupChatMessage(chat);
    }

    default void onGroupChatMessage(GroupChatDo chat) {
        onMessage(chat);
    }

    /**
     * End of the chain; messages are dropped unless some link is overridden.
     */
    default void onMessage(GroupChatDo chat) {
    }
}
