/*
 * Binds group-member rows in a RecyclerView, inflating each from item_music_search. fillData casts
 * every item to GroupMemberModel and hands it to bindGroupMember, so the adapter's data must hold
 * only GroupMemberModel objects or the cast throws ClassCastException.
 */
package com.ixteren.bo.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.model.GroupMemberModel;

/**
 * 群成员列表
 */
public class GroupMemberAdapter2 extends BGARecyclerViewAdapter {
    /**
     * Activity passed in by the constructor and kept for binding code that needs a context.
     */
    private BaseActivity activity;

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position,
                            Object model) {
        bindGroupMember(viewHolderHelper, position, (GroupMemberModel) model);
    }

    public GroupMemberAdapter2(RecyclerView recyclerView, BaseActivity activity) {
        super(recyclerView, R.layout.item_music_search);
        this.activity = activity;
    }

    /**
     * Called once per row from fillData with the already-cast model.
     */
    protected void bindGroupMember(BGAViewHolderHelper holder, int position,
                                   final GroupMemberModel model) {

    }
}
