/*
 * Binds CallRecordsActivity's two tab labels and their two indicator views by id. Click listeners
 * on both labels and on 'back' all call the activity's single OnClick method. bind has to run
 * before the activity touches these fields, and unbind nulls the four fields afterwards.
 */
package com.ixteren.bo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixteren.bo.R;

public class CallRecordsActivity$$ViewBinder<T extends CallRecordsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the handler, so a missing id reports which
    // binding failed.
    view = finder.findRequiredView(source, R.id.tv_unconnected_call, "field 'tv_unconnected_call' and method 'OnClick'");
    target.tv_unconnected_call = finder.castView(view, R.id.tv_unconnected_call, "field 'tv_unconnected_call'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.v_unconnected_call, "field 'v_unconnected_call'");
    // The indicator fields are plain View, so the found view is assigned directly without
    // castView.
    target.v_unconnected_call = view;
    view = finder.findRequiredView(source, R.id.tv_all_call, "field 'tv_all_call' and method 'OnClick'");
    target.tv_all_call = finder.castView(view, R.id.tv_all_call, "field 'tv_all_call'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.v_all_call, "field 'v_all_call'");
    target.v_all_call = view;
    // The back view gets only a listener and no field, which is why unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_unconnected_call = null;
    target.v_unconnected_call = null;
    target.tv_all_call = null;
    target.v_all_call = null;
  }
}
