/*
 * Wealth ranking screen with day, week and month tabs over a pager of three RankFragment pages.
 * onCreateView finds the views first. setupPages then builds the pages with periods 1, 2 and 3 and
 * the shared rankType, and wires tab clicks to the pager. Whenever a page is selected, the tabs
 * are restyled and the page is loaded if it is still empty. The first page is loaded explicitly,
 * because no selection event fires for it.
 */
package com.ixteren.bo.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.adapter.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class WealthFragment extends Fragment implements View.OnClickListener {
    private View rootView;

    public BaseActivity activity;

    private RelativeLayout dayLayout;
    private RelativeLayout weekLayout;
    private RelativeLayout monthLayout;

    private TextView dayTab;
    private TextView weekTab;
    private TextView monthTab;

    private View dayDivider;
    private View weekDivider;
    private View monthDivider;

    private ViewPager rankPager;
    private RankFragment dayFragment, weekFragment, monthFragment;

    List<Fragment> fragments = new ArrayList<>();

    /**
     * Defaults to 1. Call setRankType before the view is created, because the value reaches the
     * pages only through setRankParams in setupPages.
     */
    int rankType = 1;

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tab_wealth, container, false);
        // findViews must come first, because setupPages uses rankPager.
        findViews();
        setupPages();
        return rootView;
    }

    private void setupPages() {
        activity = (BaseActivity) getActivity();

        dayLayout = (RelativeLayout) rootView.findViewById(R.id.layout_day);
        weekLayout = (RelativeLayout) rootView.findViewById(R.id.layout_week);
        monthLayout = (RelativeLayout) rootView.findViewById(R.id.layout_month);

        dayLayout.setOnClickListener(this);
        weekLayout.setOnClickListener(this);
        monthLayout.setOnClickListener(this);

        dayFragment = new RankFragment();
        dayFragment.setRankParams(1, rankType);
        weekFragment = new RankFragment();
        weekFragment.setRankParams(2, rankType);
        monthFragment = new RankFragment();
        monthFragment.setRankParams(3, rankType);

        fragments.add(dayFragment);
        fragments.add(weekFragment);
        fragments.add(monthFragment);
        rankPager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), fragments));
        // A limit of 3 covers both neighbours of any of the three pages, so no page is torn down
        // while switching tabs.
        rankPager.setOffscreenPageLimit(3);
        rankPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyle(position);
                refreshPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // ViewPager does not report the initial page as selected, so page 0 is refreshed here. Its
        // tab style is not reapplied.
        refreshPage(0);
    }

    /**
     * Loads a page only when it has no data yet, so returning to a tab reuses what it fetched. pos
     * comes from the pager and must be 0 to 2.
     */
    private void refreshPage(int pos) {
        RankFragment frag = (RankFragment) fragments.get(pos);
        if (!frag.hasData()) {
            frag.beginRefresh();
        }
    }

    private void findViews() {
        dayDivider = rootView.findViewById(R.id.div_day);
        weekDivider = rootView.findViewById(R.id.div_week);
        monthDivider = rootView.findViewById(R.id.div_month);

        dayTab = (TextView) rootView.findViewById(R.id.tv_day);
        weekTab = (TextView) rootView.findViewById(R.id.tv_week);
        monthTab = (TextView) rootView.findViewById(R.id.tv_month);

        rankPager = (ViewPager) rootView.findViewById(R.id.vp_rank2);
    }

    /**
     * Exactly one divider is visible and one tab uses the theme color. For example, pos 1 shows
     * only the week divider and themes only the week text.
     */
    private void updateTabStyle(int pos) {
        dayDivider.setVisibility(pos == 0 ? View.VISIBLE : View.GONE);
        weekDivider.setVisibility(pos == 1 ? View.VISIBLE : View.GONE);
        monthDivider.setVisibility(pos == 2 ? View.VISIBLE : View.GONE);
        dayTab.setTextColor(getResources().getColor(pos == 0 ? R.color.theme_n : R.color.text_default_l));
        weekTab.setTextColor(getResources().getColor(pos == 1 ? R.color.theme_n : R.color.text_default_l));
        monthTab.setTextColor(getResources().getColor(pos == 2 ? R.color.theme_n : R.color.text_default_l));
    }


    @Override
    public void onClick(View view) {
        // Tab clicks only move the pager; styling and loading follow from the page listener.
        switch (view.getId()) {
            case R.id.layout_day:
                rankPager.setCurrentItem(0);
                break;
            case R.id.layout_week:
                rankPager.setCurrentItem(1);
                break;
            case R.id.layout_month:
                rankPager.setCurrentItem(2);
                break;
        }
    }
}
