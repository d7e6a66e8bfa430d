/*
 * Wraps a list of FaceImgModel entries forming one grade-level sticker package, with no id of its
 * own.
 */
package com.ixteren.bo.model.bigemoji;

import java.util.List;

/**
 * 等级表情包
 */
public class FaceImgPackageModel {

    private List<FaceImgModel> items;

    public List<FaceImgModel> getItems() {
        return items;
    }

    public void setItems(List<FaceImgModel> items) {
        this.items = items;
    }
}
