/*
 * FlowTagLayout calls this after every click, passing a copied list the receiver may keep or
 * change.
 */
package com.ixteren.bo.view.scoreview;

import java.util.List;

/**
 * 标签选择变化：selectedList 为当前选中的位置，changePosition 为刚点击的位置
 */
public interface TagSelectListener {
    void onTagSelect(FlowTagLayout parent, List<Integer> selectedList, int changePosition);
}
