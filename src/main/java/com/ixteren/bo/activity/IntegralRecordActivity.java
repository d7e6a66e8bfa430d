/*
 * Shows the user's points records in pages, filtered by record type. onCreate binds views, builds
 * a list with pull-down refresh turned off, and requests page 1 of all records. selectorTv opens
 * and closes a type menu, and each choice in it closes the menu, sets type and requests page 1
 * again. Reaching the end of the list requests the current page with a what value of 2.
 * showRecords replaces the list when what is 1, appends otherwise, and advances page after each
 * non-empty result.
 */
package com.ixteren.bo.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixteren.bo.R;
import com.ixteren.bo.adapter.IntegralRecordAdapter;
import com.ixteren.bo.model.IntegralRecord;
import com.ixteren.bo.task.IntegralRecordTask;
import com.ixteren.bo.util.BGAUtil;

import java.util.List;

public class IntegralRecordActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Alias for this activity, used as the Context in initView.
     */
    private BaseActivity activity;
    @Bind(R.id.recyclerview_refresh)
    BGARefreshLayout recyclerview_refresh;
    @Bind(R.id.recyclerview_list)
    RecyclerView recyclerview;
    @Bind(R.id.img_showmenu)
    ImageView menuLogo;
    @Bind(R.id.view_shadow)
    View shadow;
    @Bind(R.id.title_name)
    TextView titleTv;
    @Bind(R.id.tv_check_selector_type)
    TextView selectorTv;
    @Bind(R.id.ll_other_type)
    LinearLayout otherLl;

    IntegralRecordAdapter adapter;

    /**
     * These codes are sent unchanged as the type argument of loadRecords.
     */
    private int allType = 0;//全部
    private int withdrawType = 5;//提现
    private int callType = 7;//电话呼叫
    private int giftType = 3;//礼物
    private int chatType = 8;//文字聊天

    /**
     * Current filter; it starts as allType's value and is changed only by the menu choices.
     */
    private int type=0;

    /**
     * The next page to request. requestFirstPage resets it to 1, and showRecords raises it by one
     * after each non-empty result.
     */
    private int page = 1;
    private int pageSize = 20;

    /**
     * Tracks whether otherLl and shadow are visible, so the selector click knows whether to open
     * or close the menu.
     */
    boolean menuShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_record);
        // This must be set before initView, which passes it to the pull holder and the layout
        // manager.
        activity = this;
        ButterKnife.bind(this);
        initView();
        init();
    }

    private void init() {
        requestFirstPage();
    }

    private void requestFirstPage() {
        page = 1;
        // A what value of 1 marks this as a first-page request, which showRecords treats as a
        // replacement.
        new IntegralRecordTask(this).loadRecords(type, page, pageSize, 1);
    }

    private void initView() {
        titleTv.setText("积分收益");

        recyclerview_refresh.setDelegate(this);
        BGAUtil.setPullHolder(recyclerview_refresh, activity);
        // With pull-down off, onBGARefreshLayoutBeginRefreshing does nothing; new first pages come
        // only from requestFirstPage.
        recyclerview_refresh.setPullDownRefreshEnable(false);
        adapter = new IntegralRecordAdapter(recyclerview);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.setAdapter(adapter);
    }

    @OnClick({R.id.back, R.id.tv_all_integral_record, R.id.tv_tixian, R.id.tv_dianhua, R.id.tv_gift, R.id.tv_chat,R.id.tv_check_selector_type})
    public void Click(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.tv_check_selector_type:
                // This toggles the menu: shadow, otherLl, the menu icon and menuShown always
                // change together.
                if (menuShown){
                    shadow.setVisibility(View.GONE);
                    otherLl.setVisibility(View.GONE);
                    menuLogo.setImageResource(R.drawable.hide_menu);
                    menuShown=false;
                }else {
                    shadow.setVisibility(View.VISIBLE);
                    otherLl.setVisibility(View.VISIBLE);
                    menuLogo.setImageResource(R.drawable.show_menu);
                    menuShown=true;
                }
                break;

            case R.id.tv_all_integral_record:
                // Each type choice below repeats the same steps: set type and its label, close the
                // menu, then restart at page 1.
                type=allType;
                selectorTv.setText("全部积分记录");
                shadow.setVisibility(View.GONE);
                otherLl.setVisibility(View.GONE);
                menuLogo.setImageResource(R.drawable.hide_menu);
                menuShown=false;
                requestFirstPage();
                break;

            case R.id.tv_tixian:
                type=withdrawType;
                selectorTv.setText("支出-提现");
                shadow.setVisibility(View.GONE);
                otherLl.setVisibility(View.GONE);
                menuLogo.setImageResource(R.drawable.hide_menu);
                menuShown=false;
                requestFirstPage();
                break;

            case R.id.tv_dianhua:
                type=callType;
                selectorTv.setText("收入-电话呼叫");
                shadow.setVisibility(View.GONE);
                otherLl.setVisibility(View.GONE);
                menuLogo.setImageResource(R.drawable.hide_menu);
                menuShown=false;
                requestFirstPage();
                break;

            case R.id.tv_gift:
                type=giftType;
                selectorTv.setText("收入-礼物");
                shadow.setVisibility(View.GONE);
                otherLl.setVisibility(View.GONE);
                menuLogo.setImageResource(R.drawable.hide_menu);
                menuShown=false;
                requestFirstPage();
                break;

            case R.id.tv_chat:
                type=chatType;
                selectorTv.setText("收入-文字聊天");
                shadow.setVisibility(View.GONE);
                otherLl.setVisibility(View.GONE);
                menuLogo.setImageResource(R.drawable.hide_menu);
                menuShown=false;
                requestFirstPage();
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Uses the current page, which showRecords has already moved past the last one loaded. For
        // example, after page 1 arrives, page is 2 and this requests page 2. Returning false is
        // the method's only result.
        new IntegralRecordTask(this).loadRecords(type, page, pageSize, 2);
        return false;
    }

    public void endRefresh() {
        recyclerview_refresh.b();
        recyclerview_refresh.d();
    }

    public void clearList() {
        // Empties the adapter; this is a public entry point.
        adapter.clear();
    }

    public void showRecords(List<IntegralRecord> records, int what) {
        if (records != null && records.size() > 0) {
            // page only advances on a non-empty result.
            page++;
            Log.d("Page", "page==============================" + page);
            // A what value of 1 replaces the list; any other value appends to it.
            if (what != 1) {
                adapter.addMoreData(records);
            } else {
                adapter.clear();
                adapter.setData(records);
            }
        } else if (what == 1) {
            adapter.clear();
        }
    }

}
