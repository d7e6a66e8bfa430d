/*
 * Binds group members into rows that show avatar, nickname and a checkbox for picking admins.
 * fillData casts each item to GroupMemberModel and hands it to bindMember. The checked state is
 * not kept on the member but read from a caller-supplied map keyed by row position.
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

import java.util.Map;

/**
 * 选择管理员
 */

public class AdminAdapter extends BGARecyclerViewAdapter {

    /**
     * Position-to-checked map owned by the caller; it is read at bind time, so edits show once the
     * rows are rebound.
     */
    private Map<Integer, Boolean> adminMap;
    private BaseActivity activity;

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, Object item) {
        bindMember(helper, position, (GroupMemberModel) item);
    }

    public AdminAdapter(RecyclerView recyclerView, BaseActivity activity, Map<Integer, Boolean> adminMap) {
        super(recyclerView, R.layout.item_set_admin);
        this.activity = activity;
        this.adminMap = adminMap;
    }

    protected void bindMember(BGAViewHolderHelper helper, int position, final GroupMemberModel item) {

        final UserModel user = item.getUser();
        if (user != null) {
            GlideImageUtil.setPhotoFast(activity, GlideCircleTransform.getInstance(activity), user.getFace(), helper.getImageView(R.id.iv_head), MCUtil.getDefaultHead(user.getSex()));
            // adminMap must hold a key for this position, since unboxing a missing value throws
            // NullPointerException; rows whose member has no user are left untouched.
            helper.setText(R.id.tv_nick, user.getNick()).setChecked(R.id.check_recharge, adminMap.get(position).booleanValue());
        }

    }
}
