/*
 * Binds gift records to RecyclerView items through the BGA adapter base class, showing each gift's
 * image and count. The first item also shows a left spacer view.
 */
package com.ixteren.bo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.model.RecGiftDo;
import com.ixteren.bo.util.glide.GlideImageUtil;

/**
 * The base class is raw, so fillData receives Object and must cast it to RecGiftDo. Anything else
 * stored in the data throws ClassCastException.
 */
@SuppressWarnings({ "unchecked" })
public class GiftAdapter extends BGARecyclerViewAdapter {

	private BaseActivity activity;

	public GiftAdapter(RecyclerView recyclerView, BaseActivity activity) {
		super(recyclerView, R.layout.include_personinfo_gift_item);
		this.activity = activity;
	}
	
	@Override
	protected void fillData(BGAViewHolderHelper holder, int position, Object model) {
		bindGift(holder, position, (RecGiftDo)model);
	}

	// A null gift leaves the image and count as the recycled item had them. The spacer is still
	// set.
	protected void bindGift(BGAViewHolderHelper holder, int position, RecGiftDo gift) {
		if (gift != null) {
			GlideImageUtil.setPhotoFast(activity, null, gift.getImgUrl(), holder.getImageView(R.id.photo_item_icon), R.drawable.ic_gf_default_photo);
			holder.setText(R.id.gift_count, gift.getCount() + "");
		}
		
		// left_view is turned off again for every other position, because recycled items can carry
		// it over from position 0.
		if(position == 0) {
			holder.setVisibility(R.id.left_view, View.VISIBLE);
		} else {
			holder.setVisibility(R.id.left_view, View.GONE);
		}
	}
}
