/*
 * Lists a target user's fans with pull-to-refresh and time-cursor paging. launch passes the user
 * id as the tuid extra, and initData starts a refresh only when NumericUtil accepts that id. A
 * refresh asks FansListTask starting from Long.MAX_VALUE, and load-more starts from the ctime of
 * the last listed fan. onFansLoaded sets the title from the total, toggles the load-more footer
 * and replaces or appends items by load type. Tapping a fan opens that user's profile.
 */
package com.ixteren.bo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixteren.bo.R;
import com.ixteren.bo.adapter.FansAdapter;
import com.ixteren.bo.task.FansListTask;
import com.ixteren.bo.model.FanModel;
import com.ixteren.bo.util.BGAUtil;
import com.ixteren.bo.util.NumericUtil;

public class FansActivity extends BaseActivity implements BGAOnRVItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.recyclerview_refresh)
    BGARefreshLayout recyclerview_refresh;
    @Bind(R.id.recyclerview_list)
    RecyclerView recyclerview;

    private FansAdapter adapter;
    /**
     * The user whose fans are listed; it is 0 when the extra is missing.
     */
    private long targetUserId;

    public static void launch(Context context, long tuid){
        context.startActivity(new Intent(context, FansActivity.class)
                .putExtra("tuid", tuid));
    }

    @OnClick({R.id.back})
    public void Click(View view){
        switch (view.getId()){
            case R.id.back://返回
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    private void initViews() {
        title_name.setText(getString(R.string.friend_count));
        recyclerview_refresh.setDelegate(this);
        BGAUtil.setPullHolder(recyclerview_refresh, this);
        adapter = new FansAdapter(recyclerview, this);
        adapter.setOnRVItemClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(adapter);

        // The load-more footer starts hidden, and only onFansLoaded turns it on when a full page
        // arrives.
        recyclerview_refresh.setIsShowLoadingMoreView(false);
    }

    private void initData() {
        targetUserId = getIntent().getLongExtra("tuid", 0);
        if(NumericUtil.isNotNullOr0(targetUserId)) {
            refreshData();
        }
    }

    public void refreshData() {
        if(recyclerview_refresh != null) {
            recyclerview_refresh.a();
        }
    }

    public void onFansLoaded(FanModel fans, int loadType) {
        if(fans != null){
            // The title switches from the initial text to the fan-count format filled with
            // getTotalNums.
            title_name.setText(getString(R.string.fan_count, fans.getTotalNums()));
            // A page of 20 or more items shows the footer. For example, 20 items show it, while 7
            // items or a null list hide it.
            recyclerview_refresh.setIsShowLoadingMoreView(fans.getItems()!=null && fans.getItems().size()>=20);
            // 1 replaces the list and 2 appends, matching the loadType passed by the two refresh
            // callbacks. A null fans leaves the title, footer and list unchanged.
            switch(loadType){
                case 1://刷新数据
                    adapter.setData(fans.getItems());
                    break;
                case 2://加载更多数据
                    adapter.addMoreData(fans.getItems());
                    break;
                default:break;
            }
        }
    }

    public void stopRefreshing() {
        recyclerview_refresh.b();
        recyclerview_refresh.d();
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // Opens the profile of the user behind the tapped fan.
        PersonInfoActivity.start(this, adapter.getItem(position).getUser().getUserId());
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh starts from Long.MAX_VALUE, above any ctime, with loadType 1.
        new FansListTask(this).requestFans(Long.MAX_VALUE, targetUserId, 1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // With an empty list there is no last ctime, so no request is made. Otherwise the last
        // item's ctime becomes the starting point for loadType 2.
        int count = adapter.getItemCount();
        if(count > 0) {
            new FansListTask(this).requestFans(adapter.getItem(count-1).getCtime(), targetUserId, 2);
        }
        return false;
    }

}
