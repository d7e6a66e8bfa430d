/*
 * Binds the admin-list screen's views into the activity's fields and sends taps to its Click
 * method. bind looks up each required view by id, casts it to the field's type and assigns it. The
 * more and back views each get a debouncing listener that passes the tapped view to Click, which
 * tells them apart by id. unbind nulls the four view fields but does not remove the listeners.
 */
package com.ixteren.bo.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixteren.bo.R;

public class RoomSetAdminListActivity$$ViewBinder<T extends RoomSetAdminListActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.title_name = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.title_name,
                "field 'title_name'"), R.id.title_name, "field 'title_name'");
        // The more view is looked up once and used for both the field and the click listener, so
        // its lookup message names both.
        View view = (View) finder.findRequiredView(source, R.id.more, "field 'more' and method 'Click'");
        target.more = finder.<TextView>castView(view, R.id.more, "field 'more'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.Click(clickedView);
            }
        });
        target.recyclerview_refresh = finder.<BGARefreshLayout>castView((View) finder.findRequiredView(source,
                R.id.recyclerview_refresh, "field 'recyclerview_refresh'"), R.id.recyclerview_refresh,
                "field 'recyclerview_refresh'");
        target.recyclerview = finder.<RecyclerView>castView((View) finder.findRequiredView(source, R.id.recyclerview_list,
                "field 'recyclerview'"), R.id.recyclerview_list, "field 'recyclerview'");
        ((View) finder.findRequiredView(source, R.id.back, "method 'Click'"))
                .setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.Click(clickedView);
            }
        });
    }

    /**
     * Only fields are cleared here; back has no field, so nothing is cleared for it.
     */
    @Override
    public void unbind(T activity) {
        activity.title_name = null;
        activity.more = null;
        activity.recyclerview_refresh = null;
        activity.recyclerview = null;
    }
}
