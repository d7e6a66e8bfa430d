/*
 * Serves a fixed list of prebuilt views to a ViewPager: the page at a position is the view at that
 * index, added to the pager on instantiate and removed on destroy. Each view is its own page key,
 * so isViewFromObject compares by identity. A null list reports zero pages, and no state is saved
 * or restored.
 */
package com.ixteren.bo.adapter;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.List;

public class PagerViewAdapter extends PagerAdapter {

	private List<View> views;

	public PagerViewAdapter(List<View> views) {
		this.views = views;
	}


	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public int getCount() {
		return views != null ? views.size() : 0;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position), 0);
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}

}
