/*
 * Connects the fragment's layout to its fields and click handler. bind looks up each required view
 * in the source, casts it into the matching field of the target, and wraps its clicks in a
 * debouncing listener that forwards every tap to the target's single onclick method. unbind clears
 * the field references, so the target may use bound fields only between the two calls.
 */
package com.ixteren.bo.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixteren.bo.R;

public class TabDynamicFragment$$ViewBinder<T extends TabDynamicFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is
    // missing, so every listed id must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'onclick'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    // The debouncing wrapper drops extra clicks that arrive in quick succession, then passes the
    // tapped view to onclick so the target can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.titleTv = finder.castView(finder.findRequiredView(source, R.id.tv_tab_dynamic_title, "field 'titleTv'"), R.id.tv_tab_dynamic_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.layout_title_middle, "field 'layout_title_middle' and method 'onclick'");
    target.layout_title_middle = finder.castView(view, R.id.layout_title_middle, "field 'layout_title_middle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.main_title_arrow = finder.castView(finder.findRequiredView(source, R.id.main_title_arrow, "field 'main_title_arrow'"), R.id.main_title_arrow, "field 'main_title_arrow'");
    view = finder.findRequiredView(source, R.id.tv_new, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_hot, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_focus, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // The list order is hot, new, focus, and the fragment's tab index depends on it: index 1 means
    // the tv_new view. These three views were already looked up above for their click listeners.
    target.titles = ButterKnife.Finder.listOf(finder.<android.widget.TextView>findRequiredView(source, R.id.tv_hot, "field 'titles'"), finder.<android.widget.TextView>findRequiredView(source, R.id.tv_new, "field 'titles'"), finder.<android.widget.TextView>findRequiredView(source, R.id.tv_focus, "field 'titles'"));
  }

  /**
   * Only the field references are cleared here; the listeners set during bind stay attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.more = null;
    target.titleTv = null;
    target.layout_title_middle = null;
    target.main_title_arrow = null;
    target.titles = null;
  }
}
