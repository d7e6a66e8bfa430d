/*
 * Fills each row of a prop list with five copies of include_my_prop; neither the row's string nor
 * its position is read.
 */
package com.ixteren.bo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

/**
 * 描述：我的道具
 */
public class MyPropAdapter extends BGARecyclerViewAdapter<String> {

    private  BaseActivity activity;
    @Override
    protected void fillData(BGAViewHolderHelper viewHolder, int position, String prop) {
        addPropViews(viewHolder, position, prop);
    }

    public MyPropAdapter(RecyclerView recyclerView, BaseActivity activity) {
        super(recyclerView, R.layout.item_my_prop);
        this.activity = activity;
    }

    /**
     * <p>添加道具视图</p>
     */
    protected void addPropViews(BGAViewHolderHelper helper, int position, String prop) {
        // The layout is cleared first because rows are recycled; without this, each rebind would
        // add five more children. Inflating with a null root drops include_my_prop's root layout
        // params.
        LinearLayout linearLayout = helper.getView(R.id.layout_my_prop);
        linearLayout.removeAllViews();
        for (int j = 0; j < 5; j++) {
            linearLayout.addView(LayoutInflater.from(activity).inflate(R.layout.include_my_prop, null));
        }
    }
}
