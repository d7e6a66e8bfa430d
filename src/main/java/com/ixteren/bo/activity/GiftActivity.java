/*
 * Shows a four-column grid of gifts that can be sent to another user, with a coin line above it.
 * start6 puts the recipient id in the "tuid" extra. onCreate binds the views, wires the refresh
 * layout and grid, and then starts a refresh only when that id passes NumericUtil.isNotNullOr0.
 * Each refresh makes a new GiftListTask request. The public showGifts and endRefresh take a gift
 * list and call b and d on the refresh layout. Tapping a gift passes the recipient id, gift id and
 * gold value to GiftSendTask2.
 */
package com.ixteren.bo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.adapter.GiftAdapter2;
import com.ixteren.bo.model.GiftModel;
import com.ixteren.bo.task.GiftListTask;
import com.ixteren.bo.task.GiftSendTask2;
import com.ixteren.bo.util.BGAUtil;
import com.ixteren.bo.util.NumericUtil;

import java.util.List;

public class GiftActivity extends BaseActivity implements BGAOnRVItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    @Bind(R.id.title_name)
    TextView title_name;

    @Bind(R.id.tv_account)
    TextView tv_account;
    @Bind(R.id.recyclerview_refresh)
    BGARefreshLayout recyclerview_refresh;

    @Bind(R.id.recyclerview_list)
    RecyclerView recyclerview;

    /**
     * Recipient user id from the "tuid" extra. It is 0 when the extra is absent, because
     * getLongExtra falls back to its default.
     */
    private long targetUid;


    public static void start6(Context cxt,long tuid){
        Intent intent=new Intent(cxt,GiftActivity.class);
        intent.putExtra("tuid",tuid);
        cxt.startActivity(intent);
    }


    @OnClick({R.id.back,R.id.btn_recharge})
    public void Click(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.btn_recharge:
                // Opens the recharge screen with 9 as its argument.
                RechargeActivity.start11(this,9);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);
        // Binding has to come before initRecycler, which uses the bound views. initRecycler in
        // turn has to come before initList, because a refresh started there fills the adapter.
        ButterKnife.bind(this);
        initRecycler();
        initList();
    }

    private GiftAdapter2 adapter;

    private void initRecycler() {
        title_name.setText("礼物");
        recyclerview_refresh.setDelegate(this);
        BGAUtil.setPullHolder(recyclerview_refresh, this);
        adapter = new GiftAdapter2(recyclerview, this);
        adapter.setOnRVItemClickListener(this);
        GridLayoutManager simpleLayout = new GridLayoutManager(this, 4);
        recyclerview.setLayoutManager(simpleLayout);
        recyclerview.setAdapter(adapter);
    }

    private void initList() {
        targetUid=getIntent().getLongExtra("tuid",0);
        // When the id is 0, no request is made and the grid stays empty.
        if (NumericUtil.isNotNullOr0(targetUid)) {
            beginRefresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the return from the recharge screen, so the text
        // always shows the value in AppGlobals at that moment.
        showCoin();
    }

    public void showCoin(){
        // Formats AppGlobals.lastActiveTime into the R.string.coin resource.
        tv_account.setText(getString(R.string.coin,AppGlobals.lastActiveTime));
    }


    public void beginRefresh() {
        // The null check covers calls that arrive before ButterKnife has bound the layout.
        if (recyclerview_refresh != null)
            recyclerview_refresh.a();
    }

    public void showGifts(List<GiftModel> models) {
        // A null list leaves the grid as it was.
        if (models != null) {
            adapter.setData(models);
        }
    }

    public void endRefresh() {
        recyclerview_refresh.b();
        recyclerview_refresh.d();
    }

    @Override
    public void onRVItemClick(ViewGroup viewGroup, View view, int position) {
            // position indexes the adapter's current data, and the same item supplies both the
            // gift id and its gold value.
            new GiftSendTask2(this).sendGift(targetUid, adapter.getItem(position).getId(), adapter.getItem(position).getGold());
    }



    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Every refresh, whether started in code or by pulling down, sends a new gift-list
        // request.
        new GiftListTask(this).requestGifts();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Loading more is not handled here; the method only returns false.
        return false;
    }

}
