/*
 * Finds three required views in the rank fragment's layout by id, casts each to its field's type
 * and stores it on the target fragment. unbind nulls the same three fields.
 */
package com.ixteren.bo.activity.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixteren.bo.R;

public class RoomRankFragment$$ViewBinder<T extends RoomRankFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_none_rank, "field 'tv_none_rank'");
    target.tv_none_rank = finder.castView(view, R.id.tv_none_rank, "field 'tv_none_rank'");
    view = finder.findRequiredView(source, R.id.recyclerview_refresh, "field 'recyclerview_refresh'");
    target.recyclerview_refresh = finder.castView(view, R.id.recyclerview_refresh, "field 'recyclerview_refresh'");
    view = finder.findRequiredView(source, R.id.list_rank, "field 'list_rank'");
    target.list_rank = finder.castView(view, R.id.list_rank, "field 'list_rank'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared. The views themselves are left as they are.
    target.tv_none_rank = null;
    target.recyclerview_refresh = null;
    target.list_rank = null;
  }
}
