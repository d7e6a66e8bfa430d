/*
 * Binds TIM chat messages into rows. For each message a bubble view is built by BaseMessageItem
 * and placed in the row's container. A time header is shown only when enough time has passed since
 * the previous message. The user and history time from the setters go to every bubble created
 * afterwards, so they must be set before binding, or the list refreshed after setting them. One
 * Musicerplayer, made in the constructor, is shared by every bubble.
 */
package com.ixteren.bo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.chat.bubble.BaseMessageItem;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.util.DateUtil;
import com.ixteren.bo.util.music.Musicerplayer;
import com.tencent.TIMMessage;

public class ChatMessageAdapter extends BGARecyclerViewAdapter<TIMMessage> {


    public void setUser(UserModel user) {
        this.user = user;
    }

    public void setHistoryTime(long historyTime) {
        this.historyTime = historyTime;
    }

    long historyTime;
    UserModel user;

    private Musicerplayer musicPlayer = null;


    BaseActivity activity;
    public ChatMessageAdapter(RecyclerView recyclerView, BaseActivity activity) {
        super(recyclerView, R.layout.item_chat);
        this.activity = activity;
        musicPlayer = new Musicerplayer(activity, null);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolder, final int position, TIMMessage model) {
        bindItem(viewHolder, position, model);
    }

    protected void bindItem(BGAViewHolderHelper viewHolder, int position, TIMMessage msg) {

        // TIM timestamps are in seconds. Multiplying by 1000 gives the milliseconds that
        // bindMessageTime and DateUtil work with.
        bindMessageTime(viewHolder.getTextView(R.id.message_time), position, msg.timestamp()*1000);

        BaseMessageItem mMessageView = BaseMessageItem.create(msg, activity, user, musicPlayer);
        mMessageView.onReadTimeChanged(historyTime);

        LinearLayout layout_message = viewHolder.getView(R.id.layout_message);
        // Old children are removed first; otherwise a recycled row would keep the previous
        // message's bubble next to the new one.
        layout_message.removeAllViews();
        layout_message.addView(mMessageView.getView());

        // The bottom spacer is visible only on the last row.
        viewHolder.setVisibility(R.id.layout_bottom_space, getItemCount()-1 == position ? View.VISIBLE : View.GONE);

    }


    /**
     * The header is hidden when this message comes less than 60 seconds after the previous entry
     * in the data list. For example, 10:00:00 followed by 10:00:45 hides the second header, while
     * 10:01:30 shows it. The first row always shows its header. A time of 0 makes the header
     * visible but leaves its old text in place.
     */
    public void bindMessageTime(TextView textView, int postion, long time) {
        if (postion > 0) {
            TIMMessage lastMessage = (TIMMessage) getData().get(postion - 1);
            if (time - lastMessage.timestamp()*1000 < 60 * 1000) {
                textView.setVisibility(View.GONE);
                return;
            }
        }

        textView.setVisibility(View.VISIBLE);
        if (time != 0) {
            textView.setText(DateUtil.getFormatTime(time));
        }
    }
}
