/*
 * Binds the search input and the result list into SearchActivity's fields. The back and more views
 * get debouncing listeners that both pass the tapped view to its onclick, which branches on the
 * view id. unbind nulls the two fields only.
 */
package com.ixteren.bo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixteren.bo.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.ed_content = finder.<EditText>castView((View) finder.findRequiredView(source, R.id.ed_content,
                "field 'ed_content'"), R.id.ed_content, "field 'ed_content'");
        // The field is named listView but its layout id is list, so both names appear in the
        // lookup.
        target.listView = finder.<ListView>castView((View) finder.findRequiredView(source, R.id.list, "field 'listView'"),
                R.id.list, "field 'listView'");
        ((View) finder.findRequiredView(source, R.id.back, "method 'onclick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onclick(clickedView);
            }
        });
        ((View) finder.findRequiredView(source, R.id.more, "method 'onclick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onclick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T activity) {
        activity.ed_content = null;
        activity.listView = null;
    }
}
