/*
 * Connects a MusicSearchActivity's text field, refresh layout and list to their fields by id, and
 * routes debounced clicks on the back view to Click. bind throws, naming the field, if an id is
 * missing or of the wrong type.
 */
package com.ixteren.bo.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixteren.bo.R;

public class MusicSearchActivity$$ViewBinder<T extends MusicSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = finder.castView(view, R.id.editText, "field 'editText'");
    view = finder.findRequiredView(source, R.id.recyclerview_refresh, "field 'recyclerview_refresh'");
    target.recyclerview_refresh = finder.castView(view, R.id.recyclerview_refresh, "field 'recyclerview_refresh'");
    view = finder.findRequiredView(source, R.id.recyclerview_list, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview_list, "field 'recyclerview'");
    // Back has only a listener, so unbind, which nulls the three fields, leaves it alone.
    view = finder.findRequiredView(source, R.id.back, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.Click(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.editText = null;
    target.recyclerview_refresh = null;
    target.recyclerview = null;
  }
}
