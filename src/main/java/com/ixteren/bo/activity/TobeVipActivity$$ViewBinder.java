/*
 * Connects TobeVipActivity's three view fields and its onclick handler to a source. bind finds
 * each required view by id and casts the title, pay-way label and price list into fields. The
 * back, recharge and pay-way views each get a debouncing listener that forwards to target.onclick.
 * unbind clears the three fields but leaves the listeners on the views.
 */
package com.ixteren.bo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixteren.bo.R;

public class TobeVipActivity$$ViewBinder<T extends TobeVipActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.text_payway, "field 'text_payway'");
    target.text_payway = finder.castView(view, R.id.text_payway, "field 'text_payway'");
    view = finder.findRequiredView(source, R.id.recy_vip_price, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recy_vip_price, "field 'mRecyclerView'");
    // The back, recharge and pay-way views are looked up only to attach a listener, so no field is
    // kept for them, yet each must still be present or binding fails.
    view = finder.findRequiredView(source, R.id.back, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_recharge, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_payway, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onclick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.title_name = null;
    target.text_payway = null;
    target.mRecyclerView = null;
  }
}
