/*
 * Binds the title and more views of DynamicPrivateActivity and sends clicks on more and back
 * through debouncing listeners to Click. unbind clears the two fields.
 */
package com.ixteren.bo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixteren.bo.R;

public class DynamicPrivateActivity$$ViewBinder<T extends DynamicPrivateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    // more is both a field and a click source; Click tells it apart from back by the view id.
    view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'Click'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
    // back gets only a listener, so unbind resets nothing for it.
    view = finder.findRequiredView(source, R.id.back, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title_name = null;
    target.more = null;
  }
}
