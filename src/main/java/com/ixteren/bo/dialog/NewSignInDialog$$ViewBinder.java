/*
 * Attaches the sign-in dialog's views to its fields and its claim button to its click handler, as
 * the ButterKnife binder that ButterKnife.bind(target, view) looks up for NewSignInDialog. bind
 * runs once on the inflated dialog layout and fills every field before the dialog's own setup
 * reads them. unbind clears the same fields afterwards.
 */
package com.ixteren.bo.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixteren.bo.R;

/**
 * Generic over T so any NewSignInDialog subtype reuses the same bindings. It writes the target's
 * package-private fields directly, so this binder has to live in the same package.
 */
public class NewSignInDialog$$ViewBinder<T extends NewSignInDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch reference is reused for each lookup and holds only the view just found
        // before it is cast into its field.
        View view;
        // findRequiredView fails with the quoted field description when the id is absent from the
        // layout, so a layout missing any of these ids stops the bind rather than leaving a null
        // field. castView then casts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.ll_signin_bg, "field 'signinLl'");
        target.signinLl = finder.castView(view, R.id.ll_signin_bg, "field 'signinLl'");
        view = finder.findRequiredView(source, R.id.tv_reward, "field 'mTvReward'");
        target.mTvReward = finder.castView(view, R.id.tv_reward, "field 'mTvReward'");
        view = finder.findRequiredView(source, R.id.iv_day_1, "field 'mIvDay1'");
        target.mIvDay1 = finder.castView(view, R.id.iv_day_1, "field 'mIvDay1'");
        view = finder.findRequiredView(source, R.id.iv_day_2, "field 'mIvDay2'");
        target.mIvDay2 = finder.castView(view, R.id.iv_day_2, "field 'mIvDay2'");
        view = finder.findRequiredView(source, R.id.iv_day_3, "field 'mIvDay3'");
        target.mIvDay3 = finder.castView(view, R.id.iv_day_3, "field 'mIvDay3'");
        view = finder.findRequiredView(source, R.id.iv_day_4, "field 'mIvDay4'");
        target.mIvDay4 = finder.castView(view, R.id.iv_day_4, "field 'mIvDay4'");
        view = finder.findRequiredView(source, R.id.iv_day_5, "field 'mIvDay5'");
        target.mIvDay5 = finder.castView(view, R.id.iv_day_5, "field 'mIvDay5'");
        view = finder.findRequiredView(source, R.id.iv_day_6, "field 'mIvDay6'");
        target.mIvDay6 = finder.castView(view, R.id.iv_day_6, "field 'mIvDay6'");
        view = finder.findRequiredView(source, R.id.iv_day_7, "field 'mIvDay7'");
        target.mIvDay7 = finder.castView(view, R.id.iv_day_7, "field 'mIvDay7'");
        view = finder.findRequiredView(source, R.id.tv_day_1, "field 'mTvDay1'");
        target.mTvDay1 = finder.castView(view, R.id.tv_day_1, "field 'mTvDay1'");
        view = finder.findRequiredView(source, R.id.tv_day_2, "field 'mTvDay2'");
        target.mTvDay2 = finder.castView(view, R.id.tv_day_2, "field 'mTvDay2'");
        view = finder.findRequiredView(source, R.id.tv_day_3, "field 'mTvDay3'");
        target.mTvDay3 = finder.castView(view, R.id.tv_day_3, "field 'mTvDay3'");
        view = finder.findRequiredView(source, R.id.tv_day_4, "field 'mTvDay4'");
        target.mTvDay4 = finder.castView(view, R.id.tv_day_4, "field 'mTvDay4'");
        view = finder.findRequiredView(source, R.id.tv_day_5, "field 'mTvDay5'");
        target.mTvDay5 = finder.castView(view, R.id.tv_day_5, "field 'mTvDay5'");
        view = finder.findRequiredView(source, R.id.tv_day_6, "field 'mTvDay6'");
        target.mTvDay6 = finder.castView(view, R.id.tv_day_6, "field 'mTvDay6'");
        view = finder.findRequiredView(source, R.id.tv_day_7, "field 'mTvDay7'");
        target.mTvDay7 = finder.castView(view, R.id.tv_day_7, "field 'mTvDay7'");
        view = finder.findRequiredView(source, R.id.layout_bg, "field 'mLayoutBg'");
        target.mLayoutBg = finder.castView(view, R.id.layout_bg, "field 'mLayoutBg'");
        view = finder.findRequiredView(source, R.id.tv_vip_desc, "field 'vipDesc'");
        target.vipDesc = finder.castView(view, R.id.tv_vip_desc, "field 'vipDesc'");
        // The claim button has no field, so the listener is its only binding. The description
        // names the handler method for the failure message.
        view = finder.findRequiredView(source, R.id.btn_get, "method 'onClick'");
        // The debouncing listener drops further clicks that arrive before it re-enables, so a
        // rapid double tap reaches onClick once rather than submitting the reward task twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    /**
     * Nulls the 18 view fields set in bind so the target no longer references the inflated views.
     * The claim button's listener stays on its view, since no field holds it.
     */
    @Override
    public void unbind(T target) {
        target.signinLl = null;
        target.mTvReward = null;
        target.mIvDay1 = null;
        target.mIvDay2 = null;
        target.mIvDay3 = null;
        target.mIvDay4 = null;
        target.mIvDay5 = null;
        target.mIvDay6 = null;
        target.mIvDay7 = null;
        target.mTvDay1 = null;
        target.mTvDay2 = null;
        target.mTvDay3 = null;
        target.mTvDay4 = null;
        target.mTvDay5 = null;
        target.mTvDay6 = null;
        target.mTvDay7 = null;
        target.mLayoutBg = null;
        target.vipDesc = null;
    }
}
