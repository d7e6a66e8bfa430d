/*
 * ButterKnife binder for TabSquareFragment. bind looks up each required view in source, stores the
 * typed view in the target's package-visible fields, and attaches listeners that call the target's
 * OnClick or onPageSelected. unbind clears those fields. If a view is missing, findRequiredView
 * fails with the quoted description.
 */
package com.ixteren.bo.activity.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixteren.bo.R;

public class TabSquareFragment$$ViewBinder<T extends TabSquareFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // DebouncingOnClickListener ignores further clicks until the main looper runs its
        // re-enable step, so a double tap calls OnClick once.
        view = finder.findRequiredView(source, R.id.btn_openroom, "field \'btn_openroom\' and method \'OnClick\'");
        target.btn_openroom = finder.<TextView>castView(view, R.id.btn_openroom, "field \'btn_openroom\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_focus, "field \'tv_focus\' and method \'OnClick\'");
        target.tv_focus = finder.<TextView>castView(view, R.id.tv_focus, "field \'tv_focus\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_recommend, "field \'tv_recommend\' and method \'OnClick\'");
        target.tv_recommend = finder.<TextView>castView(view, R.id.tv_recommend, "field \'tv_recommend\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.viewpager_square, "field \'viewpager\' and method \'onPageSelected\'");
        target.viewpager = finder.<ViewPager>castView(view, R.id.viewpager_square, "field \'viewpager\'");
        ((ViewPager) view).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                target.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // btn_search is only a click source, so it gets no field and leaves nothing to clear in
        // unbind.
        view = finder.findRequiredView(source, R.id.btn_search, "method \'OnClick\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.btn_openroom = null;
        target.tv_focus = null;
        target.tv_recommend = null;
        target.viewpager = null;
    }
}
