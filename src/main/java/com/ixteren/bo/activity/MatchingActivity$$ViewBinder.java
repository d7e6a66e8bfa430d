/*
 * Wires the matching screen's views to the fields of a MatchingActivity and routes clicks on three
 * buttons to its OnClick method. bind runs once per layout. For each id it finds the view in
 * source through the Finder, casts it to the field's declared type and stores it on target, and
 * unbind later clears those same fields. The quoted strings only name the field or method for the
 * Finder's error text when a view is absent or of the wrong type.
 */
package com.ixteren.bo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixteren.bo.R;
import com.ixteren.bo.view.MarqueeTextView;
import com.ixteren.bo.view.RoundImageView;

/**
 * The type parameter lets one binder serve MatchingActivity and any subclass, since every field
 * and OnClick it touches is reached through target.
 */
public class MatchingActivity$$ViewBinder<T extends MatchingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Must run after the activity's content view is set. findRequiredView throws, naming the
   * described field, when an id is not in the layout, so layout ids and these lookups have to
   * change together. The single view variable is reused for each lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_bg, "field 'bgImg'");
    target.bgImg = finder.castView(view, R.id.img_bg, "field 'bgImg'");
    view = finder.findRequiredView(source, R.id.img_photo_my, "field 'myPhotoImg'");
    target.myPhotoImg = finder.castView(view, R.id.img_photo_my, "field 'myPhotoImg'");
    view = finder.findRequiredView(source, R.id.img_call_ball, "field 'img_call_ball'");
    target.img_call_ball = finder.castView(view, R.id.img_call_ball, "field 'img_call_ball'");
    view = finder.findRequiredView(source, R.id.rl_matching, "field 'matchingRl'");
    target.matchingRl = finder.castView(view, R.id.rl_matching, "field 'matchingRl'");
    view = finder.findRequiredView(source, R.id.rl_has_match, "field 'hasMatchRl'");
    target.hasMatchRl = finder.castView(view, R.id.rl_has_match, "field 'hasMatchRl'");
    view = finder.findRequiredView(source, R.id.tv_matching_name, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.tv_matching_name, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'ageTv'");
    target.ageTv = finder.castView(view, R.id.tv_age, "field 'ageTv'");
    view = finder.findRequiredView(source, R.id.layout_sex, "field 'sexAgeLl'");
    target.sexAgeLl = finder.castView(view, R.id.layout_sex, "field 'sexAgeLl'");
    view = finder.findRequiredView(source, R.id.image_sex, "field 'sexImg'");
    target.sexImg = finder.castView(view, R.id.image_sex, "field 'sexImg'");
    view = finder.findRequiredView(source, R.id.img_match_head, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.img_match_head, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.img_isvip, "field 'vipImg'");
    target.vipImg = finder.castView(view, R.id.img_isvip, "field 'vipImg'");
    view = finder.findRequiredView(source, R.id.tv_voice_matching, "field 'vocieTv'");
    target.vocieTv = finder.castView(view, R.id.tv_voice_matching, "field 'vocieTv'");
    view = finder.findRequiredView(source, R.id.tv_match_price, "field 'priceTv'");
    target.priceTv = finder.castView(view, R.id.tv_match_price, "field 'priceTv'");
    // The change button is both stored as changeTv and given a click listener, so its description
    // names the field and the method together.
    view = finder.findRequiredView(source, R.id.tv_change_match_people, "field 'changeTv' and method 'OnClick'");
    target.changeTv = finder.castView(view, R.id.tv_change_match_people, "field 'changeTv'");
    // DebouncingOnClickListener ignores a repeat click until the main thread re-enables it, then
    // passes the clicked view to target.OnClick, which tells the three buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_call_match_people, "field 'callTv' and method 'OnClick'");
    target.callTv = finder.castView(view, R.id.tv_call_match_people, "field 'callTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_notice, "field 'noticeLl'");
    target.noticeLl = finder.castView(view, R.id.ll_notice, "field 'noticeLl'");
    view = finder.findRequiredView(source, R.id.img_notice, "field 'noticeImg'");
    target.noticeImg = finder.castView(view, R.id.img_notice, "field 'noticeImg'");
    view = finder.findRequiredView(source, R.id.tv_run, "field 'runTextView'");
    target.runTextView = finder.castView(view, R.id.tv_run, "field 'runTextView'");
    // The back button gets only a listener and no field, which is why unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  /**
   * Nulls each field bind assigned so the activity no longer refers to the old views; the click
   * listeners set in bind stay on those views.
   */
  @Override public void unbind(T target) {
    target.bgImg = null;
    target.myPhotoImg = null;
    target.img_call_ball = null;
    target.matchingRl = null;
    target.hasMatchRl = null;
    target.nameTv = null;
    target.ageTv = null;
    target.sexAgeLl = null;
    target.sexImg = null;
    target.headImg = null;
    target.vipImg = null;
    target.vocieTv = null;
    target.priceTv = null;
    target.changeTv = null;
    target.callTv = null;
    target.noticeLl = null;
    target.noticeImg = null;
    target.runTextView = null;
  }
}
