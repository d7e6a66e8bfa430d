/*
 * Plain data holder for one advertisement: id, app name, description, download count, icon, image
 * and link URLs, and package name. It also holds a tag, where 2 means opening a web page and any
 * other value means downloading the app. It has only getters and setters.
 */
package com.ixteren.bo.model;

/**
 * 广告model
 */
public class AdvertsModel {

    private int id;

    private String appName;

    private String desc;

    /**
     * 下载人数
     */
    private int downloads;

    private String iconUrl;

    private String imageUrl;

    private String linkUrl;

    /**
     * 应用包名
     */
    private String packName;

    /**
     * 2:网页 其它:下载应用
     */
    private int tag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getDownloads() {
        return downloads;
    }

    public void setDownloads(int downloads) {
        this.downloads = downloads;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    /**
     * Returns 2 for the web-page case; every other value is treated as a download.
     */
    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
