/*
 * Data holder for one home banner: an image, and a type where 1 means matching and 2 means
 * ranking.
 */
package com.ixteren.bo.model;

/**
 * 首页banner
 */
public class BannerModel {

    private String image;

    /**
     * 1:匹配 2:排行
     */
    private int type;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
