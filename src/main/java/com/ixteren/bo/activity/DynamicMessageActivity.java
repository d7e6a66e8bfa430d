/*
 * Shows a pull-to-refresh list of the current user's dynamic messages, paged by a page counter.
 * onCreate binds the views, makes this activity the refresh layout's delegate, attaches the
 * adapter and then calls refreshData. The refresh callback resets page, and both callbacks ask
 * DynamicMessageListTask for mode 1 (refresh) or 2 (load more). onListLoaded replaces or appends
 * items for those modes and advances page. Tapping a row hands its dynamic id to
 * DynamicDetailTask.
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

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.dynamic.adapter.DynamicMessageAdapter;
import com.ixteren.bo.task.DynamicDetailTask;
import com.ixteren.bo.task.DynamicMessageListTask;
import com.ixteren.bo.model.dynamic.DynamicMessageListModel;
import com.ixteren.bo.model.dynamic.DynamicMessageModel;
import com.ixteren.bo.util.BGAUtil;

public class DynamicMessageActivity extends BaseActivity implements BGAOnRVItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.recyclerview_refresh)
    BGARefreshLayout recyclerview_refresh;
    @Bind(R.id.recyclerview_list)
    RecyclerView recyclerview;

    private DynamicMessageAdapter adapter;
    /**
     * Next page number to request. It is reset to 1 on refresh and raised by one for each non-null
     * page passed to onListLoaded.
     */
    private int page = 1;

    public static void launch(Context context){
        context.startActivity(new Intent(context, DynamicMessageActivity.class));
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
        setContentView(R.layout.activity_dynamic_message);
        // ButterKnife.bind must follow setContentView because the views are looked up in the
        // content just set, and initViews then relies on the bound fields.
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    private void initViews() {
        // The delegate is set before initData calls refreshData, so the layout's refresh and
        // load-more callbacks reach this activity.
        recyclerview_refresh.setDelegate(this);
        BGAUtil.setPullHolder(recyclerview_refresh, this);
        adapter = new DynamicMessageAdapter(recyclerview,this);
        adapter.setOnRVItemClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(adapter);
    }

    private void initData() {
        title_name.setText("动态消息");
        refreshData();
    }

    public void refreshData() {
        // The null check skips the call when the views are not bound.
        if(recyclerview_refresh != null) {
            recyclerview_refresh.a();
        }
    }

    /**
     * loadType mirrors the mode passed to loadData: 1 replaces the adapter's data and 2 appends to
     * it. For example, a refresh requests page 1 and a non-null result sets page to 2. The next
     * load-more then asks for page 2, and its result moves page to 3.
     */
    public void onListLoaded(DynamicMessageListModel list, int loadType) {
        if(list != null && list.getItems() != null){
            page++;
            switch(loadType){
                case 1://刷新数据
                    adapter.setData(list.getItems());
                    break;
                case 2://加载更多数据
                    adapter.addMoreData(list.getItems());
                    break;
                default:break;
            }

        } else if(loadType == 1) {
            // A refresh that brings no list or no items empties the adapter. An empty load-more
            // keeps what is shown and does not advance page.
            adapter.clear();
        }
    }

    public void stopRefreshing() {
        recyclerview_refresh.b();
        recyclerview_refresh.d();
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // The item is taken from the adapter at the clicked position, and its dynamic id goes to a
        // new DynamicDetailTask along with the constant 5.
        DynamicMessageModel item = adapter.getItem(position);
        DynamicDetailTask task = new DynamicDetailTask(this);
        task.loadDetail(item.getDynamicId(), 5);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh always restarts from the first page before requesting it.
        page = 1;
        loadData(1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        loadData(2);
        return false;
    }

    private void loadData(int mode) {
        // Each load uses a new task with the current user's id and the current page. mode is
        // passed through unchanged and matches the loadType values that onListLoaded handles.
        DynamicMessageListTask listTask = new DynamicMessageListTask(this);
        listTask.loadMessages(AppGlobals.getCurrentUser().getUserId(), page, mode);
    }

}
