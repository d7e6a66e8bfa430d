package com.ixteren.bo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.bingoogolapple.androidcommon.adapter.k;
import cn.bingoogolapple.androidcommon.adapter.m;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.chat.message.GroupMessageItem;
import com.ixteren.bo.model.room.group.GroupChatDo;

/**
 * 聊天室消息
 */

public class GroupChatAdapter extends k<GroupChatDo> {

	BaseActivity activity;
	@Override
	protected void fillData(m helper, int position, GroupChatDo model) {
		bindGroupChatItem(helper, position, model);
	}

	public GroupChatAdapter(RecyclerView recyclerView, BaseActivity _activity) {
		super(recyclerView, R.layout.item_chat);
		activity = _activity;
	}

	protected void bindGroupChatItem(m holder, int position,
			GroupChatDo message) {
		
		holder.e(R.id.message_time).setVisibility(View.GONE);
				
		GroupMessageItem messageView = GroupMessageItem.create(message, activity);
		messageView.bind();
		
		LinearLayout messageLayout = (LinearLayout) holder.c(R.id.layout_message);
		messageLayout.removeAllViews();
		messageLayout.addView(messageView.getItemView());
		
		holder.a(R.id.layout_bottom_space, this.getItemCount() - 1 == position ? View.VISIBLE : View.GONE);
	}
}
