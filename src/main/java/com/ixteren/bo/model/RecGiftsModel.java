/*
 * Received-gifts result: a count of gift types and the list of RecGiftDo items.
 */
package com.ixteren.bo.model;

import java.util.List;

/**
 * ClassName:RecGiftsModel.java</br> Function: 收到礼物Model</br>
 */
public class RecGiftsModel {
    /**
     * 礼物类型总数
     */
    private int count;

    /**
     * 礼物列表
     */
    private List<RecGiftDo> giftList;

    /**
     * The count is set separately from giftList, so it need not equal giftList.size().
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<RecGiftDo> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<RecGiftDo> giftList) {
        this.giftList = giftList;
    }

}
