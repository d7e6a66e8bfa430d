/*
 * Connects SettingBroadcastActivity's title, sub-layout and four switches to its fields with
 * ButterKnife, and forwards clicks on the back view to target.onclick. unbind clears those six
 * fields.
 */
package com.ixteren.bo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixteren.bo.R;

public class SettingBroadcastActivity$$ViewBinder<T extends SettingBroadcastActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is where the views are searched, and target receives them.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw with this description, so the layout must provide
    // all seven ids used in bind.
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.layout_sub, "field 'layout_sub'");
    target.layout_sub = finder.castView(view, R.id.layout_sub, "field 'layout_sub'");
    view = finder.findRequiredView(source, R.id.switch_broadcast_all, "field 'switch_broadcast_all'");
    target.switch_broadcast_all = finder.castView(view, R.id.switch_broadcast_all, "field 'switch_broadcast_all'");
    view = finder.findRequiredView(source, R.id.switch_broadcast_dynamic, "field 'switch_broadcast_dynamic'");
    target.switch_broadcast_dynamic = finder.castView(view, R.id.switch_broadcast_dynamic, "field 'switch_broadcast_dynamic'");
    view = finder.findRequiredView(source, R.id.switch_broadcast_message, "field 'switch_broadcast_message'");
    target.switch_broadcast_message = finder.castView(view, R.id.switch_broadcast_message, "field 'switch_broadcast_message'");
    view = finder.findRequiredView(source, R.id.switch_broadcast_room, "field 'switch_broadcast_room'");
    target.switch_broadcast_room = finder.castView(view, R.id.switch_broadcast_room, "field 'switch_broadcast_room'");
    view = finder.findRequiredView(source, R.id.back, "method 'onclick'");
    // The debouncing listener lets a rapid second tap on back through only after the main thread
    // has re-enabled it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onclick(view);
      }
    });
  }

  /**
   * The click listener on the back view is not removed here.
   */
  @Override public void unbind(T target) {
    target.title_name = null;
    target.layout_sub = null;
    target.switch_broadcast_all = null;
    target.switch_broadcast_dynamic = null;
    target.switch_broadcast_message = null;
    target.switch_broadcast_room = null;
  }
}
