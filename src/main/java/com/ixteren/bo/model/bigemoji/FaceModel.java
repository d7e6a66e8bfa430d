/*
 * Bean pairing an int id and an image URL string with a list of FaceItemModel entries; setItems
 * stores the given list reference, so later changes to that list show through getItems.
 */
package com.ixteren.bo.model.bigemoji;

import java.util.List;

public class FaceModel {

    private int faceId;

    private String imgUrl;

    private List<FaceItemModel> items;

    public int getFaceId() {
        return faceId;
    }

    public void setFaceId(int faceId) {
        this.faceId = faceId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public List<FaceItemModel> getItems() {
        return items;
    }

    public void setItems(List<FaceItemModel> items) {
        this.items = items;
    }
}
