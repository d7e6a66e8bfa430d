/*
 * Connects RoomCreateActivity to its layout through Butter Knife. bind stores three views on the
 * activity's fields and sends taps on the back, create and random-name buttons to its one Click
 * method, which tells them apart by view id. unbind clears the fields.
 */
package com.ixteren.bo.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixteren.bo.R;

// Generated code from Butter Knife. Do not modify!
public class RoomCreateActivity$$ViewBinder<T extends RoomCreateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent, so the inflated layout must contain all six ids.
   * castView converts each view to its field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ed_room_name, "field 'ed_room_name'");
    target.ed_room_name = finder.castView(view, R.id.ed_room_name, "field 'ed_room_name'");
    view = finder.findRequiredView(source, R.id.num_room_name, "field 'num_room_name'");
    target.num_room_name = finder.castView(view, R.id.num_room_name, "field 'num_room_name'");
    view = finder.findRequiredView(source, R.id.tag_view, "field 'tag_view'");
    target.tag_view = finder.castView(view, R.id.tag_view, "field 'tag_view'");
    view = finder.findRequiredView(source, R.id.back, "method 'Click'");
    // The debouncing listener drops taps that come in quick succession before it passes the view
    // on to Click.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_create, "method 'Click'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_random_name, "method 'Click'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.Click(p0);
      }
    });
  }

  /**
   * Only the three fields are reset. The click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.ed_room_name = null;
    target.num_room_name = null;
    target.tag_view = null;
  }
}
