/*
 * Wires a RoomMsgChatFragment to its layout. bind looks up each required view under source by
 * resource id, casts it and stores it in a field of the fragment. It also attaches click listeners
 * to nine views, all forwarding to the fragment's single onclick method. unbind later clears the
 * eleven view fields. bind must run once the fragment's views exist and before the fields are
 * read, and onclick must tell the nine views apart by the View it receives, since they share one
 * handler.
 */
package com.ixteren.bo.activity.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixteren.bo.R;
import com.ixteren.bo.view.inputmethod.ResizeLayout;

/**
 * T is bounded by RoomMsgChatFragment, so any subclass with the same fields and onclick method can
 * be bound by this class.
 */
public class RoomMsgChatFragment$$ViewBinder<T extends RoomMsgChatFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is not found under source, and the error message
        // uses the description string. A layout missing any of these views therefore stops bind at
        // that step and leaves the later fields unset.
        view = finder.findRequiredView(source, R.id.resizeLayout, "field 'resizeLayout'");
        // castView reports the same description if the found view is not a ResizeLayout, so a
        // mismatched layout fails here rather than at first use.
        target.resizeLayout = (ResizeLayout) finder.castView(view, R.id.resizeLayout, "field 'resizeLayout'");
        view = finder.findRequiredView(source, R.id.tab_chat, "field 'tab_chat' and method 'onclick'");
        target.tab_chat = (TextView) finder.castView(view, R.id.tab_chat, "field 'tab_chat'");
        // The debouncing listener drops a click that arrives before the previous click's re-enable
        // has run on the main thread, so a rapid double tap reaches onclick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tab_online, "field 'tab_online' and method 'onclick'");
        target.tab_online = (TextView) finder.castView(view, R.id.tab_online, "field 'tab_online'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_chat, "field 'layout_chat'");
        // Stored as a plain View, so there is no cast and no type check for this field.
        target.layout_chat = view;
        view = finder.findRequiredView(source, R.id.gv_emoticon, "field 'gv_emoticon'");
        target.gv_emoticon = (GridView) finder.castView(view, R.id.gv_emoticon, "field 'gv_emoticon'");
        view = finder.findRequiredView(source, R.id.recyclerview_refresh, "field 'recyclerview_refresh'");
        target.recyclerview_refresh = (BGARefreshLayout) finder.castView(view, R.id.recyclerview_refresh, "field 'recyclerview_refresh'");
        view = finder.findRequiredView(source, R.id.list_online, "field 'list_online'");
        target.list_online = (RecyclerView) finder.castView(view, R.id.list_online, "field 'list_online'");
        view = finder.findRequiredView(source, R.id.recyclerview_msg, "field 'recyclerview_msg'");
        target.recyclerview_msg = (RecyclerView) finder.castView(view, R.id.recyclerview_msg, "field 'recyclerview_msg'");
        view = finder.findRequiredView(source, R.id.layout_more, "field 'layout_more'");
        target.layout_more = (LinearLayout) finder.castView(view, R.id.layout_more, "field 'layout_more'");
        // The description names both the field and the method because this view is assigned and
        // also clickable; the id ed_content differs from the field name mEditTextContent.
        view = finder.findRequiredView(source, R.id.ed_content, "field 'mEditTextContent' and method 'onclick'");
        target.mEditTextContent = (EditText) finder.castView(view, R.id.ed_content, "field 'mEditTextContent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_click, "field 'layout_click' and method 'onclick'");
        target.layout_click = (FrameLayout) finder.castView(view, R.id.layout_click, "field 'layout_click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // From here on the views get only a listener and no field, so the fragment can reach them
        // only through the View argument passed to onclick.
        view = finder.findRequiredView(source, R.id.btn_send, "method 'onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_emoticons_checked, "method 'onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_more, "method 'onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_snap, "method 'onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_photo, "method 'onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the eleven fields are cleared. The listeners set in bind stay on their views and
        // still hold a reference to target.
        target.resizeLayout = null;
        target.tab_chat = null;
        target.tab_online = null;
        target.layout_chat = null;
        target.gv_emoticon = null;
        target.recyclerview_refresh = null;
        target.list_online = null;
        target.recyclerview_msg = null;
        target.layout_more = null;
        target.mEditTextContent = null;
        target.layout_click = null;
    }
}
