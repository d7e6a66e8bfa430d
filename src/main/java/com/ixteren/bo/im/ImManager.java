/*
 * Process-wide listener for IM messages. login creates the instance with the application context
 * and registers it with TIMManager. For each batch, it sends one broadcast if any message comes
 * from a one-to-one conversation whose peer is not "admin".
 */
package com.ixteren.bo.im;

import android.content.Context;
import android.content.Intent;

import com.ixteren.bo.util.stay.AppStatusTracker;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.List;

/**
 * IM 全局：收到私聊消息时通知消息盒子刷新
 */
public class ImManager implements TIMMessageListener {

    private static ImManager instance;

    private final Context context;

    private ImManager(Context context) {
        this.context = context;
    }

    public static void login(Context context) {
        // The application context is kept, so the held reference does not tie up an activity
        // passed in.
        instance = new ImManager(context.getApplicationContext());
        TIMManager.getInstance().addMessageListener(instance);
    }

    public static ImManager getInstance() {
        return instance;
    }

    /** 应用是否在前台 */
    public boolean isForeground() {
        return AppStatusTracker.getInstance().isForground();
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            TIMConversation c = msg.getConversation();
            if (c.getType() == TIMConversationType.C2C && !"admin".equals(c.getPeer())) {
                context.sendBroadcast(new Intent("com.ixteren.bo.RECEIVE_PRIVATE_MESSAGE"));
                // One broadcast per batch is enough, so the loop stops at the first match.
                break;
            }
        }
        // Returning false does not consume the batch, so other message listeners still receive it.
        return false;
    }
}
