/*
 * Binds group chat messages into RecyclerView rows of the item_chat layout. Each row's time label
 * is hidden, and its message area gets a view that GroupMessageItem builds from the message and
 * the activity kept by the constructor.
 */
package com.ixteren.bo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.chat.message.GroupMessageItem;
import com.ixteren.bo.model.room.group.GroupChatDo;

/**
 * 聊天室消息
 */

public class GroupChatAdapter extends BGARecyclerViewAdapter<GroupChatDo> {

	BaseActivity activity;
	@Override
	protected void fillData(BGAViewHolderHelper helper, int position, GroupChatDo model) {
		bindGroupChatItem(helper, position, model);
	}

	public GroupChatAdapter(RecyclerView recyclerView, BaseActivity _activity) {
		super(recyclerView, R.layout.item_chat);
		activity = _activity;
	}

	protected void bindGroupChatItem(BGAViewHolderHelper holder, int position,
			GroupChatDo message) {
		
		holder.getTextView(R.id.message_time).setVisibility(View.GONE);
				
		GroupMessageItem messageView = GroupMessageItem.create(message, activity);
		messageView.bind();
		
		LinearLayout messageLayout = (LinearLayout) holder.getView(R.id.layout_message);
		// Rows are recycled, so the previous message's view is cleared first; otherwise views from
		// earlier binds would pile up in the layout.
		messageLayout.removeAllViews();
		messageLayout.addView(messageView.getItemView());
		
		// The bottom spacer shows only on the last row. For example, with 5 items only position 4
		// shows it, and every other row hides it so a recycled row does not keep it.
		holder.setVisibility(R.id.layout_bottom_space, this.getItemCount() - 1 == position ? View.VISIBLE : View.GONE);
	}
}
