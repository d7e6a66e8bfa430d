/*
 * Shows the photos picked for a new post, plus an add tile, which is any item whose compress path
 * is blank. Tapping the add tile asks DynamicEditActivity to open the picker for the slots left.
 * Each real photo gets a delete badge that asks the activity to remove it by position. Both
 * listeners are reset on each bind because holders are reused between the two kinds of tile.
 */
package com.ixteren.bo.dynamic.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.DynamicEditActivity;
import com.ixteren.bo.util.StringUtil;
import com.ixteren.bo.util.glide.GlideImageUtil;
import com.yalantis.ucrop.entity.LocalMedia;

public class DynamicEditPhotoAdapter extends BGARecyclerViewAdapter {
    DynamicEditActivity activity;

    @Override
    public void fillData(BGAViewHolderHelper helper, int position, Object model) {
        bindPhoto(helper, position, (LocalMedia) model);
    }

    public DynamicEditPhotoAdapter(RecyclerView recyclerView, DynamicEditActivity activity) {
        super(recyclerView, R.layout.item_dynamic_edit_photo);
        this.activity = activity;
    }


    public void bindPhoto(BGAViewHolderHelper helper, final int position, LocalMedia model) {

        ImageView delete = helper.getImageView(R.id.btn_delete);
        ImageView Imageview = helper.getImageView(R.id.image_dynamic);
        // A blank compress path is the marker for the add tile.
        if (StringUtil.isBlank(model.getCompressPath())) {//添加按钮
            delete.setVisibility(View.GONE);
            delete.setOnClickListener(null);
            Imageview.setImageResource(R.drawable.btn_add_photo_selector);
            Imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The limit is 7 minus every item, the add tile included. For example, three
                    // photos plus the add tile make four items, so three more picks are allowed.
                    activity.openPicker(7 - getItemCount());
                }
            });
        } else {
            Imageview.setOnClickListener(null);
            // No transform is passed, so the compressed file is shown as is, with
            // ic_gf_default_photo as the fallback.
            GlideImageUtil.setPhotoFast(activity, null, model.getCompressPath(), Imageview, R.drawable.ic_gf_default_photo);
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {//移除图片的
                @Override
                public void onClick(View v) {
                    activity.removeImage(position);
                }
            });
        }

    }
}
