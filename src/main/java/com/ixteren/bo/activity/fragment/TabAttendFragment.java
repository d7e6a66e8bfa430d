/*
 * Shows the followed-users tab: a pull-to-refresh list of users with playable sound records, and
 * an empty-state view holding a grid of users plus a button that follows them all at once. Refresh
 * and load-more callbacks from the refresh layout start FollowListTask with a time cursor and a
 * load type. Each task is handed this fragment, and onUserListLoaded, setAttendUsers and
 * finishRefresh are the public entry points for results. One MusicPlayer serves every row, with
 * playing, playIndex and soundIcon tracking which row's animated icon belongs to the current clip.
 */
package com.ixteren.bo.activity.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.PersonInfoActivity;
import com.ixteren.bo.adapter.AttendGridAdapter;
import com.ixteren.bo.adapter.HomeRecommendAdapter;
import com.ixteren.bo.task.AttentionStatusTask;
import com.ixteren.bo.task.FollowListTask;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.util.BGAUtil;
import com.ixteren.bo.util.music.MusicPlayer;
import com.ixteren.bo.view.StationaryGridview;

import java.util.List;

public class TabAttendFragment extends BaseLayoutFragment implements BGAOnRVItemClickListener,
        BGARefreshLayout.BGARefreshLayoutDelegate, HomeRecommendAdapter.VoicePlayListener {
    public BaseActivity activity;

    @Bind(R.id.scrollview_nodata)
    ScrollView noteDataView;
    @Bind(R.id.gv_attend)
    StationaryGridview addtendGv;

    @Bind(R.id.tv_nodata_desc)
    TextView descTv;
    @Bind(R.id.recyclerview_refresh)
    BGARefreshLayout recyclerview_refresh;
    @Bind(R.id.recyclerview_list)
    RecyclerView recyclerview_list;

    private HomeRecommendAdapter listAdapter = null;
    private MusicPlayer musicPlayer = null;

    AttendGridAdapter attendAdapter;
    StringBuilder attendIdBuilder;
    String attendIds;
    /**
     * Index of the row whose clip was last started and whether the player is running; soundIcon is
     * that row's animated view, which the player callbacks start and reset.
     */
    int playIndex;
    boolean playing;
    ImageView soundIcon;
    /**
     * Paging cursor: reset to Long.MAX_VALUE on refresh and in onStart, then set from the last
     * loaded user so load-more continues after it.
     */
    private long lastCtime;

    // 标示当前是否正在加载更多
    private boolean loadingMore;

    public TabAttendFragment() {
        super(R.layout.fragment_tab_attend);
    }

    @Override
    protected void initViews() {
        activity = (BaseActivity) getActivity();
        // A sex value of 1 selects the first empty-state message; any other value selects the
        // second.
        if (AppGlobals.getCurrentUser().getSex() == 1) {
            descTv.setText("此刻没有在线的妹纸哦！");
        } else {
            descTv.setText("此刻没有在线的汉纸哦！");
        }

        // onPlay assigns soundIcon before calling playUrl, so these callbacks animate the row that
        // started playback.
        musicPlayer = new MusicPlayer(getActivity(), null);
        musicPlayer.setOnMusicListener(new MusicPlayer.OnMusicListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                Log.d("TAG", "点击开始=============" + playIndex);
                playing = true;
                mediaPlayer.start();
                ((AnimationDrawable) soundIcon.getDrawable()).start();
            }

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                Log.d("TAG", "完成=============" + playIndex);
                // Stopping the animation and selecting frame 0 returns the icon to its idle look.
                playing = false;
                ((AnimationDrawable) soundIcon.getDrawable()).stop();
                ((AnimationDrawable) soundIcon.getDrawable()).selectDrawable(0);
            }

            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
            }

            @Override
            public void stoped() {
                Log.d("TAG", "停止=============" + playIndex);
                playing = false;
                ((AnimationDrawable) soundIcon.getDrawable()).stop();
                ((AnimationDrawable) soundIcon.getDrawable()).selectDrawable(0);
            }
        });

        recyclerview_refresh.setDelegate(this);
        BGAUtil.setPullHolder(recyclerview_refresh, activity);

        listAdapter = new HomeRecommendAdapter(recyclerview_list, activity);
        listAdapter.setOnRVItemClickListener(this);
        listAdapter.setVoicePlayListener(this);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity,
                LinearLayoutManager.VERTICAL, false);
        recyclerview_list.setLayoutManager(mLayoutManager);
        // The RecyclerView holds the adapter's header-and-footer wrapper, which is what lets
        // addFooterSpace attach a footer.
        recyclerview_list.setAdapter(listAdapter.getHeaderAndFooterAdapter());
    }

    @Override
    protected void initData() {
        refreshList();
        addFooterSpace();
    }

    private void addFooterSpace() {
        // Appends a spacer layout as a footer below the last row.
        listAdapter.addFooterView(View.inflate(getContext(), R.layout.include_space, null));
    }

    /**
     * 刷新列表列表
     */
    public void refreshList() {
        // The null check covers calls made before the views are bound.
        if (recyclerview_refresh != null) {
            recyclerview_refresh.a();
        }
    }

    @OnClick({R.id.tv_onekey_attend})
    public void Click(View v) {
        switch (v.getId()) {
            case R.id.tv_onekey_attend:
                attendIdBuilder = new StringBuilder();
                if (attendAdapter.getUsers().size() > 0) {
                    for (int i = 0; i < attendAdapter.getUsers().size(); i++) {
                        String.valueOf(attendAdapter.getUsers().get(i).getUserId());
                        attendIdBuilder.append(attendAdapter.getUsers().get(i).getUserId() + "");
                        attendIdBuilder.append(",");
                    }

                    // Drops the trailing comma: user ids 5 and 9 build "5,9,", which becomes
                    // "5,9". The size check above keeps the builder non-empty, so length - 1 is
                    // never negative.
                    attendIds = attendIdBuilder.toString().substring(0, attendIdBuilder.toString().length() - 1);
                    new AttentionStatusTask(TabAttendFragment.this).requestFollowStatus(attendIds);
                } else {
                    // With no users in the grid, a toast is shown and no request is sent.
                    Toast.makeText(getActivity(), "无可关注用户", Toast.LENGTH_LONG).show();

                }
                break;
            default:
                break;
        }
    }

    public void onUserListLoaded(List<UserModel> users, int loadType) {
        if (users != null && users.size() > 0) {
            // The last user's ctime becomes the cursor for the next load-more request.
            lastCtime = users.get(users.size() - 1).getCtime();

            // Type 1 is a refresh and replaces the list; any other type, such as 2 from load-more,
            // appends.
            if (loadType != 1) {
                listAdapter.addMoreData(users);
            } else {
                listAdapter.clear();
                listAdapter.setData(users);
            }
        } else {
            // An empty refresh clears the old rows, while an empty load-more leaves them in place.
            if (loadType == 1) {
                listAdapter.clear();
            }
        }
    }

    public void setAttendUsers(List<UserModel> users) {
        attendAdapter = new AttendGridAdapter(users, getActivity());
        addtendGv.setAdapter(attendAdapter);
        addtendGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                UserModel user = attendAdapter.getUser(i);
                if (user != null) {
                    PersonInfoActivity.start(activity, user.getUserId());
                }
            }
        });
        // Grid results switch to the empty-state view and hide the list; showListView reverses
        // this.
        recyclerview_list.setVisibility(View.GONE);
        noteDataView.setVisibility(View.VISIBLE);
    }

    public void finishRefresh() {
        recyclerview_refresh.b();
        recyclerview_refresh.d();
        // Clearing the flag lets the next load-more request through.
        loadingMore = false;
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
        // soundIcon is null until onPlay first runs, so the player is stopped only once a row has
        // been chosen.
        if (musicPlayer != null && soundIcon != null) {
            musicPlayer.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRVItemClick(ViewGroup viewGroup, View view, int position) {
        // The click position indexes the adapter's data list directly.
        UserModel user = listAdapter.getData().get(position);
        if (user != null) {
            PersonInfoActivity.start(activity, user.getUserId());
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting the cursor to Long.MAX_VALUE and passing type 1 makes this a full reload,
        // which onUserListLoaded treats as a replacement.
        lastCtime = Long.MAX_VALUE;
        new FollowListTask(TabAttendFragment.this).loadFollowList(lastCtime, 1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The flag blocks overlapping load-more requests until finishRefresh clears it; the
        // request sends the cursor left by the previous page with type 2.
        if (!loadingMore) {
            loadingMore = true;
            new FollowListTask(TabAttendFragment.this).loadFollowList(lastCtime, 2);
        }
        return false;
    }

    @Override
    public void onPlay(ImageView soundView, int index) {
        //播放或停止或切换
        if (playing) {
            // Stops the current clip and resets the previous row's icon. Tapping the same row only
            // stops it: with row 3 playing, tapping 3 returns here, while tapping 5 carries on and
            // starts row 5.
            musicPlayer.stop();
            ((AnimationDrawable) soundIcon.getDrawable()).stop();
            ((AnimationDrawable) soundIcon.getDrawable()).selectDrawable(0);
            if (index == playIndex) {
                return;
            }
        }
        // The new view is kept even when its row has no recording, so later callbacks and
        // onDestroy refer to it.
        soundIcon = soundView;

        // A row without a sound record starts nothing and leaves playIndex unchanged.
        if ((listAdapter.getItem(index)).getSoundRecord() != null) {
            playIndex = index;
            musicPlayer.playUrl(listAdapter.getItem(index).getSoundRecord());
        }
    }

    public void showListView() {
        noteDataView.setVisibility(View.INVISIBLE);
        recyclerview_list.setVisibility(View.VISIBLE);
        recyclerview_refresh.a();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Each start resets the cursor, empties the adapter and switches back to the list before
        // calling a() on the refresh layout, the same call refreshList makes.
        lastCtime = Long.MAX_VALUE;
        listAdapter.clear();
        showListView();
    }
}
