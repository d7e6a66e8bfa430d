/*
 * Connects the views of a DynamicInfoActivity layout to its fields and its click handler. bind
 * looks up each id under source, casts it into the matching field, and for five ids installs a
 * debouncing listener that forwards the clicked view to target.Click. unbind clears the seven
 * fields set by bind and leaves the listeners on the views.
 */
package com.ixteren.bo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixteren.bo.R;

public class DynamicInfoActivity$$ViewBinder<T extends DynamicInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from source, and the quoted text names the
    // member in that error. A layout without any of these ids therefore fails here at bind time,
    // not later through a null field.
    view = finder.findRequiredView(source, R.id.resizeLayout, "field 'resizeLayout'");
    target.resizeLayout = finder.castView(view, R.id.resizeLayout, "field 'resizeLayout'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    // layout_click is both stored and made clickable. The same view reference is reused for
    // setOnClickListener below, so the listener goes on the view just cast.
    view = finder.findRequiredView(source, R.id.layout_click, "field 'layout_click' and method 'Click'");
    target.layout_click = finder.castView(view, R.id.layout_click, "field 'layout_click'");
    // DebouncingOnClickListener drops rapid repeat clicks. Every handler passes v along, so Click
    // receives the view that was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerview_refresh, "field 'recyclerview_refresh'");
    target.recyclerview_refresh = finder.castView(view, R.id.recyclerview_refresh, "field 'recyclerview_refresh'");
    // The field recyclerview is filled from the id recyclerview_list, so renaming either side must
    // keep this pairing.
    view = finder.findRequiredView(source, R.id.recyclerview_list, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview_list, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.ed_text, "field 'ed_text' and method 'Click'");
    target.ed_text = finder.castView(view, R.id.ed_text, "field 'ed_text'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.gv_emoticon, "field 'gv_emoticon'");
    target.gv_emoticon = finder.castView(view, R.id.gv_emoticon, "field 'gv_emoticon'");
    // back, btn_send and btn_emoji get only listeners and no field, which is why unbind leaves
    // them alone.
    view = finder.findRequiredView(source, R.id.back, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_send, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_emoji, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the click listeners stay attached to the views and still refer
    // to target.
    target.resizeLayout = null;
    target.title_name = null;
    target.layout_click = null;
    target.recyclerview_refresh = null;
    target.recyclerview = null;
    target.ed_text = null;
    target.gv_emoticon = null;
  }
}
