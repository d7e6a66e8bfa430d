/*
 * Wraps one IM conversation, fixed by type and peer at construction. loadMessages starts listening
 * and fetches up to 50 recent messages, delivering them oldest first. New messages for the same
 * conversation arrive through onNewMessages. Both paths parse through parse and deliver to
 * ChatListener. sendMessage reports only failures. isOf and parse are shared with
 * AdminChatSession.
 */
package com.ixteren.bo.im.chat;

import com.ixteren.bo.model.room.group.GroupChatDo;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.MCUtil;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMValueCallBack;

import java.util.List;

/**
 * 一个会话（房间群聊或单聊）：收发消息，收到的消息解析成 GroupChatDo 交给 ChatListener
 */
public class ChatConversation implements TIMMessageListener {

    /**
     * Upper bound on the messages loadMessages fetches.
     */
    private static final int HISTORY_COUNT = 50;

    private final ChatListener listener;
    private final String peer;
    private final TIMConversationType type;
    private final TIMConversation conversation;

    public ChatConversation(ChatListener listener, String peer, TIMConversationType type) {
        this.listener = listener;
        this.peer = peer;
        this.type = type;
        // Looked up once; all sends and history reads go through this conversation.
        this.conversation = TIMManager.getInstance().getConversation(type, peer);
    }

    /** 开始接收消息 */
    public void startListening() {
        TIMManager.getInstance().addMessageListener(this);
    }

    public void start() {
        startListening();
    }

    /** 停止接收消息 */
    public void stopListening() {
        TIMManager.getInstance().removeMessageListener(this);
    }

    public void stop() {
        stopListening();
    }

    public void release() {
        stopListening();
    }

    /** 取会话里的历史消息（旧的在前）交给 listener，并开始接收新消息 */
    public void loadMessages() {
        // Listening starts before the fetch, so a message arriving during it is delivered too,
        // possibly ahead of the history.
        startListening();
        // Errors are ignored, so a failed fetch delivers nothing.
        conversation.getMessage(HISTORY_COUNT, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> msgs) {
                // The list is walked backwards so the oldest comes first, e.g. [m3, m2, m1] is
                // delivered as m1, m2, m3.
                for (int i = msgs.size() - 1; i >= 0; i--) {
                    listener.onGroupMessage(parse(msgs.get(i)));
                }
            }
        });
    }

    public void sendMessage(final TIMMessage message) {
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                // The original message object is passed back together with the error.
                listener.onMessageError(code, desc, message);
            }

            // Success is not reported to the listener.
            @Override
            public void onSuccess(TIMMessage msg) {
            }
        });
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            if (isOf(msg, type, peer)) {
                listener.onGroupMessage(parse(msg));
            }
        }
        return false;
    }

    static boolean isOf(TIMMessage msg, TIMConversationType type, String peer) {
        TIMConversation c = msg.getConversation();
        // A message without a conversation never matches; peer must not be null, since equals is
        // called on it.
        return c != null && c.getType() == type && peer.equals(c.getPeer());
    }

    /** 自定义元素里的 JSON 转成 GroupChatDo，带上本地的 self / status */
    static GroupChatDo parse(TIMMessage msg) {
        // Only the first custom element is used; other element types are skipped, and a message
        // with no custom element gives null.
        for (int i = 0; i < msg.getElementCount(); i++) {
            TIMElem elem = msg.getElement(i);
            if (elem.getType() == TIMElemType.Custom) {
                GroupChatDo chat = JsonUtil.Json2T(MCUtil.getMessageContent((TIMCustomElem) elem), GroupChatDo.class);
                // A null result is returned as is, without self or status.
                if (chat != null) {
                    // self and status come from the local message, not from the JSON.
                    chat.setSelf(msg.isSelf());
                    chat.setStatus(msg.status());
                }
                return chat;
            }
        }
        return null;
    }
}
