/*
 * Binds the title-bar views back, more and title_name and the list view into a TabMessageFragment,
 * failing if an id is missing or of the wrong type. unbind nulls the same four fields, and no
 * listeners are set here.
 */
package com.ixteren.bo.activity.fragment;

import butterknife.ButterKnife;

import com.ixteren.bo.R;

public class TabMessageFragment$$ViewBinder<T extends com.ixteren.bo.activity.fragment.TabMessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.back = finder.castView(finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'");
    target.more = finder.castView(finder.findRequiredView(source, R.id.more, "field 'more'"), R.id.more, "field 'more'");
    target.title_name = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'title_name'"), R.id.title_name, "field 'title_name'");
    // The field recyclerview is filled from the id recyclerview_list.
    target.recyclerview = finder.castView(finder.findRequiredView(source, R.id.recyclerview_list, "field 'recyclerview'"), R.id.recyclerview_list, "field 'recyclerview'");
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.more = null;
    target.title_name = null;
    target.recyclerview = null;
  }
}
