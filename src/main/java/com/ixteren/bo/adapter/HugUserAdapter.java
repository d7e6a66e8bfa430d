/*
 * Lists group members from GroupMemberModel rows. The wrapped UserModel gives a circular avatar
 * with a sex-based fallback, a sex icon, a grade line and a nickname. A member without a user gets
 * an empty row, so recycled holders never keep an earlier member's data.
 */
package com.ixteren.bo.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.model.GroupMemberModel;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.util.MCUtil;
import com.ixteren.bo.util.glide.GlideCircleTransform;
import com.ixteren.bo.util.glide.GlideImageUtil;

public class HugUserAdapter extends BGARecyclerViewAdapter<GroupMemberModel> {

    private BaseActivity activity;

    public HugUserAdapter(RecyclerView recyclerView, BaseActivity activity) {
        super(recyclerView, R.layout.item_hug_user);
        this.activity = activity;
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolder, int position, GroupMemberModel model) {
        bindItem(viewHolder, position, model);
    }

    protected void bindItem(BGAViewHolderHelper viewHolder, int position, GroupMemberModel model) {
        UserModel userModel =  model.getUser();
        if (userModel != null) {
            GlideImageUtil.setPhotoFast(activity, GlideCircleTransform.getInstance(activity), userModel.getFace(),
                    viewHolder.getImageView(R.id.head), MCUtil.getDefaultHead(userModel.getSex()));
            // Sex 1 shows the boy icon; every other value shows the girl icon.
            viewHolder.getImageView(R.id.sex).setImageResource(userModel.getSex() == 1 ? R.drawable.icon_per_sex_boy : R.drawable.icon_per_sex_girl);
            // The grade is put into the user_grade string resource, so the wording of the level
            // line lives in resources, not in code.
            viewHolder.getTextView(R.id.level).setText(activity.getString(R.string.user_grade, userModel.getGrade()));
            viewHolder.getTextView(R.id.nick).setText(userModel.getNick());
        } else {
            viewHolder.getImageView(R.id.head).setImageDrawable(null);
            viewHolder.getImageView(R.id.sex).setImageDrawable(null);
            viewHolder.getTextView(R.id.level).setText("");
            viewHolder.getTextView(R.id.nick).setText("");
        }
    }

}
