/*
 * Supplies image path strings to item_dynamic_photo cells. The overridden bind loads each path
 * into the cell's image view with no transform and a default photo fallback. DynamicItemBinder
 * creates one per post photo grid and feeds it up to three paths.
 */
package com.ixteren.bo.dynamic.adapter;

import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.util.glide.GlideImageUtil;

/**
 * <pre>
 *     desc   : 动态的图片
 * </pre>
 */
public class DynamicPhotoAdapter extends cn.bingoogolapple.androidcommon.adapter.a<String> {


    BaseActivity activity;

    public DynamicPhotoAdapter(BaseActivity activity) {
        super(activity, R.layout.item_dynamic_photo);
        this.activity = activity;

    }

    @Override
    protected void a(BGAViewHolderHelper helper, int position, String model) {
        ImageView imageView = helper.getImageView(R.id.iv_dynamic_photo);
        GlideImageUtil.setPhotoFast(activity, null, model, imageView, R.drawable.ic_gf_default_photo);


    }
}
