/*
 * Shows a feed of dynamics for the mode chosen in newInstance: mode 1 loads through
 * HotDynamicListTask, mode 2 through DynamicListTask2, and any other value through
 * DynamicListTask. Pull-to-refresh calls a, which restarts at page 1, and scrolling to the last
 * row while idle calls b, which loads the next page. Both go through requestData with a type of 1
 * or 2, and the tasks answer through onDynamicListLoaded and endRefresh. It can also swap the feed
 * for a grid of suggested users, and it updates a row locally after a like.
 */
package com.ixteren.bo.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.activity.DynamicInfoActivity;
import com.ixteren.bo.activity.PersonInfoActivity;
import com.ixteren.bo.adapter.AttendGridAdapter;
import com.ixteren.bo.dynamic.adapter.DynamicAdapter;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.model.dynamic.DynamicListModel;
import com.ixteren.bo.model.dynamic.DynamicModel;
import com.ixteren.bo.task.DynamicListTask;
import com.ixteren.bo.task.DynamicListTask2;
import com.ixteren.bo.task.HotDynamicListTask;
import com.ixteren.bo.util.BGAUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态列表，mode：1 热门，2 关注，3 最新
 */
public class DynamicFragment extends Fragment implements BGARefreshLayout.a {

    private BGARefreshLayout refreshLayout;
    private DynamicAdapter dynamicAdapter;
    private int mode;
    /**
     * Next page to request. It is reset to 1 on refresh and advanced only when a response carries
     * items.
     */
    private int pageNo = 1;
    /**
     * Blocks overlapping load-more requests. It is set in b and cleared only in endRefresh.
     */
    private boolean isLoadingMore;

    public static DynamicFragment newInstance(int mode) {
        DynamicFragment fragment = new DynamicFragment();
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic, container, false);
        // Needs the arguments bundle set by newInstance; without it, getArguments() is null here.
        mode = getArguments().getInt("mode");
        refreshLayout = (BGARefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setDelegate(this);
        BGAUtil.setPullHolder(refreshLayout, getActivity());

        ListView listView = (ListView) view.findViewById(R.id.listview);
        dynamicAdapter = new DynamicAdapter(mode, this, listView);
        listView.setAdapter(dynamicAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                DynamicInfoActivity.start(getActivity(), dynamicAdapter.getItem(position), mode);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView v, int scrollState) {
                //滑到底部加载更多
                if (scrollState == SCROLL_STATE_IDLE && v.getLastVisiblePosition() == dynamicAdapter.getCount() - 1) {
                    b(refreshLayout);
                }
            }

            @Override
            public void onScroll(AbsListView v, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        refreshLayout.a();
        return view;
    }

    @Override
    public void a(BGARefreshLayout refreshLayout) {
        // Resetting before requestData makes the refresh ask for page 1 even after several pages
        // have loaded.
        pageNo = 1;
        requestData(1);
    }

    @Override
    public boolean b(BGARefreshLayout refreshLayout) {
        if (!isLoadingMore) {
            isLoadingMore = true;
            requestData(2);
        }
        // Always returns false; progress is tracked with isLoadingMore instead.
        return false;
    }

    private void requestData(int type) {
        if (mode == 1) {
            new HotDynamicListTask(this).loadList(pageNo, type);
        } else if (mode == 2) {
            new DynamicListTask2(this).requestDynamicList(pageNo, type);
        } else {
            new DynamicListTask(this).requestDynamicList(pageNo, type);
        }
    }

    /**
     * type：1 刷新，2 加载更多
     */
    public void onDynamicListLoaded(DynamicListModel dynamic, int type) {
        if (dynamic != null && dynamic.getItems() != null && dynamic.getItems().size() > 0) {
            // For example, a refresh asks for page 1, ten items arrive and pageNo becomes 2, so
            // the next load-more asks for page 2. An empty load-more changes neither pageNo nor
            // the list.
            pageNo++;
            if (type == 2) {
                for (DynamicModel model : dynamic.getItems()) {
                    dynamicAdapter.a(model);
                }
            } else {
                dynamicAdapter.setItems(dynamic.getItems());
            }
        } else if (type == 1) {
            dynamicAdapter.b();
        }
    }

    public void endRefresh() {
        refreshLayout.b();
        refreshLayout.d();
        // Clearing the flag here allows the next bottom-of-list load.
        isLoadingMore = false;
    }

    /**
     * 关注列表为空时，显示推荐关注的用户
     */
    public void showAttendUsers(List<UserModel> users) {
        final AttendGridAdapter attendAdapter = new AttendGridAdapter(users, getActivity());
        // Needs the fragment's view to exist. The list is hidden and the grid shown in its place.
        GridView attendView = (GridView) getView().findViewById(R.id.gv_attend);
        attendView.setAdapter(attendAdapter);
        attendView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                PersonInfoActivity.start(getActivity(), attendAdapter.getUser(position).getUserId());
            }
        });
        getView().findViewById(R.id.listview).setVisibility(View.GONE);
        attendView.setVisibility(View.VISIBLE);
    }

    public void onLikeSuccess(int position) {
        DynamicModel model = dynamicAdapter.getItem(position);
        model.setHasLike(true);
        model.setLikes(model.getLikes() + 1);
        if (model.getLikeUsers() == null) {
            model.setLikeUsers(new ArrayList<UserModel>());
        }
        // The current user goes to the front of the like list, alongside the flag and the count
        // raised by one. The rows then redraw without a reload.
        model.getLikeUsers().add(0, AppGlobals.getCurrentUser());
        dynamicAdapter.notifyDataSetChanged();
    }
}
