/*
 * Body of a video message: the video address, a preview image address, an int duration and a long
 * time value. Neither numeric field states a unit here, and neither address is checked for being
 * set.
 */
package com.ixteren.bo.model.chat;

/**
 * 视频消息
 */
public class ChatVideo {

    private String url;

    private String viewUrl;

    private int duration;

    private long time;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
