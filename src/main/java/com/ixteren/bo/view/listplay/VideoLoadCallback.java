/*
 * Passes a video download result to a VideoPlayHolder: a finished file's absolute path becomes its
 * video path, and a failure shows the cover.
 */
package com.ixteren.bo.view.listplay;

import java.io.File;

/**
 * 视频文件下载结果交给列表项：下载完成设置播放路径，失败仍显示封面
 */
public class VideoLoadCallback {
    private final VideoPlayHolder holder;

    public VideoLoadCallback(VideoPlayHolder holder) {
        this.holder = holder;
    }

    public void onVideoLoaded(File videoFile) {
        holder.setVideoPath(videoFile.getAbsolutePath());
    }

    public void onVideoLoadFailed() {
        holder.showCover();
    }
}
