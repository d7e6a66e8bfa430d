// Stand-in for waynell's videolist (not served here): the item views a RecyclerView shows now and their positions.
package com.waynell.videolist.visibility.scroll;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class c {
    private final LinearLayoutManager mLayoutManager;
    private final RecyclerView mRecyclerView;

    public c(LinearLayoutManager layoutManager, RecyclerView recyclerView) {
        mLayoutManager = layoutManager;
        mRecyclerView = recyclerView;
    }

    public int getChildCount() {
        return mRecyclerView.getChildCount();
    }

    public View getChildAt(int index) {
        return mRecyclerView.getChildAt(index);
    }

    public int getPosition(View child) {
        return mLayoutManager.getPosition(child);
    }
}
