/*
 * Receives a video file downloaded through Glide and shows the download progress on a circular
 * progress bar. A static map from URL to target lets download code that knows only the URL reach
 * the right target through dispatchProgress, which posts the bar update to the main thread. A
 * target enters the map when its URL is set or its load starts, and leaves it when the load
 * finishes, fails or is cleared. The file or the failure is then passed to the VideoLoadCallback.
 */
package com.ixteren.bo.view.listplay;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Glide 下载视频文件的目标：下载中在圆形进度条上显示进度，完成后交给 VideoLoadCallback
 */
public class VideoProgressTarget extends SimpleTarget<File> {
    /**
     * Shared by all instances and guarded by synchronizing on the map itself. It holds one target
     * per URL, so a later target for the same URL replaces the earlier one.
     */
    private static final Map<String, VideoProgressTarget> TARGETS = new HashMap<>();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private final VideoLoadCallback callback;
    private final CircularProgressBar progressBar;
    private String videoUrl;

    public VideoProgressTarget(VideoLoadCallback callback, CircularProgressBar progressBar) {
        this.callback = callback;
        this.progressBar = progressBar;
    }

    /**
     * A target reused for another URL moves its map entry to the new URL.
     */
    public void setVideoUrl(String videoUrl) {
        synchronized (TARGETS) {
            if (this.videoUrl != null) {
                TARGETS.remove(this.videoUrl);
            }
            this.videoUrl = videoUrl;
            TARGETS.put(videoUrl, this);
        }
    }

    /** 下载线程上报某个地址已读字节数 */
    static void dispatchProgress(final String url, final long bytesRead, final long contentLength) {
        final VideoProgressTarget target;
        synchronized (TARGETS) {
            target = TARGETS.get(url);
        }
        // An unknown length of zero or less shows no progress, which avoids dividing by it.
        if (target == null || contentLength <= 0) {
            return;
        }
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // Checked again on the main thread, because the target may have been given another
                // URL before the post ran.
                if (url.equals(target.videoUrl)) {
                    // The percentage as a float: 3 MB read of 12 MB gives 25.
                    target.progressBar.setProgress(100f * bytesRead / contentLength);
                }
            }
        });
    }

    private void register() {
        synchronized (TARGETS) {
            if (videoUrl != null) {
                TARGETS.put(videoUrl, this);
            }
        }
    }

    private void unregister() {
        synchronized (TARGETS) {
            // Removes the entry only when it is still this target's, so a newer target registered
            // under the same URL stays.
            if (videoUrl != null && TARGETS.get(videoUrl) == this) {
                TARGETS.remove(videoUrl);
            }
        }
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        // Registers again because a finished load removed the entry while videoUrl stayed set.
        register();
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
        unregister();
        progressBar.setVisibility(View.GONE);
        callback.onVideoLoaded(resource);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        unregister();
        progressBar.setVisibility(View.GONE);
        callback.onVideoLoadFailed();
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        unregister();
        super.onLoadCleared(placeholder);
    }
}
