/*
 * Looks up each view the dynamic-feed fragment needs from the given source by resource id, casts
 * it to the field's type and stores it on the target. It then attaches a click handler to the
 * one-key follow button. bind must run before the fragment touches any of these fields, and unbind
 * reverses it by clearing them.
 */
package com.ixteren.bo.activity.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixteren.bo.R;
import com.ixteren.bo.view.StationaryGridview;
import com.ixteren.bo.view.listplay.XCRecyclerView;

public class NewDynamicFragment$$ViewBinder<T extends NewDynamicFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scrollview_nodata, "field 'noteDataView'");
    target.noteDataView = (LinearLayout) finder.castView(view, R.id.scrollview_nodata, "field 'noteDataView'");
    view = finder.findRequiredView(source, R.id.tv_no_self_dynamic, "field 'noselfDataTv'");
    target.noselfDataTv = (TextView) finder.castView(view, R.id.tv_no_self_dynamic, "field 'noselfDataTv'");
    view = finder.findRequiredView(source, R.id.gv_attend, "field 'addtendGv'");
    target.addtendGv = (StationaryGridview) finder.castView(view, R.id.gv_attend, "field 'addtendGv'");
    view = finder.findRequiredView(source, R.id.tv_nodata_desc, "field 'descTv'");
    target.descTv = (TextView) finder.castView(view, R.id.tv_nodata_desc, "field 'descTv'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (XCRecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.recyclerview_refresh, "field 'recyclerview_refresh'");
    target.recyclerview_refresh = (BGARefreshLayout) finder.castView(view, R.id.recyclerview_refresh, "field 'recyclerview_refresh'");
    // The follow button is looked up only for its click and is not stored;
    // DebouncingOnClickListener collapses rapid repeated taps before forwarding to the fragment's
    // Click method.
    view = finder.findRequiredView(source, R.id.tv_onekey_attend, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.Click(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the six view fields are cleared; the click listener stays attached to its view.
    target.noteDataView = null;
    target.noselfDataTv = null;
    target.addtendGv = null;
    target.descTv = null;
    target.mRecyclerView = null;
    target.recyclerview_refresh = null;
  }
}
