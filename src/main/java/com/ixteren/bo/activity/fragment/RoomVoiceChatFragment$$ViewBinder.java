/*
 * Binds the voice chat fragment's layout. Each required view is found by id, cast to its field's
 * type and stored on the target. Five of these views also get a click listener that forwards to
 * the target's OnClick(View): image_user_head, btn_mic, btn_room_emoji, btn_gift and
 * btn_room_chat. unbind later nulls the 23 stored fields.
 */
package com.ixteren.bo.activity.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixteren.bo.R;

public class RoomVoiceChatFragment$$ViewBinder<T extends RoomVoiceChatFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is stored and, where it has a handler, given its listener before the shared view
   * variable is reused for the next lookup. The quoted description names the field and method and
   * appears in the error raised when a required view is missing, so the layout must contain every
   * one of these ids.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_user_head, "field 'image_user_head' and method 'OnClick'");
    target.image_user_head = finder.castView(view, R.id.image_user_head, "field 'image_user_head'");
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession. doClick
    // passes on the clicked view, so the single OnClick method learns which of the five views
    // fired. Each listener captures the final target and keeps that reference even after unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.image_emoji, "field 'image_emoji'");
    target.image_emoji = finder.castView(view, R.id.image_emoji, "field 'image_emoji'");
    view = finder.findRequiredView(source, R.id.image_prop, "field 'image_prop'");
    target.image_prop = finder.castView(view, R.id.image_prop, "field 'image_prop'");
    view = finder.findRequiredView(source, R.id.text_nick, "field 'text_nick'");
    target.text_nick = finder.castView(view, R.id.text_nick, "field 'text_nick'");
    view = finder.findRequiredView(source, R.id.text_level, "field 'text_level'");
    target.text_level = finder.castView(view, R.id.text_level, "field 'text_level'");
    view = finder.findRequiredView(source, R.id.text_topic, "field 'text_topic'");
    target.text_topic = finder.castView(view, R.id.text_topic, "field 'text_topic'");
    // flow_tag, like every other field here, is cast to whatever type the fragment declares, so a
    // type mismatch with the layout fails at bind time.
    view = finder.findRequiredView(source, R.id.flow_tag, "field 'flow_tag'");
    target.flow_tag = finder.castView(view, R.id.flow_tag, "field 'flow_tag'");
    view = finder.findRequiredView(source, R.id.btn_mic, "field 'btn_mic' and method 'OnClick'");
    target.btn_mic = finder.castView(view, R.id.btn_mic, "field 'btn_mic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_host_leave, "field 'text_host_leave'");
    target.text_host_leave = finder.castView(view, R.id.text_host_leave, "field 'text_host_leave'");
    view = finder.findRequiredView(source, R.id.btn_room_emoji, "field 'btn_room_emoji' and method 'OnClick'");
    target.btn_room_emoji = finder.castView(view, R.id.btn_room_emoji, "field 'btn_room_emoji'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_wave, "field 'layout_wave'");
    target.layout_wave = finder.castView(view, R.id.layout_wave, "field 'layout_wave'");
    view = finder.findRequiredView(source, R.id.layout_poker, "field 'layout_poker'");
    target.layout_poker = finder.castView(view, R.id.layout_poker, "field 'layout_poker'");
    // The eight seats are bound one at a time as separate fields, seat_1 to seat_8, each needing
    // its own id in the layout.
    view = finder.findRequiredView(source, R.id.seat_1, "field 'seat_1'");
    target.seat_1 = finder.castView(view, R.id.seat_1, "field 'seat_1'");
    view = finder.findRequiredView(source, R.id.seat_2, "field 'seat_2'");
    target.seat_2 = finder.castView(view, R.id.seat_2, "field 'seat_2'");
    view = finder.findRequiredView(source, R.id.seat_3, "field 'seat_3'");
    target.seat_3 = finder.castView(view, R.id.seat_3, "field 'seat_3'");
    view = finder.findRequiredView(source, R.id.seat_4, "field 'seat_4'");
    target.seat_4 = finder.castView(view, R.id.seat_4, "field 'seat_4'");
    view = finder.findRequiredView(source, R.id.seat_5, "field 'seat_5'");
    target.seat_5 = finder.castView(view, R.id.seat_5, "field 'seat_5'");
    view = finder.findRequiredView(source, R.id.seat_6, "field 'seat_6'");
    target.seat_6 = finder.castView(view, R.id.seat_6, "field 'seat_6'");
    view = finder.findRequiredView(source, R.id.seat_7, "field 'seat_7'");
    target.seat_7 = finder.castView(view, R.id.seat_7, "field 'seat_7'");
    view = finder.findRequiredView(source, R.id.seat_8, "field 'seat_8'");
    target.seat_8 = finder.castView(view, R.id.seat_8, "field 'seat_8'");
    view = finder.findRequiredView(source, R.id.recyclerview_message, "field 'recyclerview_message'");
    target.recyclerview_message = finder.castView(view, R.id.recyclerview_message, "field 'recyclerview_message'");
    view = finder.findRequiredView(source, R.id.frame_anim, "field 'frame_anim'");
    target.frame_anim = finder.castView(view, R.id.frame_anim, "field 'frame_anim'");
    view = finder.findRequiredView(source, R.id.btn_gift, "field 'btn_gift' and method 'OnClick'");
    target.btn_gift = finder.castView(view, R.id.btn_gift, "field 'btn_gift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // btn_room_chat gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_room_chat, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  /**
   * Only the 23 field references are cleared. The click listeners set in bind stay attached to
   * their views.
   */
  @Override
  public void unbind(T target) {
    target.image_user_head = null;
    target.image_emoji = null;
    target.image_prop = null;
    target.text_nick = null;
    target.text_level = null;
    target.text_topic = null;
    target.flow_tag = null;
    target.btn_mic = null;
    target.text_host_leave = null;
    target.btn_room_emoji = null;
    target.layout_wave = null;
    target.layout_poker = null;
    target.seat_1 = null;
    target.seat_2 = null;
    target.seat_3 = null;
    target.seat_4 = null;
    target.seat_5 = null;
    target.seat_6 = null;
    target.seat_7 = null;
    target.seat_8 = null;
    target.recyclerview_message = null;
    target.frame_anim = null;
    target.btn_gift = null;
  }
}
