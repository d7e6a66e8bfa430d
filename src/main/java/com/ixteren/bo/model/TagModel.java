/*
 * Describes a room tag with an int id, a name, an image address and a background image address.
 * GroupModel holds a list of these, so one room can carry several tags.
 */
package com.ixteren.bo.model;

/**
 * 房间标签
 */
public class TagModel {

    private int tagId;

    private String tagName;

    private String imageUrl;

    private String backGroundUrl;

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBackGroundUrl() {
        return backGroundUrl;
    }

    public void setBackGroundUrl(String backGroundUrl) {
        this.backGroundUrl = backGroundUrl;
    }
}
