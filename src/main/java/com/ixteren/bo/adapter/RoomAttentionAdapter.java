/*
 * Binds RoomModel entries to attention-list cells through the BGA adapter base. Each cell shows
 * the room's tags in a flow layout, the owner's nickname and circle avatar, the online count and
 * the room name. The group and user parts are each skipped when that part of the model is null.
 */
package com.ixteren.bo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.model.TagModel;
import com.ixteren.bo.model.room.RoomModel;
import com.ixteren.bo.util.ScreenUtil;
import com.ixteren.bo.util.StringUtil;
import com.ixteren.bo.util.glide.GlideCircleTransform;
import com.ixteren.bo.util.glide.GlideImageUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

public class RoomAttentionAdapter extends BGARecyclerViewAdapter {

    public RoomAttentionAdapter(RecyclerView view, BaseActivity activity) {
        super(view, R.layout.adapter_main_atten);
        this.activity = activity;
    }


    /**
     * Context for inflating tag views, reading colors and loading images; it is set in the
     * constructor.
     */
    BaseActivity activity;

    @Override
    protected void fillData(BGAViewHolderHelper holder, int position, Object model) {
        bindRoom(holder, position, (RoomModel) model);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    protected void bindRoom(BGAViewHolderHelper helper, int position, RoomModel roomModel) {

        final TagFlowLayout tagFlow = (TagFlowLayout) helper.getView(R.id.flow_tag);

        // A new TagAdapter over the group's tag list is installed on every bind. Without a group,
        // the flow layout keeps whatever adapter it already had.
        if (roomModel.getGroup() != null) tagFlow.setAdapter(new TagAdapter<TagModel>(roomModel.getGroup().getTagModels()) {
            @Override
            public View getView(FlowLayout parent, int position, TagModel model) {
                // Inflates against tagFlow with attachToRoot false, so layout params come from the
                // flow layout while the flow layout adds the view itself.
                TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.include_tag, tagFlow, false);
                tv.setText(model.getTagName());
                tv.setBackgroundResource(R.drawable.room_tag_uncheck_bg_c);
                tv.setTextColor(activity.getResources().getColor(R.color.room_tag_check_text_c));
                tv.setGravity(Gravity.CENTER);
                // The one-argument setTextSize uses sp units. Padding is 7dp left and right and
                // 1dp top and bottom, converted to pixels by ScreenUtil.dip2px.
                tv.setTextSize(10);
                tv.setPadding(ScreenUtil.dip2px(activity, 7), ScreenUtil.dip2px(activity, 1), ScreenUtil.dip2px(activity, 7), ScreenUtil.dip2px(activity, 1));
                return tv;
            }
        });

        // With a user, the nickname is appended to "", so a null nickname shows as the text
        // "null". Without a user, the text is empty.
        helper.setText(R.id.text_nick, roomModel.getUser() != null ? ""+roomModel.getUser().getNick() : "");

        //加载用户头像
        if (roomModel.getUser()!=null && StringUtil.isNotBlank(roomModel.getUser().getFace())) {
            // The avatar loads only when the face URL is not blank. It is drawn at 55 by 55 with a
            // new circle transform; otherwise the image view keeps its previous content.
            GlideImageUtil.setPhotoFast(activity, new GlideCircleTransform(activity), roomModel.getUser().getFace(),
                    helper.getImageView(R.id.image_user_head), R.drawable.ic_gf_default_photo, 55, 55);
        }

        if(roomModel.getGroup()!=null) {
            // The online count is persons turned into text. The info line puts the "房间：" prefix
            // before the group name, and both setText calls are chained on the helper.
            helper.setText(R.id.text_online, roomModel.getGroup().getPersons() + "")
                    .setText(R.id.text_user_info, "房间：" + roomModel.getGroup().getName());
        }

    }
}
