/*
 * Base for fragments that keep one inflated view per instance: the first onCreateView inflates the
 * layout, binds ButterKnife fields, then calls initViews and initData, and later calls return the
 * same view. Pager visibility hints go to onVisible or onInvisible. onDetach clears the support
 * library's private child fragment manager field by reflection.
 */
package com.ixteren.bo.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.lang.reflect.Field;

public abstract  class BaseLayoutFragment extends Fragment {

    /**
     * 布局文件ID
     */
    private int layoutId;

    /**
     * 布局控件
     */
    protected View rootView;

    /**
     * Subclasses pass their layout resource from a no-argument constructor, as TabSquareFragment
     * does.
     */
    public BaseLayoutFragment(int layoutId) {
        this.layoutId = layoutId;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent, so the cached view is removed from its old container
        // before it is returned again. As a result, initViews and initData run once per instance.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        } else {
            rootView = View.inflate(getActivity(), layoutId, null);
            ButterKnife.bind(this, rootView);
            initViews();
            initData();
        }
        return rootView;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // rootView is never checked here, so the hooks must not assume the views are bound.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Reflection failures are only printed, so detaching never throws from this block.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void onVisible();

    protected abstract void onInvisible();
}
