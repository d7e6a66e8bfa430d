/*
 * Binds the recyclerView_grid field of a RoomPropView to its view by id, failing through
 * findRequiredView when the layout lacks that id, and clears the field on unbind.
 */
package com.ixteren.bo.dialog.room;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixteren.bo.R;

public class RoomPropView$$ViewBinder<T extends RoomPropView> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.recyclerView_grid = (RecyclerView) finder.castView(
				(View) finder.findRequiredView(source, R.id.recyclerView_grid,
						"field 'recyclerView_grid'"),
				R.id.recyclerView_grid, "field 'recyclerView_grid'");
	}

	@Override
	public void unbind(T target) {
		target.recyclerView_grid = null;
	}
}
