/*
 * Wraps the list of comments on a post as DynamicCommentModel entries, with no paging fields.
 */
package com.ixteren.bo.model.dynamic;

import java.util.List;

/**
 * 评论列表
 */
public class DynamicCommentListModel {

    private List<DynamicCommentModel> items;

    public List<DynamicCommentModel> getItems() {
        return items;
    }

    public void setItems(List<DynamicCommentModel> items) {
        this.items = items;
    }
}
