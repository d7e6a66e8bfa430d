/*
 * Displays a fans list from PersonModel rows. Each row wraps a UserModel whose circular avatar,
 * city, nickname and sex icon are drawn in the row. The avatar's fallback image is chosen by sex
 * through MCUtil. Rows without a user are blanked rather than skipped.
 */
package com.ixteren.bo.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.model.PersonModel;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.util.MCUtil;
import com.ixteren.bo.util.glide.GlideCircleTransform;
import com.ixteren.bo.util.glide.GlideImageUtil;

public class FansAdapter extends BGARecyclerViewAdapter<PersonModel> {

    private BaseActivity activity;

    public FansAdapter(RecyclerView recyclerView, BaseActivity activity) {
        super(recyclerView, R.layout.item_fans_item);
        this.activity = activity;
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolder, int position, PersonModel model) {
        bindItem(viewHolder, position, model);
    }

    protected void bindItem(BGAViewHolderHelper viewHolder, int position, PersonModel model) {
        UserModel userModel =  model.getUser();
        if (userModel != null) {
            GlideImageUtil.setPhotoFast(activity, GlideCircleTransform.getInstance(activity), userModel.getFace(),
                    viewHolder.getImageView(R.id.image_user_head), MCUtil.getDefaultHead(userModel.getSex()));
            viewHolder.getTextView(R.id.text_location).setText(userModel.getCity());
            viewHolder.getTextView(R.id.text_nick).setText(userModel.getNick());
            // A sex value of 1 picks the boy icon. Every other value, including 0 or any unknown
            // code, picks the girl icon.
            viewHolder.getImageView(R.id.iv_sex).setImageResource(userModel.getSex() == 1 ? R.drawable.icon_per_sex_boy : R.drawable.icon_per_sex_girl);
        } else {
            viewHolder.getImageView(R.id.image_user_head).setImageDrawable(null);
            viewHolder.getTextView(R.id.text_location).setText("");
            viewHolder.getTextView(R.id.text_nick).setText("");
            viewHolder.getImageView(R.id.iv_sex).setImageDrawable(null);
        }
    }
}
