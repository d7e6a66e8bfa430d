/*
 * Shows a list of BlackModel entries in a pull-to-refresh RecyclerView backed by BlackListAdapter.
 * onCreate binds the views, wires the adapter and listeners, and then calls beginRefreshing. The
 * refresh layout callbacks start BlackListTask requests with load type 1 to replace the list or
 * type 2 to append to it, and showData applies each result according to that type. Tapping a row's
 * swipe delete child starts BlockUserTask for that row's user. The 'more' view toggles the static
 * editMode flag and redraws every row.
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

import cn.bingoogolapple.androidcommon.adapter.e;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixteren.bo.R;
import com.ixteren.bo.adapter.BlackListAdapter;
import com.ixteren.bo.model.BlackListModel;
import com.ixteren.bo.model.BlackModel;
import com.ixteren.bo.task.BlackListTask;
import com.ixteren.bo.task.BlockUserTask;
import com.ixteren.bo.util.BGAUtil;

public class BlackListActivity extends BaseActivity implements e,
        BGAOnRVItemClickListener, BGARefreshLayout.a {

    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.more)
    TextView more;
    @Bind(R.id.recyclerview_refresh)
    BGARefreshLayout recyclerview_refresh;
    @Bind(R.id.recyclerview_list)
    RecyclerView recyclerview;
    private BlackListAdapter adapter;
    /**
     * Static, so the value is shared by every instance of this activity and keeps its value when a
     * new one is created; onCreate does not reset it.
     */
    public static boolean editMode=false;

    public static void start(Context context) {
        Intent intent = new Intent(context, BlackListActivity.class);
        context.startActivity(intent);
    }
    @OnClick({R.id.back, R.id.more})
    public void Click(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.more:
                // toggles the unblock mode of the list items
                if(!editMode){
                    // The label is chosen from the old value before the flip. Entering the mode
                    // shows the finish text, and leaving it restores the text that initViews set.
                    more.setText("完成");
                }else {
                    more.setText("解除");
                }
                editMode=!editMode;
                // Rebinds every row so the rows can reflect the new editMode value.
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binder requires title_name, more, back, recyclerview_refresh and recyclerview_list
        // to exist in this layout.
        setContentView(R.layout.activity_fans);
        // Binding has to come before initViews, which dereferences the bound fields.
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    private void initViews() {
        title_name.setText("黑名单");
        more.setVisibility(View.VISIBLE);
        more.setText("解除");

        // Registers this activity as the layout's delegate; the a and b overrides below are where
        // the list requests start.
        recyclerview_refresh.setDelegate(this);
        BGAUtil.setPullHolder(recyclerview_refresh, this);
        adapter = new BlackListAdapter(recyclerview, this);
        adapter.setOnRVItemClickListener(this);
        // Child clicks inside rows arrive in a(ViewGroup, View, int), the method this class
        // implements for e.
        adapter.setOnItemChildClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(adapter);
        recyclerview_refresh.setIsShowLoadingMoreView(false);


    }

    private void initData() {
        beginRefreshing();
    }

    public void beginRefreshing() {
        // The null check covers calls made while the field is null, which is the case before bind
        // and after unbind.
        if (recyclerview_refresh != null) {
            recyclerview_refresh.a();
        }
    }

    /**
     * Load type 1 replaces the adapter data and type 2 appends to it. A null or empty result
     * clears the list only for type 1. For example, an empty page for type 2 changes nothing, and
     * a non-empty result with any other type is ignored.
     */
    public void showData(BlackListModel result, int loadType) {
        if (result != null && result.getItems().size() > 0) {
            switch (loadType) {
                case 1:
                    adapter.setData(result.getItems());
                    break;
                case 2:
                    adapter.addMoreData(result.getItems());
                    break;

            }
        } else if (loadType == 1) {
            adapter.clear();
        }
    }

    /**
     * Unlike beginRefreshing, there is no null check here, so this assumes the views are still
     * bound.
     */
    public void endRefreshing() {
        recyclerview_refresh.b();
        recyclerview_refresh.d();

    }


    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {

    }

    // pull to refresh: reload from the newest entry
    @Override
    public void a(BGARefreshLayout refreshLayout) {
        // Load type 1 makes showData replace the list instead of appending to it.
        new BlackListTask(this).requestBlackList(Long.MAX_VALUE, 1);
    }

    // load more: continue after the time of the last loaded entry
    @Override
    public boolean b(BGARefreshLayout refreshLayout) {
        if (adapter.getItemCount() > 0) {
            // The ctime of the last adapter item is the cursor for the next page. For example,
            // with 20 items, item 19's ctime is sent with type 2. With an empty adapter no request
            // is made.
            new BlackListTask(this).requestBlackList(adapter.getItem(adapter.getItemCount() - 1).getCtime(), 2);
        }
        // Returns false whether or not a request was started.
        return false;
    }

    @Override
    public void a(ViewGroup parent, View childView, int position) {
        // Only the row's swipe delete child reacts; clicks on any other child are ignored.
        if (childView.getId() == R.id.tv_item_bgaswipe_delete) {
            BlackModel item = adapter.getItem(position);
            // Rows whose item or user is null are skipped, so no request is sent for them.
            if (item != null && item.getUser() != null) {
                new BlockUserTask(this).requestBlockUser(item.getUser().getUserId(), 0);
            }
        }
    }
}
