/*
 * Passes the context and seek bar straight to MusicPlayer and adds no behaviour of its own.
 */
package com.ixteren.bo.util.music;

import android.content.Context;
import android.widget.SeekBar;

/**
 * 聊天页所有语音消息共用的播放器
 */
public class Musicerplayer extends MusicPlayer {

    public Musicerplayer(Context context, SeekBar seekBar) {
        super(context, seekBar);
    }
}
