/*
 * Holds the system AudioManager and switches microphone mute and the speakerphone for rooms and
 * calls. getInstance creates the helper from the application on first use if init has not run;
 * init replaces any existing instance.
 */
package com.ixteren.bo.im.room;

import android.content.Context;
import android.media.AudioManager;

import com.ixteren.bo.MCApplication;

/**
 * 房间/通话的麦克风与扬声器
 */
public class ImRoomHelper {

    private static ImRoomHelper instance;

    private final AudioManager audioManager;

    private ImRoomHelper(Context context) {
        // The application context is used, so the helper does not keep an activity alive.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static void init(Context context) {
        instance = new ImRoomHelper(context);
    }

    public static ImRoomHelper getInstance() {
        if (instance == null) {
            init(MCApplication.getInstance()); // 未进过房间时(如登录页被要求重新登录)登出也要释放
        }
        return instance;
    }

    /** 开/关麦 */
    public void setMicEnabled(boolean enabled) {
        // Enabling the mic clears the system mute, so true unmutes.
        audioManager.setMicrophoneMute(!enabled);
    }

    /** 扬声器 / 听筒 */
    public void setSpeakerEnabled(boolean enabled) {
        // false turns the speakerphone off.
        audioManager.setSpeakerphoneOn(enabled);
    }

    /** 房间里“切换到扬声器/听筒” */
    public void setMessageTipsEnabled(boolean enabled) {
        // Same effect as setSpeakerEnabled.
        setSpeakerEnabled(enabled);
    }
}
