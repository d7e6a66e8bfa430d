/*
 * Describes one large sticker: an int id, a name, a static image address and an animated GIF
 * address. Both addresses are stored side by side and neither is checked for presence, so a caller
 * must handle either being null.
 */
package com.ixteren.bo.model.bigemoji;

/**
 * 大表情
 */
public class FaceItemModel {

    private int itemId;

    private String name;

    private String imgUrl;

    private String gifUrl;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }
}
