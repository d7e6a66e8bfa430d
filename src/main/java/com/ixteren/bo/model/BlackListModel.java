/*
 * Holds the list of blocked-user entries.
 */
package com.ixteren.bo.model;

import java.util.List;

/**
 * 黑名单列表
 */
public class BlackListModel {

    private List<BlackModel> items;

    public List<BlackModel> getItems() {
        return items;
    }

    public void setItems(List<BlackModel> items) {
        this.items = items;
    }
}
