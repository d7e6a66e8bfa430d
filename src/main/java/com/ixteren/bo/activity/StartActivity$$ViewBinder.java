/*
 * Connects StartActivity's annotated fields and click handler to the views of a given source. bind
 * looks up each required view by id and casts it into the matching field. For the two advert views
 * it also installs a debouncing click listener that forwards to target.onClick. unbind clears only
 * the fields, so it is meant to follow bind on the same target.
 */
package com.ixteren.bo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixteren.bo.R;

public class StartActivity$$ViewBinder<T extends StartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every listed
    // view must exist in the layout being bound.
    view = finder.findRequiredView(source, R.id.rl_imagelogo, "field 'rl_imagelogo'");
    target.rl_imagelogo = finder.castView(view, R.id.rl_imagelogo, "field 'rl_imagelogo'");
    view = finder.findRequiredView(source, R.id.image_logo, "field 'image_logo'");
    target.image_logo = finder.castView(view, R.id.image_logo, "field 'image_logo'");
    view = finder.findRequiredView(source, R.id.rl_bg_advert, "field 'rl_bg_advert' and method 'onClick'");
    target.rl_bg_advert = finder.castView(view, R.id.rl_bg_advert, "field 'rl_bg_advert'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_advert_bg, "field 'image_advert_bg' and method 'onClick'");
    target.image_advert_bg = finder.castView(view, R.id.image_advert_bg, "field 'image_advert_bg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_number, "field 'text_number'");
    target.text_number = finder.castView(view, R.id.text_number, "field 'text_number'");
  }

  @Override public void unbind(T target) {
    target.rl_imagelogo = null;
    target.image_logo = null;
    target.rl_bg_advert = null;
    target.image_advert_bg = null;
    target.text_number = null;
  }
}
