/*
 * Links RoomSetAdminActivity's layout through Butter Knife. It stores the title, the host and
 * admin rows and the add-admin button, and sends taps on that button and on back to Click.
 */
package com.ixteren.bo.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixteren.bo.R;

// Generated code from Butter Knife. Do not modify!
public class RoomSetAdminActivity$$ViewBinder<T extends RoomSetAdminActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails on any missing id. The host and admin rows must be RelativeLayouts for
   * castView to succeed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.layout_host, "field 'layout_host'");
    target.layout_host = finder.castView(view, R.id.layout_host, "field 'layout_host'");
    view = finder.findRequiredView(source, R.id.layout_admin, "field 'layout_admin'");
    target.layout_admin = finder.castView(view, R.id.layout_admin, "field 'layout_admin'");
    // The add-admin button is fetched once and used both as a field and as a click source.
    view = finder.findRequiredView(source, R.id.btn_setting_admin, "field 'btn_setting_admin' and method 'Click'");
    target.btn_setting_admin = finder.castView(view, R.id.btn_setting_admin, "field 'btn_setting_admin'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'Click'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.Click(p0);
      }
    });
  }

  /**
   * Only the four fields are cleared. The listeners remain attached.
   */
  @Override public void unbind(T target) {
    target.title_name = null;
    target.layout_host = null;
    target.layout_admin = null;
    target.btn_setting_admin = null;
  }
}
