/*
 * Binds room search results into rows showing the owner's circular avatar, the group name and the
 * group id as text. The item's user and group are each checked separately, so a result missing one
 * part still shows the other.
 */
package com.ixteren.bo.adapter;

import cn.bingoogolapple.androidcommon.adapter.a;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.model.room.GroupModel;
import com.ixteren.bo.model.room.RoomModel;
import com.ixteren.bo.util.MCUtil;
import com.ixteren.bo.util.glide.GlideCircleTransform;
import com.ixteren.bo.util.glide.GlideImageUtil;

/**
 * 房间搜索结果适配器
 */

public class RoomSearchAdapter extends a<RoomModel> {
    private BaseActivity activity;
    public RoomSearchAdapter(BaseActivity activity){
        super(activity, R.layout.item_room_search);
        this.activity = activity;
    }

    @Override
    protected void a(BGAViewHolderHelper helper, int position, RoomModel item) {
        // Null items are skipped, so nothing on the row is changed.
        if (item != null){
            UserModel user = item.getUser();
            GroupModel group = item.getGroup();
            // With no user the avatar view keeps its previous image; with no group neither text
            // view is touched.
            if (user != null){
                GlideImageUtil.setPhotoFast(activity, new GlideCircleTransform(activity), user.getFace(), helper.getImageView(R.id.head), MCUtil.getDefaultHead(user.getSex()));
            }
            if (group != null){
                helper.getTextView(R.id.room_name).setText(group.getName());
                helper.getTextView(R.id.text_room).setText(""+group.getGroupId());
            }
        }
    }
}
