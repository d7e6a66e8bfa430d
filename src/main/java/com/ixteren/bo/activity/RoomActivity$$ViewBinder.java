/*
 * Looks up each required view of a RoomActivity by id and stores it in the matching field, then
 * connects the back, more and atmosphere-button views to the activity's single onClick handler.
 * bind must run after the layout is inflated so the ids resolve. unbind clears the same seven
 * fields so the activity does not keep holding the views after teardown.
 */
package com.ixteren.bo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixteren.bo.R;

public class RoomActivity$$ViewBinder<T extends RoomActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent, so every view
        // listed here must exist in the activity_room layout.
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
        target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
        view = finder.findRequiredView(source, R.id.ivImage, "field 'ivImage'");
        target.ivImage = finder.castView(view, R.id.ivImage, "field 'ivImage'");
        view = finder.findRequiredView(source, R.id.text_room_info, "field 'text_room_info'");
        target.text_room_info = finder.castView(view, R.id.text_room_info, "field 'text_room_info'");
        // The atmosphere button is both stored and given a click listener, which is why its
        // description names the field and the method.
        view = finder.findRequiredView(source, R.id.btn_atmosphere, "field 'btnAtmosphere' and method 'onClick'");
        target.btnAtmosphere = finder.castView(view, R.id.btn_atmosphere, "field 'btnAtmosphere'");
        // DebouncingOnClickListener filters rapid repeat clicks before passing the view to
        // target.onClick, which then branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View clickedView
            ) {
                    target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.bg_atmosphere, "field 'bgAtmosphere'");
        // bgAtmosphere is a plain View, so no cast is needed.
        target.bgAtmosphere = view;
        view = finder.findRequiredView(source, R.id.arc_menu_atmosphere, "field 'arcMenuAtmosphere'");
        target.arcMenuAtmosphere = finder.castView(view, R.id.arc_menu_atmosphere, "field 'arcMenuAtmosphere'");
        // back and more are only connected to onClick and no field is kept for them, so unbind has
        // nothing to clear.
        view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View clickedView
            ) {
                    target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.more, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View clickedView
            ) {
                    target.onClick(clickedView);
            }
        });
    }

    @Override public void unbind(T target) {
        target.viewPager = null;
        target.title_name = null;
        target.ivImage = null;
        target.text_room_info = null;
        target.btnAtmosphere = null;
        target.bgAtmosphere = null;
        target.arcMenuAtmosphere = null;
    }
}
