/*
 * Base fragment that inflates its layout once, binds ButterKnife fields to it, then runs the
 * subclass's initViews and initData in that order. The inflated view is kept in rootView and
 * handed back on later onCreateView calls. User-visibility changes are forwarded to onVisible or
 * onInvisible.
 */
package com.ixteren.bo.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ixteren.bo.activity.BaseActivity;

public abstract class BaseFragment extends Fragment {

    /**
     * 布局文件ID
     */
    private int layoutId;

    /**
     * 布局控件
     */
    protected View rootView;

    public BaseFragment(int layoutId) {
        this.layoutId = layoutId;
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent, so a cached root is detached from its old container
        // before being returned again; initViews and initData are not rerun.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(layoutId, container, false);
            // Binding comes before initViews so that subclasses can use the bound fields there.
            ButterKnife.bind(this, rootView);
            initViews();
            initData();
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void onVisible();

    protected abstract void onInvisible();
}
