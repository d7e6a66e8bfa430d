/*
 * Popup window shown from a ChatActivity that lets the user pick a gift from a paged grid and send
 * it. The constructor builds the window, binds the views and then loads data. It starts a
 * BalanceTask and shows AppGlobals.lastActiveTime in the gold label. It then takes the gift list
 * from the cached GIFT_LIST preference, or requests it with GiftListTask when that preference is
 * blank. Once a list is available, fillPages cuts it into pages of columns × rows gifts, each page
 * a GridView backed by a GiftGridAdapter, and hands them to the ViewPager. Tapping a gift sends it
 * through GiftSendTask with the stored user's id and closes the popup.
 */
package com.ixteren.bo.view.chatgift;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.ChatActivity;
import com.ixteren.bo.activity.RechargeActivity;
import com.ixteren.bo.adapter.PagerViewAdapter;
import com.ixteren.bo.task.BalanceTask;
import com.ixteren.bo.task.GiftListTask;
import com.ixteren.bo.task2.GiftSendTask;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.model.GiftModel;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.PropertiesUtil;
import com.ixteren.bo.util.ScreenUtil;
import com.ixteren.bo.util.StringUtil;
import com.ixteren.bo.view.giftgrid.GiftGridAdapter;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class ChatGiftPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Never changed in this class, so each tap sends exactly one gift.
     */
    private int quantity = 1;
    private int lastIndex = -1;
    private UserModel user = null;

    private ProgressBar loadingProgress;
    private TextView loadFailView;
    private ViewPager giftPager;
    private TextView goldView;
    private ChatActivity activity;
    /**
     * Full gift list. Grid taps report indexes into this list, not into a page slice, so it must
     * stay the list the pages were built from.
     */
    private List<GiftModel> gifts;
    /**
     * 5 columns by 2 rows gives 10 gifts per page; GiftGridAdapter reads both values through
     * getColumns and getRows to rebuild full-list indexes.
     */
    private final int columns = 5;
    private final int rows = 2;

    @SuppressLint("InflateParams")
    public ChatGiftPopup(final ChatActivity activity) {
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popwindow_p2p_gift, null);
        this.setContentView(view);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the popup spans the screen width and is
        // as tall as its content.
        this.setWidth(-1);
        this.setHeight(-2);
        // Focusable plus outside-touchable lets the popup take input and close when the user taps
        // outside it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        update();
        // Transparent background drawable, so only the inflated layout is visible.
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Puts the activity window back at full opacity whenever the popup closes,
                // whatever alpha it had while the popup was up.
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
        });

        // Views must be bound before loadGifts, because loadGifts writes to goldView and the
        // progress bar straight away.
        bindViews(view);
        loadGifts();
    }

    private void bindViews(View view) {
        loadingProgress = view.findViewById(R.id.gift_loading_progress);
        loadFailView = view.findViewById(R.id.tv_loading_fail);
        giftPager = view.findViewById(R.id.gift_pager);
        goldView = view.findViewById(R.id.tv_gold);
        loadFailView.setOnClickListener(this);
        view.findViewById(R.id.layout_top_null).setOnClickListener(this);
        view.findViewById(R.id.layout_recharge).setOnClickListener(this);
        view.findViewById(R.id.btn_recharge).setOnClickListener(this);
    }

    public void updateUser(UserModel user) {
        if (user != null) {
            this.user = user;
            setUser(this.user);
        }
    }

    private void loadGifts() {
        //查询余额
        new BalanceTask(this).load();
        setUser(user);
        // Shows the current value of AppGlobals.lastActiveTime at once; refreshGold reads the same
        // global again later.
        goldView.setText(MessageFormat.format("{0}", AppGlobals.lastActiveTime));

        //查询礼物列表
        if (StringUtil.isNotBlank(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.GIFT_LIST, null))) {
            gifts = JsonUtil.Json2List(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.GIFT_LIST, ""),
                    GiftModel.class);
            loadingProgress.setVisibility(View.GONE);
            fillPages();
        } else {
            // No cache: the spinner stays visible until onGiftsLoaded receives a list or a
            // failure.
            GiftListTask listTask = new GiftListTask(this);
            listTask.requestGifts();
        }
    }


    /**
     * 填充礼物
     */
    private void fillPages() {
        //总共页数
        List<View> pageViews = new ArrayList<>();
        // Builds one page view per page up front, so every page exists before the adapter is set.
        for (int i = 0; i < countPages(columns, rows); i++) {
            pageViews.add(createPage(columns, rows, i));
        }
        PagerViewAdapter pagerViewAdapter = new PagerViewAdapter(pageViews);
        giftPager.setAdapter(pagerViewAdapter);
    }

    private View createPage(int columns, int rows, int pageIndex) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View pageView = inflater.inflate(R.layout.room_gift_gridview, null);
        GridView gridView = pageView.findViewById(R.id.room_gift_gv);
        List<GiftModel> gridDatas = new ArrayList<>();
        // Takes this page's slice, with the end clamped to the list size. For example, with 23
        // gifts page 2 is subList(20, min(30, 23)) = 3 gifts.
        gridDatas.addAll(gifts.subList((columns * rows) * pageIndex,
                (columns * rows) * (pageIndex + 1) > gifts.size() ? gifts.size() : (columns * rows) * (pageIndex + 1)));
        GiftGridAdapter adapter = new GiftGridAdapter(gridDatas, this, pageIndex, new GiftGridAdapter.OnGiftClickListener() {
            @Override
            public void onGiftClick(int itemIndex, View view) {
                // itemIndex comes from the adapter as a full-list index, so it reads from gifts
                // and not from gridDatas.
                new GiftSendTask(activity).sendGift(user.getUserId(), gifts.get(itemIndex), quantity);
                dismiss();
            }
        });
        gridView.setAdapter(adapter);
        gridView.setNumColumns(columns);
        return gridView;
    }

    //返回页数
    private int countPages(int columns, int rows) {
        int size = gifts.size();
        // Ceiling division by 10: 23 gifts gives 2 + 1 = 3 pages, 20 gives exactly 2, and an empty
        // list gives 0 pages.
        return size % (columns * rows) == 0 ? (size / (columns * rows)) : ((size / (columns * rows)) + 1);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
    }

    public void toggle(View anchor) {
        if (!this.isShowing()) {
            // A negative y offset of 311.5dp, converted to pixels, lifts the popup above the
            // anchor instead of dropping it below.
            showAsDropDown(anchor, 0, -ScreenUtil.dip2px(activity, 311.5f));
        } else {
            dismiss();
        }
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // Only these two ids have actions. Taps on the other views registered in bindViews match
        // no case and do nothing.
        switch (v.getId()) {
            case R.id.btn_recharge:
                getActivity().startActivity(new Intent(getActivity(), RechargeActivity.class));
                dismiss();
                break;
            // Retry: hides the failure text, shows the spinner again and issues a fresh list
            // request.
            case R.id.tv_loading_fail:
                loadFailView.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.VISIBLE);
                GiftListTask listTask = new GiftListTask(this);
                listTask.requestGifts();
                break;
        }
    }

    public void onGiftsLoaded(boolean success, List<GiftModel> list) {
        // A successful call with a null list is treated the same as a failure.
        if (success && list != null) {
            this.gifts = list;
            loadingProgress.setVisibility(View.GONE);
            fillPages();
        } else {
            // Shows the tappable failure text, which leads to the retry branch in onClick.
            loadFailView.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.GONE);
        }
    }

    public BaseActivity getActivity() {
        return activity;
    }

    public int getColumns() {
        return columns;
    }

    public int getRows() {
        return rows;
    }

    /**
     * Rewrites the gold label from the global, for use after its value has changed.
     */
    public void refreshGold() {
        goldView.setText(AppGlobals.lastActiveTime + "");
    }
}
