/*
 * Connects HugUserActivity's annotated fields to views by id and hands clicks on the back view to
 * target.Click through a debounced listener. bind fills six fields; unbind sets those same six
 * back to null and leaves the listener on the back view.
 */
package com.ixteren.bo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixteren.bo.R;

public class HugUserActivity$$ViewBinder<T extends com.ixteren.bo.activity.HugUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup raises an error naming the quoted member when its id is absent, so the layout
    // must contain all six ids plus back.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.image_bg, "field 'image_bg'");
    target.image_bg = finder.castView(view, R.id.image_bg, "field 'image_bg'");
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = finder.castView(view, R.id.editText, "field 'editText'");
    view = finder.findRequiredView(source, R.id.recyclerview_refresh, "field 'recyclerview_refresh'");
    target.recyclerview_refresh = finder.castView(view, R.id.recyclerview_refresh, "field 'recyclerview_refresh'");
    // The field recyclerview is bound to the recyclerview_list id.
    view = finder.findRequiredView(source, R.id.recyclerview_list, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview_list, "field 'recyclerview'");
    // Only the back view gets a listener here, which matches the single id in Click's switch.
    view = finder.findRequiredView(source, R.id.back, "method 'Click'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
  }

  /**
   * The listener stays attached after unbind; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.title_name = null;
    target.image_bg = null;
    target.editText = null;
    target.recyclerview_refresh = null;
    target.recyclerview = null;
  }
}
