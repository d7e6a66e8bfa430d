/*
 * Supplies full-screen photo pages to a ViewPager, one PhotoView per UserPhotoDo, loaded with
 * Glide. Pages are inflated in instantiateItem and kept in a map by position, so destroyItem can
 * remove the right view. updatePhotos swaps the list and, because getItemPosition always returns
 * POSITION_NONE, the pager rebuilds every page.
 */
package com.ixteren.bo.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.model.UserPhotoDo;
import com.ixteren.bo.view.photoview.PhotoView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoPagerAdapter extends PagerAdapter {
	
	private List<UserPhotoDo> photos;
	/**
	 * Maps a page position to the view last inflated for it, and is read by destroyItem.
	 */
	private Map<Integer, View> views;
	private BaseActivity activity;
	/**
	 * itemView and holder are overwritten on each instantiateItem call. They hold only the most
	 * recent page.
	 */
	private View itemView;
	private ItemHolder holder;
	private int currentCount = 0;
	
	public PhotoPagerAdapter(List<UserPhotoDo> photos, BaseActivity activity) {
		this.photos = photos;
		this.activity = activity;
		this.views = new HashMap<Integer, View>();
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		System.out.println("destroyItem:" + position);
		container.removeView(views.get(position));
	}

	@Override
	public void notifyDataSetChanged() {
		// Records the count at the time of the change before the pager is told to refresh.
		currentCount = getCount();
		super.notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager destroy and recreate every page after
		// notifyDataSetChanged, so new photos always appear.
		return POSITION_NONE;
	}

	public void updatePhotos(List<UserPhotoDo> models){
		photos = models;
		notifyDataSetChanged();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		System.out.println("instantiateItem:" + position);
		itemView = LayoutInflater.from(activity).inflate(R.layout.item_photo_flow, null);
		holder = new ItemHolder();
		holder.photoView = (PhotoView) itemView.findViewById(R.id.image_view);
		holder.progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
		holder.progressBar.setVisibility(View.GONE);
		holder.progressBar.setMax(100);
		
		String url = photos.get(position).getImgUrl();
		// The memory cache is skipped and the source file is cached on disk, so revisited pages
		// reload from disk. A failed load shows the default photo.
		com.bumptech.glide.Glide.with(activity).load(url).error(R.drawable.ic_gf_default_photo).diskCacheStrategy(DiskCacheStrategy.SOURCE).skipMemoryCache(true).into(holder.photoView);
		
		views.put(position, itemView);
		container.addView(itemView);
		
		return itemView;
	}

	@Override
	public int getCount() {
		
		return photos != null ? photos.size() : 0 ;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		
		// The page key returned by instantiateItem is the view itself, so identity comparison
		// matches it.
		return view == object;
	}

	public class ItemHolder{
		public ProgressBar progressBar;
		public PhotoView photoView;
	}

}
