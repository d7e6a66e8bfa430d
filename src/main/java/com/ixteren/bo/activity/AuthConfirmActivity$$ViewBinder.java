/*
 * Wires AuthConfirmActivity's views for ButterKnife. bind looks up each view by id from the
 * source, stores three of them in the activity's fields and routes clicks on four views to the
 * activity's onclick. unbind clears the same three fields so the activity no longer holds those
 * views.
 */
package com.ixteren.bo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixteren.bo.R;

public class AuthConfirmActivity$$ViewBinder<T extends AuthConfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.iv_user_head, "field 'iv_user_head'");
    target.iv_user_head = finder.castView(view, R.id.iv_user_head, "field 'iv_user_head'");
    // iv_auth_head is both a bound field and a click source, so this one lookup serves both and
    // its description names both.
    view = finder.findRequiredView(source, R.id.iv_auth_head, "field 'iv_auth_head' and method 'onclick'");
    target.iv_auth_head = finder.castView(view, R.id.iv_auth_head, "field 'iv_auth_head'");
    // DebouncingOnClickListener drops further clicks that arrive right after one it has accepted,
    // so a fast double tap reaches onclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onclick(clickedView);
      }
    });
    // back, btn_ok and rl_user_head are click sources only and get no field.
    view = finder.findRequiredView(source, R.id.back, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onclick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onclick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_user_head, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onclick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.title_name = null;
    target.iv_user_head = null;
    target.iv_auth_head = null;
  }
}
