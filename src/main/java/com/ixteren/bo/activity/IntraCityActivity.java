/*
 * Shows nearby users in a pull-to-refresh list paged by page number. A refresh resets page to 1
 * and asks IntraCityListTask with mode 1, while load-more asks for the current page with mode 2.
 * The task returns results through showUsers, which advances page, and ends the loading state
 * through endRefreshing.
 */
package com.ixteren.bo.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixteren.bo.R;
import com.ixteren.bo.adapter.IntraCityAdapter;
import com.ixteren.bo.model.IntraCityModel;
import com.ixteren.bo.task.IntraCityListTask;
import com.ixteren.bo.util.BGAUtil;

import java.util.List;

/**
 * 同城（附近的人）
 */
public class IntraCityActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private BGARefreshLayout recyclerview_refresh;
    private IntraCityAdapter adapter;
    /**
     * Next page to request. showUsers advances it after each delivered page, so after the first
     * refresh it is 2 and load-more asks for page 2.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intra_city);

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
        adapter = new IntraCityAdapter(recyclerview, this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(adapter);

        recyclerview_refresh.a();
    }

    /**
     * @param position 1:刷新 2:加载更多
     */
    public void showUsers(List<IntraCityModel> users, int position) {
        page++;
        // Mode 1 replaces the rows; any other value appends.
        if (position == 1) {
            adapter.setData(users);
        } else {
            adapter.addMoreData(users);
        }
    }

    public void endRefreshing() {
        recyclerview_refresh.b();
        recyclerview_refresh.d();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        page = 1;
        new IntraCityListTask(this).loadList(0, page, 1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        new IntraCityListTask(this).loadList(0, page, 2);
        // Load-more is accepted on every call, whatever the size of the previous page.
        return true;
    }
}
