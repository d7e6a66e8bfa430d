/*
 * Serves a fixed list of pre-built views as ViewPager pages, with optional titles from a parallel
 * list. Pages are added to and removed from the container but stay in the list, so the same view
 * objects come back each time.
 */
package com.ixteren.bo.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<View> views;

    private List<String> titles;

    public ViewPagerAdapter(List<View> views,List<String> titles){
        this.views=views;
        this.titles=titles;
    }

    @Override
    public int getCount() {
        // A null or empty view list gives zero pages.
        return views!=null && views.size()>0 ? views.size():0;
    }

    //来判断显示的是否是同一个界面，咱这里直接就写他们相等
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns null when titles are null or empty. Otherwise titles must have an entry at every
        // page position.
        return titles!=null && titles.size()>0 ? titles.get(position):null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        // The view itself is returned as the page key, and isViewFromObject matches it by
        // identity.
        return  views.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as gone after notifyDataSetChanged. All
        // pages are then destroyed and instantiated again.
        return POSITION_NONE;
    }
}
