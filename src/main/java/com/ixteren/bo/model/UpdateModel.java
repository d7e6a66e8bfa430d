/*
 * Describes an available app update: a title, a tip text, an address, a version string and a force
 * flag. The version is a String, so comparing versions is left to the caller; force is false when
 * never set.
 */
package com.ixteren.bo.model;

/**
 * 版本更新
 */
public class UpdateModel {

    private String title;

    private String tip;

    private String url;

    private String version;

    private boolean force;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }
}
