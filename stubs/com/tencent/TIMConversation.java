// Stand-in for Tencent's IM SDK (not served here): a C2C or group conversation keeping its messages in order; sending succeeds once logged in, and a group message comes back to the listeners as the server echoes it.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> msgs = new ArrayList<>();
    private long unread;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /**
     * Nothing leaves the process: success depends only on whether TIMManager has a login user,
     * whereas the Tencent IM SDK sends the message to its server.
     */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> cb) {
        msg.conversation = this;
        msg.self = true;
        msg.timestamp = System.currentTimeMillis() / 1000;
        msg.status = TIMMessageStatus.Sending;
        if (!msgs.contains(msg)) {
            msgs.add(msg);
        }
        final boolean online = TIMManager.getInstance().loginUser != null;
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (!online) {
                    msg.status = TIMMessageStatus.SendFail;
                    cb.onError(6014, "not logged in");
                    return;
                }
                msg.status = TIMMessageStatus.SendSucc;
                cb.onSuccess(msg);
                if (type == TIMConversationType.Group) {
                    TIMManager.getInstance().dispatch(msg);
                }
            }
        });
    }

    void receive(TIMMessage msg) {
        msg.conversation = this;
        msg.self = false;
        msg.timestamp = System.currentTimeMillis() / 1000;
        msg.status = TIMMessageStatus.SendSucc;
        msgs.add(msg);
        unread++;
    }

    /** 从 lastMsg 之前（null 为最新）往前取 count 条，新的在前 */
    public void getMessage(int count, TIMMessage lastMsg, final TIMValueCallBack<List<TIMMessage>> cb) {
        int end = lastMsg == null ? msgs.size() : msgs.indexOf(lastMsg);
        final List<TIMMessage> list = new ArrayList<>();
        for (int i = end - 1; i >= 0 && list.size() < count; i--) {
            list.add(msgs.get(i));
        }
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess(list);
            }
        });
    }

    /** 本地最近 count 条，新的在前 */
    public List<TIMMessage> getLastMsgs(long count) {
        List<TIMMessage> list = new ArrayList<>();
        for (int i = msgs.size() - 1; i >= 0 && list.size() < count; i--) {
            list.add(msgs.get(i));
        }
        return list;
    }

    public long getUnreadMessageNum() {
        return unread;
    }

    public void setReadMessage() {
        unread = 0;
    }
}
