/*
 * Wraps a list of DynamicMessageModel entries for feed messages, with no count or cursor of its
 * own.
 */
package com.ixteren.bo.model.dynamic;

import java.util.List;

/**
 * 动态消息列表
 */
public class DynamicMessageListModel {

    private List<DynamicMessageModel> items;

    public List<DynamicMessageModel> getItems() {
        return items;
    }

    public void setItems(List<DynamicMessageModel> items) {
        this.items = items;
    }
}
