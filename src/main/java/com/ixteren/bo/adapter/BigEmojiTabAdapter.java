/*
 * Binds the emoji tab strip. Each FaceModel row shows its image URL, loaded by GlideImageUtil with
 * a circular transform, except the final row, which shows a fixed drawable whatever its model
 * holds. The hosting activity is kept only as the context for image loading.
 */
package com.ixteren.bo.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.model.bigemoji.FaceModel;
import com.ixteren.bo.util.glide.GlideCircleTransform;
import com.ixteren.bo.util.glide.GlideImageUtil;

public class BigEmojiTabAdapter extends BGARecyclerViewAdapter<FaceModel> {

    private BaseActivity activity;

    private int selectedPosition = 0;

    public BigEmojiTabAdapter(RecyclerView recyclerView, BaseActivity activity) {
        super(recyclerView, R.layout.item_big_emoji_tab);
        this.activity = activity;
    }

    public void setSelectedPosition(int position){
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolder, int position, FaceModel model) {
        bindItem(viewHolder, position, model);
    }

    protected void bindItem(BGAViewHolderHelper viewHolder, int position, FaceModel model) {
        if (model != null) {

            // The last row is found by comparing position + 1 with the item count. With 5 items,
            // position 4 gets the fixed icon and positions 0 to 3 load their URLs. A null model
            // skips both branches, so that row's image view is not updated.
            if(position + 1 == getItemCount()){
                viewHolder.setImageResource(R.id.iv_tab, R.drawable.icon_pro);
            }else {
                GlideImageUtil.setPhotoFast(activity, GlideCircleTransform.getInstance(activity), model.getImgUrl(),
                        viewHolder.getImageView(R.id.iv_tab), R.drawable.ic_gf_default_photo);
            }
        }
    }

}
