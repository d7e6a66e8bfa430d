/*
 * Shows a paged list of dynamic posts in a refreshable RecyclerView and plays each post's voice
 * clip. The refresh layout's delegate methods a and b call requestData, which picks a list task by
 * dynamicType. Those tasks report back through onDynamicListLoaded, endRefresh, showAttendUsers
 * and onLikeSuccess. One MusicPlayer serves every row, and isPlaying, playingPosition and the two
 * icon fields track the one clip that is active. setDynamicType and setUserId have to run before a
 * request is made, because requestData reads both fields on each call.
 */
package com.ixteren.bo.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.activity.PersonInfoActivity;
import com.ixteren.bo.adapter.AttendGridAdapter;
import com.ixteren.bo.dynamic.adapter.NewDynamicAdapter;
import com.ixteren.bo.model.AdvertsModel;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.model.dynamic.DynamicListModel;
import com.ixteren.bo.model.dynamic.DynamicModel;
import com.ixteren.bo.task.AttentionStatusTask;
import com.ixteren.bo.task.DynamicListTask;
import com.ixteren.bo.task.DynamicListTask2;
import com.ixteren.bo.task.HotDynamicListTask;
import com.ixteren.bo.task.UserDynamicListTask;
import com.ixteren.bo.util.AdvertUtil;
import com.ixteren.bo.util.BGAUtil;
import com.ixteren.bo.util.music.MusicPlayer;
import com.ixteren.bo.view.StationaryGridview;
import com.ixteren.bo.view.listplay.XCRecyclerView;
import com.waynell.videolist.visibility.a.d;
import com.waynell.videolist.visibility.scroll.c;

import java.util.ArrayList;
import java.util.List;

public class NewDynamicFragment extends Fragment implements BGARefreshLayout.a,NewDynamicAdapter.ItemActionListener{
    public NewDynamicAdapter dynamicAdapter;
    /**
     * isLoadMore and isRefresh are always set as an opposite pair: a sets refresh and b sets
     * load-more. requestData reloads feed adverts only in the refresh state.
     */
    private boolean isLoadMore = false;
    private boolean isRefresh = true;
    /**
     * Created once in initViews and reused for every row's clip, so starting one clip means
     * stopping the previous one first.
     */
    private MusicPlayer musicPlayer = null;
    /**
     * Icons of the row whose clip was last started. The player callbacks animate and reset these,
     * so onItemAction assigns them before calling playUrl.
     */
    ImageView animIconView;
    ImageView playIconView;
    /**
     * Set true in onPrepared and false on completion or stop. onItemAction and onPause check it
     * before touching the icons.
     */
    boolean isPlaying;
    /**
     * Adapter position of the last clip started; it is only written to the log.
     */
    int playingPosition;
    /**
     * Lets b start just one load-more at a time. Only endRefresh clears it, so every load has to
     * end in endRefresh or later load-more calls are ignored.
     */
    private boolean isLoadingMore;
    @Bind(R.id.scrollview_nodata)
    LinearLayout noteDataView;
    /**
     * Besides choosing the task in requestData, value 2 or 4 makes onStart clear and reshow the
     * list. Value 4 also swaps in the no-self-data text when the first page comes back empty.
     */
    private int dynamicType;
    /**
     * 0 counts as unset: with type 4, requestData then sends no request.
     */
    private long userId = 0;
    @Bind(R.id.tv_no_self_dynamic)
    TextView noselfDataTv;
    @Bind(R.id.gv_attend)
    StationaryGridview addtendGv;
    AttendGridAdapter attendAdapter;
    @Bind(R.id.tv_nodata_desc)
    TextView descTv;
    /**
     * Rebuilt on each one-key-follow click to join the grid users' ids.
     */
    StringBuilder attendIdBuilder;
    String attendIds;

    @Bind(R.id.recycler_view)
    XCRecyclerView mRecyclerView;

    @Bind(R.id.recyclerview_refresh)
    BGARefreshLayout recyclerview_refresh;
    /**
     * 当前页码
     */
    private int pageNo = 1;

    public void setDynamicType(int dynamicType) {
        this.dynamicType = dynamicType;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_new_dynamic, container, false);
        ButterKnife.bind(this, mView);
        initViews();
        return mView;
    }

    /**
     * Runs from onCreateView after ButterKnife binding, because it uses the bound views.
     */
    private void initViews() {
        // The empty-state text depends only on whether the current user's sex value is 1.
        if(AppGlobals.getCurrentUser().getSex()==1){
            descTv.setText("此刻没有在线的妹纸哦！");
        }else{
            descTv.setText("此刻没有在线的汉纸哦！");
        }
        musicPlayer=new MusicPlayer(getActivity(),null);
        // The callbacks cast the row's anim icon drawable to AnimationDrawable, so the row layout
        // has to supply an animation-list drawable for that icon.
        musicPlayer.setOnMusicListener(new MusicPlayer.OnMusicListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.d("TAG","点击开始============="+playingPosition);
                isPlaying=true;
                mp.start();
                ((AnimationDrawable) animIconView.getDrawable()).start();
                playIconView.setImageResource(R.drawable.vp_speak_dynamic);
            }

            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.d("TAG","完成============="+playingPosition);
                isPlaying=false;
                ((AnimationDrawable) animIconView.getDrawable()).stop();
                ((AnimationDrawable) animIconView.getDrawable()).selectDrawable(0);
                playIconView.setImageResource(R.drawable.vp_play_dynamic);
            }

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {

            }

            @Override
            public void stoped() {
                Log.d("TAG","停止============="+playingPosition);
                isPlaying=false;
                ((AnimationDrawable) animIconView.getDrawable()).stop();
                ((AnimationDrawable) animIconView.getDrawable()).selectDrawable(0);
                playIconView.setImageResource(R.drawable.vp_play_dynamic);
            }
        });
        recyclerview_refresh.setDelegate(this);
        BGAUtil.setPullHolder(recyclerview_refresh,getActivity());
        dynamicAdapter = new NewDynamicAdapter(mRecyclerView, this);
        // The same layoutManager instance goes both to c and to the recycler view, so the helper
        // reads the layout the list really uses.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        videoListHelper = new d(dynamicAdapter,
                new c(layoutManager, mRecyclerView));
        mRecyclerView.setLayoutManager(layoutManager);
        // Inflated with the recycler view as parent only for layout params; attachToRoot is false,
        // so it is passed to p unattached.
        View spaceView = LayoutInflater.from(getActivity()).inflate(R.layout.include_space, mRecyclerView, false);
        mRecyclerView.p(spaceView);
        mRecyclerView.setAdapter(dynamicAdapter);
        dynamicAdapter.setListener(this);
        // Pauses Glide requests while the list is dragged or settling and resumes them when it
        // goes idle. The listener's own isResumed flag keeps a gesture from pausing Glide again
        // once it is already paused.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            boolean isResumed=true;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                scrollState = newState;
                switch(newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(getActivity()).resumeRequests();
                        isResumed = true;
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        if(isResumed) {
                            Glide.with(getContext()).pauseRequests();
                            isResumed = false;
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        if(isResumed) {
                            Glide.with(getContext()).pauseRequests();
                            isResumed = false;
                        }
                        break;
                }
                // The helper is called on idle only when the adapter has items.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && dynamicAdapter.getItemCount() > 0) {
                    videoListHelper.a();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                videoListHelper.a(scrollState);
            }
        });
        refreshOnStart();
    }

    /**
     * 刚开始进入时自动刷新
     */
    private void refreshOnStart() {
       beginRefresh();
    }

    /**
     * 开始自动刷新
     */
    public void beginRefresh() {
        // The layout field is null until onCreateView binds it, so a call made earlier does
        // nothing.
        if (recyclerview_refresh != null) {
            recyclerview_refresh.a();
        }
    }

    @Override
    public void a(BGARefreshLayout refreshLayout) {
        pageNo = 1;
        this.isLoadMore = false;
        this.isRefresh = true;
        requestData(1);
    }

    @Override
    public boolean b(BGARefreshLayout refreshLayout) {
        if (!isLoadingMore) {
            isLoadingMore = true;
            this.isLoadMore = true;
            this.isRefresh = false;
            requestData(2);
        }
        return false;
    }

    /**
     * Types 1, 3, 2 and 4 use HotDynamicListTask, DynamicListTask, DynamicListTask2 and
     * UserDynamicListTask. Any other value only ends the refresh. The type argument is passed
     * through so the callback knows whether to replace or append.
     */
    private void requestData(int type) {
        if (dynamicType == 1) {
            new HotDynamicListTask(this).loadList(pageNo, type);
            // Feed adverts are reloaded only on a refresh, and only for types 1 and 3.
            if (isRefresh && !this.isLoadMore) {
                loadFeedAdverts();
            }
        } else if (dynamicType == 3) {
            new DynamicListTask(this).requestDynamicList(pageNo, type);
            if (isRefresh && !this.isLoadMore) {
                loadFeedAdverts();
            }

        } else if (dynamicType == 2) {
            new DynamicListTask2(this).requestDynamicList(pageNo, type);
        }else if (dynamicType == 4) {
            if (!(userId == 0)) {
                new UserDynamicListTask(this).loadUserDynamics(userId, pageNo, type);
            }
        }else {
            endRefresh();
        }
    }

    /**
     * A page of 10 items with type 2 is appended and pageNo goes from 2 to 3. An empty or null
     * page with type 1 clears the list; for type 4 it also hides the list and shows the
     * no-self-data text. An empty page with type 2 changes nothing.
     */
    public void onDynamicListLoaded(DynamicListModel dynamic, int type) {
        if (dynamic != null && dynamic.getItems() != null && dynamic.getItems().size() > 0) {
            pageNo++;
            if (type == 2) {
                dynamicAdapter.addItems(dynamic.getItems());
            } else {
                dynamicAdapter.replaceItems(dynamic.getItems());
            }
        } else if (type == 1) {
            dynamicAdapter.clearItems();
            if(dynamicType==4){
                mRecyclerView.setVisibility(View.GONE);
                noselfDataTv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Calls the layout's b and d, then clears isLoadingMore so the next b can load.
     */
    public void endRefresh() {
        recyclerview_refresh.b();
        recyclerview_refresh.d();
        isLoadingMore = false;
    }

    /**
     * Marks the item liked, adds one to its likes and puts the current user first in its like
     * users. With 6 users, index 5 is removed before the insert, so the list stays at 6. A null
     * list becomes a new list holding only the current user.
     */
    public void onLikeSuccess(int position) {
        Log.d("TAG","===================点赞成功，要刷新ui");
        dynamicAdapter.getItem(position).setHasLike(true);
        dynamicAdapter.getItem(position).setLikes(dynamicAdapter.getItem(position).getLikes()+1);
        if(dynamicAdapter.getItem(position).getLikeUsers()!=null){
            if(dynamicAdapter.getItem(position).getLikeUsers().size()>=6){
                dynamicAdapter.getItem(position).getLikeUsers().remove(5);
            }
            dynamicAdapter.getItem(position).getLikeUsers().add(0,AppGlobals.getCurrentUser());
        }else{
            List<UserModel> likeUsers=new ArrayList<>();
            likeUsers.add(AppGlobals.getCurrentUser());
            dynamicAdapter.getItem(position).setLikeUsers(likeUsers);
        }
        dynamicAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemAction(ImageView playIcon, ImageView animIcon,int position) {
        if(isPlaying){
            ((AnimationDrawable) animIconView.getDrawable()).stop();
            ((AnimationDrawable) animIconView.getDrawable()).selectDrawable(0);
            playIconView.setImageResource(R.drawable.vp_play_dynamic);
            //如果正在播放的语音是要播放的语音，则暂停播放
            if(musicPlayer.getUrl().equals(dynamicAdapter.getItem(position).getVoiceUrl())){
                musicPlayer.stop();
                isPlaying=false;
                return;
            }
            musicPlayer.stop();
        }
        // Assigned before playUrl so that onPrepared animates the new row, not the old one. When
        // the voice URL is null, the icons are still replaced but nothing plays.
        animIconView=animIcon;
        playIconView=playIcon;
        if(dynamicAdapter.getItem(position).getVoiceUrl()!=null){
            Log.d("TAG","===============将要播放的语音"+dynamicAdapter.getItem(position).getVoiceUrl());
            playingPosition=position;
            musicPlayer.playUrl(dynamicAdapter.getItem(position).getVoiceUrl());
        }
    }

    @Override
    public void onPause() {
        // Stops playback and resets the active row's icons so no clip keeps sounding after the
        // fragment leaves the foreground.
        if(isPlaying){
            musicPlayer.stop();
            ((AnimationDrawable) animIconView.getDrawable()).stop();
            ((AnimationDrawable) animIconView.getDrawable()).selectDrawable(0);
            playIconView.setImageResource(R.drawable.vp_play_dynamic);
        }
        super.onPause();
    }

    /**
     * Fills the grid with the given users; a tap opens PersonInfoActivity for that user's id. The
     * list is then hidden behind the no-data view.
     */
    public void showAttendUsers(List<UserModel> users) {
        attendAdapter = new AttendGridAdapter(users, getActivity());
        addtendGv.setAdapter(attendAdapter);
        addtendGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserModel user=attendAdapter.getUser(position);
                if(user!=null){
                    PersonInfoActivity.start(getActivity(), user.getUserId());
                }
            }
        });
        mRecyclerView.setVisibility(View.GONE);
        noteDataView.setVisibility(View.VISIBLE);
    }

    /**
     * Brings the list back and calls the layout's a. showSelfListView does the same for the
     * no-self-data text.
     */
    public void showListView() {
        noteDataView.setVisibility(View.INVISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        recyclerview_refresh.a();
    }
    public void showSelfListView() {
        noselfDataTv.setVisibility(View.INVISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        recyclerview_refresh.a();
    }

    @Override
    public void onStart() {
        super.onStart();
        if(dynamicType==2){
            dynamicAdapter.clearItems();
            showListView();
        }
        if(dynamicType==4){
            dynamicAdapter.clearItems();
            showSelfListView();
        }
    }
    @OnClick({R.id.tv_onekey_attend})
    public void Click(View view) {
        switch (view.getId()) {
            case R.id.tv_onekey_attend:
                attendIdBuilder=new StringBuilder();
                if(attendAdapter.getUsers().size()>0){
                    for(int i=0;i<attendAdapter.getUsers().size();i++){
                        String userId=attendAdapter.getUsers().get(i).getUserId()+"";
                        attendIdBuilder.append(attendAdapter.getUsers().get(i).getUserId()+"");
                        attendIdBuilder.append(",");
                    }
                    attendIds=attendIdBuilder.toString().substring(0,attendIdBuilder.toString().length()-1);
                    new AttentionStatusTask(this).requestFollowStatus(attendIds);
                }else{
                    Toast.makeText(getActivity(),"无可关注用户",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case 10001: {
                int position = (int) data.getExtras().get("position");
                if(dynamicAdapter.getItemCount()>position){
                    DynamicModel dynamic = (DynamicModel) data.getSerializableExtra("dynamicModel");
                    dynamicAdapter.getItem(position).setLikes(dynamic.getLikes());
                    dynamicAdapter.getItem(position).setPageView(dynamic.getPageView());
                    dynamicAdapter.getItem(position).setHasLike(dynamic.isHasLike());
                    dynamicAdapter.getItem(position).setLikeUsers(dynamic.getLikeUsers());
                    dynamicAdapter.notifyItemChanged(position);
                }
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Removing the last item hides the list and shows the no-self-data text.
     */
    public void removeDynamic(int position){
        dynamicAdapter.removeItem(position);
        if(dynamicAdapter.getItemCount()==0){
            mRecyclerView.setVisibility(View.GONE);
            noselfDataTv.setVisibility(View.VISIBLE);
        }
        Log.d("ppp","adapter的getCount="+dynamicAdapter.getItemCount());
    }
    private void loadFeedAdverts() {
        // Sends the advert export only for a non-empty list. The list is still passed to the
        // adapter when it is null or empty.
        List<AdvertsModel> adverts = AdvertUtil.getInstance().getLocalFeedAD();
        if (adverts != null && adverts.size() != 0) {
            AdvertUtil.getInstance().sendAdExport(getActivity(), adverts);
        }
        dynamicAdapter.setAdverts(adverts);
    }
    /**
     * Built in initViews around the adapter. In onScrolled it is given the last state recorded by
     * onScrollStateChanged.
     */
    private d videoListHelper;
    private int scrollState;

    /**
     * Switches the list to another type. It clears Glide's memory cache and bitmap pool, requests
     * a GC and empties the adapter. The new type is set before the layout's a is called, so any
     * request that follows uses that type.
     */
    public void resetForType(int type){
        noteDataView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        Glide.get((Context) getActivity()).clearMemory();
        Glide.get((Context) getActivity()).getBitmapPool().clearMemory();
        System.gc();

        dynamicAdapter.clearItems();
        setDynamicType(type);

        recyclerview_refresh.a();
    }
}
