/*
 * Connects a TabMeFragment to its inflated views. bind looks up each id in source through the
 * Finder, casts the view to the field's type and stores it. For fourteen of those views it also
 * installs a click listener that forwards to the fragment's single OnClick method. unbind later
 * clears the 28 view fields so the fragment no longer holds them. bind must run before the
 * fragment reads any of these fields, and after unbind they are null again.
 */
package com.ixteren.bo.activity.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixteren.bo.R;

public class TabMeFragment$$ViewBinder<T extends com.ixteren.bo.activity.fragment.TabMeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout that lacks one of these ids makes
   * binding fail with the quoted description instead of leaving a null field. castView fails the
   * same way when the view is not of the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Scratch reference reused for each view that needs both a field and a listener, so the stored
    // field and the wired view are the same instance.
    View view;
    view = finder.findRequiredView(source, R.id.layout_charge, "field 'layout_charge' and method 'OnClick'");
    target.layout_charge = finder.castView(view, R.id.layout_charge, "field 'layout_charge'");
    // Debouncing listeners drop repeat clicks that arrive in quick succession. Every click target
    // in this binder funnels into the one OnClick, which has to tell the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Several fields are named differently from their ids: goldTv comes from tv_gold_count,
    // tv_price_yellow from text_call_price, levelTv from tv_level and discountTv from
    // tv_discount_desc. Renaming a layout id therefore means editing the id here, not the field
    // name.
    target.goldTv = finder.castView(finder.findRequiredView(source, R.id.tv_gold_count, "field 'goldTv'"), R.id.tv_gold_count, "field 'goldTv'");
    target.text_nick = finder.castView(finder.findRequiredView(source, R.id.text_nick, "field 'text_nick'"), R.id.text_nick, "field 'text_nick'");
    target.text_location = finder.castView(finder.findRequiredView(source, R.id.text_location, "field 'text_location'"), R.id.text_location, "field 'text_location'");
    target.tv_price_yellow = finder.castView(finder.findRequiredView(source, R.id.text_call_price, "field 'tv_price_yellow'"), R.id.text_call_price, "field 'tv_price_yellow'");
    target.levelTv = finder.castView(finder.findRequiredView(source, R.id.tv_level, "field 'levelTv'"), R.id.tv_level, "field 'levelTv'");
    target.discountTv = finder.castView(finder.findRequiredView(source, R.id.tv_discount_desc, "field 'discountTv'"), R.id.tv_discount_desc, "field 'discountTv'");
    target.tv_price = finder.castView(finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'"), R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.layout_go_recorde, "field 'layout_go_recorde' and method 'OnClick'");
    target.layout_go_recorde = finder.castView(view, R.id.layout_go_recorde, "field 'layout_go_recorde'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_go_post_pic, "field 'layout_go_post_pic' and method 'OnClick'");
    target.layout_go_post_pic = finder.castView(view, R.id.layout_go_post_pic, "field 'layout_go_post_pic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_task_notice = finder.castView(finder.findRequiredView(source, R.id.tv_task_notice, "field 'tv_task_notice'"), R.id.tv_task_notice, "field 'tv_task_notice'");
    target.tv_vip_notice = finder.castView(finder.findRequiredView(source, R.id.tv_vip_notice, "field 'tv_vip_notice'"), R.id.tv_vip_notice, "field 'tv_vip_notice'");
    target.tv_post_pic_des = finder.castView(finder.findRequiredView(source, R.id.tv_post_pic_des, "field 'tv_post_pic_des'"), R.id.tv_post_pic_des, "field 'tv_post_pic_des'");
    target.iv_sex = finder.castView(finder.findRequiredView(source, R.id.iv_sex, "field 'iv_sex'"), R.id.iv_sex, "field 'iv_sex'");
    target.image_user_head = finder.castView(finder.findRequiredView(source, R.id.image_user_head, "field 'image_user_head'"), R.id.image_user_head, "field 'image_user_head'");
    target.img_me_vip_icon = finder.castView(finder.findRequiredView(source, R.id.img_me_vip_icon, "field 'img_me_vip_icon'"), R.id.img_me_vip_icon, "field 'img_me_vip_icon'");
    // layout_ad, and rl_ad1 and rl_ad2 below, are stored as plain View with no castView step, so
    // no type check is made for them.
    view = finder.findRequiredView(source, R.id.layout_ad, "field 'layout_ad' and method 'OnClick'");
    target.layout_ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.rl_ad1 = finder.findRequiredView(source, R.id.rl_ad1, "field 'rl_ad1'");
    target.rl_ad2 = finder.findRequiredView(source, R.id.rl_ad2, "field 'rl_ad2'");
    // The views suffixed 1 and 2 are bound one for one with no logic shared between the two sets.
    target.iv_icon1 = finder.castView(finder.findRequiredView(source, R.id.iv_icon1, "field 'iv_icon1'"), R.id.iv_icon1, "field 'iv_icon1'");
    target.iv_icon2 = finder.castView(finder.findRequiredView(source, R.id.iv_icon2, "field 'iv_icon2'"), R.id.iv_icon2, "field 'iv_icon2'");
    target.tv_name1 = finder.castView(finder.findRequiredView(source, R.id.tv_name1, "field 'tv_name1'"), R.id.tv_name1, "field 'tv_name1'");
    target.tv_name2 = finder.castView(finder.findRequiredView(source, R.id.tv_name2, "field 'tv_name2'"), R.id.tv_name2, "field 'tv_name2'");
    target.tv_desc1 = finder.castView(finder.findRequiredView(source, R.id.tv_desc1, "field 'tv_desc1'"), R.id.tv_desc1, "field 'tv_desc1'");
    target.tv_desc2 = finder.castView(finder.findRequiredView(source, R.id.tv_desc2, "field 'tv_desc2'"), R.id.tv_desc2, "field 'tv_desc2'");
    // The id layout_withdraw is stored in rl_layout_withdraw, and layout_recharge below in
    // rl_layout_recharge, so the field names carry an extra prefix.
    view = finder.findRequiredView(source, R.id.layout_withdraw, "field 'rl_layout_withdraw' and method 'OnClick'");
    target.rl_layout_withdraw = finder.castView(view, R.id.layout_withdraw, "field 'rl_layout_withdraw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_recharge, "field 'rl_layout_recharge' and method 'OnClick'");
    target.rl_layout_recharge = finder.castView(view, R.id.layout_recharge, "field 'rl_layout_recharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.layout_call_price = finder.castView(finder.findRequiredView(source, R.id.layout_call_price, "field 'layout_call_price'"), R.id.layout_call_price, "field 'layout_call_price'");
    // The remaining eight views are wired for clicks only. No field keeps them, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.layout_user_info, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_prop, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_friend, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_task_center, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_feedback, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_setting, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_love_rank, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_vip_center, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Nulls each field that bind assigned, in the same order, so the fragment drops its view
   * references. Listeners stay attached to the views. Any field added to bind must also be cleared
   * here.
   */
  @Override public void unbind(T target) {
    target.layout_charge = null;
    target.goldTv = null;
    target.text_nick = null;
    target.text_location = null;
    target.tv_price_yellow = null;
    target.levelTv = null;
    target.discountTv = null;
    target.tv_price = null;
    target.layout_go_recorde = null;
    target.layout_go_post_pic = null;
    target.tv_task_notice = null;
    target.tv_vip_notice = null;
    target.tv_post_pic_des = null;
    target.iv_sex = null;
    target.image_user_head = null;
    target.img_me_vip_icon = null;
    target.layout_ad = null;
    target.rl_ad1 = null;
    target.rl_ad2 = null;
    target.iv_icon1 = null;
    target.iv_icon2 = null;
    target.tv_name1 = null;
    target.tv_name2 = null;
    target.tv_desc1 = null;
    target.tv_desc2 = null;
    target.rl_layout_withdraw = null;
    target.rl_layout_recharge = null;
    target.layout_call_price = null;
  }
}
