/*
 * Binds ChatActivity's nineteen view fields by id and attaches its input handlers. Thirteen views
 * get debounced click listeners: six of them also have fields, and seven are listener-only ids
 * bound near the end. All thirteen call the one Click method, which has to tell the sources apart
 * by view id. The text field alone gets a touch listener that forwards to onTouch. bind has to run
 * before the activity touches any of these fields, and unbind clears them.
 */
package com.ixteren.bo.activity;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixteren.bo.R;

public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with the quoted description if the id is missing, and castView
    // then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.resizeLayout, "field 'resizeLayout'");
    target.resizeLayout = finder.castView(view, R.id.resizeLayout, "field 'resizeLayout'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    // The description names the field moreTv while the id is tv_more. Field names and ids differ
    // in the same way for several bindings, such as vp_emjoyPackage and recordRl.
    view = finder.findRequiredView(source, R.id.tv_more, "field 'moreTv' and method 'Click'");
    target.moreTv = finder.castView(view, R.id.tv_more, "field 'moreTv'");
    // DebouncingOnClickListener ignores a click that comes before the main thread re-enables
    // clicking after the previous one, so a fast double tap reaches Click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.Click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'Click'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.Click(v);
      }
    });
    // The touch listener is a plain View.OnTouchListener with no debouncing, so every touch event
    // reaches onTouch. Its boolean result decides whether the event counts as consumed, which can
    // stop the text field's own touch handling.
    view = finder.findRequiredView(source, R.id.ed_text, "field 'ed_text' and method 'onTouch'");
    target.ed_text = finder.castView(view, R.id.ed_text, "field 'ed_text'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_emoticon, "field 'll_emoticon'");
    target.ll_emoticon = finder.castView(view, R.id.ll_emoticon, "field 'll_emoticon'");
    view = finder.findRequiredView(source, R.id.vp_emjoy_package, "field 'vp_emjoyPackage'");
    target.vp_emjoyPackage = finder.castView(view, R.id.vp_emjoy_package, "field 'vp_emjoyPackage'");
    view = finder.findRequiredView(source, R.id.rl_free_emjoy, "field 'rl_free_emjoy' and method 'Click'");
    target.rl_free_emjoy = finder.castView(view, R.id.rl_free_emjoy, "field 'rl_free_emjoy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.Click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_level_emjoy, "field 'rl_level_emjoy' and method 'Click'");
    target.rl_level_emjoy = finder.castView(view, R.id.rl_level_emjoy, "field 'rl_level_emjoy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.Click(v);
      }
    });
    // The refresh layout and the list receive fields but no listeners here; the activity has to
    // set up their behavior itself.
    view = finder.findRequiredView(source, R.id.recyclerview_refresh, "field 'recyclerview_refresh'");
    target.recyclerview_refresh = finder.castView(view, R.id.recyclerview_refresh, "field 'recyclerview_refresh'");
    view = finder.findRequiredView(source, R.id.recyclerview_list, "field 'recyclerview_list'");
    target.recyclerview_list = finder.castView(view, R.id.recyclerview_list, "field 'recyclerview_list'");
    view = finder.findRequiredView(source, R.id.layout_click, "field 'layout_click' and method 'Click'");
    target.layout_click = finder.castView(view, R.id.layout_click, "field 'layout_click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.Click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_bar_bottom, "field 'layout_bar_bottom'");
    target.layout_bar_bottom = finder.castView(view, R.id.layout_bar_bottom, "field 'layout_bar_bottom'");
    view = finder.findRequiredView(source, R.id.img_input_mode, "field 'inputModeImg'");
    target.inputModeImg = finder.castView(view, R.id.img_input_mode, "field 'inputModeImg'");
    // recordRl, textRl and recordButton are bound only as fields, with no listeners here.
    view = finder.findRequiredView(source, R.id.rl_record, "field 'recordRl'");
    target.recordRl = finder.castView(view, R.id.rl_record, "field 'recordRl'");
    view = finder.findRequiredView(source, R.id.rl_edit_text, "field 'textRl'");
    target.textRl = finder.castView(view, R.id.rl_edit_text, "field 'textRl'");
    view = finder.findRequiredView(source, R.id.btn_record, "field 'recordButton'");
    target.recordButton = finder.castView(view, R.id.btn_record, "field 'recordButton'");
    view = finder.findRequiredView(source, R.id.rl_liwu, "field 'rl_liwu' and method 'Click'");
    target.rl_liwu = finder.castView(view, R.id.rl_liwu, "field 'rl_liwu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.Click(v);
      }
    });
    // frame_anim is the last field binding; each id after it gets only a click listener and keeps
    // no field.
    view = finder.findRequiredView(source, R.id.frame_anim, "field 'frame_anim'");
    target.frame_anim = finder.castView(view, R.id.frame_anim, "field 'frame_anim'");
    // Sending goes through the same Click method as every other click, so the activity has to tell
    // the sources apart by the view's id.
    view = finder.findRequiredView(source, R.id.btn_send, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.Click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_biaoqing, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.Click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_edit_mode, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.Click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_call_to, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.Click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_chat_toup_mylevel, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.Click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_takephoto, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.Click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_xiangce, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.Click(v);
      }
    });
  }

  /**
   * Clears the nineteen fields set in bind so the activity stops holding these views. The seven
   * listener-only views, and every listener, stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.resizeLayout = null;
    target.title_name = null;
    target.moreTv = null;
    target.back = null;
    target.ed_text = null;
    target.ll_emoticon = null;
    target.vp_emjoyPackage = null;
    target.rl_free_emjoy = null;
    target.rl_level_emjoy = null;
    target.recyclerview_refresh = null;
    target.recyclerview_list = null;
    target.layout_click = null;
    target.layout_bar_bottom = null;
    target.inputModeImg = null;
    target.recordRl = null;
    target.textRl = null;
    target.recordButton = null;
    target.rl_liwu = null;
    target.frame_anim = null;
  }
}
