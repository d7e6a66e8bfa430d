// Stand-in for Tencent's IM SDK (not served here): in-process IM: log in succeeds for any user, conversations are kept here, and deliver() is the other side of the wire pushing a message (a peer's or the "admin" account's) to the listeners; forceOffline(), expireUserSig() and setConnected() are the other side changing the account's state or the connection.
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();
    private static Handler mainHandler;
    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
    private final List<TIMMessageListener> listeners = new ArrayList<>();
    private TIMUserStatusListener userStatusListener;
    private TIMConnListener connListener;
    String loginUser;

    public static TIMManager getInstance() {
        return instance;
    }

    // 真 SDK 在主线程回调
    static void post(Runnable r) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(r);
    }

    /**
     * Any identifier is accepted and userSig is ignored, so login always succeeds, unlike the IM
     * SDK, which checks the signature with its server and can fail.
     */
    public void login(String identifier, String userSig, final TIMCallBack cb) {
        loginUser = identifier;
        post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess();
            }
        });
    }

    public void logout(final TIMCallBack cb) {
        loginUser = null;
        post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess();
            }
        });
    }

    public void setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
    }

    public void setConnectionListener(TIMConnListener listener) {
        connListener = listener;
    }

    /** 对端：帐号在别处登录，本端被踢下线 */
    public void forceOffline() {
        loginUser = null;
        post(new Runnable() {
            @Override
            public void run() {
                userStatusListener.onForceOffline();
            }
        });
    }

    /** 对端：登录签名过期 */
    public void expireUserSig() {
        loginUser = null;
        post(new Runnable() {
            @Override
            public void run() {
                userStatusListener.onUserSigExpired();
            }
        });
    }

    /** 对端：与 IM 服务器的连接断开 / 恢复 */
    public void setConnected(final boolean connected) {
        post(new Runnable() {
            @Override
            public void run() {
                if (connected) {
                    connListener.onConnected();
                } else {
                    connListener.onDisconnected(-1, "disconnected");
                }
            }
        });
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + "/" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    public long getConversationCount() {
        return conversations.size();
    }

    public TIMConversation getConversationByIndex(long index) {
        return new ArrayList<>(conversations.values()).get((int) index);
    }

    public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        return conversations.remove(type + "/" + peer) != null;
    }

    /**
     * 对端（或 "admin" 系统帐号）发来一条消息，如服务器推送：存入 type/peer 的会话（群消息 peer 为群 id），
     * 在主线程交给消息监听者
     */
    public void deliver(String peer, TIMConversationType type, TIMMessage msg) {
        getConversation(type, peer).receive(msg);
        dispatch(msg);
    }

    void dispatch(final TIMMessage msg) {
        post(new Runnable() {
            @Override
            public void run() {
                for (TIMMessageListener listener : new ArrayList<>(listeners)) {
                    if (listener.onNewMessages(Collections.singletonList(msg))) {
                        break;
                    }
                }
            }
        });
    }
}
