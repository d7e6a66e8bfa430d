/*
 * Pages through the call records of one call type in a pull-to-refresh list. A refresh always asks
 * CallRecordsTask for page 1 with the STATE_REFRESH tag, and loading more asks for the page after
 * the current one with STATE_MORE. showCallRecords uses that tag to either replace the list or
 * append to it and advance page. callType must be set before loading starts, because both requests
 * read it.
 */
package com.ixteren.bo.activity.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.adapter.CallRecordsAdapter;
import com.ixteren.bo.model.CallRecordsModel;
import com.ixteren.bo.task.CallRecordsTask;
import com.ixteren.bo.util.BGAUtil;

import java.util.List;

/**
 * 通话记录（CallRecordsActivity 的 未接通 / 全部 两页）
 */
public class CallRecordsFragment extends BaseLayoutFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private static final int PAGE_SIZE = 20;
    private static final int STATE_REFRESH = 1;
    private static final int STATE_MORE = 2;

    private BGARefreshLayout recyclerview_refresh;
    private CallRecordsAdapter adapter;
    private int callType;
    /**
     * Last page shown. It starts at 1 and advances only when a loaded-more page had rows.
     */
    private int page = 1;

    public CallRecordsFragment() {
        super(R.layout.fragment_call_records);
    }

    /**
     * @param callType 2=未接通 4=全部
     */
    public void setCallType(int callType) {
        this.callType = callType;
    }

    @Override
    protected void initViews() {
        BaseActivity activity = (BaseActivity) getActivity();
        recyclerview_refresh = (BGARefreshLayout) rootView.findViewById(R.id.recyclerview_refresh);
        recyclerview_refresh.setDelegate(this);
        BGAUtil.setPullHolder(recyclerview_refresh, activity);
        recyclerview_refresh.setIsShowLoadingMoreView(false);
        RecyclerView recyclerview = (RecyclerView) rootView.findViewById(R.id.recyclerview_list);
        adapter = new CallRecordsAdapter(recyclerview, activity);
        recyclerview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        recyclerview_refresh.a();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // page is reset in showCallRecords, not here, so a refresh that never answers keeps the
        // old page count.
        new CallRecordsTask(this).requestCallRecords(callType, 1, PAGE_SIZE, STATE_REFRESH);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns true to accept paging, even though the loading-more view is hidden.
        new CallRecordsTask(this).requestCallRecords(callType, page + 1, PAGE_SIZE, STATE_MORE);
        return true;
    }

    public void showCallRecords(List<CallRecordsModel> items, int state) {
        if (state == STATE_REFRESH) {
            page = 1;
            adapter.setData(items);
        } else if (items != null && !items.isEmpty()) {
            page++;
            adapter.addMoreData(items);
        }
    }

    public void endRefresh() {
        recyclerview_refresh.b();
        recyclerview_refresh.d();
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }
}
