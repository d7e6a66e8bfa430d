/*
 * Binds user models into the rows of a recommendation list built from item_new_home_tuijian.
 * fillData hands each row to bindUser, which loads the avatar and VIP badge, shows an optional
 * voice chip and a description, and sets up a chat or call button. Taps on the voice chip go to
 * the listener given through setSoundListener, so that must be called before any chip is tapped.
 * Taps on the button open the chat or calling screen directly, using the activity passed to the
 * constructor.
 */
package com.ixteren.bo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.ChatActivity;
import com.ixteren.bo.activity.p2p.CallingForCustomerActivity;
import com.ixteren.bo.dao.UserDao;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.util.StringUtil;
import com.ixteren.bo.util.glide.GlideCircleTransform;
import com.ixteren.bo.util.glide.GlideImageUtil;

import java.text.MessageFormat;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

/**
 * 描述：首页推荐
 */
public class HomeTuijianAdapter extends BGARecyclerViewAdapter<UserModel> {

    /**
     * Receives voice chip taps along with that row's sound ImageView and the position captured
     * when the row was bound.
     */
    private OnSoundClickListener soundListener;
    /**
     * Used for image loading, the local user store, and starting the chat and calling screens.
     */
    BaseActivity activity;

    @Override
    protected void fillData(BGAViewHolderHelper viewHolder, int position, final UserModel model) {
        bindUser(viewHolder, position, model);
    }

    public void setSoundListener(OnSoundClickListener listener) {
        this.soundListener = listener;
    }

    public HomeTuijianAdapter(RecyclerView recyclerView, BaseActivity activity) {
        super(recyclerView, R.layout.item_new_home_tuijian);
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * A null model leaves the row's views untouched; otherwise every view below is set on each
     * branch, so a recycled row does not keep the previous user's state.
     */
    protected void bindUser(BGAViewHolderHelper helper, final int position, final UserModel model) {
        if (model != null) {
            ImageView imgAvatotr = helper.getImageView(R.id.roundimg_headview);
            GlideImageUtil.setPhotoFast(activity,GlideCircleTransform.getInstance(activity), model.getFace(), imgAvatotr, R.drawable.ic_gf_default_photo, 70, 70);

            ImageView vipView = helper.getImageView(R.id.img_home_vip_icon);
            // A VIP value of 1 shows the badge, loaded at 18 by 18; any other value hides it with
            // GONE, so it takes no space.
            if (model.getVipModel().getVip() == 1) {
                vipView.setVisibility(View.VISIBLE);
                com.bumptech.glide.Glide.with(activity)
                        .load(model.getVipModel().getIcon())
                        .override(18, 18)
                        .into(vipView);
            } else {
                vipView.setVisibility(View.GONE);
            }
            helper.getTextView(R.id.tv_tab_tuijian_name).setText(model.getNick());
            final RelativeLayout rlVoicePlay = (RelativeLayout) helper.getView(R.id.rl_voice_play);
            final ImageView imgSound = helper.getImageView(R.id.img_sound);
            final TextView tv_sound_duration = helper.getTextView(R.id.tv_sound_duration);
            // A non-blank recording shows its length as the stored time divided by 1000 plus a
            // double-prime mark, so 8000 shows 8″. MessageFormat groups large numbers by locale.
            // With no recording the chip becomes INVISIBLE, keeping its space so the row layout
            // does not shift.
            if (StringUtil.isNotBlank(model.getSoundRecord())) {
                rlVoicePlay.setVisibility(View.VISIBLE);
                tv_sound_duration.setText(MessageFormat.format("{0}″", model.getSoundRecordTime() / 1000));
            } else {
                rlVoicePlay.setVisibility(View.INVISIBLE);
            }
            // Attached whether or not a recording exists, and it calls soundListener without a
            // check.
            rlVoicePlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    soundListener.onSoundClick(imgSound, position);
                }
            });


            TextView dynamic = helper.getTextView(R.id.tv_my_desc);
            // Only a null description falls back to the fixed placeholder text; an empty string is
            // shown as it is.
            if (model.getEventDesc() != null) {
                dynamic.setText(model.getEventDesc());
            } else {
                dynamic.setText("暂无动态");
            }

            ImageView imgCall = (ImageView) helper.getView(R.id.img_home_call);
            // Mode 0 shows the chat icon. Any other mode shows the in-call icon when chatting is
            // 1, and the ring icon otherwise.
            if (model.getMode() == 0) {
                imgCall.setImageResource(R.drawable.btn_homechat_selector);
            } else {
                if (model.getChatting() == 1) {
                    imgCall.setImageResource(R.drawable.home_has_call);
                } else {
                    imgCall.setImageResource(R.drawable.btn_homering_selector);
                }
            }
            // The button is visible only when the signed-in user's sex value is 1. The model is
            // stored in the tag so the click handler reads back the user bound to this view.
            imgCall.setVisibility(AppGlobals.getCurrentUser().getSex() == 1 ? View.VISIBLE : View.GONE);
            imgCall.setTag(model);
            imgCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // For mode 0 the user is saved to the local store before chat opens by user
                    // id. Any other mode opens the calling screen with this user and 1.
                    UserModel userModel = (UserModel) v.getTag();
                    if (userModel != null) {
                        if (userModel.getMode() == 0) {
                            UserDao.getInstance(activity).saveOrUpdateUser(userModel);
                            ChatActivity.startChat(activity, userModel.getUserId());
                        } else {
                            AppGlobals.isBelowUserIdLimit(userModel.getGroupId());
                            CallingForCustomerActivity.start(activity, userModel, 1);
                        }
                    }
                }
            });

        }
    }

    /**
     * The host implements this to handle voice chip taps for a given row.
     */
    public interface OnSoundClickListener {
        public void onSoundClick(ImageView soundImg, final int position);
    }
}
