/*
 * Shows a three-column grid of users loaded page by page through HomeFeedTask, with an optional
 * banner header and playback of each item's voice clip. The delegate methods a and b start loads
 * with load type 1 (restart at page 1) or 2 (append the current page), handing the fragment itself
 * to each task; showUserList, showBanners, stopRefresh and finishLoading are the public methods
 * that apply results to the views. State ties these together: page advances only on a non-empty
 * result, loadingMore blocks overlapping append requests, and bannerPending stops banner requests
 * once banners are shown. initViews creates the adapter and music player, so every other method
 * touching them relies on it having run first.
 */
package com.ixteren.bo.activity.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.flyco.banner.banner.SimpleImageBanner;
import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.MatchingActivity;
import com.ixteren.bo.activity.NewRankActivity;
import com.ixteren.bo.activity.PersonInfoActivity;
import com.ixteren.bo.adapter.HomeTuijianAdapter;
import com.ixteren.bo.model.BannerModel;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.task.BannerTask;
import com.ixteren.bo.task.HomeFeedTask;
import com.ixteren.bo.util.BGAUtil;
import com.ixteren.bo.util.PropertiesUtil;
import com.ixteren.bo.util.music.MusicPlayer;

import java.util.ArrayList;
import java.util.List;

public class TabMainFragment extends BaseLayoutFragment implements BGAOnRVItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, HomeTuijianAdapter.OnSoundClickListener {

    public TabMainFragment(){
        super(R.layout.fragment_tab_main);
    }

    public BaseActivity activity;

    private View bannerView;
    private SimpleImageBanner banner;
    /**
     * Stays true until showBanners gets a non-empty list; while true, each category-1 refresh also
     * starts a BannerTask.
     */
    private boolean bannerPending = true;

    @Bind(R.id.text_list_none) TextView text_list_none;
    @Bind(R.id.recyclerview_refresh) BGARefreshLayout recyclerview_refresh;
    @Bind(R.id.recyclerview_list)
    RecyclerView recyclerview_list; ;
    private HomeTuijianAdapter adapter = null;
    /**
     * Set when b starts an append request and cleared only in finishLoading, so at most one append
     * is outstanding.
     */
    private boolean loadingMore;
    /**
     * Next page to request; a resets it to 1 and showUserList increments it after each non-empty
     * result.
     */
    private int page = 1;
    private int category = 1;

    /**
     * Passed unchanged to HomeFeedTask; only category 1 also triggers banner loading in a.
     */
    public void setCategory(int category) {
        this.category = category;
    }

    @Override
    protected void initViews() {
        activity = (BaseActivity) getActivity();
        musicPlayer=new MusicPlayer(getActivity(),null);
        // The callbacks animate whichever ImageView soundIcon holds at that moment, which
        // onSoundClick sets just before starting playback.
        musicPlayer.setOnMusicListener(new MusicPlayer.OnMusicListener() {
            @Override
            public void onPrepared(MediaPlayer mps) {
                Log.d("TAG", "点击开始============="+playingPosition);
                playing=true;
                mps.start();
                ((AnimationDrawable) soundIcon.getDrawable()).start();
            }

            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.d("TAG", "完成============="+playingPosition);
                playing=false;
                ((AnimationDrawable) soundIcon.getDrawable()).stop();
                ((AnimationDrawable) soundIcon.getDrawable()).selectDrawable(0);
            }

            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

            }

            @Override
            public void stoped() {
                Log.d("TAG", "停止============="+playingPosition);
                playing=false;
                ((AnimationDrawable) soundIcon.getDrawable()).stop();
                ((AnimationDrawable) soundIcon.getDrawable()).selectDrawable(0);
            }
        });

        recyclerview_refresh.setDelegate(this);
        BGAUtil.setPullHolder(recyclerview_refresh, activity);
        adapter = new HomeTuijianAdapter(recyclerview_list, activity);
        adapter.setOnRVItemClickListener(this);
        adapter.setSoundListener(this);

        GridLayoutManager manager = new GridLayoutManager(activity, 3);
        recyclerview_list.setLayoutManager(manager);


        // The RecyclerView gets the wrapping header and footer adapter, so views added later by
        // showBanners and addFooter appear around the user items.
        recyclerview_list.setAdapter(adapter.getHeaderAndFooterAdapter());
    }




    @Override
    protected void initData() {
        stopRefresh();
        addFooter();
    }

    private void addFooter() {
        adapter.addFooterView(View.inflate(getContext(), R.layout.include_space, null));
    }

    public void showBanners(final List<BannerModel> banners) {

        // A null or empty list leaves bannerPending true, so the next category-1 refresh asks for
        // banners again.
        if (banners != null && banners.size() > 0) {
            bannerPending = false;

            List<String> images = new ArrayList<>();
            for (BannerModel model : banners) {
                images.add(model.getImage());
            }

            bannerView = View.inflate(getContext(), R.layout.include_banner, null);
            banner = (SimpleImageBanner) bannerView.findViewById(R.id.sib_simple_usage);
            bannerView.setVisibility(View.VISIBLE);
            banner.setSource(images).b();
            banner.setOnItemClickL(new BaseBanner.OnItemClickL() {
                @Override
                public void onItemClick(int position) {
                    // Type 1 opens MatchingActivity for a result with request code 1, type 2 opens
                    // NewRankActivity, and any other type does nothing.
                    switch (banners.get(position).getType()) {
                        case 1: //匹配
                            Intent intent = new Intent(getActivity(), MatchingActivity.class);
                            startActivityForResult(intent,1);
                            break;
                        case 2:  //排行
                            Intent it = new Intent(getActivity(), NewRankActivity.class);
                            startActivity(it);
                            break;
                    }
                }
            });

            // bannerPending is already cleared, so when the switch reads 1 (also the default when
            // unset) the banner is built but never added and not requested again.
            int chatFreeSwitch = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.CHAT_FREESWITCH, 1);
            if (chatFreeSwitch != 1) {
                adapter.addHeaderView(bannerView);
            }
        }
    }

    public void stopRefresh() {
        if (recyclerview_refresh != null)
            recyclerview_refresh.a();
    }

    public void showUserList(List<UserModel> users, int loadType) {
        if (users != null && users.size() > 0) {
            // Example: a refresh asks for page 1; a non-empty reply makes page 2, the next b call
            // requests page 2 and appends, and page becomes 3. An empty reply leaves page
            // unchanged.
            page++;
            Log.d("Page","page=============================="+page);
            // Load type 1 replaces the list; any other type appends.
            if(loadType != 1)
                adapter.addMoreData(users);
            else{
                adapter.clear();
                adapter.setData(users);
            }

        }else if(loadType == 1){
            adapter.clear();
        }
    }

    public void finishLoading() {
        recyclerview_refresh.b();
        recyclerview_refresh.d();
        // Clearing the flag here lets b start the next append request.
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
        // soundIcon is non-null only after a sound click, so the player is stopped only if a clip
        // was ever requested.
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
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        UserModel model = adapter.getData().get(position);
        if (model != null) {
            PersonInfoActivity.start(activity, model.getUserId());
        }
    }

    @Override
    public void a(BGARefreshLayout bgaRefreshLayout) {
        // Restarts at page 1 with load type 1, so showUserList replaces rather than appends.
        page=1;
        new HomeFeedTask(this).load(category,page, 1);
        if (bannerPending && category == 1) {
            new BannerTask(this).load();
        }
    }

    @Override
    public boolean b(BGARefreshLayout bgaRefreshLayout) {
        // Calls made while an append is in flight are ignored; the method returns false either
        // way.
        if (!loadingMore) {
            loadingMore = true;
            new HomeFeedTask(this).load(category,page, 2);
        }
        return false;
    }

    private ImageView soundIcon;
    private MusicPlayer musicPlayer = null;
    private boolean playing;
    private int playingPosition;

    @Override
    public void onSoundClick(ImageView imageView, int position) {
        // Stops the clip still playing and resets the previous icon to its first frame before
        // soundIcon switches to the new one.
        if(playing){
            musicPlayer.stop();
            ((AnimationDrawable) soundIcon.getDrawable()).stop();
            ((AnimationDrawable) soundIcon.getDrawable()).selectDrawable(0);
        }
        soundIcon=imageView;
        // With no sound record, soundIcon still changes but nothing plays and playingPosition
        // keeps its old value.
        if (adapter.getItem(position).getSoundRecord()!=null){
            playingPosition=position;
            musicPlayer.playUrl(adapter.getItem(position).getSoundRecord());
        }
    }
}
