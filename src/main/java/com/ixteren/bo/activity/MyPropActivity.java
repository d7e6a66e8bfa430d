/*
 * Shows a list of props inside a refresh layout with pull-down disabled. onCreate binds the views,
 * sets up the adapter, then starts loading through the refresh layout. The begin-refreshing
 * callback fills the adapter and calls stopRefresh.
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
import com.ixteren.bo.adapter.MyPropAdapter;
import com.ixteren.bo.model.FanModel;
import com.ixteren.bo.util.BGAUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的道具
 */
public class MyPropActivity extends BaseActivity implements BGAOnRVItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    @Bind(R.id.title_name)
    TextView title_name;

    @Bind(R.id.recyclerview_refresh)
    BGARefreshLayout recyclerview_refresh;

    @Bind(R.id.recyclerview_list)
    RecyclerView recyclerview;

    private MyPropAdapter propAdapter;

    /**
     * Opens this screen from any Context.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context, MyPropActivity.class));
    }

    @OnClick({R.id.back})
    public void Click(View parentView) {
        switch (parentView.getId()) {
            case R.id.back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_prop);
        ButterKnife.bind(this);

        initView();
        loadInitialData();
    }

    private void initView(){
        title_name.setText("我的道具");
        recyclerview_refresh.setDelegate(this);
        BGAUtil.setPullHolder(recyclerview_refresh,this);
        // Users cannot pull down, so refreshing starts only from startRefresh in code.
        recyclerview_refresh.setPullDownRefreshEnable(false);
        propAdapter = new MyPropAdapter(recyclerview,this);
        propAdapter.setOnRVItemClickListener(this);
        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(propAdapter);
        // Together with the false returned from onBGARefreshLayoutBeginLoadingMore, this leaves
        // the list as a single page.
        recyclerview_refresh.setIsShowLoadingMoreView(false);
    }

    private void loadInitialData(){
        startRefresh();
    }

    public void startRefresh() {
        // Guards against calls made before ButterKnife.bind or after the view field is cleared.
        if (recyclerview_refresh != null) {
            recyclerview_refresh.a();
        }
    }


    public void showFanData(FanModel fanModel){
        List<String> list = new ArrayList<>();
        // Fills the adapter with six copies of the same string.
        for (int i=0;i<6;i++){
            list.add("啊防撒旦发射点发");
        }
        propAdapter.setData(list);
    }

    public void stopRefresh() {
        recyclerview_refresh.b();
        recyclerview_refresh.d();
    }

    @Override
    public void onRVItemClick(ViewGroup viewGroup, View view, int i) {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Runs synchronously, so the list is filled and the refresh layout reset within the same
        // callback.
        showFanData(new FanModel());
        stopRefresh();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

}
