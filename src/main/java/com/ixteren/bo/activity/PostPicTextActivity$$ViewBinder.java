/*
 * Binds eight views from a PostPicTextActivity's layout onto the activity's fields and routes
 * clicks on four of them (menu, confirm, back and bottom bar) to the activity's single OnClick
 * method. unbind sets the same eight fields back to null. bind has to run before the activity
 * reads any of these fields.
 */
package com.ixteren.bo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixteren.bo.R;
import com.ixteren.bo.view.imagezoom.ImageViewTouch;

public class PostPicTextActivity$$ViewBinder<T extends PostPicTextActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws, naming the field in its description string, when the id is
   * absent from source. castView then casts the found view to the target field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_imgview, "field 'touchImg'");
    target.touchImg = finder.castView(view, R.id.main_imgview, "field 'touchImg'");
    view = finder.findRequiredView(source, R.id.framelayout_edit, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.framelayout_edit, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.edit_text, "field 'textEdit'");
    target.textEdit = finder.castView(view, R.id.edit_text, "field 'textEdit'");
    view = finder.findRequiredView(source, R.id.img_bg, "field 'bgImg'");
    target.bgImg = finder.castView(view, R.id.img_bg, "field 'bgImg'");
    view = finder.findRequiredView(source, R.id.img_menu, "field 'menuImg' and method 'OnClick'");
    target.menuImg = finder.castView(view, R.id.img_menu, "field 'menuImg'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap reaches OnClick once. All four listeners forward the clicked view, and
    // OnClick tells them apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_tuwen_ok, "field 'okImg' and method 'OnClick'");
    target.okImg = finder.castView(view, R.id.btn_tuwen_ok, "field 'okImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_back, "field 'backImg' and method 'OnClick'");
    target.backImg = finder.castView(view, R.id.img_back, "field 'backImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'bottomRl' and method 'OnClick'");
    target.bottomRl = finder.castView(view, R.id.rl_bottom, "field 'bottomRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here. The click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.touchImg = null;
    target.frameLayout = null;
    target.textEdit = null;
    target.bgImg = null;
    target.menuImg = null;
    target.okImg = null;
    target.backImg = null;
    target.bottomRl = null;
  }
}
