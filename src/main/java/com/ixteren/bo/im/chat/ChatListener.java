/*
 * Callback contract for ChatConversation, built as two chains of default methods. onGroupMessage
 * passes to onMessageAdded and then onChatMessage; onMessageError passes to onMessageSent and then
 * onSendError. An implementation overrides one link, and each link above it forwards the call
 * once. A link overridden without calling on ends the chain there.
 */
package com.ixteren.bo.im.chat;

import com.ixteren.bo.model.room.group.GroupChatDo;
import com.tencent.TIMMessage;

/**
 * 会话（群或单聊）消息回调，ChatConversation 在主线程调用 onGroupMessage / onMessageError。
 * 各实现类覆写的方法名不同，默认方法依次转交，每个实现类各收到一次。
 */
public interface ChatListener {

    /** 收到一条消息（解析不了时为 null） */
    default void onGroupMessage(GroupChatDo chat) {
        onMessageAdded(chat);
    }

    default void onMessageAdded(GroupChatDo chat) {
        onChatMessage(chat);
    }

    /**
     * End of the message chain; it does nothing unless overridden.
     */
    default void onChatMessage(GroupChatDo chat) {
    }

    /** 消息发送失败 */
    default void onMessageError(int code, String desc, TIMMessage message) {
        onMessageSent(code, desc, message);
    }

    default void onMessageSent(int code, String desc, TIMMessage message) {
        onSendError(code, desc, message);
    }

    /**
     * End of the error chain; failures are dropped unless some link is overridden.
     */
    default void onSendError(int code, String desc, TIMMessage message) {
    }
}
