/*
 * Filters incoming IM messages to the one conversation given by type and peer. Each match is
 * parsed with ChatConversation.parse and passed to the ChatMessageListener, possibly as null.
 * start and init both register with TIMManager, and stop and destroy both unregister; one of each
 * must be paired, or the session keeps receiving.
 */
package com.ixteren.bo.im.chat;

import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.List;

/**
 * 与系统帐号（admin）的单聊：服务器推来的通知（呼叫、接通、积分、断开……）解析成 GroupChatDo 交给 ChatMessageListener
 */
public class AdminChatSession implements TIMMessageListener {

    private final ChatMessageListener listener;
    private final String peer;
    private final TIMConversationType type;

    public AdminChatSession(ChatMessageListener listener, String peer, TIMConversationType type) {
        this.listener = listener;
        this.peer = peer;
        this.type = type;
    }

    /** 开始接收消息 */
    public void startListening() {
        TIMManager.getInstance().addMessageListener(this);
    }

    public void start() {
        startListening();
    }

    public void init() {
        startListening();
    }

    /** 停止接收消息 */
    public void stopListening() {
        TIMManager.getInstance().removeMessageListener(this);
    }

    public void stop() {
        stopListening();
    }

    public void destroy() {
        stopListening();
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            // Messages from other conversations in the same batch are skipped.
            if (ChatConversation.isOf(msg, type, peer)) {
                listener.onBackgroundMessage(ChatConversation.parse(msg));
            }
        }
        // Returning false leaves the batch for the other registered message listeners.
        return false;
    }
}
