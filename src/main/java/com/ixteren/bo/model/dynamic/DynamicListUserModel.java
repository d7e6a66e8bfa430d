/*
 * Wraps a plain list of UserModel entries for a feed screen, with no count or paging data.
 */
package com.ixteren.bo.model.dynamic;

import com.ixteren.bo.model.UserModel;

import java.util.List;

/**
 * 动态页用户列表
 */
public class DynamicListUserModel {

    private List<UserModel> items;

    public List<UserModel> getItems() {
        return items;
    }

    public void setItems(List<UserModel> items) {
        this.items = items;
    }
}
