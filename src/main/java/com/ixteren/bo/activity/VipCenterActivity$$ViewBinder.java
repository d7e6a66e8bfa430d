/*
 * Connects VipCenterActivity's ten annotated view fields and its onclick handler to the inflated
 * layout. bind looks up each required view by id in source, casts it into the matching field on
 * target, and for three ids attaches a click listener that forwards to target.onclick. unbind
 * nulls the ten fields but leaves the listeners on the views. bind must run before the activity
 * reads any of these fields.
 */
package com.ixteren.bo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixteren.bo.R;

public class VipCenterActivity$$ViewBinder<T extends VipCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; each cast result is stored in the target field
    // before the next lookup.
    View view;
    // findRequiredView fails with an error that includes the description string when the id is not
    // in the layout, so a renamed id shows up at bind time.
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.img_vip_center_banner, "field 'bannerImg'");
    target.bannerImg = finder.castView(view, R.id.img_vip_center_banner, "field 'bannerImg'");
    view = finder.findRequiredView(source, R.id.img_head_vipcenter, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.img_head_vipcenter, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.img_vipcenter_myicon, "field 'myVipIcon'");
    target.myVipIcon = finder.castView(view, R.id.img_vipcenter_myicon, "field 'myVipIcon'");
    view = finder.findRequiredView(source, R.id.tv_nick_vipcenter, "field 'nickTv'");
    target.nickTv = finder.castView(view, R.id.tv_nick_vipcenter, "field 'nickTv'");
    view = finder.findRequiredView(source, R.id.vip_last_mouth, "field 'vipMouthTv'");
    target.vipMouthTv = finder.castView(view, R.id.vip_last_mouth, "field 'vipMouthTv'");
    view = finder.findRequiredView(source, R.id.vip_end_date, "field 'endDateTv'");
    target.endDateTv = finder.castView(view, R.id.vip_end_date, "field 'endDateTv'");
    view = finder.findRequiredView(source, R.id.tv_get_vip_gold, "field 'getVipGoldTv' and method 'onclick'");
    target.getVipGoldTv = finder.castView(view, R.id.tv_get_vip_gold, "field 'getVipGoldTv'");
    // DebouncingOnClickListener drops a click that comes in while an earlier click is still being
    // handled, so fast double taps reach onclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_desc_vip_center, "field 'descImg'");
    target.descImg = finder.castView(view, R.id.img_desc_vip_center, "field 'descImg'");
    // tv_vip_recharge is both a field and a click target, like tv_get_vip_gold, so its view is
    // cast and also given a listener.
    view = finder.findRequiredView(source, R.id.tv_vip_recharge, "field 'toRechargeVipTv' and method 'onclick'");
    target.toRechargeVipTv = finder.castView(view, R.id.tv_vip_recharge, "field 'toRechargeVipTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // back is bound only to the method: it has no field, so there is no cast here and no entry in
    // unbind.
    view = finder.findRequiredView(source, R.id.back, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the views' listeners still hold target until the views
    // themselves are released.
    target.title_name = null;
    target.bannerImg = null;
    target.headImg = null;
    target.myVipIcon = null;
    target.nickTv = null;
    target.vipMouthTv = null;
    target.endDateTv = null;
    target.getVipGoldTv = null;
    target.descImg = null;
    target.toRechargeVipTv = null;
  }
}
