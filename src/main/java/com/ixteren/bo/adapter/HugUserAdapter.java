package com.ixteren.bo.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.k;
import cn.bingoogolapple.androidcommon.adapter.m;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.model.GroupMemberModel;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.util.MCUtil;
import com.ixteren.bo.util.glide.GlideCircleTransform;
import com.ixteren.bo.util.glide.GlideImageUtil;

public class HugUserAdapter extends k<GroupMemberModel> {

    private BaseActivity activity;

    public HugUserAdapter(RecyclerView recyclerView, BaseActivity activity) {
        super(recyclerView, R.layout.item_hug_user);
        this.activity = activity;
    }

    @Override
    protected void fillData(m viewHolder, int position, GroupMemberModel model) {
        bindItem(viewHolder, position, model);
    }

    protected void bindItem(m viewHolder, int position, GroupMemberModel model) {
        UserModel userModel =  model.getUser();
        if (userModel != null) {
            GlideImageUtil.setPhotoFast(activity, GlideCircleTransform.getInstance(activity), userModel.getFace(),
                    viewHolder.d(R.id.head), MCUtil.getDefaultHead(userModel.getSex()));
            viewHolder.d(R.id.sex).setImageResource(userModel.getSex() == 1 ? R.drawable.icon_per_sex_boy : R.drawable.icon_per_sex_girl);
            viewHolder.e(R.id.level).setText(activity.getString(R.string.user_grade, userModel.getGrade()));
            viewHolder.e(R.id.nick).setText(userModel.getNick());
        } else {
            viewHolder.d(R.id.head).setImageDrawable(null);
            viewHolder.d(R.id.sex).setImageDrawable(null);
            viewHolder.e(R.id.level).setText("");
            viewHolder.e(R.id.nick).setText("");
        }
    }

}
