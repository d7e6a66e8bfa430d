/*
 * Connects IntegralRecordActivity's annotated fields to views by id and hands clicks on seven
 * views to target.Click through debounced listeners. bind fills seven fields: six are cast to
 * their declared types, and shadow stays a plain View. tv_check_selector_type is both a field and
 * a click source. unbind sets the seven fields to null and leaves the listeners attached. Every id
 * used here must exist in the layout, or findRequiredView raises an error naming the quoted
 * member.
 */
package com.ixteren.bo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixteren.bo.R;

public class IntegralRecordActivity$$ViewBinder<T extends com.ixteren.bo.activity.IntegralRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The refresh layout and list come first; Click's handlers rely on the menu fields bound
    // below.
    view = finder.findRequiredView(source, R.id.recyclerview_refresh, "field 'recyclerview_refresh'");
    target.recyclerview_refresh = finder.castView(view, R.id.recyclerview_refresh, "field 'recyclerview_refresh'");
    view = finder.findRequiredView(source, R.id.recyclerview_list, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview_list, "field 'recyclerview'");
    // img_showmenu is stored as menuLogo, whose image Click swaps when the menu opens or closes.
    view = finder.findRequiredView(source, R.id.img_showmenu, "field 'menuLogo'");
    target.menuLogo = finder.castView(view, R.id.img_showmenu, "field 'menuLogo'");
    // No cast is needed, because the field is declared as View.
    view = finder.findRequiredView(source, R.id.view_shadow, "field 'shadow'");
    target.shadow = view;
    // title_name is stored under the field name titleTv.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_name, "field 'titleTv'");
    // One lookup serves both the field and the listener, so the description names both uses.
    view = finder.findRequiredView(source, R.id.tv_check_selector_type, "field 'selectorTv' and method 'Click'");
    target.selectorTv = finder.castView(view, R.id.tv_check_selector_type, "field 'selectorTv'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
    // otherLl is the container that Click shows and hides along with shadow.
    view = finder.findRequiredView(source, R.id.ll_other_type, "field 'otherLl'");
    target.otherLl = finder.castView(view, R.id.ll_other_type, "field 'otherLl'");
    // The back view and the five type choices below all call the same Click method, which switches
    // on the view id.
    view = finder.findRequiredView(source, R.id.back, "method 'Click'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
    // This choice and the four after it each pick a record type in Click.
    view = finder.findRequiredView(source, R.id.tv_all_integral_record, "method 'Click'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tixian, "method 'Click'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_dianhua, "method 'Click'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_gift, "method 'Click'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_chat, "method 'Click'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
  }

  /**
   * The seven fields are cleared in the same order they were bound; the listeners are left on the
   * views.
   */
  @Override public void unbind(T target) {
    target.recyclerview_refresh = null;
    target.recyclerview = null;
    target.menuLogo = null;
    target.shadow = null;
    target.titleTv = null;
    target.selectorTv = null;
    target.otherLl = null;
  }
}
