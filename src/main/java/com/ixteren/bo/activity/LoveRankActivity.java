/*
 * Shows the ranking of guard users for one user in a pull-to-refresh list. The user id arrives as
 * an intent extra from start or launch and is kept in userId. Each pull-to-refresh creates a
 * LoveRankTask for that id. Its results reach the list through showGuardRank, which replaces the
 * adapter data with the rank's defenders. Loading more is turned off, and tapping a row opens that
 * entry's person page.
 */
package com.ixteren.bo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixteren.bo.R;
import com.ixteren.bo.adapter.LoveRankAdapter;
import com.ixteren.bo.model.GuardModel;
import com.ixteren.bo.model.GuardRankModel;
import com.ixteren.bo.task.LoveRankTask;
import com.ixteren.bo.util.BGAUtil;

/**
 * 恩爱榜：为用户贡献金币的守护者
 */
public class LoveRankActivity extends BaseActivity implements BGAOnRVItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    private BGARefreshLayout recyclerview_refresh;
    private LoveRankAdapter adapter;
    /**
     * Id whose ranking is loaded. It is read once in onCreate and is 0 when the intent carries no
     * "userId" extra.
     */
    private long userId;

    public static void start(Context context, long userId) {
        context.startActivity(new Intent(context, LoveRankActivity.class).putExtra("userId", userId));
    }

    /**
     * Same as start; it only forwards its arguments.
     */
    public static void launch(Context context, long userId) {
        start(context, userId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_rank);
        userId = getIntent().getLongExtra("userId", 0);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerview_refresh = (BGARefreshLayout) findViewById(R.id.recyclerview_refresh);
        RecyclerView recyclerview = (RecyclerView) findViewById(R.id.recyclerview_list);

        recyclerview_refresh.setDelegate(this);
        BGAUtil.setPullHolder(recyclerview_refresh, this);
        recyclerview_refresh.setIsShowLoadingMoreView(false);
        adapter = new LoveRankAdapter(recyclerview, this);
        adapter.setOnRVItemClickListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(adapter);

        recyclerview_refresh.a();
    }

    public void showGuardRank(GuardRankModel rank) {
        // Replaces the whole list rather than appending, which fits a screen where loading more is
        // never accepted.
        adapter.setData(rank.getDefenders());
    }

    public void endRefreshing() {
        recyclerview_refresh.b();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A fresh task is built on every refresh, always for the userId captured in onCreate.
        new LoveRankTask(this).loadGuardRank(userId);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines paging, together with the loading-more view hidden in onCreate.
        return false;
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // Items are cast to GuardModel, so the adapter must hold only GuardModel entries; the
        // value of getFuid is passed as the user id of the page to open.
        PersonInfoActivity.start(this, ((GuardModel) adapter.getItem(position)).getFuid());
    }
}
