/*
 * Wires MainActivity's views through ButterKnife. bind looks up each required view by id in the
 * source, stores it on the target's field and attaches listeners, while unbind clears the same
 * eight fields. Six views, the five rb_main_* entries and stateTv, send clicks to the target's
 * single OnClick method through DebouncingOnClickListener. text_unread_num is bound with no
 * listener, and viewPager forwards page selection to onPageSelected. A view missing from the
 * layout makes findRequiredView throw, and the quoted description names the field and method in
 * the error.
 */
package com.ixteren.bo.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixteren.bo.R;

public class MainActivity$$ViewBinder<T extends com.ixteren.bo.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each castView and listener must follow its own
    // findRequiredView before the variable is overwritten.
    View view;
    view = finder.findRequiredView(source, R.id.rb_main_tuijian, "field 'rb_main_tuijian' and method 'OnClick'");
    target.rb_main_tuijian = finder.castView(view, R.id.rb_main_tuijian, "field 'rb_main_tuijian'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_main_dynamic, "field 'rb_main_dynamic' and method 'OnClick'");
    target.rb_main_dynamic = finder.castView(view, R.id.rb_main_dynamic, "field 'rb_main_dynamic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_main_room, "field 'rb_main_room' and method 'OnClick'");
    target.rb_main_room = finder.castView(view, R.id.rb_main_room, "field 'rb_main_room'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_main_message, "field 'rb_main_message' and method 'OnClick'");
    target.rb_main_message = finder.castView(view, R.id.rb_main_message, "field 'rb_main_message'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_main_wo, "field 'rb_main_wo' and method 'OnClick'");
    target.rb_main_wo = finder.castView(view, R.id.rb_main_wo, "field 'rb_main_wo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The field name differs from the id: stateTv is bound to tv_mode_female.
    view = finder.findRequiredView(source, R.id.tv_mode_female, "field 'stateTv' and method 'OnClick'");
    target.stateTv = finder.castView(view, R.id.tv_mode_female, "field 'stateTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_unread_num, "field 'text_unread_num'");
    target.text_unread_num = finder.castView(view, R.id.text_unread_num, "field 'text_unread_num'");
    // setOnPageChangeListener keeps a single listener, so this replaces any page listener set on
    // the pager before binding.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager' and method 'onPageSelected'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    ((ViewPager) view).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageSelected(int p0) {
        target.onPageSelected(p0);
      }

      // Only page selection is forwarded; scroll progress and scroll-state changes are ignored.
      @Override public void onPageScrolled(int p0, float p1, int p2) {
      }

      @Override public void onPageScrollStateChanged(int p0) {
      }
    });
  }

  /**
   * Only drops the field references; the listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.rb_main_tuijian = null;
    target.rb_main_dynamic = null;
    target.rb_main_room = null;
    target.rb_main_message = null;
    target.rb_main_wo = null;
    target.stateTv = null;
    target.text_unread_num = null;
    target.viewPager = null;
  }
}
