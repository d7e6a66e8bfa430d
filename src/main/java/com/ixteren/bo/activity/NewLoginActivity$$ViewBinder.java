/*
 * Binds the login screen's views to a NewLoginActivity and routes their clicks to its single
 * onClick method. bind looks up each view by id in source. Views with fields are cast and stored
 * on the target, and clickable views get a DebouncingOnClickListener that forwards the click. The
 * three two-element lists are filled in login-then-register order, which the activity's tab
 * switching indexes as 0 and 1. bind must run after the layout is set, and unbind only nulls
 * fields.
 */
package com.ixteren.bo.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixteren.bo.R;

public class NewLoginActivity$$ViewBinder<T extends com.ixteren.bo.activity.NewLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view serves as both field and click target, so the description names both. The
    // finder reports that text if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.rl_wx_register, "field 'rl_wx_register' and method 'onClick'");
    target.rl_wx_register = finder.castView(view, R.id.rl_wx_register, "field 'rl_wx_register'");
    // Each listener forwards to the same target.onClick, which tells views apart by id. The
    // debouncing base class drops clicks that arrive in quick succession after one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_qq_register, "field 'rl_qq_register' and method 'onClick'");
    target.rl_qq_register = finder.castView(view, R.id.rl_qq_register, "field 'rl_qq_register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_validatephone, "field 'btn_validatephone' and method 'onClick'");
    target.btn_validatephone = finder.castView(view, R.id.btn_validatephone, "field 'btn_validatephone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_others_register, "field 'tv_others_register' and method 'onClick'");
    target.tv_others_register = finder.castView(view, R.id.tv_others_register, "field 'tv_others_register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The account and password inputs are bound as fields only; they get no click listener.
    view = finder.findRequiredView(source, R.id.loginAccount, "field 'account'");
    target.account = finder.castView(view, R.id.loginAccount, "field 'account'");
    view = finder.findRequiredView(source, R.id.loginPassword, "field 'password'");
    target.password = finder.castView(view, R.id.loginPassword, "field 'password'");
    // These four views only receive the click listener; the activity keeps no field for them, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.forget_password_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_register, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The order of listOf arguments fixes the indexes: index 0 is the login tab and index 1 is the
    // register tab, for titles, title_lines and contents alike.
    target.titles = ButterKnife.Finder.listOf(finder.<TextView>findRequiredView(source, R.id.title_login, "field 'titles'"), finder.<TextView>findRequiredView(source, R.id.title_register, "field 'titles'"));
    target.title_lines = ButterKnife.Finder.listOf(finder.<View>findRequiredView(source, R.id.v_login, "field 'title_lines'"), finder.<View>findRequiredView(source, R.id.v_register, "field 'title_lines'"));
    target.contents = ButterKnife.Finder.listOf(finder.<View>findRequiredView(source, R.id.rl_login_content, "field 'contents'"), finder.<View>findRequiredView(source, R.id.rl_register_content, "field 'contents'"));
  }

  /**
   * Only the fields are cleared; listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.rl_wx_register = null;
    target.rl_qq_register = null;
    target.btn_validatephone = null;
    target.tv_others_register = null;
    target.account = null;
    target.password = null;
    target.titles = null;
    target.title_lines = null;
    target.contents = null;
  }
}
