/*
 * Binds user photos to RecyclerView items, showing either a loaded image or an add-photo button
 * for entries marked as such. Only position 0 shows the left spacer.
 */
package com.ixteren.bo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.model.UserPhotoDo;
import com.ixteren.bo.util.glide.GlideImageUtil;

@SuppressWarnings({ "unchecked" })
public class PhotoAdapter extends BGARecyclerViewAdapter<UserPhotoDo> {

	private BaseActivity activity;
	
	// Fixed at 5 in this class and exposed only through getMaxPhotos. Nothing here enforces it on
	// the data.
	private int maxPhotos = 5;

	public PhotoAdapter(RecyclerView recyclerView, BaseActivity activity) {
		super(recyclerView, R.layout.include_personinfo_photo_item);
		this.activity = activity;
	}

	@Override
	protected void fillData(BGAViewHolderHelper holder, int position, UserPhotoDo model) {
		bindPhoto(holder, position, (UserPhotoDo) model);
	}

	public int getMaxPhotos() {
		return maxPhotos;
	}

	protected void bindPhoto(BGAViewHolderHelper holder, int position, UserPhotoDo photo) {
		// The spacer is turned off for non-zero positions because recycled items may still show
		// it.
		if (position == 0) {
			holder.setVisibility(R.id.left_view, View.VISIBLE);
		} else {
			holder.setVisibility(R.id.left_view, View.GONE);
		}
		
		if (photo != null) {
			// An add-photo entry shows the selector drawable instead of loading its URL.
			if (photo.isAddPhoto()) {
				holder.getImageView(R.id.photo_item_icon).setImageResource(R.drawable.btn_add_photo_selector);
			} else {
				GlideImageUtil.setPhotoFast(activity, null, photo.getImgUrl(), holder.getImageView(R.id.photo_item_icon), R.drawable.ic_gf_default_photo);
			}
		}
		
	}
	
}
