/*
 * Binds the views of ALLViewHolder with ButterKnife. bind looks up each required view in source by
 * id and casts it into the matching holder field. It also hooks the head, like, picture, delete,
 * call and whole-item views to the holder's single Click method through debouncing listeners.
 * unbind sets every bound field back to null but leaves the click listeners on the views. A
 * missing id makes bind throw, with the description string naming the field or method that needed
 * it.
 */
package com.ixteren.bo.view.listplay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixteren.bo.R;

/**
 * The bound on T keeps target typed as the holder, so its fields can be assigned directly. Those
 * fields therefore cannot be private.
 */
public class ALLViewHolder$$ViewBinder<T extends com.ixteren.bo.view.listplay.ALLViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each lookup. Each pair of lines finds a view by id and then casts it into
    // one field.
    View view;
    // The description text goes into the exception ButterKnife throws when the id is absent, so a
    // crash names the field that needed the view.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    // This view both fills a field and gets a click listener, which is why its description names
    // the method as well.
    view = finder.findRequiredView(source, R.id.iv_user_head, "field 'ivUserHead' and method 'Click'");
    target.ivUserHead = finder.castView(view, R.id.iv_user_head, "field 'ivUserHead'");
    // The debouncing listener drops clicks that arrive before the reset it posts after each
    // handled click, so a quick double tap reaches Click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every click target shares target.Click, which receives the clicked view and has to tell
        // the views apart itself, for example by id.
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_zan_num, "field 'zanNumTv'");
    target.zanNumTv = finder.castView(view, R.id.tv_zan_num, "field 'zanNumTv'");
    view = finder.findRequiredView(source, R.id.ll_give_zan, "field 'zanLl' and method 'Click'");
    target.zanLl = finder.castView(view, R.id.ll_give_zan, "field 'zanLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_review_num, "field 'reviewNumTv'");
    target.reviewNumTv = finder.castView(view, R.id.tv_review_num, "field 'reviewNumTv'");
    view = finder.findRequiredView(source, R.id.tv_look_num, "field 'lookNumTv'");
    target.lookNumTv = finder.castView(view, R.id.tv_look_num, "field 'lookNumTv'");
    view = finder.findRequiredView(source, R.id.layout_like_user_head, "field 'layoutLikeUserHead'");
    target.layoutLikeUserHead = finder.castView(view, R.id.layout_like_user_head, "field 'layoutLikeUserHead'");
    view = finder.findRequiredView(source, R.id.btn_dynamic_give_good, "field 'btnDynamicGiveGood'");
    target.btnDynamicGiveGood = finder.castView(view, R.id.btn_dynamic_give_good, "field 'btnDynamicGiveGood'");
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'iv_sex'");
    target.iv_sex = finder.castView(view, R.id.iv_sex, "field 'iv_sex'");
    // The field img_vip_icon is filled from the id img_dynamic_vip_icon. The id, not the field
    // name, decides which view is found.
    view = finder.findRequiredView(source, R.id.img_dynamic_vip_icon, "field 'img_vip_icon'");
    target.img_vip_icon = finder.castView(view, R.id.img_dynamic_vip_icon, "field 'img_vip_icon'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.img_play_btn, "field 'playImg'");
    target.playImg = finder.castView(view, R.id.img_play_btn, "field 'playImg'");
    view = finder.findRequiredView(source, R.id.img_dynamic_play, "field 'dynamicImg'");
    target.dynamicImg = finder.castView(view, R.id.img_dynamic_play, "field 'dynamicImg'");
    view = finder.findRequiredView(source, R.id.rl_voice, "field 'voiceRl'");
    target.voiceRl = finder.castView(view, R.id.rl_voice, "field 'voiceRl'");
    view = finder.findRequiredView(source, R.id.tv_duration, "field 'tv_duration'");
    target.tv_duration = finder.castView(view, R.id.tv_duration, "field 'tv_duration'");
    view = finder.findRequiredView(source, R.id.video_short_img, "field 'videoCover'");
    target.videoCover = finder.castView(view, R.id.video_short_img, "field 'videoCover'");
    view = finder.findRequiredView(source, R.id.rl_video, "field 'videoRl'");
    target.videoRl = finder.castView(view, R.id.rl_video, "field 'videoRl'");
    view = finder.findRequiredView(source, R.id.rl_pic_text, "field 'textPicRl'");
    target.textPicRl = finder.castView(view, R.id.rl_pic_text, "field 'textPicRl'");
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.video_view, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.video_progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.video_progress, "field 'progressBar'");
    // Like the head and like views, picImg is both stored and clickable.
    view = finder.findRequiredView(source, R.id.img_dynamic_listpic, "field 'picImg' and method 'Click'");
    target.picImg = finder.castView(view, R.id.img_dynamic_listpic, "field 'picImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'Click'");
    target.btn_delete = finder.castView(view, R.id.btn_delete, "field 'btn_delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_call_user, "field 'callRl' and method 'Click'");
    target.callRl = finder.castView(view, R.id.iv_call_user, "field 'callRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
    // The views from ll_ad through tv_count are bound as required like the rest, so every layout
    // this holder binds must contain each of them.
    view = finder.findRequiredView(source, R.id.ll_ad, "field 'll_ad'");
    target.ll_ad = finder.castView(view, R.id.ll_ad, "field 'll_ad'");
    view = finder.findRequiredView(source, R.id.ad_tv_name, "field 'ad_tv_name'");
    target.ad_tv_name = finder.castView(view, R.id.ad_tv_name, "field 'ad_tv_name'");
    view = finder.findRequiredView(source, R.id.tv_btn, "field 'tv_btn'");
    target.tv_btn = finder.castView(view, R.id.tv_btn, "field 'tv_btn'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    view = finder.findRequiredView(source, R.id.iv_desc, "field 'iv_desc'");
    target.iv_desc = finder.castView(view, R.id.iv_desc, "field 'iv_desc'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    // The whole-item view is only used for clicks and is never stored, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.new_dynamic_item, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
  }

  /**
   * Clears each field bound above so the holder stops referring to the views. The listeners set in
   * bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvContent = null;
    target.ivUserHead = null;
    target.tvTime = null;
    target.zanNumTv = null;
    target.zanLl = null;
    target.reviewNumTv = null;
    target.lookNumTv = null;
    target.layoutLikeUserHead = null;
    target.btnDynamicGiveGood = null;
    target.iv_sex = null;
    target.img_vip_icon = null;
    target.tvCity = null;
    target.playImg = null;
    target.dynamicImg = null;
    target.voiceRl = null;
    target.tv_duration = null;
    target.videoCover = null;
    target.videoRl = null;
    target.textPicRl = null;
    target.videoView = null;
    target.progressBar = null;
    target.picImg = null;
    target.btn_delete = null;
    target.callRl = null;
    target.ll_ad = null;
    target.ad_tv_name = null;
    target.tv_btn = null;
    target.iv_icon = null;
    target.tv_desc = null;
    target.iv_desc = null;
    target.tv_count = null;
  }
}
