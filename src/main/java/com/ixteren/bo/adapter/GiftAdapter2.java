/*
 * Lists gifts as tiles, each with an image, a name, and a price built from the gold amount
 * followed by a coin suffix.
 */
package com.ixteren.bo.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.model.GiftModel;
import com.ixteren.bo.util.glide.GlideImageUtil;

public class GiftAdapter2 extends BGARecyclerViewAdapter<GiftModel> {

    private BaseActivity activity;

    public GiftAdapter2(RecyclerView recyclerView, BaseActivity activity) {
        super(recyclerView, R.layout.item_gift);
        this.activity = activity;
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolder, int position, GiftModel model) {
        bindItem(viewHolder, position, model);
    }

    protected void bindItem(BGAViewHolderHelper viewHolder, int position, GiftModel model) {
        if (model != null) {
            // Passing null as the transform loads the gift image without the circular crop the
            // avatar adapters use. The last argument is the same default drawable the emoji tabs
            // pass.
            GlideImageUtil.setPhotoFast(activity, null, model.getImgUrl(), viewHolder.getImageView(R.id.iv_gift), R.drawable.ic_gf_default_photo);
            // A gold value of 30 reads "30金币". A null model leaves the tile untouched.
            viewHolder.setText(R.id.tv_gift_name, model.getName())
                    .setText(R.id.tv_gift_price, model.getGold() + "金币");
        }
    }

}
