/*
 * ViewGroup that builds one child per adapter item and places the children left to right in rows,
 * starting a new row when the next child would pass the right padding edge, with 8dp between
 * children and between rows. Each rebuild, on setAdapter or on any adapter change notice, drops
 * all children and clears the selection. Clicking a child toggles its position in the selection
 * and its selected state, then passes a copy of the selection and the clicked position to the
 * listener. onMeasure and onLayout apply the same wrapping test, so the measured height matches
 * the rows onLayout produces.
 */
package com.ixteren.bo.view.scoreview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式标签布局：标签按行排列、放不下换行；点击标签切换选中（可多选）
 */
public class FlowTagLayout extends ViewGroup {
    private final int spacing;
    /**
     * Positions of the selected children, in the order they were clicked; cleared with the
     * children on every reload.
     */
    private final List<Integer> selectedList = new ArrayList<>();
    private ListAdapter adapter;
    private TagSelectListener tagSelectListener;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadTags();
        }
    };

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setOnTagSelectListener(TagSelectListener listener) {
        tagSelectListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Unregistering first means the old adapter's change notices no longer rebuild this
            // layout.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // The new adapter must not be null, because it is registered and read straight away.
        adapter.registerDataSetObserver(observer);
        reloadTags();
    }

    private void reloadTags() {
        removeAllViews();
        selectedList.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // No convertView is passed, so each reload creates every tag view anew.
            View tag = adapter.getView(i, null, this);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove(Integer) removes by value, whereas remove(int) would treat the
                    // position as an index. Example: with [3, 0] selected, clicking 0 leaves [3],
                    // and clicking 5 then gives [3, 5].
                    if (selectedList.remove(Integer.valueOf(position))) {
                        v.setSelected(false);
                    } else {
                        selectedList.add(position);
                        v.setSelected(true);
                    }
                    if (tagSelectListener != null) {
                        // The listener gets a copy, so changing that list does not touch this
                        // layout's selection.
                        tagSelectListener.onTagSelect(FlowTagLayout.this, new ArrayList<>(selectedList), position);
                    }
                }
            });
            addView(tag);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // A row is only closed when it already holds something, so a child wider than the row
            // still goes alone on a fresh row. Example: with maxWidth 100 and spacing 8, widths
            // 40, 40, 40 give rows [40, 40] (48 + 40 = 88 fits) and [40] (96 + 40 > 100).
            if (lineWidth > 0 && lineWidth + w > maxWidth) {
                height += lineHeight + spacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The last row's height is added here because the loop only adds a row when the next one
        // starts. With no children, the height is just the padding.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize lets an exact height, or a smaller at-most limit, replace the computed
        // height.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // This is the same test as in onMeasure: x minus the left padding equals its
            // lineWidth, trailing spacing included.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
