package com.ixteren.bo.adapter;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.aa;
import android.view.View;

import java.util.List;

public class PagerViewAdapter extends aa {

	private List<View> views;

	public PagerViewAdapter(List<View> views) {
		this.views = views;
	}


	@Override
	public void a(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public void b(View container) {

	}

	@Override
	public int b() {
		return views != null ? views.size() : 0;
	}

	@Override
	public Object a(View container, int position) {
		((ViewPager) container).addView(views.get(position), 0);
		return views.get(position);
	}

	@Override
	public boolean a(View view, Object object) {
		return view == object;
	}

	@Override
	public void a(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable a() {
		return null;
	}

	@Override
	public void a(View container) {

	}

}
