/*
 * Binds the activity's view fields and click handlers. bind looks up each view by id in the source
 * and assigns the five fields. It then gives img_advert, back and both sex buttons a debouncing
 * listener that forwards to the activity's single onClick. unbind clears the five fields only.
 */
package com.ixteren.bo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixteren.bo.R;

public class RegisterInfoActivity$$ViewBinder<T extends RegisterInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the quoted description if the id is missing, so every id listed
   * here must exist in the bound view hierarchy.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_sex_boy, "field 'image_sex_boy'");
    target.image_sex_boy = finder.castView(view, R.id.image_sex_boy, "field 'image_sex_boy'");
    view = finder.findRequiredView(source, R.id.image_sex_girl, "field 'image_sex_girl'");
    target.image_sex_girl = finder.castView(view, R.id.image_sex_girl, "field 'image_sex_girl'");
    view = finder.findRequiredView(source, R.id.layout_advert, "field 'layout_advert'");
    target.layout_advert = finder.castView(view, R.id.layout_advert, "field 'layout_advert'");
    view = finder.findRequiredView(source, R.id.tv_advert, "field 'tv_advert'");
    target.tv_advert = finder.castView(view, R.id.tv_advert, "field 'tv_advert'");
    // img_advert is both a field and a click source, so the same view is cast into the field and
    // then given a listener.
    view = finder.findRequiredView(source, R.id.img_advert, "field 'img_advert' and method 'onClick'");
    target.img_advert = finder.castView(view, R.id.img_advert, "field 'img_advert'");
    // DebouncingOnClickListener ignores clicks that follow another too quickly, so a fast double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sex_choose_boy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sex_choose_girl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views and still hold a reference
   * to target.
   */
  @Override public void unbind(T target) {
    target.image_sex_boy = null;
    target.image_sex_girl = null;
    target.layout_advert = null;
    target.tv_advert = null;
    target.img_advert = null;
  }
}
