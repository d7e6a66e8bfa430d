/*
 * Looks up the refresh layout and rank list from the given source, casts them and stores them on
 * the rank fragment; unbind clears both fields again.
 */
package com.ixteren.bo.activity.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixteren.bo.R;

public class RankFragment$$ViewBinder<T extends RankFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field description is used only in the error raised when a required view id is missing.
    view = finder.findRequiredView(source, R.id.recyclerview_refresh, "field 'recyclerview_refresh'");
    target.recyclerview_refresh = (BGARefreshLayout) finder.castView(view, R.id.recyclerview_refresh, "field 'recyclerview_refresh'");
    view = finder.findRequiredView(source, R.id.list_rank, "field 'list_rank'");
    target.list_rank = (RecyclerView) finder.castView(view, R.id.list_rank, "field 'list_rank'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerview_refresh = null;
    target.list_rank = null;
  }
}
