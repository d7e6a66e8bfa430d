/*
 * Binds the calling screen's views: bind finds each required view by id, stores three in the
 * activity's fields and routes accept and refuse clicks to one shared handler; unbind clears those
 * fields.
 */
package com.ixteren.bo.activity.p2p;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gelitenight.waveview.library.WaveView;
import com.ixteren.bo.R;

public class CallingForAnchorActivity$$ViewBinder<T extends CallingForAnchorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, if the id is absent from the layout, so all five
    // views must exist.
    view = finder.findRequiredView(source, R.id.iv_user_head, "field 'iv_user_head'");
    target.iv_user_head = finder.castView(view, R.id.iv_user_head, "field 'iv_user_head'");
    view = finder.findRequiredView(source, R.id.text_nick, "field 'text_nick'");
    target.text_nick = finder.castView(view, R.id.text_nick, "field 'text_nick'");
    view = finder.findRequiredView(source, R.id.wave, "field 'wave'");
    target.wave = finder.castView(view, R.id.wave, "field 'wave'");
    view = finder.findRequiredView(source, R.id.btn_accept, "method 'OnClick'");
    // Debouncing drops rapid repeat clicks; OnClick must tell the two buttons apart by the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_refuse, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  /**
   * Only the fields are cleared; the button listeners stay attached.
   */
  @Override public void unbind(T target) {
    target.iv_user_head = null;
    target.text_nick = null;
    target.wave = null;
  }
}
