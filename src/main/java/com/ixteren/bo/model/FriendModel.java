/*
 * Wraps a list of friend entries, each a PersonModel, with no count or paging field of its own.
 */
package com.ixteren.bo.model;

import java.util.List;

/**
 * 好友列表
 */
public class FriendModel {

    private List<PersonModel> items;

    public List<PersonModel> getItems() {
        return items;
    }

    public void setItems(List<PersonModel> items) {
        this.items = items;
    }
}
