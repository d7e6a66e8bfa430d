/*
 * Binds the room-edit screen's three text inputs, their three counter labels and the tag flow
 * layout into the activity's fields. It also sets debouncing listeners on the save and back views,
 * and both pass the tapped view to the activity's Click. Each required lookup uses the quoted
 * field or method text to describe a missing id. unbind nulls the seven view fields; save and back
 * have no fields, so only their listeners were set.
 */
package com.ixteren.bo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixteren.bo.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class RoomSettingActivity$$ViewBinder<T extends RoomSettingActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.ed_room_name = finder.<EditText>castView((View) finder.findRequiredView(source, R.id.ed_room_name,
                "field 'ed_room_name'"), R.id.ed_room_name, "field 'ed_room_name'");
        target.num_room_name = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.num_room_name,
                "field 'num_room_name'"), R.id.num_room_name, "field 'num_room_name'");
        target.ed_room_talk = finder.<EditText>castView((View) finder.findRequiredView(source, R.id.ed_room_talk,
                "field 'ed_room_talk'"), R.id.ed_room_talk, "field 'ed_room_talk'");
        target.num_room_talk = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.num_room_talk,
                "field 'num_room_talk'"), R.id.num_room_talk, "field 'num_room_talk'");
        target.ed_room_explain = finder.<EditText>castView((View) finder.findRequiredView(source, R.id.ed_room_explain,
                "field 'ed_room_explain'"), R.id.ed_room_explain, "field 'ed_room_explain'");
        target.num_room_explain = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.num_room_explain,
                "field 'num_room_explain'"), R.id.num_room_explain, "field 'num_room_explain'");
        // tag_view is cast to TagFlowLayout, so the view at this id in the layout must be of that
        // type.
        target.tag_view = finder.<TagFlowLayout>castView((View) finder.findRequiredView(source, R.id.tag_view,
                "field 'tag_view'"), R.id.tag_view, "field 'tag_view'");
        ((View) finder.findRequiredView(source, R.id.save, "method 'Click'"))
                .setOnClickListener(new DebouncingOnClickListener() {
            // Both listeners call the same Click, which switches on the tapped view's id.
            @Override
            public void doClick(View clickedView) {
                target.Click(clickedView);
            }
        });
        ((View) finder.findRequiredView(source, R.id.back, "method 'Click'"))
                .setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.Click(clickedView);
            }
        });
    }

    /**
     * The listeners on save and back are left in place; only the fields are nulled.
     */
    @Override
    public void unbind(T activity) {
        activity.ed_room_name = null;
        activity.num_room_name = null;
        activity.ed_room_talk = null;
        activity.num_room_talk = null;
        activity.ed_room_explain = null;
        activity.num_room_explain = null;
        activity.tag_view = null;
    }
}
