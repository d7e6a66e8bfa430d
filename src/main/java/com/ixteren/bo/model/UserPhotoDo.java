/*
 * One entry in a user's photo album. Besides real photos, the same type also represents the
 * add-photo slot through addPhoto, so code that walks the list must skip that entry before using
 * id or imgUrl.
 */
package com.ixteren.bo.model;

import java.io.Serializable;

/**
 * 用户相册照片
 */
public class UserPhotoDo implements Serializable {

    private long id;

    private String imgUrl;

    /**
     * 列表末尾的"添加照片"项
     */
    private boolean addPhoto;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isAddPhoto() {
        return addPhoto;
    }

    public void setAddPhoto(boolean addPhoto) {
        this.addPhoto = addPhoto;
    }
}
