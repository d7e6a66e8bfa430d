/*
 * Connects SettingActivity's layout to its fields and click handler with ButterKnife. bind looks
 * up six ids in source and casts each one into the matching field of target. It then gives six
 * clickable ids listeners that all forward to target.onclick, which tells them apart by view id.
 * unbind clears the six view fields again.
 */
package com.ixteren.bo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixteren.bo.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views, and target receives the fields and handles the
   * clicks.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description if the id is missing from source, so the
    // layout must contain every id looked up here. castView then casts the view to the type of the
    // field it is assigned to.
    view = finder.findRequiredView(source, R.id.switch_broadcast_sayhi, "field 'switch_broadcast_sayhi'");
    target.switch_broadcast_sayhi = finder.castView(view, R.id.switch_broadcast_sayhi, "field 'switch_broadcast_sayhi'");
    view = finder.findRequiredView(source, R.id.layout_system_accost, "field 'layout_system_accost'");
    target.layout_system_accost = finder.castView(view, R.id.layout_system_accost, "field 'layout_system_accost'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.text_memory, "field 'text_memory'");
    target.text_memory = finder.castView(view, R.id.text_memory, "field 'text_memory'");
    view = finder.findRequiredView(source, R.id.text_new_version, "field 'text_new_version'");
    target.text_new_version = finder.castView(view, R.id.text_new_version, "field 'text_new_version'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
    target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
    view = finder.findRequiredView(source, R.id.back, "method 'onclick'");
    // DebouncingOnClickListener drops a click that comes before the main thread has re-enabled it
    // after the previous one, so a fast double tap reaches onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onclick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_logout, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onclick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_clear_cache, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onclick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_check_update, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onclick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_black, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onclick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_broadcast, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onclick(view);
      }
    });
  }

  /**
   * Only the view fields are cleared here; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.switch_broadcast_sayhi = null;
    target.layout_system_accost = null;
    target.title_name = null;
    target.text_memory = null;
    target.text_new_version = null;
    target.tv_version = null;
  }
}
