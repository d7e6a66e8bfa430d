/*
 * Lists the rooms the user follows in a pull-to-refresh list and opens a room when one is tapped.
 * initViews sets up the refresh layout and adapter, and initData triggers the first load. Every
 * refresh asks AttentionRoomListTask for rooms; results come back through showRooms, and the end
 * of a load through onLoadFinished. Loading more is hidden in the layout and refused by the
 * delegate, so paging is never started here.
 */
package com.ixteren.bo.activity.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixteren.bo.MCApplication;
import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.adapter.RoomAttentionAdapter;
import com.ixteren.bo.model.room.RoomModel;
import com.ixteren.bo.task.AttentionRoomListTask;
import com.ixteren.bo.util.BGAUtil;

import java.util.List;

/**
 * 关注的房间
 */
public class AttenFragment extends BaseLayoutFragment implements BGAOnRVItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Host activity, cast to BaseActivity in initViews. It is the context for the adapter and pull
     * holder and is used when entering rooms.
     */
    public BaseActivity activity;
    TextView text_list_none;
    BGARefreshLayout recyclerview_refresh;
    RecyclerView recyclerview;

    RoomAttentionAdapter roomAdapter;

    public AttenFragment() {
        super(R.layout.fragment_atten);
    }

    @Override
    protected void initViews() {
        activity = (BaseActivity) getActivity();
        text_list_none = (TextView) rootView.findViewById(R.id.text_list_none);
        recyclerview_refresh = (BGARefreshLayout) rootView.findViewById(R.id.recyclerview_refresh);
        recyclerview = (RecyclerView) rootView.findViewById(R.id.recyclerview_list);

        recyclerview_refresh.setDelegate(this);
        BGAUtil.setPullHolder(recyclerview_refresh, activity);
        // 房间数据里没有 ctime，无法分页，只下拉刷新
        recyclerview_refresh.setIsShowLoadingMoreView(false);

        roomAdapter = new RoomAttentionAdapter(recyclerview, activity);
        roomAdapter.setOnRVItemClickListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(roomAdapter);
    }

    @Override
    protected void initData() {
        recyclerview_refresh.a();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Each refresh creates a new task, with Long.MAX_VALUE and false passed as fixed
        // arguments.
        new AttentionRoomListTask(this).requestRooms(Long.MAX_VALUE, false);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false refuses paging, matching the hidden loading-more view.
        return false;
    }

    public void showRooms(List<RoomModel> rooms, boolean append) {
        // Appending skips the empty-view update, so the placeholder reflects only the last load
        // that replaced the data.
        if (append) {
            roomAdapter.addMoreData(rooms);
            return;
        }
        roomAdapter.setData(rooms);
        // A null or empty list shows the "none" text in place of rows.
        text_list_none.setVisibility(rooms == null || rooms.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void onLoadFinished() {
        recyclerview_refresh.b();
        recyclerview_refresh.d();
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        RoomModel roomModel = (RoomModel) roomAdapter.getItem(position);
        // Rooms without a group are ignored. The group id is what enterRoom receives, along with
        // an empty string.
        if (roomModel.getGroup() != null) {
            MCApplication.getInstance().enterRoom(activity, roomModel.getGroup().getGroupId(), "");
        }
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }
}
