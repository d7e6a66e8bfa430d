/*
 * Connects the views of TabHomeFragment's layout to its fields and sends their clicks to its
 * OnClick method. bind finds each required view by id in the source, casts it to the field's type
 * and stores it on the target. Six of the views also get a debouncing listener that forwards the
 * click to target.OnClick. unbind clears the same fields so the target no longer holds the views,
 * but it leaves the listeners on the views.
 */
package com.ixteren.bo.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixteren.bo.R;
import com.ixteren.bo.view.MarqueeTextView;

public class TabHomeFragment$$ViewBinder<T extends TabHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the description string when the id is absent from the source, so
    // each of these ids must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.ll_notice, "field 'noticeLl'");
    target.noticeLl = finder.castView(view, R.id.ll_notice, "field 'noticeLl'");
    view = finder.findRequiredView(source, R.id.layout_title_middle, "field 'layout_title_middle' and method 'OnClick'");
    target.layout_title_middle = finder.castView(view, R.id.layout_title_middle, "field 'layout_title_middle'");
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap on the title
    // reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_notice, "field 'noticeImg'");
    target.noticeImg = finder.castView(view, R.id.img_notice, "field 'noticeImg'");
    view = finder.findRequiredView(source, R.id.tv_run, "field 'runTextView'");
    target.runTextView = finder.castView(view, R.id.tv_run, "field 'runTextView'");
    view = finder.findRequiredView(source, R.id.tv_tab_home_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_tab_home_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.main_title_arrow, "field 'main_title_arrow'");
    target.main_title_arrow = finder.castView(view, R.id.main_title_arrow, "field 'main_title_arrow'");
    view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'OnClick'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_rank, "field 'btn_rank' and method 'OnClick'");
    target.btn_rank = finder.castView(view, R.id.btn_rank, "field 'btn_rank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // tv_new, tv_recommend and tv_focus have no field of their own; here they only get a listener,
    // and below they are gathered into titles.
    view = finder.findRequiredView(source, R.id.tv_new, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_recommend, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_focus, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The list order is recommend, new, focus, which differs from the order the listeners were
    // set; selectTab's indexes 0, 1 and 2 depend on this order.
    target.titles = ButterKnife.Finder.listOf(
        finder.<TextView>findRequiredView(source, R.id.tv_recommend, "field 'titles'"), 
        finder.<TextView>findRequiredView(source, R.id.tv_new, "field 'titles'"), 
        finder.<TextView>findRequiredView(source, R.id.tv_focus, "field 'titles'"));
  }

  /**
   * Only fields are cleared here; views bound just for clicks have nothing to clear.
   */
  @Override
  public void unbind(T target) {
    target.noticeLl = null;
    target.layout_title_middle = null;
    target.noticeImg = null;
    target.runTextView = null;
    target.titleTv = null;
    target.main_title_arrow = null;
    target.more = null;
    target.btn_rank = null;
    target.titles = null;
  }
}
