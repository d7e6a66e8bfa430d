/*
 * Lists the friends of a user, the current user by default, in a pull-to-refresh list whose rows
 * open that friend's profile. Refresh and load-more both go through FriendListTask, which reports
 * back through onFriendsLoaded with mode 1 or 2 and through stopRefreshing. Paging is by time: a
 * refresh passes Long.MAX_VALUE and load-more passes the ctime of the last shown item.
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

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.adapter.FriendAdapter;
import com.ixteren.bo.model.FriendModel;
import com.ixteren.bo.task.FriendListTask;
import com.ixteren.bo.util.BGAUtil;

/**
 * 好友列表
 */
public class FriendActivity extends BaseActivity implements BGAOnRVItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    private BGARefreshLayout recyclerview_refresh;
    private FriendAdapter adapter;
    /**
     * User whose friends are listed; it is the current user when the "tuid" extra is absent.
     */
    private long targetUserId;

    public static void start(Context context, long userId, int type) {
        context.startActivity(new Intent(context, FriendActivity.class)
                .putExtra("tuid", userId)
                .putExtra("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend);
        targetUserId = getIntent().getLongExtra("tuid", AppGlobals.getCurrentUser().getUserId());
        initViews();
        recyclerview_refresh.a();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.friend_count));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerview_refresh = (BGARefreshLayout) findViewById(R.id.recyclerview_refresh);
        recyclerview_refresh.setDelegate(this);
        BGAUtil.setPullHolder(recyclerview_refresh, this);
        // The load-more footer starts hidden and is shown only after a full page arrives.
        recyclerview_refresh.setIsShowLoadingMoreView(false);
        RecyclerView recyclerview = (RecyclerView) findViewById(R.id.recyclerview_list);
        adapter = new FriendAdapter(recyclerview, this);
        adapter.setOnRVItemClickListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(adapter);
    }

    /**
     * @param position 1=刷新 2=加载更多
     */
    public void onFriendsLoaded(FriendModel friends, int position) {
        if (friends != null) {
            // A page of 20 or more items means more may follow, so the footer is shown; a page of
            // 12 items hides it. A null result changes nothing.
            recyclerview_refresh.setIsShowLoadingMoreView(friends.getItems() != null && friends.getItems().size() >= 20);
            // Mode 1 replaces the list; any other mode appends.
            if (position == 1) {
                adapter.setData(friends.getItems());
            } else {
                adapter.addMoreData(friends.getItems());
            }
        }
    }

    public void stopRefreshing() {
        recyclerview_refresh.b();
        recyclerview_refresh.d();
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        PersonInfoActivity.start(this, adapter.getItem(position).getUser().getUserId());
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Long.MAX_VALUE is the time cursor for the first page, in contrast to the last item's
        // ctime used by load-more.
        new FriendListTask(this).requestFriends(Long.MAX_VALUE, targetUserId, 1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        int count = adapter.getItemCount();
        // With an empty list there is no cursor, so load-more is refused by returning false.
        if (count > 0) {
            new FriendListTask(this).requestFriends(adapter.getItem(count - 1).getCtime(), targetUserId, 2);
            return true;
        }
        return false;
    }
}
