package com.ixteren.bo.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import cn.bingoogolapple.androidcommon.adapter.k;
import cn.bingoogolapple.androidcommon.adapter.m;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.adapter.message.group.GroupChatMessageView;
import com.ixteren.bo.model.room.group.GroupChatDo;

public class GroupChatAdapter2 extends k<GroupChatDo> {

    public GroupChatAdapter2(RecyclerView recyclerView, BaseActivity activity) {
        super(recyclerView, R.layout.item_p2p_chat);
        this.activity = activity;
    }

    @Override
    protected void fillData(m viewHolder, int position, GroupChatDo model) {
        bindItem(viewHolder, position, model);
    }

    BaseActivity activity;

    protected void bindItem(m viewHolder, int position, GroupChatDo gcm) {
        GroupChatMessageView mMessageView = GroupChatMessageView.create(position, gcm, activity);
        mMessageView.refreshContent();

        FrameLayout layout_message = viewHolder.c(R.id.layout_message);
        layout_message.removeAllViews();
        layout_message.addView(mMessageView.getView());
    }
}
