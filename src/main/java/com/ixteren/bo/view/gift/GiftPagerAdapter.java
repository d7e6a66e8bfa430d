/*
 * Serves a fixed list of prebuilt page views to a ViewPager. instantiateItem attaches a page and
 * returns that same view as its key, isViewFromObject matches keys by identity, and destroyItem
 * detaches the view so it can be attached again later.
 */
package com.ixteren.bo.view.gift;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * <p>礼物滑动布局适配器</p>
 */
public class GiftPagerAdapter extends PagerAdapter {
    //view集合
    private List<View> pages;

    public GiftPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView(pages.get(position));
    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public int getCount() {
        // A null page list shows as zero pages.
        return pages != null ? pages.size() : 0;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager)container).addView(pages.get(position), 0);
        // The view doubles as the page key, which is why isViewFromObject compares identity.
        return pages.get(position);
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
        // No pager state is saved, so nothing is restored either.
        return null;
    }

    @Override
    public void startUpdate(View container) {

    }
}
