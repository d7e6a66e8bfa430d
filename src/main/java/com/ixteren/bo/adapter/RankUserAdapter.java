/*
 * Binds ranking entries into item_rank rows: avatar, nick, sex and age, rank number, rank value
 * and flower count. The first three positions get medal colours plus crown and front images, and
 * they may show a send-flower button depending on a stored switch. Pressing the button starts
 * RankActionTask with the fragment, user id, rank type, room id and row position. The room id and
 * rank type come from the constructor and stay fixed.
 */
package com.ixteren.bo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.fragment.RankFragment;
import com.ixteren.bo.model.rank.RankUserModel;
import com.ixteren.bo.task.RankActionTask;
import com.ixteren.bo.util.MCUtil;
import com.ixteren.bo.util.PropertiesUtil;
import com.ixteren.bo.util.glide.GlideCircleTransform;
import com.ixteren.bo.util.glide.GlideImageUtil;

public class RankUserAdapter extends  BGARecyclerViewAdapter<RankUserModel>{

	private BaseActivity activity;
	private RankFragment rankFragment;
	private int roomId;
	private int rankType;
	/**
	 * Reread from PropertiesUtil on each bind. A value of 1, also the fallback when nothing is
	 * stored, hides the send button.
	 */
	private int freeSwitch = 1;
	
	@Override
	protected void fillData(cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper helper, int position, RankUserModel model) {
		bindRankItem(helper, position, model);
	}

	public RankUserAdapter(RecyclerView recyclerView,RankFragment _self,int _roomId,int _type) {
		super(recyclerView, R.layout.item_rank);
		roomId = _roomId;
		rankType = _type;
		rankFragment = _self;
		// The fragment must be attached when the adapter is built, since its activity is captured
		// once here for resources and image loading.
		activity = (BaseActivity) _self.getActivity();
	}
	

	protected void bindRankItem(cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper holder, final int position,
			final RankUserModel model) {
		if(model != null) {
			
			GlideImageUtil.setPhotoFast(activity, new GlideCircleTransform(activity), model.getFace(), holder.getImageView(R.id.iv_head), MCUtil.getDefaultHead(model.getSex()));
			holder.setText(R.id.tv_nick, model.getNick());
			MCUtil.setUserSexAndAge((LinearLayout) holder.getView(R.id.layout_sex), model.getBirth(), model.getSex());
			
			// 设置排名样式
			setRankStyle(position,holder.getTextView(R.id.tv_rank_num),holder.getImageView(R.id.iv_crown),holder.getImageView(R.id.iv_front));
			
			// 设置魅力/财富值 和送花
			setRankValueText(holder.getTextView(R.id.tv_exp), model.getValue());	
			
			holder.setText(R.id.tv_flower_count, String.valueOf(model.getFlowers()));
			freeSwitch = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.CHAT_FREESWITCH, 1);
			
			// 设置前三名送花显示或隐藏
			if(position<3) {
				if(freeSwitch == 1) {
					holder.setVisibility(R.id.btn_flower_send, View.GONE);
				} else {
					holder.setVisibility(R.id.btn_flower_send, View.VISIBLE);
				}
			} else {
				holder.setVisibility(R.id.btn_flower_send, View.GONE);
			}
			// Set on every bind, even when hidden, so the listener always refers to this row's
			// model and bound position.
			holder.getView(R.id.btn_flower_send).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					new RankActionTask(rankFragment).sendRankAction(model.getUserId(), rankType, roomId, position);
					
				}
			});
		}
	}
	
	/**
	 * 排名 皇冠 头像 设置
	 * @param rankNumView 排名
	 * @param crownView 皇冠
	 * @param frontView 头像
	 */
	private void setRankStyle(int position,TextView rankNumView,ImageView crownView,ImageView frontView) {
		// 设置排名
		rankNumView.setText(String.valueOf(position+1));
		// 前三名的排名、皇冠、头像 处理
		switch(position) {
		// Positions are zero-based, so case 0 is rank 1 with gold text, crown 1 and front 1; cases
		// 1 and 2 use silver and coppery.
		case 0:
			rankNumView.setTextColor(activity.getResources().getColor(R.color.gold));
			crownView.setImageResource(R.drawable.icon_crown_1);
			crownView.setVisibility(View.VISIBLE);
			frontView.setImageResource(R.drawable.icon_front_1);
			frontView.setVisibility(View.VISIBLE);
			break;
		case 1:
			rankNumView.setTextColor(activity.getResources().getColor(R.color.silver));
			crownView.setImageResource(R.drawable.icon_crown_2);
			crownView.setVisibility(View.VISIBLE);
			frontView.setImageResource(R.drawable.icon_front_2);
			frontView.setVisibility(View.VISIBLE);
			break;
		case 2:
			rankNumView.setTextColor(activity.getResources().getColor(R.color.coppery));
			crownView.setImageResource(R.drawable.icon_crown_3);
			crownView.setVisibility(View.VISIBLE);
			frontView.setImageResource(R.drawable.icon_front_3);
			frontView.setVisibility(View.VISIBLE);
			break;
		// From the fourth row on, crown and front are hidden so a recycled top-three row loses
		// them.
		default :
			rankNumView.setTextColor(activity.getResources().getColor(R.color.text_default_l));
			crownView.setVisibility(View.GONE);
			frontView.setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * 设置魅力/财富值 的 文本内容
	 * @param expTex 魅力/财富值 的TextView
	 * @param value 魅力/财富值
	 */
	private void setRankValueText(TextView expTex, long value) {
		// Any rankType other than 1 is labelled as wealth; %d prints the long value as is.
		if(rankType == 1) { // 魅力
			expTex.setText(String.format("魅力值：%d", value));
		} else { // 财富
			expTex.setText(String.format("财富值：%d", value));
		}
		
	}
}
