/*
 * Binds the views of the P2PActivity layout to fields of a P2PActivity and routes clicks from
 * three buttons to its OnClick method. The Butter Knife runtime calls bind once the layout is in
 * place, which looks up each id in the given source and casts it into the matching field. It later
 * calls unbind, which clears those same fields. The two methods must stay in step: any field added
 * to bind should also be nulled in unbind.
 */
package com.ixteren.bo.activity.p2p;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixteren.bo.R;
import com.ixteren.bo.view.VideoTextureView;

/**
 * Generic over T, so a subclass of P2PActivity reuses this binder and gets the same fields set.
 */
public class P2PActivity$$ViewBinder<T extends P2PActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'");
        target.iv_bg = finder.castView(view, R.id.iv_bg, "field 'iv_bg'");
        view = finder.findRequiredView(source, R.id.layout_head, "field 'layout_head'");
        target.layout_head = finder.castView(view, R.id.layout_head, "field 'layout_head'");
        view = finder.findRequiredView(source, R.id.layout_wave, "field 'layout_wave'");
        target.layout_wave = finder.castView(view, R.id.layout_wave, "field 'layout_wave'");
        view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
        target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
        view = finder.findRequiredView(source, R.id.tv_server_point, "field 'tv_server_point'");
        target.tv_server_point = finder.castView(view, R.id.tv_server_point, "field 'tv_server_point'");
        view = finder.findRequiredView(source, R.id.tv_server_price, "field 'tv_server_price'");
        target.tv_server_price = finder.castView(view, R.id.tv_server_price, "field 'tv_server_price'");
        view = finder.findRequiredView(source, R.id.recyclerview_list, "field 'recyclerview_list'");
        target.recyclerview_list = finder.castView(view, R.id.recyclerview_list, "field 'recyclerview_list'");
        view = finder.findRequiredView(source, R.id.texture_video, "field 'texture_video'");
        target.texture_video = finder.castView(view, R.id.texture_video, "field 'texture_video'");
        view = finder.findRequiredView(source, R.id.frame_anim, "field 'frame_anim'");
        target.frame_anim = finder.castView(view, R.id.frame_anim, "field 'frame_anim'");
        view = finder.findRequiredView(source, R.id.layotu_server, "field 'layotu_server'");
        target.layotu_server = finder.castView(view, R.id.layotu_server, "field 'layotu_server'");
        // btn_send_gift is both stored in a field and wired to a listener. That is why its lookup
        // message names both a field and a method.
        view = finder.findRequiredView(source, R.id.btn_send_gift, "field 'btn_send_gift' and method 'OnClick'");
        target.btn_send_gift = finder.castView(view, R.id.btn_send_gift, "field 'btn_send_gift'");
        // DebouncingOnClickListener passes on only one click per short window, so a fast double
        // tap reaches OnClick once. OnClick has to tell the buttons apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // btn_more and btn_send_video are wired to OnClick but never stored in a field. For that
        // reason unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.btn_more, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_send_video, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    /**
     * Nulls each field that bind assigned. The listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.iv_bg = null;
        target.layout_head = null;
        target.layout_wave = null;
        target.iv_head = null;
        target.tv_server_point = null;
        target.tv_server_price = null;
        target.recyclerview_list = null;
        target.texture_video = null;
        target.frame_anim = null;
        target.layotu_server = null;
        target.btn_send_gift = null;
    }
}
