/*
 * Links RoomInfoActivity's layout to its seven view fields through Butter Knife. Taps on the more
 * and back views are sent to the activity's single Click method, which checks the view id. unbind
 * sets all seven fields back to null.
 */
package com.ixteren.bo.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixteren.bo.R;

// Generated code from Butter Knife. Do not modify!
public class RoomInfoActivity$$ViewBinder<T extends RoomInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails when its id is missing, so the layout must contain all eight ids
   * used here. castView converts each view to its field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.room_id, "field 'room_id'");
    target.room_id = finder.castView(view, R.id.room_id, "field 'room_id'");
    view = finder.findRequiredView(source, R.id.room_topic, "field 'room_topic'");
    target.room_topic = finder.castView(view, R.id.room_topic, "field 'room_topic'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.room_explain, "field 'room_explain'");
    target.room_explain = finder.castView(view, R.id.room_explain, "field 'room_explain'");
    view = finder.findRequiredView(source, R.id.room_owner_face, "field 'room_owner_face'");
    target.room_owner_face = finder.castView(view, R.id.room_owner_face, "field 'room_owner_face'");
    view = finder.findRequiredView(source, R.id.room_host_name, "field 'room_host_name'");
    target.room_host_name = finder.castView(view, R.id.room_host_name, "field 'room_host_name'");
    // The more view is both a stored field and a click source. It is looked up once, assigned, and
    // then given the debouncing listener.
    view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'Click'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.Click(p0);
      }
    });
    // The back view has no field. It only receives a listener, so unbind has nothing to clear for
    // it.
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
   * Only the fields are nulled. The listeners attached in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.room_id = null;
    target.room_topic = null;
    target.title_name = null;
    target.room_explain = null;
    target.room_owner_face = null;
    target.room_host_name = null;
    target.more = null;
  }
}
