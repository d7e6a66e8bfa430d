/*
 * Looks up each view the calling screen needs by resource id, casts it to the field's type and
 * stores it on the activity. It also wires four of those views to the activity's single click
 * handler. bind must run before the activity touches any of these fields, since they stay null
 * until then, and unbind sets the stored fields back to null. A required view that is absent, or a
 * view that does not match the cast, makes bind fail rather than leave a field null.
 */
package com.ixteren.bo.activity.p2p;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gelitenight.waveview.library.WaveView;
import com.ixteren.bo.R;
import com.ixteren.bo.view.RoundImageView;

/**
 * T is bounded by the activity type, so bind and unbind can write its package-visible fields
 * directly.
 */
public class CallingForCustomerActivity$$ViewBinder<T extends CallingForCustomerActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; the text argument to each call only labels the
        // field or method in the error raised when a view is missing or has the wrong type.
        View view;
        view = (View) finder.findRequiredView(source, R.id.rl_tuijian_zhubo, "field 'tuijianRl'");
        target.tuijianRl = (RelativeLayout) finder.castView(view, R.id.rl_tuijian_zhubo, "field 'tuijianRl'");
        /** 推荐头像*/
        view = (View) finder.findRequiredView(source, R.id.roundimg_tuijian, "field 'faceView'");
        target.faceView = (RoundImageView) finder.castView(view, R.id.roundimg_tuijian, "field 'faceView'");
        /** 年龄*/
        view = (View) finder.findRequiredView(source, R.id.tv_age, "field 'ageTv'");
        target.ageTv = (TextView) finder.castView(view, R.id.tv_age, "field 'ageTv'");
        /** 性别*/
        view = (View) finder.findRequiredView(source, R.id.image_sex, "field 'sexImg'");
        target.sexImg = (ImageView) finder.castView(view, R.id.image_sex, "field 'sexImg'");
        /** 大头像*/
        view = (View) finder.findRequiredView(source, R.id.iv_server, "field 'iv_server'");
        target.iv_server = (ImageView) finder.castView(view, R.id.iv_server, "field 'iv_server'");

        view = (View) finder.findRequiredView(source, R.id.layout_calling_btn, "field 'layout_calling_btn'");
        target.layout_calling_btn = (LinearLayout) finder.castView(view, R.id.layout_calling_btn, "field 'layout_calling_btn'");

        view = (View) finder.findRequiredView(source, R.id.layout_fail_btn, "field 'layout_fail_btn'");
        target.layout_fail_btn = (LinearLayout) finder.castView(view, R.id.layout_fail_btn, "field 'layout_fail_btn'");

        // The refuse button is both stored in a field and given a click listener, so one lookup
        // serves both.
        view = (View) finder.findRequiredView(source, R.id.btn_refuse, "field 'refuseTv' and method 'OnClick'");
        target.refuseTv = (TextView) finder.castView(view, R.id.btn_refuse, "field 'refuseTv'");
        // Clicks pass through a debouncing listener, which drops taps that follow one another too
        // quickly, before reaching OnClick, where the view id picks the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.tv_call_again, "field 'callAgainTv' and method 'OnClick'");
        target.callAgainTv = (TextView) finder.castView(view, R.id.tv_call_again, "field 'callAgainTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.wave, "field 'wave'");
        target.wave = (WaveView) finder.castView(view, R.id.wave, "field 'wave'");

        // The back image and the later button are only wired for clicks; no field keeps them, so
        // unbind has nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.img_back, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.btn_later, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing every stored field stops the activity holding its views after unbinding; any
        // later use of these fields sees null.
        target.tuijianRl = null;

        target.faceView = null;
        target.ageTv = null;
        target.sexImg = null;
        target.iv_server = null;

        target.layout_calling_btn = null;
        target.layout_fail_btn = null;

        target.refuseTv = null;
        target.callAgainTv = null;
        target.wave = null;
    }
}
