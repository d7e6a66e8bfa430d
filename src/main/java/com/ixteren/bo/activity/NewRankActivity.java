/*
 * Shows two ranking lists as tabs inside fl_content_rank, with MeiliRankFragment as type 1 and
 * WealthFragment as type 2. Each fragment is created only on its first display, and hidden rather
 * than removed when the other tab is chosen. The tags let fragments the FragmentManager restores
 * after recreation be found again in initTabs instead of being added twice. Tab taps update the
 * label colours and then swap the visible fragment.
 */
package com.ixteren.bo.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.fragment.MeiliRankFragment;
import com.ixteren.bo.activity.fragment.WealthFragment;

public class NewRankActivity extends BaseActivity {

    @Bind(R.id.text_1)
    TextView text_1;

    @Bind(R.id.text_2)
    TextView text_2;

    private WealthFragment rankListFragment;
    private MeiliRankFragment meiliRankFragment;

    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_rank);
        ButterKnife.bind(this);
        initTabs();
    }

    /**
     * After a recreation the manager may already hold both fragments under these tags. Reusing
     * them keeps showFragment from adding duplicates on top of them.
     */
    private void initTabs() {
        fragmentManager = getSupportFragmentManager();
        meiliRankFragment = (MeiliRankFragment) fragmentManager.findFragmentByTag("meiliRank");
        rankListFragment = (WealthFragment) fragmentManager.findFragmentByTag("wealthRank");
        showFragment(0);
        updateTabColors(0);
    }

    /**
     * Hides whichever fragments exist, then shows or lazily adds the chosen one. setRankType is
     * applied only to a fresh instance. Any index other than 0 or 1 leaves both fragments hidden.
     */
    private void showFragment(int i) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (i) {
            case 0:
                if (meiliRankFragment != null) {
                    transaction.show(meiliRankFragment);
                } else {
                    meiliRankFragment = new MeiliRankFragment();
                    meiliRankFragment.setRankType(1);
                    transaction.add(R.id.fl_content_rank, meiliRankFragment, "meiliRank");
                }
                break;
            case 1:
                if (rankListFragment != null) {
                    transaction.show(rankListFragment);
                } else {
                    rankListFragment = new WealthFragment();
                    rankListFragment.setRankType(2);
                    transaction.add(R.id.fl_content_rank, rankListFragment, "wealthRank");
                }
                break;
        }
        transaction.commit();
    }

    @OnClick({R.id.tab_1, R.id.tab_2, R.id.back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tab_1:
                updateTabColors(0);
                showFragment(0);
                break;
            case R.id.tab_2:
                updateTabColors(1);
                showFragment(1);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * The selected tab's label turns blue_call and the other turns white.
     */
    private void updateTabColors(int position) {
        text_1.setTextColor(getResources().getColor(position == 0 ? R.color.blue_call : R.color.white));
        text_2.setTextColor(getResources().getColor(position == 1 ? R.color.blue_call : R.color.white));
    }

    public void hideFragments(FragmentTransaction ft) {
        if (meiliRankFragment != null) {
            ft.hide(meiliRankFragment);
        }

        if (rankListFragment != null) {
            ft.hide(rankListFragment);
        }
    }
}
