/*
 * Binds the views of PersonEditActivity's layout to its fields and attaches its click handlers.
 * Each id is looked up through the Finder from ButterKnife, which throws if a required view is
 * missing. Each listener is a DebouncingOnClickListener that forwards to the single target.Click
 * method, which then branches on the view id. unbind clears only the fields and leaves the
 * listeners attached to their views.
 */
package com.ixteren.bo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixteren.bo.R;

/**
 * The type bound on T lets bind write straight into the activity's package-private fields.
 */
public class PersonEditActivity$$ViewBinder<T extends PersonEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each field is cast and each listener attached
    // before the next findRequiredView call replaces it.
    View view;
    view = (View) finder.findRequiredView(source, R.id.face, "field 'face'");
    target.face = (ImageView) finder.castView(view, R.id.face, "field 'face'");
    // The description string only feeds the exception message when the view is absent or has the
    // wrong type; for this id it covers both the field and the click method.
    view = (View) finder.findRequiredView(source, R.id.tv_nick, "field 'tv_nick' and method 'Click'");
    target.tv_nick = (TextView) finder.castView(view, R.id.tv_nick, "field 'tv_nick'");
    // ButterKnife's debouncing drops a click that arrives before the previous click's re-enable
    // has run, so a fast double tap reaches Click once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.Click(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_sign, "field 'tv_sign' and method 'Click'");
    target.tv_sign = (TextView) finder.castView(view, R.id.tv_sign, "field 'tv_sign'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.Click(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'");
    target.tv_sex = (TextView) finder.castView(view, R.id.tv_sex, "field 'tv_sex'");
    view = (View) finder.findRequiredView(source, R.id.tv_birth, "field 'tv_birth'");
    target.tv_birth = (TextView) finder.castView(view, R.id.tv_birth, "field 'tv_birth'");
    view = (View) finder.findRequiredView(source, R.id.more, "field 'more'");
    target.more = (TextView) finder.castView(view, R.id.more, "field 'more'");
    view = (View) finder.findRequiredView(source, R.id.skb_voice, "field 'skb_voice'");
    target.skb_voice = (SeekBar) finder.castView(view, R.id.skb_voice, "field 'skb_voice'");
    view = (View) finder.findRequiredView(source, R.id.layout_voice_none, "field 'layout_voice_none'");
    target.layout_voice_none = (LinearLayout) finder.castView(view, R.id.layout_voice_none, "field 'layout_voice_none'");
    view = (View) finder.findRequiredView(source, R.id.layout_voice_had, "field 'layout_voice_had'");
    target.layout_voice_had = (LinearLayout) finder.castView(view, R.id.layout_voice_had, "field 'layout_voice_had'");
    view = (View) finder.findRequiredView(source, R.id.tv_voice_length, "field 'tv_voice_length'");
    target.tv_voice_length = (TextView) finder.castView(view, R.id.tv_voice_length, "field 'tv_voice_length'");
    view = (View) finder.findRequiredView(source, R.id.btn_person_edit_play, "field 'btn_person_edit_play' and method 'Click'");
    target.btn_person_edit_play = (TextView) finder.castView(view, R.id.btn_person_edit_play, "field 'btn_person_edit_play'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.Click(p0);
        }
      });
    // Ids bound only for the method, with no field, have nothing to clear in unbind.
    view = (View) finder.findRequiredView(source, R.id.layout_face, "method 'Click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.Click(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.back, "method 'Click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.Click(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.layout_birth, "method 'Click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.Click(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.btn_start_record, "method 'Click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.Click(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.btn_person_edit_rerecord, "method 'Click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.Click(p0);
        }
      });
  }

  /**
   * Eleven fields are cleared, one for each field bind assigns; the views keep their listeners,
   * which still hold the target.
   */
  @Override
  public void unbind(T target) {
    target.face = null;
    target.tv_nick = null;
    target.tv_sign = null;
    target.tv_sex = null;
    target.tv_birth = null;
    target.more = null;
    target.skb_voice = null;
    target.layout_voice_none = null;
    target.layout_voice_had = null;
    target.tv_voice_length = null;
    target.btn_person_edit_play = null;
  }
}
