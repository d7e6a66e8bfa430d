/*
 * Result holder pairing long totals for pages and items and an int list type with a list of
 * DynamicModel entries. The totals are stored as given, not computed from items, so nothing ties
 * totalNums to items.size().
 */
package com.ixteren.bo.model.dynamic;

import java.util.List;

public class DynamicListModel {

    private long totalPages;
    private long totalNums;

    private int listType;

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public long getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(long totalPages) {
        this.totalPages = totalPages;
    }

    public long getTotalNums() {
        return totalNums;
    }

    public void setTotalNums(long totalNums) {
        this.totalNums = totalNums;
    }

    private List<DynamicModel> items;

    public List<DynamicModel> getItems() {
        return items;
    }

    public void setItems(List<DynamicModel> items) {
        this.items = items;
    }
}
