/*
 * Contract for a playable list item: its TextureVideoView, cover visibility, the prepared-player
 * callback and the path to play.
 */
package com.ixteren.bo.view.listplay;

import android.media.MediaPlayer;

import com.waynell.videolist.widget.TextureVideoView;

/**
 * 列表中可播放视频的一项：视频控件、封面显示与隐藏、视频文件就绪
 */
public interface VideoPlayHolder {
    TextureVideoView getVideoView();

    void hideCover();

    void showCover();

    void onVideoPrepared(MediaPlayer mp);

    void setVideoPath(String videoPath);
}
