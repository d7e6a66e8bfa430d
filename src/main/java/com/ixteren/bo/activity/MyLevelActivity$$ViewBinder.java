/*
 * Binds a MyLevelActivity to its inflated layout. bind looks up the title text, the level list and
 * the refresh layout by id, casts each to its field type and stores it on the target, then routes
 * clicks on the back view to the target's Click method. unbind clears the three fields again.
 */
package com.ixteren.bo.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixteren.bo.R;
import com.ixteren.bo.view.listplay.XCRecyclerView;

public class MyLevelActivity$$ViewBinder<T extends MyLevelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is not in the layout,
    // and castView does the same if the view has another type.
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = (TextView) finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.recyclerview_level, "field 'mRecyclerView'");
    target.mRecyclerView = (XCRecyclerView) finder.castView(view, R.id.recyclerview_level, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.recyclerview_refresh, "field 'recyclerview_refresh'");
    target.recyclerview_refresh = (BGARefreshLayout) finder.castView(view, R.id.recyclerview_refresh, "field 'recyclerview_refresh'");
    view = finder.findRequiredView(source, R.id.back, "method 'Click'");
    // The debouncing listener suppresses repeated taps that arrive together, so a double tap on
    // back reaches Click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.Click(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared; the listener set on the back view in bind is left in place.
    target.title_name = null;
    target.mRecyclerView = null;
    target.recyclerview_refresh = null;
  }
}
