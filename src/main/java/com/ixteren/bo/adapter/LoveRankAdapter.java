/*
 * Fills the love-rank list: each row is a GuardModel, shown with the user's nickname, circular
 * avatar, gold contributed and rank marker. fillData casts the item and delegates to bindRankItem,
 * which picks a badge layout from the rank.
 */
package com.ixteren.bo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.model.GuardModel;
import com.ixteren.bo.util.glide.GlideCircleTransform;
import com.ixteren.bo.util.glide.GlideImageUtil;

import java.text.MessageFormat;

public class LoveRankAdapter extends BGARecyclerViewAdapter {
	/**
	 * Context for avatar loading through GlideImageUtil.
	 */
	private BaseActivity activity;

	public LoveRankAdapter(RecyclerView recyclerView, BaseActivity activity) {
		super(recyclerView, R.layout.item_love_rank);
		this.activity = activity;
	}

	@Override
	protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, Object model) {
		bindRankItem(viewHolderHelper, position, (GuardModel) model);
	}

	/**
	 * A null model returns at once and leaves the row's views as they were.
	 */
	protected void bindRankItem(BGAViewHolderHelper holder, int position, GuardModel model) {
		if (model == null)
			return;
		// Nickname and avatar are set only when the nested user model is present.
		if(model.getUserModel()!=null){
			holder.setText(R.id.tv_nick, model.getUserModel().getNick());

			GlideImageUtil.setPhotoFast(activity,
					GlideCircleTransform.getInstance(activity),
					model.getUserModel().getFace(),
					holder.getImageView(R.id.image_user_head),
					R.drawable.ic_gf_default_photo);
		}
		// Amounts above 10000 are shown in units of 万, truncated by the int cast: 25000 gives
		// "贡献了2万金币", while exactly 10000 is not above the limit and prints as "贡献了10000金币".
		holder.setText(R.id.text_contribute, "贡献了"+
				(model.getGold()>10000?(int)(model.getGold()/10000)+"万":model.getGold()+"")+"金币");
		ImageView image_user_front = holder.getImageView(R.id.image_user_front);
		TextView textView = holder.getTextView(R.id.tv_rank_no);
		// Ranks 2 and 3 get a front image and a badge background with blank text; every other
		// rank, rank 1 included, takes the default branch.
		switch (model.getRank()) {
		case 2:
			image_user_front.setVisibility(View.VISIBLE);
			image_user_front.setImageResource(R.drawable.icon_love_rank_front_no_2);
			textView.setBackgroundResource(R.drawable.icon_love_rank_no_2);
			textView.setText("");
			break;
		case 3:
			image_user_front.setVisibility(View.VISIBLE);
			image_user_front.setImageResource(R.drawable.icon_love_rank_front_no_3);
			textView.setBackgroundResource(R.drawable.icon_love_rank_no_3);
			textView.setText("");
			break;
		default:
			image_user_front.setVisibility(View.GONE);
			// Clearing the background and hiding the front image are needed because a recycled row
			// may still carry a rank-2 or rank-3 badge.
			textView.setBackgroundResource(0);
			// MessageFormat applies locale number formatting, so rank 1234 shows as "1,234" in
			// locales that group digits.
			textView.setText(MessageFormat.format("{0}", model.getRank()));
			break;
		}
	}

}
