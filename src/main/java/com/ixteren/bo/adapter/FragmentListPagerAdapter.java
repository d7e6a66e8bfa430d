/*
 * Feeds a ViewPager from a fragment list supplied by the caller, with page index equal to list
 * index. The list is kept by reference, so the page count is whatever its size is when getCount is
 * called.
 */
package com.ixteren.bo.adapter;

import android.support.v4.app.Fragment;

import java.util.List;

public class FragmentListPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {  

	private List<Fragment> fragments;  
	  
	public FragmentListPagerAdapter(android.support.v4.app.FragmentManager fragmentManager, List<Fragment> fragments) {  
		super(fragmentManager);
		this.fragments = fragments;  
	}  
	  
	// fragment shown on the given page
	@Override  
	public Fragment getItem(int position) {  
		return fragments.get(position);  
	}  
	  
	// number of pages
	@Override  
	public int getCount() {  
		return fragments.size();
	}  
}
