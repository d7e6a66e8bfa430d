/*
 * Hosts three feed tabs, each backed by its own DynamicFragment that is created on first use and
 * kept in a SparseArray keyed by list mode. Tab clicks call selectTab, which marks the chosen tab
 * view selected and hides the current fragment. It then shows the cached fragment for that mode,
 * or adds a new one tagged "dynamic_" plus the mode. After recreation, the fragments the manager
 * restored are found again through those tags, so they are reused instead of added twice.
 */
package com.ixteren.bo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.fragment.DynamicFragment;

/**
 * 动态：热门、最新、关注三个列表
 */
public class DynamicActivity extends BaseActivity implements View.OnClickListener {

    private final int[] tabIds = {R.id.tv_hot, R.id.tv_new, R.id.tv_focus};
    /**
     * Mode passed to each tab's fragment, matched by index to tabIds: the second tab (R.id.tv_new)
     * uses mode 3 and the third uses mode 2.
     */
    private final int[] modes = {1, 3, 2};
    private final SparseArray<DynamicFragment> fragments = new SparseArray<>();
    private DynamicFragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic);
        ((TextView) findViewById(R.id.title_name)).setText("动态");
        findViewById(R.id.back).setOnClickListener(this);
        for (int id : tabIds) {
            findViewById(id).setOnClickListener(this);
        }
        // On recreation the fragment manager has already re-added the old fragments. Finding them
        // by tag and hiding them keeps them from stacking on screen before tab 0 is shown.
        if (savedInstanceState != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int mode : modes) {
                Fragment restored = getSupportFragmentManager().findFragmentByTag("dynamic_" + mode);
                if (restored instanceof DynamicFragment) {
                    fragments.put(mode, (DynamicFragment) restored);
                    transaction.hide(restored);
                }
            }
            transaction.commit();
        }
        selectTab(0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
            return;
        }
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == v.getId()) {
                selectTab(i);
            }
        }
    }

    private void selectTab(int index) {
        for (int i = 0; i < tabIds.length; i++) {
            findViewById(tabIds[i]).setSelected(i == index);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        currentFragment = fragments.get(modes[index]);
        if (currentFragment == null) {
            currentFragment = DynamicFragment.newInstance(modes[index]);
            fragments.put(modes[index], currentFragment);
            transaction.add(R.id.ll_dynamic_content, currentFragment, "dynamic_" + modes[index]);
        } else {
            transaction.show(currentFragment);
        }
        transaction.commit();
    }

    /**
     * 点赞成功后刷新该列表的一项，position 为列表的 mode
     */
    public void refreshFragment(int itemPosition, int position) {
        // The second argument is a mode value (1, 3 or 2), not a tab index, because the array is
        // keyed by mode.
        fragments.get(position).onLikeSuccess(itemPosition);
    }
}
