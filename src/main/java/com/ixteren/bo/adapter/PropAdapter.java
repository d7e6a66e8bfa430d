/*
 * Binds gift models to RecyclerView items, showing each one's image, name and price in gold. It
 * goes through the BGA adapter base class.
 */
package com.ixteren.bo.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.model.GiftModel;
import com.ixteren.bo.util.glide.GlideImageUtil;

/**
 * Raw base type, so fillData casts each item to GiftModel. Other item types throw
 * ClassCastException.
 */
@SuppressWarnings({ "unchecked" })
public class PropAdapter extends BGARecyclerViewAdapter {

	private BaseActivity activity;

	public PropAdapter(RecyclerView recyclerView, BaseActivity activity) {
		super(recyclerView, R.layout.item_prop);
		this.activity = activity;
	}
	
	@Override
	protected void fillData(BGAViewHolderHelper helper, int position, Object model) {
		bindGift(helper, position, (GiftModel)model);
	}

	// The price is the gold value with the 金币 suffix. For example, 50 shows as "50金币". A null gift
	// leaves the recycled item as it was.
	protected void bindGift(BGAViewHolderHelper helper, int position, GiftModel gift) {
		if (gift != null) {
			GlideImageUtil.setPhotoFast(activity, null, gift.getImgUrl(), helper.getImageView(R.id.iv_gift), R.drawable.ic_gf_default_photo);
			helper.setText(R.id.tv_gift_name, gift.getName()).setText(R.id.tv_gift_price, gift.getGold()+"金币");
		}
	}
}
