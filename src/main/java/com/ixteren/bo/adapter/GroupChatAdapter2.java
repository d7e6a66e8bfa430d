/*
 * Shows group chat messages. For each GroupChatDo, a GroupChatMessageView is created from the
 * position, message and activity, its content is refreshed, and its view is swapped into the row's
 * frame container. The adapter does no layout of its own beyond that container.
 */
package com.ixteren.bo.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.adapter.message.group.GroupChatMessageView;
import com.ixteren.bo.model.room.group.GroupChatDo;

public class GroupChatAdapter2 extends BGARecyclerViewAdapter<GroupChatDo> {

    public GroupChatAdapter2(RecyclerView recyclerView, BaseActivity activity) {
        super(recyclerView, R.layout.item_p2p_chat);
        this.activity = activity;
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolder, int position, GroupChatDo model) {
        bindItem(viewHolder, position, model);
    }

    BaseActivity activity;

    protected void bindItem(BGAViewHolderHelper viewHolder, int position, GroupChatDo gcm) {
        GroupChatMessageView mMessageView = GroupChatMessageView.create(position, gcm, activity);
        // refreshContent runs before the view is attached, so the row is added with its content
        // already filled.
        mMessageView.refreshContent();

        FrameLayout layout_message = viewHolder.getView(R.id.layout_message);
        // Clearing first stops a recycled row from holding two message views at once.
        layout_message.removeAllViews();
        layout_message.addView(mMessageView.getView());
    }
}
