/*
 * Renders call history rows from CallRecordsModel. Each row shows the other user's avatar,
 * nickname, call time, online badge, direction icon, and either the duration or a not-connected
 * label. It also has an action button whose behaviour depends on the user's online state at bind
 * time. The row's user is stored as the button's tag, so the click handler reads it back from the
 * view rather than from a captured position. The static formatCallTime chooses between a clock
 * time and a month-day date, depending on how old the record is.
 */
package com.ixteren.bo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.ChatActivity;
import com.ixteren.bo.activity.p2p.CallingForCustomerActivity;
import com.ixteren.bo.dao.UserDao;
import com.ixteren.bo.model.CallRecordsModel;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.util.DateUtil;
import com.ixteren.bo.util.MCUtil;
import com.ixteren.bo.util.glide.GlideCircleTransform;
import com.ixteren.bo.util.glide.GlideImageUtil;

public class CallRecordsAdapter extends BGARecyclerViewAdapter<CallRecordsModel> {

    private BaseActivity activity;

    public CallRecordsAdapter(RecyclerView recyclerView, BaseActivity activity) {
        super(recyclerView, R.layout.item_call_records);
        this.activity = activity;
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolder, int position, CallRecordsModel model) {
        bindItem(viewHolder, position, model);
    }
    protected void bindItem(BGAViewHolderHelper viewHolder, int position, CallRecordsModel model) {

        UserModel userModel = model.getUserModel();
        if (userModel != null) {
            GlideImageUtil.setPhotoFast(activity, GlideCircleTransform.getInstance(activity), userModel.getFace(),
                    viewHolder.getImageView(R.id.img_head), MCUtil.getDefaultHead(userModel.getSex()));

            // The online flag switches three things together: the ring or chat button background,
            // the badge text, and the badge background.
            viewHolder.setText(R.id.tv_nickname, userModel.getNick())
                    .setText(R.id.tv_createtime, formatCallTime(model.getCreateTime()))
                    .setBackgroundRes(R.id.img_call_or_chat, userModel.isOnline() ? R.drawable.btn_homering_selector : R.drawable.btn_homechat_selector)
                    .setText(R.id.tv_online, userModel.isOnline() ? "在线" : "勿扰")
                    .setBackgroundRes(R.id.tv_online, userModel.isOnline() ? R.drawable.corners_online : R.drawable.corners_not_online);

            // The direction check compares the record's sender id with the signed-in user's id as
            // strings. Equal ids show the outgoing icon; anything else shows the incoming icon.
            viewHolder.setImageResource(R.id.iv_in_or_out, String.valueOf(model.getFromUserId()).equals(String.valueOf(AppGlobals.getCurrentUser().getUserId()))
                    ? R.drawable.icon_call_out : R.drawable.icon_call_in);

            // Types 0 and 1 both show the call duration with a black nickname. Type 2 shows the
            // not-connected label with the nickname in red. Any other type shows the same label in
            // black.
            if(model.getType() == 0){
                viewHolder.setText(R.id.tv_long_time, "通话" + DateUtil.getDuration(model.getTimeLong()))
                        .setTextColorRes(R.id.tv_nickname, R.color.black);
            }else if (model.getType() == 1){
                viewHolder.setText(R.id.tv_long_time, "通话" + DateUtil.getDuration(model.getTimeLong()))
                        .setTextColorRes(R.id.tv_nickname, R.color.black);
            }else if (model.getType() == 2){
                viewHolder.setText(R.id.tv_long_time, "未接通")
                        .setTextColorRes(R.id.tv_nickname, R.color.red);
            }else {
                viewHolder.setText(R.id.tv_long_time, "未接通")
                        .setTextColorRes(R.id.tv_nickname, R.color.black);
            }

            // The tag is overwritten on each bind, so a recycled button always acts on the user
            // currently shown.
            viewHolder.getImageView(R.id.img_call_or_chat).setTag(userModel);
            viewHolder.getImageView(R.id.img_call_or_chat).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserModel user = (UserModel) v.getTag();
                    if (user != null) {
                        // If the user is online, CallingForCustomerActivity is started with this
                        // user and 4. Otherwise the user is first saved or updated in the local
                        // UserDao, and then the chat is opened by user id.
                        if (user.isOnline()) {
                            AppGlobals.isBelowUserIdLimit(user.getGroupId());
                            CallingForCustomerActivity.start(activity, user, 4);
                        } else {
                            UserDao.getInstance(activity).saveOrUpdateUser(user);
                            ChatActivity.startChat(activity, user.getUserId());
                        }
                    }
                }
            });
        } else {
            // With no user, every text, background, image, tag and listener is cleared, so a
            // recycled row neither shows nor acts on an earlier record.
            viewHolder.getImageView(R.id.img_head).setImageDrawable(null);
            viewHolder.setText(R.id.tv_nickname, "")
                    .setText(R.id.tv_createtime, "")
                    .setBackgroundRes(R.id.img_call_or_chat, 0)
                    .setText(R.id.tv_online, "")
                    .setBackgroundRes(R.id.tv_online, 0)
                    .setImageResource(R.id.iv_in_or_out, 0)
                    .setText(R.id.tv_long_time, "");
            viewHolder.getImageView(R.id.img_call_or_chat).setTag(null);
            viewHolder.getImageView(R.id.img_call_or_chat).setOnClickListener(null);
        }
    }

    /**
     * Records less than 24 hours old (86,400,000 ms) show an HH:mm time, and older ones show a
     * month-day date. For example, a call made 2 hours ago shows a clock time and one made 30
     * hours ago shows a date. A time in the future gives a negative difference, so it also takes
     * the clock branch.
     */
    public static String formatCallTime(long time){
        if((System.currentTimeMillis() - time) < 24 * 3600 * 1000){//显示24小时制
            return DateUtil.formatHHmm(time);
        }else {
            return DateUtil.formatMMdd_CN(time);
        }
    }
}
