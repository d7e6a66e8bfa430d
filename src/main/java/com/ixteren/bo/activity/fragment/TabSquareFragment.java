/*
 * Square tab with two pages of child fragments: recommend at index 0 and follow at index 1.
 * Tapping a tab text moves the pager, and every page change restyles both tabs. The search button
 * opens SearchActivity. The room button either creates a room or enters the user's existing one,
 * and onStart refreshes its label.
 */
package com.ixteren.bo.activity.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.MCApplication;
import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.RoomCreateActivity;
import com.ixteren.bo.activity.SearchActivity;
import com.ixteren.bo.adapter.FragmentListPagerAdapter;
import com.ixteren.bo.util.NumericUtil;

import java.util.ArrayList;
import java.util.List;

public class TabSquareFragment extends BaseLayoutFragment {

    /**
     * The bound fields stay package-visible because the binder in this package assigns them
     * directly.
     */
    @Bind(R.id.btn_openroom)
    TextView btn_openroom;

    @Bind(R.id.tv_focus)
    TextView tv_focus;
    @Bind(R.id.tv_recommend)
    TextView tv_recommend;

    @Bind(R.id.viewpager_square)
    ViewPager viewpager;

    List<Fragment> fragments = new ArrayList<>();
    FragmentListPagerAdapter pagerAdapter;

    public BaseActivity activity;
    public RecommendFragment recommendFragment;
    public AttenFragment attenFragment;

    public TabSquareFragment() {
        super(R.layout.fragment_tab_square);
    }

    /**
     * Runs from BaseLayoutFragment after ButterKnife.bind, so viewpager is already set. It runs
     * once per instance, so the two child fragments are added only once. Their order fixes the
     * indexes used in OnClick and updateTabStyle.
     */
    @Override
    protected void initViews() {
        activity = (BaseActivity) getActivity();
        recommendFragment = new RecommendFragment();
        attenFragment = new AttenFragment();
        fragments.add(recommendFragment);
        fragments.add(attenFragment);
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        viewpager.setAdapter(pagerAdapter);
    }

    @Override
    protected void initData() {
    }

    @OnPageChange(R.id.viewpager_square)
    void onPageSelected(int position) {
        updateTabStyle(position);
    }

    @OnClick({R.id.tv_focus, R.id.tv_recommend, R.id.btn_search, R.id.btn_openroom})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_focus:
                viewpager.setCurrentItem(1);
                break;
            case R.id.tv_recommend:
                viewpager.setCurrentItem(0);
                break;
            case R.id.btn_search:
                startActivity(new Intent(getContext(), SearchActivity.class));
                break;
            case R.id.btn_openroom:
                // A null or zero group id means the user has no room yet. Otherwise the room is
                // entered by that id, with an empty string as the third argument.
                if (NumericUtil.isNullOr0(AppGlobals.getCurrentUser().getGroupId())) {
                    startActivity(new Intent(getContext(), RoomCreateActivity.class));
                } else {
                    MCApplication.getInstance().enterRoom(activity, AppGlobals.getCurrentUser().getGroupId(), "");
                }
                break;
        }
    }

    /**
     * Called only on page changes, not at creation. The selected tab gets the d color at size 16
     * (setTextSize uses sp), and the other tab gets the l color at 14. For example, position 1
     * gives focus 16 and recommend 14.
     */
    private void updateTabStyle(int position) {
        tv_recommend.setTextColor(getResources().getColor(position == 0 ? R.color.text_default_d : R.color.text_default_l));
        tv_focus.setTextColor(getResources().getColor(position == 1 ? R.color.text_default_d : R.color.text_default_l));
        tv_recommend.setTextSize(position == 0 ? 16.0F : 14.0F);
        tv_focus.setTextSize(position == 1 ? 16.0F : 14.0F);
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment is started, so the label follows a group id that
        // changed while the fragment was stopped.
        if (null != AppGlobals.getCurrentUser()) {
            btn_openroom.setText(NumericUtil.isNullOr0(AppGlobals.getCurrentUser().getGroupId()) ? "创建房间" : "开启房间");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
