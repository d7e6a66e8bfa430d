/*
 * Shows a room's ranking as a refreshable list whose header holds a short top list that can be
 * expanded to show every entry. initViews, which needs a RoomActivity host, builds the main
 * adapter, puts the header into it and makes this fragment the refresh layout's delegate. The
 * overrides a and b start loads for the group of AppGlobals.currentRoom. showTopRank fills the
 * header, and showRankPage fills or extends the main list. The page field is shared: a resets it
 * to 1, showRankPage raises it after each non-empty page, and b requests whatever page it then
 * holds.
 */
package com.ixteren.bo.activity.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.RoomActivity;
import com.ixteren.bo.adapter.RankAdapter;
import com.ixteren.bo.model.rank.RankUserModel;
import com.ixteren.bo.task.RoomRankTask;
import com.ixteren.bo.task.RoomRankTask2;
import com.ixteren.bo.util.BGAUtil;
import com.ixteren.bo.view.RecyclerViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间排行Fragment
 */

public class RoomRankFragment extends BaseFragment implements BGARefreshLayout.a {

    @Bind(R.id.recyclerview_refresh)
    BGARefreshLayout recyclerview_refresh;

    @Bind(R.id.list_rank)
    RecyclerView list_rank;

    @Bind(R.id.tv_none_rank)
    TextView tv_none_rank;

    /**
     * rankAdapter drives list_rank and carries the header view. headAdapter drives the short list
     * inside that header.
     */
    private RankAdapter rankAdapter;
    private RankAdapter headAdapter;

    /**
     * Holds the whole top list from the last non-empty showTopRank, so the expand button can show
     * every entry after the header was cut to three.
     */
    List<RankUserModel>rankUsers = new ArrayList<>();

    /**
     * Next page to request: 1 after a reset, plus one for each non-empty page shown.
     */
    int page = 1;

    // 头布局项
    RecyclerViewForScrollView rankHeadList;
    TextView btnExpandList;
    RelativeLayout layoutTitleNow, layoutTitleWhole;

    public RoomActivity roomActivity;


    public RoomRankFragment() {
        super(R.layout.fragment_room_rank_list);
    }

    @Override
    protected void initViews() {
        // Because of this cast, any host other than a RoomActivity throws ClassCastException.
        roomActivity = (RoomActivity) getBaseActivity();

        getBaseActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // 刷新视图
        recyclerview_refresh.setDelegate(this);
        BGAUtil.setPullHolder(recyclerview_refresh, roomActivity);

        // RecyclerView
        rankAdapter = new RankAdapter(list_rank, roomActivity);
        // Must come after rankAdapter is created, because initHeadView adds the header to it.
        initHeadView();

        LinearLayoutManager layoutManager = new LinearLayoutManager(roomActivity, LinearLayoutManager.VERTICAL, false);
        list_rank.setLayoutManager(layoutManager);
        list_rank.setAdapter(rankAdapter.getHeaderAndFooterAdapter());
    }

    @Override
    protected void initData() {
    }

    //初始化头View
    private void initHeadView() {
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.include_room_rank_head, null);
        layoutTitleNow = (RelativeLayout) headView.findViewById(R.id.layout_title_now);
        layoutTitleWhole = (RelativeLayout) headView.findViewById(R.id.layout_title_whole);
        // The cast requires layout_title_whole to sit inside a LinearLayout in the header layout.
        // Its width is then forced to the screen width.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutTitleWhole.getLayoutParams();
        params.width = BaseActivity.screenWidth;
        layoutTitleWhole.setLayoutParams(params);

        btnExpandList = (TextView) headView.findViewById(R.id.btn_expand_list);
        rankHeadList = (RecyclerViewForScrollView) headView.findViewById(R.id.list_rank_head);

        btnExpandList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the three-entry preview with every entry in rankUsers. The button stays
                // hidden until a later showTopRank brings more than three users.
                headAdapter.setData(rankUsers);  //全部列表
                btnExpandList.setVisibility(View.GONE);
            }
        });

        headAdapter = new RankAdapter(rankHeadList, roomActivity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(roomActivity, LinearLayoutManager.VERTICAL, false);
        rankHeadList.setLayoutManager(layoutManager);
        rankHeadList.setAdapter(headAdapter);

        rankAdapter.addHeaderView(headView);
    }

    //显示头部新显示数据
    public void showTopRank(List<RankUserModel> rankUserModel){
        // Example: with 5 users, rankUsers keeps all 5, the header shows the first 3 and the
        // expand button appears. With 2 users, the header shows both and the button hides. A null
        // or empty list only hides the title row and keeps the old header entries and rankUsers.
        if (rankUserModel!=null&&rankUserModel.size()>0){
            if (headAdapter.getItemCount()>0){
                headAdapter.clear();
            }
            layoutTitleNow.setVisibility(View.VISIBLE);
            List<RankUserModel> users = new ArrayList<>();
            rankUsers.clear();
            rankUsers.addAll(rankUserModel); //装载所有数据
            if (rankUserModel.size()>3){
                for (int i=0;i<rankUserModel.size()&&i<3;i++){
                    users.add(rankUserModel.get(i)); //装载前3条数据
                }
                headAdapter.setData(users);
                btnExpandList.setVisibility(View.VISIBLE);
            }else{
                headAdapter.setData(rankUserModel);
                btnExpandList.setVisibility(View.GONE);
            }
        }else{
            layoutTitleNow.setVisibility(View.GONE);
        }
    }

    //显示排行内容
    public void showRankPage(List<RankUserModel> userModels, int loadType) {
        // loadType 1 replaces the list and 2 appends to it; any other value raises page without
        // touching the adapter. Example: after a reset page is 1, and a non-empty first page makes
        // it 2, so the next b asks for page 2. An empty result keeps page, so the same page is
        // asked for again.
        if (userModels != null && userModels.size() > 0) {
            tv_none_rank.setVisibility(View.GONE);
            page ++;
            switch (loadType) {
                case 1:
                    rankAdapter.setData(userModels);
                    break;
                case 2:
                    rankAdapter.addMoreData(userModels);
                    break;
            }
        } else {
            // The empty-state text is shown only for a replacing load. An empty append leaves its
            // visibility as it was.
            if (1 == loadType) {
                tv_none_rank.setVisibility(View.VISIBLE);
            }
        }
    }

    // 开始刷新
    public void startRefreshing(){
        if (recyclerview_refresh!=null){
            recyclerview_refresh.a();
        }
    }

    public void stopRefreshing(){
        // This dereferences the layout with no null check, so the views must be bound.
        recyclerview_refresh.b();
        recyclerview_refresh.d();
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void a(BGARefreshLayout refreshLayout) {
        // Resetting first makes the list request start again from page 1.
        page = 1;
        if (AppGlobals.currentRoom != null&&AppGlobals.currentRoom.getGroup()!=null) {
            // Two loads run here: RoomRankTask with the group id alone, and RoomRankTask2 with
            // page 1 and loadType 1, the value showRankPage treats as replacing the list.
            RoomRankTask roomRankTask = new RoomRankTask(this);
            roomRankTask.loadRank(AppGlobals.currentRoom.getGroup().getGroupId());

            RoomRankTask2 roomRankTask2 = new RoomRankTask2(this);
            roomRankTask2.loadRank(AppGlobals.currentRoom.getGroup().getGroupId(),page,1);
        } else {
            // With no current room or group, nothing is requested and stopRefreshing runs instead.
            stopRefreshing();
        }
    }

    @Override
    public boolean b(BGARefreshLayout refreshLayout) {
        if (AppGlobals.currentRoom != null && AppGlobals.currentRoom.getGroup() != null) {
            RoomRankTask2 roomRankTask2 = new RoomRankTask2(this);
            // Uses the page left by the last non-empty showRankPage, with loadType 2, which
            // showRankPage appends.
            roomRankTask2.loadRank(AppGlobals.currentRoom.getGroup().getGroupId(),page,2);
        } else {
            stopRefreshing();
        }
        return false;
    }
}
