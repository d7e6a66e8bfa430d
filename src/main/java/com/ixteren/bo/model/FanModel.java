/*
 * Wraps one page of follower entries with a total count; totalNums is set on its own and is never
 * derived from the size of items.
 */
package com.ixteren.bo.model;

import java.util.List;

/**
 * 粉丝列表
 */
public class FanModel {

    private int totalNums;

    private List<PersonModel> items;

    public int getTotalNums() {
        return totalNums;
    }

    public void setTotalNums(int totalNums) {
        this.totalNums = totalNums;
    }

    public List<PersonModel> getItems() {
        return items;
    }

    public void setItems(List<PersonModel> items) {
        this.items = items;
    }
}
