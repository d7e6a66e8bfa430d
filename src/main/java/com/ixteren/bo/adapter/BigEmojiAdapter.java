/*
 * Binds FaceItemModel entries to big_emoji_item cells in a RecyclerView through the BGA adapter
 * base. The base calls fillData for each position, and fillData casts the model and passes it to
 * bindEmoji.
 */
package com.ixteren.bo.adapter;

import android.support.v7.widget.RecyclerView;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.model.bigemoji.FaceItemModel;
import com.ixteren.bo.util.StringUtil;
import com.ixteren.bo.util.glide.GlideImageUtil;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

public class BigEmojiAdapter extends BGARecyclerViewAdapter {

    private BaseActivity activity;


    public BigEmojiAdapter(RecyclerView view, BaseActivity activity) {
        super(view, R.layout.big_emoji_item);
        this.activity = activity;
    }


    @Override
    protected void fillData(BGAViewHolderHelper holder, int position, Object model) {
        bindEmoji(holder,position, (FaceItemModel) model);
    }


    protected void bindEmoji(BGAViewHolderHelper helper, int position, FaceItemModel model) {
        // Loads the model's image URL into the iv view with no transformation and
        // ic_gf_default_photo as the fallback. This happens only when the model is non-null and
        // its GIF URL is not blank; otherwise the view is not touched.
        if (model!=null && StringUtil.isNotBlank(model.getGifUrl())) {
            GlideImageUtil.setPhotoFast(activity,null,model.getImgUrl(),helper.getImageView(R.id.iv),R.drawable.ic_gf_default_photo);
        }
    }
}
