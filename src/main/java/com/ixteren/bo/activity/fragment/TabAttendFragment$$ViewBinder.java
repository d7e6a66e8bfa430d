/*
 * Wires a TabAttendFragment to its inflated layout: bind looks up five required views by resource
 * id, casts each into the matching target field, and routes clicks on the one-key-follow view to
 * target.Click through a debouncing listener; unbind clears those same fields so the fragment
 * keeps no view references after teardown.
 */
package com.ixteren.bo.activity.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixteren.bo.R;

public class TabAttendFragment$$ViewBinder<T extends TabAttendFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is required, so a layout lacking any of these ids fails here with the quoted
    // field name in the message; the fields must stay non-private for this same-package
    // assignment.
    target.noteDataView = finder.castView((View) finder.findRequiredView(source, R.id.scrollview_nodata, "field 'noteDataView'"), R.id.scrollview_nodata, "field 'noteDataView'");
    target.addtendGv = finder.castView((View) finder.findRequiredView(source, R.id.gv_attend, "field 'addtendGv'"), R.id.gv_attend, "field 'addtendGv'");
    target.descTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_nodata_desc, "field 'descTv'"), R.id.tv_nodata_desc, "field 'descTv'");
    target.recyclerview_refresh = finder.castView((View) finder.findRequiredView(source, R.id.recyclerview_refresh, "field 'recyclerview_refresh'"), R.id.recyclerview_refresh, "field 'recyclerview_refresh'");
    target.recyclerview_list = finder.castView((View) finder.findRequiredView(source, R.id.recyclerview_list, "field 'recyclerview_list'"), R.id.recyclerview_list, "field 'recyclerview_list'");
    ((View) finder.findRequiredView(source, R.id.tv_onekey_attend, "method 'Click'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view
        ) {
          target.Click(
            view
          );
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.noteDataView = null;
    target.addtendGv = null;
    target.descTv = null;
    target.recyclerview_refresh = null;
    target.recyclerview_list = null;
  }
}
