/*
 * Binds recommended-room entries into item_main_recommend rows: the owner's avatar, the group
 * name, a styled online count, and the first tag's name with a background and text colour. The tag
 * id picks both the background drawable and the text colour from two parallel ten-entry lists
 * using modulo. Parts missing from the model are skipped, not cleared.
 */
package com.ixteren.bo.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.model.room.RoomModel;
import com.ixteren.bo.util.StringUtil;
import com.ixteren.bo.util.glide.GlideImageUtil;
import com.ixteren.bo.util.glide.GlideRoundTransform;

import java.util.Arrays;
import java.util.List;

public class RoomAdapter extends BGARecyclerViewAdapter<RoomModel> {

	/**
	 * Ten entries whose last two repeat tag0 and tag1, so ids 8 and 9 look like 0 and 1. It stays
	 * in step with tagColors, so the same index picks a matching background and text colour.
	 */
	private List<Integer> tagIcons = Arrays.asList(
			R.drawable.bg_room_tag0,
			R.drawable.bg_room_tag1,
			R.drawable.bg_room_tag2,
			R.drawable.bg_room_tag3,
			R.drawable.bg_room_tag4,
			R.drawable.bg_room_tag5,
			R.drawable.bg_room_tag6,
			R.drawable.bg_room_tag7,
			R.drawable.bg_room_tag0,
			R.drawable.bg_room_tag1
			);
	
	private List<Integer> tagColors = Arrays.asList(
			R.color.color_tag_0,
			R.color.color_tag_1,
			R.color.color_tag_2,
			R.color.color_tag_3,
			R.color.color_tag_4,
			R.color.color_tag_5,
			R.color.color_tag_6,
			R.color.color_tag_7,
			R.color.color_tag_0,
			R.color.color_tag_1
			);
	
	BaseActivity activity;
	@Override
	protected void fillData(BGAViewHolderHelper helper, int position, RoomModel model) {
		bindRoomItem(helper, position, model);
	}

	public RoomAdapter(RecyclerView recyclerView, BaseActivity _activity) {
		super(recyclerView, R.layout.item_main_recommend);
		activity = _activity;
	}
	
	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	protected void bindRoomItem(BGAViewHolderHelper holder, int position,
			RoomModel model) {
		// The avatar loads at 40 by 40 only when a user with a non-blank face URL exists;
		// otherwise the image view is not touched.
		if(model.getUser() != null && StringUtil.isNotBlank(model.getUser().getFace())) {
			GlideImageUtil.setPhotoFast(activity, new GlideRoundTransform(activity), model.getUser().getFace(), holder.getImageView(R.id.image_user_head), R.drawable.ic_gf_default_photo,40,40);
		}
		if(model.getGroup() != null) {
			setOnlineCount(holder.getTextView(R.id.text_online), model.getGroup().getPersons());
			holder.setText(R.id.text_room_name, model.getGroup().getName());
			if (model.getGroup().getTagModels() != null && model.getGroup().getTagModels().size() > 0&&model.getGroup().getTagModels().get(0) != null) {
				// Example: tag id 13 gives 13 % 10 = 3, so the tag shows bg_room_tag3 with
				// color_tag_3.
				int index=model.getGroup().getTagModels().get(0).getTagId();			
				holder.setText(R.id.tv_tag, model.getGroup().getTagModels().get(0).getTagName());
				holder.setBackgroundRes(R.id.tv_tag,tagIcons.get(index%tagIcons.size()));
				holder.setTextColor(R.id.tv_tag,android.support.v4.content.ContextCompat.getColor(activity, tagColors.get(index%tagColors.size())));
			}
		}
	}

	/**
	 * 设置在线人数的文本样式
	 * @param tView 显示文本的控件
	 * @param num 在线人数
	 */
	private void setOnlineCount(TextView tView,int num) {
		// Cleared first because the count and the label are appended as two separate spans.
		tView.setText("");
		// The count and a trailing space are coloured #fff600; for example, 25 becomes "25 ".
		SpannableString span = new SpannableString(num + " ");
		span.setSpan(new ForegroundColorSpan(Color.parseColor("#fff600")), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tView.append(span);
		span = new SpannableString("在线");
		// The 在线 label is sized 12 with the dip flag set, so it measures 12dp.
		span.setSpan(new AbsoluteSizeSpan(12,true), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tView.append(span);
		
	}
	
}
