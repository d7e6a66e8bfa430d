/*
 * Shows a ranking list of users under a header that names the first-ranked user, with
 * pull-to-refresh and load-more. rankCategory and rankType, set through setRankParams, choose the
 * task that loads pages. Results come back through onRankDataLoaded and endRefresh. pageNo is
 * shared by refresh and load-more and advances on every non-null result.
 */
package com.ixteren.bo.activity.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.PersonInfoActivity;
import com.ixteren.bo.adapter.RankUserAdapter;
import com.ixteren.bo.model.rank.RankUserModel;
import com.ixteren.bo.task.RankListTask;
import com.ixteren.bo.task.RankSubListTask;
import com.ixteren.bo.util.BGAUtil;
import com.ixteren.bo.util.glide.GlideCircleTransform;
import com.ixteren.bo.util.glide.GlideImageUtil;

import java.util.List;

/**
 * 排行榜页面
 */

public class RankFragment extends BaseLayoutFragment implements BGAOnRVItemClickListener, BGARefreshLayout.a {
    @Bind(R.id.recyclerview_refresh)
    BGARefreshLayout recyclerview_refresh;
    @Bind(R.id.list_rank)
    RecyclerView list_rank;
    private RankUserAdapter rankAdapter;
    /**
     * Passed to the adapter and to the tasks; only category 1 refreshes on its own in initData.
     */
    private int rankCategory;
    /**
     * 1 selects RankListTask and 2 selects RankSubListTask; any other value requests nothing.
     */
    private int rankType;
    private int pageNo = 1;
    public BaseActivity activity;
    View headerView;
    TextView titleTv;
    ImageView headBgIv;
    ImageView headIv;
    TextView nickTv;


    /**
     * Must be called before initViews, because the adapter receives both values when it is built
     * there.
     */
    public void setRankParams(int rankCategory, int rankType) {
        this.rankCategory = rankCategory;
        this.rankType = rankType;
    }

    public RankFragment() {
        super(R.layout.fragment_rank);
    }

    @Override
    protected void initViews() {
        activity = (BaseActivity) getActivity();
        recyclerview_refresh.setDelegate(this);
        BGAUtil.setPullHolder(recyclerview_refresh,activity);
        rankAdapter = new RankUserAdapter(list_rank, this, rankCategory, rankType);
        rankAdapter.setOnRVItemClickListener(this);
        initHeaderView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                activity, LinearLayoutManager.VERTICAL, false);
        list_rank.setLayoutManager(layoutManager);
        // The list is given the adapter's header-and-footer wrapper, so the header added in
        // initHeaderView sits above the rows.
        list_rank.setAdapter(rankAdapter.getHeaderAndFooterAdapter());
    }

    @Override
    protected void initData() {
        if (rankCategory == 1) {
            beginRefresh();
        }
    }

    private void initHeaderView() {
        // Inflated without a parent and added as the adapter's header; its child views are looked
        // up once and reused by bindHeader.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.include_rank_head, null);
        titleTv = (TextView) headerView.findViewById(R.id.tv_title);
        headBgIv = (ImageView) headerView.findViewById(R.id.iv_head_bg);
        headIv = (ImageView) headerView.findViewById(R.id.iv_head);
        nickTv = (TextView) headerView.findViewById(R.id.tv_nick);
        rankAdapter.addHeaderView(headerView);
    }

    private void bindHeader(RankUserModel user) {
        headerView.setVisibility(View.VISIBLE);
        // The header always shows the first user of the latest refresh page.
        titleTv.setText(String.format("%s占领了榜单封面", user.getNick()));
        GlideImageUtil.setPhotoFast(activity,null,user.getFace(),headBgIv,R.drawable.ic_gf_default_photo);
        GlideImageUtil.setPhotoFast(activity,GlideCircleTransform.getInstance(activity),user.getFace(),headIv,R.drawable.ic_gf_default_photo);
        nickTv.setText(user.getNick());
    }

    public boolean hasData() {
        return rankAdapter != null && rankAdapter.getItemCount() > 0;
    }

    public void onRankDataLoaded(List<RankUserModel> users, int type) {
        // Here pageNo advances on any non-null list, even an empty one. Example: a refresh loads
        // page 1 and sets pageNo to 2, so load-more then asks for page 2.
        if (users != null) {
            pageNo++;
            switch (type) {
                case 1:
                    rankAdapter.setData(users);
                    if(users.size()>0){
                        bindHeader(users.get(0));
                    }
                    break;
                case 2:
                    rankAdapter.addMoreData(users);
                    break;
            }
        } else if (type == 1) {
            rankAdapter.clear();
        }
    }

    public void addFlower(int position) {
        // Adds one flower locally and refreshes only that row through the adapter's wrapper call,
        // without a reload.
        rankAdapter.getItem(position).setFlowers(rankAdapter.getItem(position).getFlowers()+1);
        rankAdapter.notifyItemChangedWrapper(position);
    }

    public void beginRefresh() {
        if (recyclerview_refresh != null) {
            recyclerview_refresh.a();
        }
    }



    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // Opens the profile of the user at the tapped position.
        PersonInfoActivity.start(activity,rankAdapter.getItem(position).getUserId());
    }


    public void endRefresh() {
        recyclerview_refresh.b();
        recyclerview_refresh.d();
    }

    @Override
    public void a(BGARefreshLayout refreshLayout) {
        // A refresh restarts at page 1 and passes type 1, so the result replaces the rows.
        pageNo = 1;
        if (rankType == 1) {
            new RankListTask(this).loadRankPage(pageNo,rankCategory,1);
        } else if (rankType == 2) {
            new RankSubListTask(this).loadRankList(pageNo, rankCategory, 1);
        }
    }

    @Override
    public boolean b(BGARefreshLayout refreshLayout) {
        // Load-more uses the current pageNo with type 2 to append. No flag guards this path, so
        // each call starts a request.
        if (rankType == 1) {
            new RankListTask(this).loadRankPage(pageNo,rankCategory,2);
        } else if (rankType == 2) {
            new RankSubListTask(this).loadRankList(pageNo, rankCategory, 2);
        }
        return false;
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
