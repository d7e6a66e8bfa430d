/*
 * Routes taps on the back view to PermissionsActivity.onclick through a debouncing listener; no
 * fields are bound.
 */
package com.ixteren.bo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixteren.bo.R;

public class PermissionsActivity$$ViewBinder<T extends com.ixteren.bo.activity.PermissionsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  /**
   * Nothing is cleared because bind assigns no fields.
   */
  @Override public void unbind(T target) {
  }
}
