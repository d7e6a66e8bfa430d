/*
 * Shows one feed post ("dynamic") in a header above its paged comment list, and provides an input
 * bar for replying with text and emoticons. onCreate binds the views, builds the comment adapter
 * and header, then reads the post from the launch Intent, draws it and starts the first comment
 * load. Task classes report back through the public methods: showComments, stopRefresh,
 * likeDynamic, clearInput and exit. The post model is shared state: likes change it in place, and
 * it is returned to the caller on back when dataChanged is set. Reply state lives in one reused
 * comment model that setReplyTarget points at the post author or at a comment's author.
 */
package com.ixteren.bo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.common.android.lib.net.NetworkUtil;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.activity.p2p.CallingForCustomerActivity;
import com.ixteren.bo.adapter.EmoticonAdapter;
import com.ixteren.bo.dynamic.adapter.DynamicCommentAdapter;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.model.UserPhotoDo;
import com.ixteren.bo.model.dynamic.DynamicCommentListModel;
import com.ixteren.bo.model.dynamic.DynamicCommentModel;
import com.ixteren.bo.model.dynamic.DynamicModel;
import com.ixteren.bo.task.DynamicCommentListTask;
import com.ixteren.bo.task.DynamicDeleteTask;
import com.ixteren.bo.task.DynamicInfoSubmitTask;
import com.ixteren.bo.task.DynamicLikeTask;
import com.ixteren.bo.util.BGAUtil;
import com.ixteren.bo.util.DateUtil;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.MCUtil;
import com.ixteren.bo.util.ScreenUtil;
import com.ixteren.bo.util.SmileUtils;
import com.ixteren.bo.util.glide.GlideCircleTransform;
import com.ixteren.bo.util.glide.GlideImageUtil;
import com.ixteren.bo.util.music.MusicPlayer;
import com.ixteren.bo.view.inputmethod.InputPanelHelper;
import com.ixteren.bo.view.inputmethod.ResizeLayout;
import com.waynell.videolist.widget.TextureVideoView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click target for comment rows and as the delegate of the pull-to-refresh layout,
 * so both list gestures end in methods of this class.
 */
public class DynamicInfoActivity extends BaseActivity implements BGAOnRVItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.recyclerview_refresh)
    BGARefreshLayout recyclerview_refresh;
    @Bind(R.id.recyclerview_list)
    RecyclerView recyclerview;
    @Bind(R.id.resizeLayout)
    ResizeLayout resizeLayout;

    @Bind(R.id.gv_emoticon)
    GridView gv_emoticon;
    @Bind(R.id.layout_click)
    FrameLayout layout_click;

    @Bind(R.id.ed_text)
    EditText ed_text;


    /**
     * Lets only the first refresh load comments; later pull-down gestures just close the refresh
     * indicator.
     */
    private boolean firstLoad = true;

    /**
     * Set only by likeDynamic; both back paths read it to decide whether to return the edited post
     * to the caller.
     */
    private boolean dataChanged = false;
    /**
     * Handles every click bound by ButterKnife; the title back button builds the same result as
     * the hardware back key in onKeyDown.
     */
    @OnClick({R.id.back, R.id.layout_click, R.id.btn_emoji, R.id.btn_send, R.id.ed_text})
    public void Click(View view) {
        switch (view.getId()) {
            case R.id.back:
                // A result is set only when something changed and the launcher supplied a list
                // position. The static start helper passes no position, so launches through it get
                // -1 and return no result.
                if (dataChanged && itemPosition != -1) {
                    Intent data = new Intent();
                    data.putExtra("position", itemPosition);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("dynamicModel", dynamicModel);
                    data.putExtras(bundle);
                    DynamicInfoActivity.this.setResult(10001, data);
                }
                finish();
                break;
            case R.id.layout_click:
                hideInputPanel();
                break;
            case R.id.btn_emoji:
                if (gv_emoticon.getVisibility() == View.VISIBLE) {
                    gv_emoticon.setVisibility(View.GONE);
                    layout_click.setVisibility(View.GONE);
                } else {
                    // Switches to ADJUST_NOTHING before hiding the keyboard, so the layout does
                    // not resize while the emoticon grid takes the keyboard's place.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    inputPanelHelper.hideSoftInput();
                    gv_emoticon.setVisibility(View.VISIBLE);
                    layout_click.setVisibility(View.VISIBLE);
                }
                break;
            // Tapping the text box swaps the emoticon grid back for the soft keyboard.
            case R.id.ed_text:
                gv_emoticon.setVisibility(View.GONE);
                inputPanelHelper.showSoftInput(ed_text);
                break;
            case R.id.btn_send:
                sendComment();
                break;

        }
    }


    /**
     * Created in initViews with resizeLayout; its listener keeps layout_click and the emoticon
     * grid in step with the keyboard.
     */
    private InputPanelHelper inputPanelHelper;

    private DynamicCommentAdapter commentAdapter;

    /**
     * Read from the Intent extra "DYNAMIC_MODEL". If it is null, nothing is bound, comments are
     * never loaded and no reply target is set.
     */
    private DynamicModel dynamicModel;

    /**
     * Read from the "DYNAMIC_TYPE" extra, with 0 as the default.
     */
    private int dynamicType = 0;

    /**
     * Read from the "position" extra, and -1 when it is absent; back handling skips setting a
     * result in that case.
     */
    private int itemPosition;

    /**
     * Single reusable reply draft, created lazily by ensureComment. sendComment fills its text and
     * serializes it to JSON.
     */
    private DynamicCommentModel commentModel;
    /**
     * Next comment page to request. It starts at 1 and showComments moves it up by one after each
     * non-empty batch.
     */
    int page = 1;

    /**
     * Compared against dynamic.getType() in bindDynamic: 2 picks the video layout, 1 the voice
     * layout, and any other value the picture and text layout.
     */
    private final byte typeText = 0, typeVoice = 1, typeVideo = 2;
    private MusicPlayer musicPlayer = null;

    /**
     * The order matters here. Views are bound first, initViews builds the adapter and header
     * views, and only then does loadIntentData bind the post into those header views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_info);
        ButterKnife.bind(this);
        initViews();
        loadIntentData();
    }

    /**
     * The window starts in ADJUST_RESIZE so the input bar rises with the keyboard; the emoji
     * button and onSoftInputHidden later switch it to ADJUST_NOTHING.
     */
    private void initViews() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        title_name.setText("动态详情");
        recyclerview_refresh.setDelegate(this);
        // 设置下拉刷新和上拉加载更多的风格
        BGAUtil.setPullHolder(recyclerview_refresh, this);
        // The adapter must exist before initHeader, because initHeader adds the header view to it.
        commentAdapter = new DynamicCommentAdapter(recyclerview, this);
        commentAdapter.setOnRVItemClickListener(this);
        initHeader();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        // The RecyclerView gets the adapter's header-and-footer wrapper rather than the adapter
        // itself, so the post header scrolls as the first row.
        recyclerview.setAdapter(commentAdapter.getHeaderAndFooterAdapter());
        // Hides the layout's own loading-more view; paging still works through
        // onBGARefreshLayoutBeginLoadingMore.
        recyclerview_refresh.setIsShowLoadingMoreView(false);

        inputPanelHelper = new InputPanelHelper(this, resizeLayout);
        inputPanelHelper.setInputPanelListener(new InputPanelHelper.InputPanelListener() {

            @Override
            public void onSoftInputHidden() {
                // Restores ADJUST_NOTHING once the keyboard has gone and removes the
                // tap-to-dismiss overlay.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                layout_click.setVisibility(View.GONE);
            }

            @Override
            public void onHeightChanged(int height) {
            }

            @Override
            public void onSoftInputShown() {
                // The keyboard and the emoticon grid never show together; the overlay becomes
                // visible so a tap outside closes the keyboard.
                gv_emoticon.setVisibility(View.GONE);
                layout_click.setVisibility(View.VISIBLE);
            }
        });
        ed_text.requestFocus();
    }

    /**
     * Emoticons are set up before the Intent is read. Binding the post, starting the refresh and
     * targeting the author all happen only when a post was passed in.
     */
    private void loadIntentData() {
        initEmoticons();
        dynamicModel = (DynamicModel) getIntent().getSerializableExtra("DYNAMIC_MODEL");
        dynamicType = getIntent().getIntExtra("DYNAMIC_TYPE", 0);
        itemPosition = getIntent().getIntExtra("position", -1);
        if (dynamicModel != null) {
            bindDynamic(dynamicModel);
            this.startRefresh();
            // -1 means "reply to the post author", so the first comment goes to floor 0.
            setReplyTarget(-1);
        }
    }

    /**
     * Closes both input surfaces and the overlay in one step; the layout_click button and
     * clearInput both use it.
     */
    private void hideInputPanel() {
        layout_click.setVisibility(View.GONE);
        gv_emoticon.setVisibility(View.GONE);
        inputPanelHelper.hideSoftInput();
    }

    /**
     * Called after a like task succeeds, so the header is updated locally without reloading the
     * post. It marks the data as changed so the edited model goes back to the caller.
     */
    public void likeDynamic() {
        dataChanged = true;
        dynamicModel.setHasLike(!dynamicModel.isHasLike());
        dynamicModel.setLikes(dynamicModel.getLikes() + 1);
        if (dynamicModel.getLikeUsers() != null) {
            // Keeps the cached liker list to at most six entries: a full list of six drops the
            // entry at index 5 before the current user is put in front, giving six again.
            // bindDynamic shows only the first five.
            if (dynamicModel.getLikeUsers().size() >= 6) {
                dynamicModel.getLikeUsers().remove(5);
            }
            dynamicModel.getLikeUsers().add(0, AppGlobals.getCurrentUser());
        } else {
            List<UserModel> likeUsers = new ArrayList();
            likeUsers.add(AppGlobals.getCurrentUser());
            dynamicModel.setLikeUsers(likeUsers);
        }
        bindDynamic(dynamicModel);
    }

    public void exit() {
        finish();
    }

    /**
     * requestType 2 appends a load-more page; any other value replaces the list and redraws the
     * header. The page counter moves only on a non-empty batch. For example, a first load with
     * items moves page from 1 to 2, so the next load-more asks for page 2. An empty refresh (type
     * 1) clears the list, while an empty load-more leaves it unchanged.
     */
    public void showComments(DynamicCommentListModel model, int requestType) {
        if (model != null && model.getItems() != null && model.getItems().size() > 0) {
            page++;
            if (requestType == 2) {
                commentAdapter.addMoreData(model.getItems());
            } else {
                commentAdapter.clear();
                commentAdapter.setData(model.getItems());
                bindDynamic(dynamicModel);
            }
        } else if (requestType == 1) {
            commentAdapter.clear();
        }
    }

    /**
     * Trimmed empty input sends nothing. Sending depends on commentModel having been created
     * through setReplyTarget, and the submit task gets the JSON of that model with its current
     * reply target.
     */
    private void sendComment() {
        String content = ed_text.getText().toString().trim();
        if (content.length() > 0) {
            if (NetworkUtil.isNetworkAvailable(this)) {
                commentModel.setText(content);
                new DynamicInfoSubmitTask(DynamicInfoActivity.this).submit(JsonUtil.Object2Json(commentModel));
            } else {
                showCustomToast("网络异常,请检查你的网络");
            }
        }
    }

    /**
     * The draft is created only once. Its author and post id are fixed at creation, and later
     * calls reuse it, changing only the target and text.
     */
    private void ensureComment() {
        if (commentModel == null) {
            commentModel = new DynamicCommentModel();
            commentModel.setFromUserId(AppGlobals.getCurrentUser().getUserId());
            if (dynamicModel != null) {
                commentModel.setDynamicId(dynamicModel.getDynamicId());
            }
        }
    }

    /**
     * floor is -1 for the post author; otherwise it is a position in the comment adapter. For
     * example, floor 2 sets toFloor 3 and the hint "回复 #3", and the target user is the author of
     * adapter item 2.
     */
    public void setReplyTarget(int floor) {
        ensureComment();
        if (floor == -1) {
            if (dynamicModel != null) {
                commentModel.setToFloor(0);
                commentModel.setToUserId(dynamicModel.getUserId());
                ed_text.setHint("回复 楼主");
            }
        } else {
            commentModel.setToFloor(floor + 1);
            commentModel.setToUserId(((DynamicCommentModel) commentAdapter.getItem(floor)).getFromUserId());
            ed_text.setHint(String.format("回复 #%d", floor + 1));
        }
    }

    /**
     * Probably called after a comment is submitted, and it clears the text and closes the keyboard
     * and the emoticon grid.
     */
    public void clearInput() {
        ed_text.setText("");
        hideInputPanel();
    }

    /**
     * The grid items are emoticon names. A tap looks up a public static String field with that
     * name on SmileUtils by reflection, turns its value into styled text and appends it to the
     * input. If no such field exists, the exception is printed and nothing is appended.
     */
    private void initEmoticons() {
        final EmoticonAdapter adapter = new EmoticonAdapter(this, 1, buildSmileNames(SmileUtils.getSmileCount()));
        gv_emoticon.setAdapter(adapter);
        gv_emoticon.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String filename = (String) adapter.getItem(position);
                try {
                    // 文字输入
                    Class clz = Class.forName("com.ixteren.bo.util.SmileUtils");
                    Field f = clz.getField(filename);
                    ed_text.append(SmileUtils.getSmiledText(DynamicInfoActivity.this, (String) f.get(null)));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Builds names numbered from 1, for example length 3 gives "dd_1", "dd_2", "dd_3"; zero or a
     * negative length gives an empty list.
     */
    public List<String> buildSmileNames(int length) {
        List<String> imgs = new ArrayList<>();
        for (int i = 1; i <= length; i++) {
            imgs.add("dd_" + i);
        }
        return imgs;
    }

    /**
     * Null-checked so it is safe to call before view binding.
     */
    public void startRefresh() {
        if (recyclerview_refresh != null) {
            recyclerview_refresh.a();
        }
    }

    public void stopRefresh() {
        recyclerview_refresh.b();
        recyclerview_refresh.d();
    }

    /**
     * Tapping a comment row makes that comment the reply target, using the adapter position as
     * given.
     */
    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        setReplyTarget(position);
    }

    /**
     * Only the first pull, started by startRefresh in loadIntentData, loads page 1 as a refresh
     * (type 1).
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (firstLoad) {
            firstLoad = false;
            page = 1;
            loadDynamic(1);
        } else {
            stopRefresh();
        }
    }

    /**
     * Requests the current page as a load-more (type 2). It returns false, and the results arrive
     * through showComments.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        loadDynamic(2);
        return false;
    }

    /**
     * Without a post there is nothing to load, so it closes the refresh indicators straight away.
     */
    private void loadDynamic(int loadType) {
        if (dynamicModel != null) {
            new DynamicCommentListTask(DynamicInfoActivity.this).loadComments(dynamicModel.getDynamicId(), page, loadType);
        } else {
            stopRefresh();
        }
    }

    /**
     * Video widgets from the header view, found in initHeader and driven by bindDynamic.
     */
    TextureVideoView videoView;
    ImageView videoShortImg;
    CircularProgressBar videoProgress;

    /**
     * The music player callbacks keep the playing flag, the speaker animation frame and the play
     * button image in step. Completion and stop both reset the animation to frame 0 and show the
     * play image again.
     */
    private void initHeader() {
        musicPlayer = new MusicPlayer(this, null);
        musicPlayer.setOnMusicListener(new MusicPlayer.OnMusicListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                playing = true;
                mp.start();
                ((AnimationDrawable) dynamicPlayIcon.getDrawable()).start();
                playBtn.setImageResource(R.drawable.vp_speak_dynamic);
            }

            @Override
            public void onCompletion(MediaPlayer mp) {
                playing = false;
                ((AnimationDrawable) dynamicPlayIcon.getDrawable()).stop();
                ((AnimationDrawable) dynamicPlayIcon.getDrawable()).selectDrawable(0);
                playBtn.setImageResource(R.drawable.vp_play_dynamic);
            }

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
            }

            @Override
            public void stoped() {
                playing = false;
                ((AnimationDrawable) dynamicPlayIcon.getDrawable()).stop();
                ((AnimationDrawable) dynamicPlayIcon.getDrawable()).selectDrawable(0);
                playBtn.setImageResource(R.drawable.vp_play_dynamic);
            }
        });
        // The header is inflated with the content view as parent, for layout params only, and not
        // attached to it, because the adapter owns it as a header row.
        headerView = LayoutInflater.from(this).inflate(R.layout.item_new_dynamic, (ViewGroup) findViewById(android.R.id.content), false);
        commentAdapter.addHeaderView(headerView);
        picTextLayout = (FrameLayout) headerView.findViewById(R.id.rl_pic_text);
        voiceLayout = (RelativeLayout) headerView.findViewById(R.id.rl_voice);
        videoLayout = (RelativeLayout) headerView.findViewById(R.id.rl_video);
        videoView = (TextureVideoView) headerView.findViewById(R.id.video_view);
        videoShortImg = (ImageView) headerView.findViewById(R.id.video_short_img);
        videoProgress = (CircularProgressBar) headerView.findViewById(R.id.video_progress);
        videoProgress.setProgress(0);

        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) picTextLayout.getLayoutParams();
        // Sets the picture area to the screen width minus 50dp, and the video area just below to
        // the screen width minus 20dp. bindDynamic repeats both sizes on every bind.
        ll.height = BaseActivity.screenWidth - ScreenUtil.dip2px(this, 50);
        picTextLayout.setLayoutParams(ll);
        LinearLayout.LayoutParams ll5 = (LinearLayout.LayoutParams) videoLayout.getLayoutParams();
        ll5.height = BaseActivity.screenWidth - ScreenUtil.dip2px(this, 20);
        videoLayout.setLayoutParams(ll5);
        dynamicPlayIcon = (ImageView) headerView.findViewById(R.id.img_dynamic_play);
        playBtn = (ImageView) headerView.findViewById(R.id.img_play_btn);
        durationText = (TextView) headerView.findViewById(R.id.tv_duration);
        userHead = (ImageView) headerView.findViewById(R.id.iv_user_head);
        nameText = (TextView) headerView.findViewById(R.id.tv_name);
        sexIcon = (ImageView) headerView.findViewById(R.id.iv_sex);
        timeText = (TextView) headerView.findViewById(R.id.tv_time);
        cityText = (TextView) headerView.findViewById(R.id.tv_city);
        contentText = (TextView) headerView.findViewById(R.id.tv_content);
        zanNumText = (TextView) headerView.findViewById(R.id.tv_zan_num);
        reviewNumText = (TextView) headerView.findViewById(R.id.tv_review_num);
        lookNumText = (TextView) headerView.findViewById(R.id.tv_look_num);
        listPicImg = (ImageView) headerView.findViewById(R.id.img_dynamic_listpic);
        giveGoodBtn = (ImageView) headerView.findViewById(R.id.btn_dynamic_give_good);
        giveZanLayout = (LinearLayout) headerView.findViewById(R.id.ll_give_zan);
        callUserIcon = (ImageView) headerView.findViewById(R.id.iv_call_user);
        deleteBtn = (ImageView) headerView.findViewById(R.id.btn_delete);
        likeUserHeadLayout = (LinearLayout) headerView.findViewById(R.id.layout_like_user_head);
    }

    /**
     * Redraws the whole header from the given post. It can run many times, from the initial load,
     * from a comment refresh and after a like, so each listener set here replaces the earlier one.
     */
    private void bindDynamic(final DynamicModel dynamic) {
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) picTextLayout.getLayoutParams();
        ll.height = BaseActivity.screenWidth - ScreenUtil.dip2px(this, 50);
        picTextLayout.setLayoutParams(ll);
        LinearLayout.LayoutParams ll5 = (LinearLayout.LayoutParams) videoLayout.getLayoutParams();
        ll5.height = BaseActivity.screenWidth - ScreenUtil.dip2px(this, 20);
        videoLayout.setLayoutParams(ll5);

        if (dynamic != null) {
            // Liking is offered only while the post is not already liked; the task receives the
            // heart image so it can update it.
            giveZanLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dynamic != null&&!dynamic.isHasLike()) {
                        new DynamicLikeTask(DynamicInfoActivity.this, giveGoodBtn).like(dynamic.getDynamicId());
                    }
                }
            });

            callUserIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dynamic != null && dynamic.getUserModel() != null) {
                        // Calling is started only for another user's post, never for your own.
                        if (dynamic.getUserModel().getUserId() != AppGlobals.getCurrentUser().getUserId()) {
                            AppGlobals.isBelowUserIdLimit(dynamic.getUserModel().getGroupId());
                            CallingForCustomerActivity.start(DynamicInfoActivity.this, dynamic.getUserModel(), 2);
                        }
                    }
                }
            });


            // On your own post, the call icon is hidden but keeps its space (INVISIBLE), and the
            // delete button appears, with the post stored as its tag for the click handler.
            if (dynamic.getUserId() == AppGlobals.getCurrentUser().getUserId()) {
                callUserIcon.setVisibility(View.INVISIBLE);
                deleteBtn.setVisibility(View.VISIBLE);
                deleteBtn.setTag(dynamic);
                deleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DynamicModel tag = (DynamicModel) v.getTag();
                        if (tag != null) {
                            new DynamicDeleteTask(DynamicInfoActivity.this).deleteDynamic(tag.getDynamicId());
                        }
                    }
                });
            } else {
                callUserIcon.setVisibility(View.VISIBLE);
                deleteBtn.setVisibility(View.GONE);
            }

            // Any video URL is loaded and the thumbnail hidden, whatever the post type; the type
            // check below decides which layout is visible.
            if (dynamic.getVideoUrl() != null) {
                Log.d("TAG", "=========================== videoView.start()" + dynamic.getVideoUrl());
                videoShortImg.setVisibility(View.GONE);
                videoView.setVideoPath(dynamic.getVideoUrl());
                videoView.a();
            }

            if (dynamic.getType() == typeVideo) {
                picTextLayout.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);
                if (dynamic.getViewUrl() != null) {
                    // The thumbnail image is fetched only for video posts with a view URL, and the
                    // original source data is cached on disk.
                    Glide.with(DynamicInfoActivity.this)
                            .load(dynamic.getViewUrl())
                            .placeholder(new ColorDrawable(-2302756))
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(videoShortImg);
                }
            } else if (dynamic.getType() == typeVoice) {
                picTextLayout.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.VISIBLE);
                videoLayout.setVisibility(View.GONE);
            } else {
                // Picture and text branch: only the first image of the list is shown, loaded as a
                // Bitmap into a SimpleTarget; with no images the default picture is used.
                picTextLayout.setVisibility(View.VISIBLE);
                voiceLayout.setVisibility(View.GONE);
                videoLayout.setVisibility(View.GONE);
                if (dynamic.getText() != null) {
                    contentText.setText(SmileUtils.getSmiledText(this, dynamic.getText()));
                }

                if (dynamic.getImageList() != null && dynamic.getImageList().size() > 0) {
                    Glide.with(DynamicInfoActivity.this).load(dynamic.getImageList().get(0)).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            listPicImg.setImageBitmap(bitmap);
                        }
                    });
                } else {
                    listPicImg.setImageResource(R.drawable.default_dynamic);
                }

                listPicImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the photo viewer with a one-item list at index 0 when an image
                        // exists; otherwise the tap only logs.
                        if (dynamic.getImageList() != null && dynamic.getImageList().size() > 0) {
                            ArrayList<UserPhotoDo> imgList = new ArrayList<>();
                            UserPhotoDo photoDo = new UserPhotoDo();
                            photoDo.setImgUrl(dynamic.getImageList().get(0));
                            imgList.add(photoDo);
                            PhotoFlowActivity.start(DynamicInfoActivity.this, imgList, 0, false);
                        } else {
                            Log.d("TAG", "====================无图不能点");
                        }

                    }
                });
            }

            final UserModel userModel = dynamic.getUserModel();
            if (userModel != null) {
                GlideImageUtil.setPhotoFast(this, GlideCircleTransform.getInstance(this), dynamic.getUserModel().getFace(), userHead, MCUtil.getDefaultHead(dynamic.getUserModel().getSex()));
                nameText.setText(dynamic.getUserModel().getNick());
                // A sex value of 1 shows the male icon; every other value shows the female icon.
                sexIcon.setImageResource((dynamic.getUserModel().getSex() == 1 ? R.drawable.icon_male : R.drawable.icon_female));
            }

            cityText.setText(dynamic.getLocation());
            timeText.setText(DateUtil.getFormatTime(dynamic.getCreateTime()));
            zanNumText.setText("" + dynamic.getLikes());
            // The liker avatar row is hidden when the like count is zero.
            if (dynamic.getLikes() == 0) {
                likeUserHeadLayout.setVisibility(View.GONE);
            } else {
                likeUserHeadLayout.setVisibility(View.VISIBLE);
            }
            reviewNumText.setText(String.format("%s评论", dynamic.getComments()));
            lookNumText.setText(String.format("浏览%s次", dynamic.getPageView()));

            if (dynamic.getLikeUsers() != null && dynamic.getLikeUsers().size() > 0) {
                // Old avatars are removed before rebuilding, so repeated binds do not stack
                // duplicate heads.
                if (likeUserHeadLayout.getChildCount() > 0) {
                    likeUserHeadLayout.removeAllViews();
                }
                List<UserModel> userList = dynamic.getLikeUsers();
                // At most five avatars are shown. Each one is 32dp square with a -7dp right margin
                // so it overlaps the next, and the last shown gets +7dp. For example, 3 likers
                // give -7, -7, +7, and 8 likers give the +7 margin to index 4.
                for (int i = 0; i < userList.size() && i < 5; i++) {
                    final ImageView view = new ImageView(likeUserHeadLayout.getContext());
                    view.setTag(R.id.image_tag, userList.get(i));
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserModel tag = (UserModel) v.getTag(R.id.image_tag);
                            if (tag != null) {
                                PersonInfoActivity.start(DynamicInfoActivity.this, tag.getUserId());
                            }
                        }
                    });
                    likeUserHeadLayout.addView(view);
                    // The layout params are read only after addView, because the LinearLayout
                    // creates them when the view is added.
                    LinearLayout.LayoutParams ll4 = (LinearLayout.LayoutParams) view.getLayoutParams();
                    ll4.height = ScreenUtil.dip2px(this, 32);
                    ll4.width = ScreenUtil.dip2px(this, 32);
                    if (i == userList.size() - 1 || i == 4) {
                        ll4.setMargins(0, 0, ScreenUtil.dip2px(this, 7), 0);
                    } else {
                        ll4.setMargins(0, 0, ScreenUtil.dip2px(this, -7), 0);
                    }
                    view.setLayoutParams(ll4);
                    GlideImageUtil.setPhotoFast(DynamicInfoActivity.this, GlideCircleTransform.getInstance(DynamicInfoActivity.this), userList.get(i).getFace(), view, R.drawable.ic_gf_default_photo);
                }
            }


            giveGoodBtn.setImageResource(dynamic.isHasLike() ? R.drawable.love_xin : R.drawable.love_gay);
            durationText.setText(dynamic.getVoiceTime() + "″");

            voiceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap while audio is playing first stops it and resets the animation; it
                    // then starts playback of the voice URL when there is one.
                    if (playing) {
                        musicPlayer.stop();
                        ((AnimationDrawable) dynamicPlayIcon.getDrawable()).stop();
                        ((AnimationDrawable) dynamicPlayIcon.getDrawable()).selectDrawable(0);
                        playBtn.setImageResource(R.drawable.vp_play_dynamic);
                    }
                    if (dynamic.getVoiceUrl() != null) {
                        musicPlayer.playUrl(dynamic.getVoiceUrl());
                    }
                }
            });

            userHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (userModel != null) {
                        PersonInfoActivity.start(DynamicInfoActivity.this, userModel.getUserId());
                    }
                }
            });
        }

    }

    /**
     * Set by the music player callbacks. onPause and the voice click read it to decide whether to
     * stop playback.
     */
    boolean playing;
    /**
     * Header child views, found once in initHeader and filled by bindDynamic.
     */
    FrameLayout picTextLayout;
    RelativeLayout voiceLayout;
    RelativeLayout videoLayout;
    ImageView listPicImg;
    ImageView dynamicPlayIcon;
    ImageView playBtn;
    TextView durationText;
    View headerView;
    ImageView userHead;
    TextView nameText;
    ImageView sexIcon;
    TextView timeText;
    TextView cityText;
    TextView contentText;
    LinearLayout giveZanLayout;
    TextView zanNumText;
    TextView reviewNumText;
    TextView lookNumText;
    ImageView giveGoodBtn;
    ImageView callUserIcon;
    ImageView deleteBtn;
    LinearLayout likeUserHeadLayout;

    /**
     * Puts no "position" extra, so screens opened this way never return a result on back.
     */
    public static void start(Context context, DynamicModel dynamicModel, int type) {
        Intent intent = new Intent(context, DynamicInfoActivity.class).putExtra("DYNAMIC_MODEL", dynamicModel)
                .putExtra("DYNAMIC_TYPE", type);
        context.startActivity(intent);
    }

    /**
     * Stops any audio and resets the speaker animation when the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        if (playing) {
            musicPlayer.stop();
            ((AnimationDrawable) dynamicPlayIcon.getDrawable()).stop();
            ((AnimationDrawable) dynamicPlayIcon.getDrawable()).selectDrawable(0);
            playBtn.setImageResource(R.drawable.vp_play_dynamic);
        }
        super.onPause();
    }

    /**
     * The result is set only on the first back press, not on key repeats. Returning super lets the
     * default back handling finish the activity with the result already set.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (dataChanged && itemPosition != -1) {
                Intent data = new Intent();
                data.putExtra("position", itemPosition);
                Bundle bundle = new Bundle();
                bundle.putSerializable("dynamicModel", dynamicModel);
                data.putExtras(bundle);
                DynamicInfoActivity.this.setResult(10001, data);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
