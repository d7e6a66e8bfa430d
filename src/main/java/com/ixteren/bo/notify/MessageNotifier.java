/*
 * Lazily creates a single instance that holds the system NotificationManager, looked up once
 * through the application object, and clears every notification the app has posted.
 */
package com.ixteren.bo.notify;

import android.app.NotificationManager;
import android.content.Context;

import com.ixteren.bo.MCApplication;

/**
 * 通知栏消息提醒
 */
public class MessageNotifier {

    private static MessageNotifier notifier;

    private final NotificationManager notificationManager;

    private MessageNotifier() {
        notificationManager = (NotificationManager) MCApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * synchronized so concurrent first calls cannot build two instances.
     */
    public static synchronized MessageNotifier getInstance() {
        if (notifier == null) {
            notifier = new MessageNotifier();
        }
        return notifier;
    }

    /**
     * 进入消息页时清除通知栏中的消息提醒
     */
    public void clear() {
        notificationManager.cancelAll();
    }
}
