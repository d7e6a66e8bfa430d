/*
 * Shows one user's profile page and the actions a viewer can take on it: follow, chat, send a
 * gift, call, block, report, enter their room, and manage their own photos. The user is chosen by
 * a long id extra or, if that is absent, a serialized UserModel extra. onCreate binds the views
 * first, then reads the intent (which may call bindUser at once), then wires the adapters and
 * holders, and then loadData requests the home data by userId. Each section is filled through its
 * own public method, such as bindUser, showRoom, showGuards, showPhotos, showGifts or
 * showDynamics, and these share the user, room, isSelf and hasGuard fields. A broadcast receiver
 * registered in loadData requests the data again, and onDestroy cancels pending requests and
 * unregisters that receiver.
 */
package com.ixteren.bo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemLongClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.MCApplication;
import com.ixteren.bo.R;
import com.ixteren.bo.activity.fragment.GuardViewHolder;
import com.ixteren.bo.activity.p2p.CallingForCustomerActivity;
import com.ixteren.bo.adapter.GiftAdapter;
import com.ixteren.bo.adapter.PhotoAdapter;
import com.ixteren.bo.task.ImageUploadTask;
import com.ixteren.bo.task.FollowTask;
import com.ixteren.bo.task.ReportTask;
import com.ixteren.bo.task.UserHomeTask;
import com.ixteren.bo.task.PhotoFlowTask;
import com.ixteren.bo.task.BlockUserTask;
import com.ixteren.bo.task.RemoveItemTask;
import com.ixteren.bo.dialog.ActionSheetDialog;
import com.ixteren.bo.dialog.AlertDialog;
import com.ixteren.bo.dialog.room.RoomReportDialog;
import com.ixteren.bo.model.GuardModel;
import com.ixteren.bo.model.RecGiftsModel;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.model.UserPhotoDo;
import com.ixteren.bo.model.dynamic.DynamicModel;
import com.ixteren.bo.model.room.GroupModel;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.DateUtil;
import com.ixteren.bo.util.LogUtil;
import com.ixteren.bo.util.NumericUtil;
import com.ixteren.bo.util.PropertiesUtil;
import com.ixteren.bo.util.StringUtil;
import com.ixteren.bo.util.glide.GlideCircleTransform;
import com.ixteren.bo.util.glide.GlideImageUtil;
import com.ixteren.bo.util.glide.GlideRoundTransform;
import com.ixteren.bo.util.music.MusicPlayer;
import com.yalantis.ucrop.entity.LocalMedia;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the item-click and refresh-layout delegates, but their callbacks near the end of the
 * class are empty. The photo list gets its own anonymous click listener instead.
 */
public class PersonInfoActivity extends BaseActivity implements BGAOnRVItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {


    /**
     * ButterKnife.bind in onCreate assigns these view fields, so they are null before that call.
     */
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.tv_id)
    TextView tv_id;
    @Bind(R.id.tv_coins)
    TextView tv_coins;
    @Bind(R.id.tv_follow)
    TextView tv_follow;
    @Bind(R.id.tv_following)
    TextView tv_following;
    @Bind(R.id.tv_gift)
    TextView tv_gift;
    @Bind(R.id.tv_level)
    TextView tv_level;
    @Bind(R.id.tv_sign)
    TextView tv_sign;
    @Bind(R.id.icon_sex)
    ImageView icon_sex;
    @Bind(R.id.text_age)
    TextView ageTv;
    @Bind(R.id.tv_my_level)
    TextView mylevelTv;
    @Bind(R.id.image_user_info_head)
    ImageView iv_face;
    @Bind(R.id.layout_sex)
    LinearLayout ll_sex;
    @Bind(R.id.layout_send_gift)
    RelativeLayout layout_send_gift;
    @Bind(R.id.layout_coins)
    LinearLayout layout_coins;
    @Bind(R.id.layout_room)
    LinearLayout layout_room;
    @Bind(R.id.room_counts)
    TextView room_counts;
    @Bind(R.id.text_room_id)
    TextView text_room_id;
    @Bind(R.id.text_topic)
    TextView text_topic;
    @Bind(R.id.btn_room_chat)
    ImageView btn_room_chat;
    @Bind(R.id.gift_recyclerView)
    RecyclerView gift_recyclerView;
    @Bind(R.id.gift_none_text)
    TextView gift_none_text;
    @Bind(R.id.gift_loading_progress)
    ProgressBar gift_loading_progress;
    @Bind(R.id.ivImage)
    ImageView ivImage;
    @Bind(R.id.layout_voice_introduce)
    RelativeLayout layout_voice_introduce;
    @Bind(R.id.text_voice_long)
    TextView text_voice_long;
    @Bind(R.id.btn_voice_play)
    TextView btn_voice_play;
    @Bind(R.id.photo_recyclerView)
    RecyclerView photo_recyclerView;
    @Bind(R.id.photo_loading_progress)
    ProgressBar photo_loading_progress;
    @Bind(R.id.photo_none_text)
    TextView photo_none_text;
    @Bind(R.id.layout_dynamic)
    LinearLayout layout_dynamic;
    @Bind(R.id.tv_none_dynamic)
    TextView tvNoneDynamic;
    @Bind(R.id.layout_guard_1)
    RelativeLayout layout_guard_1;
    @Bind(R.id.layout_guard_2)
    RelativeLayout layout_guard_2;
    @Bind(R.id.layout_guard_3)
    RelativeLayout layout_guard_3;
    @Bind(R.id.layout_guard_4)
    RelativeLayout layout_guard_4;
    @Bind(R.id.layout_guard_5)
    RelativeLayout layout_guard_5;
    @Bind(R.id.layout_dynamic_photo_text_1)
    FrameLayout layout_dynamic_photo_text_1;
    @Bind(R.id.layout_dynamic_photo_text_2)
    FrameLayout layout_dynamic_photo_text_2;
    @Bind(R.id.layout_dynamic_photo_text_3)
    FrameLayout layout_dynamic_photo_text_3;
    @Bind(R.id.layout_dynamic_photo_text_4)
    FrameLayout layout_dynamic_photo_text_4;
    /**
     * bindUser shows this icon and loads its image when the user's VIP model reports vip == 1, and
     * hides it otherwise, including when there is no VIP model.
     */
    @Bind(R.id.img_person_vip_icon)
    ImageView img_person_vip_icon;
    /**
     * initViews sets this label's text, which differs on the viewer's own profile because
     * long-press delete is enabled only there.
     */
    @Bind(R.id.delete_pic_desc)
    TextView deleteDesc;
    /**
     * Stays null until a model arrives from the intent or from bindUser. onViewClick ignores every
     * click while it is null.
     */
    private UserModel user = null;
    /**
     * Zero means no id extra was given. initIntentData then takes the id from the serialized
     * model.
     */
    private long userId = 0;
    /**
     * Five guard holders, added in layout order by initViews. showGuards fills them by list index.
     */
    List<GuardViewHolder> guardViews = new ArrayList<>();
    /**
     * Four preview holders, in the order layout_dynamic_photo_text_1 to _4. showDynamics binds
     * them by list index.
     */
    List<DynamicItemHolder> dynamicViews = new ArrayList<>();
    /**
     * Wraps one of the four preview frames. bindDynamic stores a DynamicModel and redraws the
     * frame's photo, text and overlay from it.
     */
    class DynamicItemHolder{

        DynamicModel dynamic;

        BaseActivity activity;
        FrameLayout container;
        ImageView photoView;
        TextView contentView;
        View bgView;

        /**
         * Replaces the held model and redraws straight away, so passing null hides the overlay
         * again.
         */
        public void bindDynamic(DynamicModel dynamic){
            this.dynamic = dynamic;
            refreshView();

        }

        /**
         * Looks up the child views at construction, so the frame passed in must already be
         * inflated and bound.
         */
        DynamicItemHolder(BaseActivity activity, FrameLayout layout) {
            this.activity = activity;
            container = layout;
            initViews();
        }

        private void initViews() {

            photoView = (ImageView) this.container.findViewById(R.id.iv_dynamic_photo);
            contentView = (TextView) container.findViewById(R.id.tv_dynamic_content);
            bgView = this.container.findViewById(R.id.bg_black_light);
        }

        /**
         * Null hides the dark overlay. Type 0 shows the newest image and the text, type 1 shows an
         * audio icon and the length, and type 2 shows a video thumbnail. Any other type only shows
         * the overlay and leaves the photo and text as they were.
         */
        private void refreshView(){
            if (dynamic == null) {
                bgView.setVisibility(View.GONE);
            } else {
                bgView.setVisibility(View.VISIBLE);
                switch (dynamic.getType()){
                    case 0:
                        photoView.setVisibility(View.VISIBLE);
                        contentView.setVisibility(View.VISIBLE);
                        // 0普通

                        if( dynamic.getImageList()!=null && dynamic.getImageList().size()>0){
                            // Uses the last entry of the image list. With three images, for
                            // example, index 2 is loaded through the rounded transform, with the
                            // default photo as placeholder.
                            GlideImageUtil.setPhotoFast(activity,GlideRoundTransform.getInstance(activity),dynamic.getImageList().get(dynamic.getImageList().size() -1),photoView, R.drawable.ic_gf_default_photo);
                        }else{
                            photoView.setImageResource( R.drawable.default_dynamic);
                        }
                        // The concatenation with an empty string turns the value into a String
                        // before it is set.
                        contentView.setText(""+dynamic.getText());

                        break;
                    case 1:
                        photoView.setVisibility(View.VISIBLE);
                        contentView.setVisibility(View.VISIBLE);
                        //1语音
                        photoView.setImageResource(R.drawable.btn_audio_default);
                        // Adds a double-prime seconds mark to the voice length, so a value of 12
                        // shows as 12″.
                        contentView.setText(dynamic.getVoiceTime()+"″");
                        break;
                    case 2:
                        photoView.setVisibility(View.VISIBLE);
                        contentView.setVisibility(View.VISIBLE);
                         //2视频
                         if(dynamic.getViewUrl()!=null){
                             // Loads the view URL into the thumbnail with centerCrop so it fills
                             // the square image view.
                             Glide.with(activity).load(dynamic.getViewUrl()).centerCrop().into(photoView);
                         }else{
                             photoView.setImageResource( R.drawable.default_dynamic);
                         }
                        // For video, the play graphic is set as the content view's background, and
                        // its text is not changed.
                        contentView.setBackgroundResource(R.drawable.btn_perinfo_play);
                        break;
                    }
              }
        }

    }

    /**
     * Extra key for the long user id that start() writes and initIntentData reads.
     */
    public static String INTENT_KEY_USERID = "PERSON_USERID";
    /**
     * Read from PropertiesUtil in initViews. Any value other than 1 hides the send-gift button.
     */
    private int sendGiftSwitch = 1;
    /**
     * When this is 1, the coins block is hidden and a call starts with no fee prompt. Any other
     * value shows the fee dialog first.
     */
    private int chatFreeSwitch = 1;
    /**
     * bindUser creates this player when the user has a sound record. Clicks on the voice row and
     * onPause drive it.
     */
    private MusicPlayer voicePlayer = null;

    /**
     * Extra key for a serialized UserModel. It is read only when no user id extra is present.
     */
    public static String INTENT_KEY_MODEL = "PERSON_INFO_MODEL";

    /**
     * Does nothing for a null context or a zero id, so the activity is never opened without a user
     * id from this entry point.
     */
    public static void start(Context context, long userId) {
        if (context != null && userId != 0) {
            Intent intent = new Intent(context, PersonInfoActivity.class);
            intent.putExtra(INTENT_KEY_USERID, userId);
            context.startActivity(intent);
        }
    }

    /**
     * Set by initIntentData when userId matches the logged-in user. It hides the bottom action bar
     * and turns "more" into profile editing.
     */
    private boolean isSelf = false;
    /**
     * showGuards sets this once a non-empty guard list arrives. The love-rank click opens the rank
     * list when it is set and the explanation page when it is not.
     */
    private boolean hasGuard = false;
    /**
     * Cleared in onResume and set in onPause, so the delayed voice autoplay does not start while
     * the page is not in front.
     */
    private boolean isPaused = false;

    /**
     * ButterKnife click handler for the listed view ids; the switch matches them through R.id. It
     * returns at once while user is null, so every action waits until the profile is known.
     */
    @OnClick({2131755364, 2131755366, 2131755368, 2131755370, 2131755371, 2131755906, 2131755920, 2131755376,
            2131755362, 2131755210, 2131755913, 2131755743, 2131755775, 2131755377, 2131755378, 2131755359})
    void onViewClick(View view) {
        if (user == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.layout_follow:
                if (user != null) {
                    FansActivity.launch(this, user.getUserId());
                }
                break;
            case R.id.layout_level:
                // The level page opens only when the profile belongs to the current user; for
                // anyone else the click does nothing.
                if(user.getUserId()==AppGlobals.getCurrentUser().getUserId()){
                    Intent intent = new Intent(this, MyLevelActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.layout_voice_introduce:
                // Toggles playback and swaps the icon to match. Nothing happens if there was no
                // sound record to create a player for.
                if(voicePlayer != null) {
                    if (voicePlayer.isPlaying()){
                        voicePlayer.stop();
                        btn_voice_play.setBackgroundResource(R.drawable.icon_play);
                    } else {
                        voicePlayer.play();
                        btn_voice_play.setBackgroundResource(R.drawable.icon_pause);
                    }
                }
                break;
            case R.id.layout_following:
                if (user != null) {
                    // Requests the opposite of the current flag. If hasFollow is true, false is
                    // sent, which means unfollow.
                    new FollowTask(this).requestFollow(userId, !user.isHasFollow());
                }
                break;
            case R.id.layout_chat:
                if (user != null) {
                    ChatActivity.startChat(this, user.getUserId());
                }
                break;
            case R.id.layout_send_gift:
                if (user != null) {
                    GiftActivity.start6(this, user.getUserId());
                }
                break;
            case R.id.layout_dynamic:
                if (user != null) {
                    DynamicPrivateActivity.launch(this,user.getUserId());
                }
                break;
            case R.id.layout_call:
                // Reads the switch again at click time, so a setting that changed after initViews
                // still takes effect.
                chatFreeSwitch = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.CHAT_FREESWITCH, 1);
                if(chatFreeSwitch ==1 ){
                    // The break inside the if skips the fee dialog, so a free call opens the
                    // calling page directly with mode 7.
                    CallingForCustomerActivity.start(this, user , 7);
                    break;
                }
                // Paid path: the positive button shows user.getFee() as coins per minute and opens
                // the same calling page only after the user confirms.
                new AlertDialog(this).builder()
                        .setTitle("温馨提示")
                        .setMsg("1对1私密电话,花点小钱呼叫Ta")
                        .setMsgCenter()
                        .setPositiveButton("立即开启(" +user.getFee()+"金币/分钟)", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CallingForCustomerActivity.start(PersonInfoActivity.this, user , 7);
                            }
                        })
                        .show();


                break;
            case R.id.tv_more:


                // On the viewer's own profile, "more" opens the edit page instead of the
                // block/report sheet.
                if(isSelf){
                    PersonEditActivity.start8(this);
                    return;
                }
                new ActionSheetDialog(this)
                        .builder()
                        .addSheetItem("加入黑名单", ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        new AlertDialog(PersonInfoActivity.this).builder()
                                                .setMsg("加入黑名单后，对方将不能给你发送消息，不能进入你的小房间，不能对你的动态评论。")
                                                .setNegativeButton("取消", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                    }
                                                })
                                                .setPositiveButton("确定", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (user != null) {
                                                            // Blocks this user with flag 1 after the
                                                            // confirmation dialog. The user null check repeats
                                                            // because the dialog can outlive the outer check.
                                                            new BlockUserTask(PersonInfoActivity.this).requestBlockUser(user.getUserId(),1);
                                                        }
                                                    }
                                                })
                                                .show();
                                    }
                                })
                        .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        RoomReportDialog roomReportDialog = new RoomReportDialog(PersonInfoActivity.this, "举报用户", new RoomReportDialog.OnReportListener() {
                                            @Override
                                            public void report(String edit) {
                                                // Sends the text typed in the report dialog together
                                                // with the userId field. Validation errors come back
                                                // through error() as a toast.
                                                new ReportTask(PersonInfoActivity.this).submitReport(edit,userId);
                                            }

                                            @Override
                                            public void error(String message) {
                                                showCustomToast(message);
                                            }
                                        });
                                        roomReportDialog.showDialog();
                                    }
                                })
                        .show();
                break;
            case R.id.layout_room:
                // room is set by showRoom. The click stays inert until a room has been shown.
                if (room != null) {
                    MCApplication.getInstance().enterRoom(this, room.getGroupId(), "");
                }
                break;
            case R.id.btn_room_chat:
                LogUtil.d("进入房间");
                // Reads the GroupModel that setRoomChatButton stored in the button's tag.
                GroupModel groupModel = (GroupModel) view.getTag();
                if (groupModel != null) {
                    MCApplication.getInstance().enterRoom(this, groupModel.getGroupId(), "");
                }
                break;
            case R.id.gift_none_text:
                // Retries only when the label shows something other than the no-gifts message,
                // meaning the last load failed. It hides the label, shows the spinner and reloads
                // everything through loadData.
                if (!gift_none_text.getText().toString().equals("TA还没有收到礼物")) {
                    gift_none_text.setVisibility(View.GONE);
                    gift_loading_progress.setVisibility(View.VISIBLE);
                    loadData();
                }
                break;
            case R.id.photo_none_text:
                // Same retry rule for photos, but it requests only the user home data and does not
                // call loadData.
                if (!photo_none_text.getText().toString().equals("TA还没有上传图片")) {
                    photo_none_text.setVisibility(View.GONE);
                    photo_loading_progress.setVisibility(View.VISIBLE);
                    new UserHomeTask(this).requestUserHome(userId);
                }
                break;
            case R.id.layout_love_rank:
                // With guards shown, this opens the love-rank list and returns. Otherwise it falls
                // through to a web page that explains the ranking.
                if(hasGuard){
                    if(user != null){
                        LoveRankActivity.launch(this,user.getUserId());
                    }
                    return;
                }
                WebViewActivity.start(this, "http://static.app.example/h5_mc/mcshState.html", "恩爱榜说明");
                break;

        }
    }

    /**
     * Only RESULT_OK is handled. Request code 100 reloads everything. Any other code refreshes the
     * home data when the result reports isPhotoUpdate as true.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 100) {
                    loadData();
                } else {
                    boolean isPhotoUpdate = data.getBooleanExtra("isPhotoUpdate", false);
                    if (isPhotoUpdate) {
                        new UserHomeTask(this).requestUserHome(userId);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        ButterKnife.bind(this);
        initIntentData();
        initViews();
        loadData();
    }

    /**
     * Takes the long id first. With id 0 it falls back to the model extra and copies its id, then
     * binds that model at once so the header is filled before any network reply.
     */
    private void initIntentData() {
        userId = getIntent().getLongExtra(INTENT_KEY_USERID, 0);
        if(userId == 0){
            user = (UserModel) getIntent().getSerializableExtra(INTENT_KEY_MODEL);
            userId =user.getUserId();
        }
        if (AppGlobals.getCurrentUser() != null && userId == AppGlobals.getCurrentUser().getUserId()) {
            isSelf = true;
        }
        if(user != null){
            bindUser(user);
        }

    }

    /**
     * A null group leaves the button hidden and untagged. Otherwise the group is stored as the tag
     * for the btn_room_chat click case.
     */
    public void setRoomChatButton(GroupModel groupModel) {
        if (groupModel != null) {
            btn_room_chat.setVisibility(View.VISIBLE);
            btn_room_chat.setTag(groupModel);
        }
    }



    private PhotoAdapter photoAdapter;

    /**
     * Applies the gift and free-chat switches, hides the bottom bar on one's own profile, sets
     * both lists to scroll sideways, and creates the holders for the dynamic previews and the
     * guards.
     */
    private void initViews() {
        sendGiftSwitch = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.SEND_GIFTSWITCH, 1);
        chatFreeSwitch = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.CHAT_FREESWITCH, 1);
        if (sendGiftSwitch != 1) {
            layout_send_gift.setVisibility(View.GONE);
        }

        if(chatFreeSwitch == 1){
            layout_coins.setVisibility(View.GONE);
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (isSelf) {
            findViewById(R.id.layout_bottom).setVisibility(View.GONE);
        }else{
            findViewById(R.id.layout_following).setVisibility(View.VISIBLE);
        }

        LinearLayoutManager giftlinearLayoutManager = new LinearLayoutManager(this);
        giftlinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gift_recyclerView.setLayoutManager(giftlinearLayoutManager);
        giftAdapter = new GiftAdapter(gift_recyclerView, this);
        gift_recyclerView.setAdapter(giftAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photo_recyclerView.setLayoutManager(linearLayoutManager);

        photoAdapter = new PhotoAdapter(photo_recyclerView, this);
        photo_recyclerView.setNestedScrollingEnabled(false);
        photo_recyclerView.setAdapter(photoAdapter);
        // For other users, or a real photo on one's own page, this opens a preview of all photos.
        // Tapping the add tile on one's own page opens the album picker instead.
        photoAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {

                if (!isSelf || !photoAdapter.getItem(position).isAddPhoto()) {
                    photoList = new ArrayList<>();
                    photoList.addAll(photoAdapter.getData());
                    // Drops a trailing add tile so the preview holds only real photos. For
                    // example, 3 photos plus the tile give 4 items, and the preview list keeps 3.
                    if (photoAdapter.getItem(photoAdapter.getItemCount() - 1).isAddPhoto()) {
                        photoList.remove(photoList.size() - 1);
                    }
                    List<LocalMedia> localMedias = new ArrayList<>();
                    for (UserPhotoDo photoDo : photoList) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(photoDo.getImgUrl());
                        localMedias.add(localMedia);
                    }
                    pickPhotos(position, localMedias);
                    return;
                }
                showPictureDialog("选择相册", 0, 1, 0, photoPickCallback);
            }
        });

        // Long-press delete is wired only when the profile belongs to the current user.
        if (userId == AppGlobals.getCurrentUser().getUserId()) {
            photoAdapter.setOnRVItemLongClickListener(new BGAOnRVItemLongClickListener() {
                @Override
                public boolean onRVItemLongClick(ViewGroup parent, View itemView, int position) {
                    // The add tile ignores long presses but still returns true, so the long press
                    // is consumed either way.
                    if(!photoAdapter.getItem(position).isAddPhoto()) {
                        showDeletePhotoDialog(photoAdapter.getData().get(position).getId(), position);
                    }
                    return true;
                }


            });
            deleteDesc.setText("个人照片(长按删除)");
        } else {
            deleteDesc.setText("个人照片");
        }

        // Creates holders for the four dynamic preview frames and the five guard frames, in layout
        // order, to match the list indexes used by showDynamics and showGuards.
        dynamicViews.add(new DynamicItemHolder(this,layout_dynamic_photo_text_1));
        dynamicViews.add(new DynamicItemHolder(this,layout_dynamic_photo_text_2));
        dynamicViews.add(new DynamicItemHolder(this,layout_dynamic_photo_text_3));
        dynamicViews.add(new DynamicItemHolder(this,layout_dynamic_photo_text_4));

        //恩爱值父容器
        guardViews.add(new GuardViewHolder(this,layout_guard_1));
        guardViews.add(new GuardViewHolder(this,layout_guard_2));
        guardViews.add(new GuardViewHolder(this,layout_guard_3));
        guardViews.add(new GuardViewHolder(this,layout_guard_4));
        guardViews.add(new GuardViewHolder(this,layout_guard_5));


    }

    /**
     * Holds the real photos copied from the adapter in the last preview click, without the add
     * tile.
     */
    private List<UserPhotoDo> photoList;
    // 选好图片后上传第一张的压缩图
    private com.luck.picture.lib.model.b.a photoPickCallback = new com.luck.picture.lib.model.b.a() {
        // A null selection does nothing. Otherwise a progress dialog is shown and the compressed
        // path of the first entry is passed to ImageUploadTask.
        @Override
        public void a(List<LocalMedia> selectList) {
            if (selectList != null) {
                showProgressDialog(PersonInfoActivity.this);
                String url = selectList.get(0).getCompressPath();
                ImageUploadTask task = new ImageUploadTask(PersonInfoActivity.this);
                task.uploadImage(url);
            }
        }
    };

    /**
     * A placeholder item whose addPhoto flag marks the add tile. showPhotos appends it to the
     * viewer's own photo list.
     */
    private UserPhotoDo addPhotoItem;

    /**
     * Creates a new add tile, requests the user home data, and registers refreshReceiver for the
     * refresh action. On Android 13 and newer the receiver is marked not exported, so other apps
     * cannot send it this broadcast.
     */
    public void loadData() {
        addPhotoItem = new UserPhotoDo();
        addPhotoItem.setAddPhoto(true);
        // 1 加载用户信息
        new UserHomeTask(this).requestUserHome(userId);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixteren.bo.REFRESH_USERINFO");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(refreshReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(refreshReceiver, intentFilter);
        }

    }

    /**
     * Copies the UserModel into the header, stats, follow button, sign, sex, age, VIP icon, avatar
     * and blurred background. When the user has a voice record, it also sets up the voice player.
     */
    public void bindUser(UserModel user) {
        this.user = user;
        if (StringUtil.isNotBlank(user.getNick())) {
            title_name.setText(user.getNick());
        }
        tv_id.setText(getString(R.string.Id, user.getUserId()));

        tv_coins.setText(String.valueOf(user.getWealth()));
        tv_follow.setText(String.valueOf(user.getFollows()));
        tv_gift.setText(String.valueOf(user.getCharm()));
        tv_level.setText(String.valueOf(user.getGrade()));
        tv_following.setText(user.isHasFollow() ? "已关注" : "关注");
        // setCompoundDrawables does not size the drawable, so its bounds are set to its own
        // minimum size; without them the icon would not draw.
        Drawable drawable = getResources().getDrawable(user.isHasFollow() ? R.drawable.icon_per_followed : R.drawable.icon_per_following);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_following.setCompoundDrawables(drawable, null, null, null);
        tv_sign.setText(StringUtil.isNotBlank(user.getSign()) ? user.getSign() : "他还没有编辑签名~");
        // Sex value 1 gives the male badge and colors; any other value gives the female ones.
        ll_sex.setBackgroundResource(user.getSex() == 1 ? R.drawable.shape_sex_male : R.drawable.shape_sex_female);
        icon_sex.setImageResource(user.getSex() == 1 ? R.drawable.img_male : R.drawable.img_female);
        // The age label is empty unless birth is non-null and non-zero. In that case DateUtil
        // turns it into an age.
        ageTv.setText(NumericUtil.isNotNullOr0(user.getBirth())? "" + DateUtil.birth2Age(user.getBirth()) : "");
        mylevelTv.setText("LV" + user.getGrade());
        if(user.getVipModel() != null){
            if(user.getVipModel().getVip()==1){
                img_person_vip_icon.setVisibility(View.VISIBLE);
                Glide.with(this).load(user.getVipModel().getIcon()).into( img_person_vip_icon);
            }else{
                img_person_vip_icon.setVisibility(View.GONE);
            }
        }else{
            img_person_vip_icon.setVisibility(View.GONE);
        }

        if (StringUtil.isNotBlank(user.getFace())) {
            GlideImageUtil.setPhotoFast(this,new GlideCircleTransform(this),user.getFace(),iv_face,R.drawable.ic_gf_default_photo);
            GlideImageUtil.setBlurImage(this,null,user.getFace(),ivImage,R.drawable.ic_gf_default_photo);
        }

        if(this.user != null && StringUtil.isNotBlank(this.user.getSoundRecord())){
            layout_voice_introduce.setVisibility(View.VISIBLE);
            // The record time is divided by 1000 to give whole seconds, so 15300 becomes 15 and
            // shows as 15″.
            text_voice_long.setText(MessageFormat.format("{0}″", this.user.getSoundRecordTime() / 1000));
            // A new player loads the record URL. When it is ready, playback starts after a
            // two-second delay.
            voicePlayer = new MusicPlayer(this,null);
            voicePlayer.playUrl(this.user.getSoundRecord());
            voicePlayer.setOnMusicListener(new MusicPlayer.OnMusicListener() {
                @Override
                public void onPrepared(final MediaPlayer mp) {
                    // 自动播放时延迟两秒
                    text_voice_long.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Autoplay happens only when the profile is not the viewer's own and
                            // the page has not been paused during the two-second wait.
                            if(AppGlobals.getCurrentUser().getUserId() != PersonInfoActivity.this.user.getUserId() && !isPaused) {
                                mp.start();
                                btn_voice_play.setBackgroundResource(R.drawable.icon_pause);
                            }
                        }
                    },2000);
                }

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Resets the icon to play when the clip ends, so the next click on the voice
                    // row starts it again.
                    btn_voice_play.setBackgroundResource(R.drawable.icon_play);
                }

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {

                }

                @Override
                public void stoped() {

                }
            });

        }else{
            layout_voice_introduce.setVisibility(View.GONE);
        }

    }


    private GroupModel room;

    /**
     * A null room leaves the section hidden and the room field as it was. Otherwise it stores the
     * room for the layout_room click and fills the member count, id and topic.
     */
    public void showRoom(GroupModel room) {
        if (room != null) {
            this.room = room;
            layout_room.setVisibility(View.VISIBLE);
            room_counts.setText(String.valueOf(room.getPersons()));
            text_room_id.setText(getString(R.string.Id, room.getGroupId()));
            text_topic.setText(room.getName());
        }
    }

    /**
     * Guards are given to holders by index in order. An empty or null list leaves hasGuard false.
     */
    public void showGuards(List<GuardModel> guardModels) {
        if (guardModels != null && guardModels.size() > 0) {
            hasGuard = true;
            for(int index= 0 ; index < guardModels.size() ; index++){
                guardViews.get(index).setGuard(guardModels.get(index));
            }
        }
    }

    /**
     * On failure this shows the retry label. On success with no photos, the label reads "你" on
     * one's own page and "TA" for others, but it stays hidden on one's own page because the add
     * tile takes its place.
     */
    public void showPhotos(boolean isSucceed, List<UserPhotoDo> userPhotoList) {
        if (!isSucceed) {
            photo_loading_progress.setVisibility(View.GONE);
            photo_none_text.setVisibility(View.VISIBLE);
        } else {
            photo_loading_progress.setVisibility(View.GONE);
            photo_none_text.setVisibility(View.GONE);
            if (userPhotoList == null || userPhotoList.size() <= 0) {
                photo_none_text.setText((String.format("%s还没有上传图片", isSelf ? "你" : "TA")));
                photo_none_text.setVisibility(isSelf ? View.GONE : View.VISIBLE);
            }

            // 自己的主页在末尾追加“添加照片”项
            if(userPhotoList == null) {
                // A null list clears the adapter, and on one's own page it leaves only the add
                // tile.
                if (photoAdapter.getItemCount() > 0) {
                    photoAdapter.clear();
                }
                if (isSelf) {
                    photoAdapter.addLastItem(addPhotoItem);
                }
            }else{
                int photoCount = userPhotoList.size();
                photoAdapter.clear();
                // The add tile is appended to the passed list, on one's own page, while it holds
                // fewer photos than the adapter's maximum. For example, 3 photos below that
                // maximum become 4 items.
                if (photoCount < photoAdapter.getMaxPhotos() && isSelf) {
                    userPhotoList.add(addPhotoItem);
                }
                photoAdapter.setData(userPhotoList);
            }

        }
    }

    /**
     * Passes this activity, the tapped position and the path list built by the photo click
     * listener.
     */
    private void pickPhotos(int position, List<LocalMedia> photoList) {
        com.luck.picture.lib.model.b.a().a(this, position, photoList);
    }

    private GiftAdapter giftAdapter;

    /**
     * On failure this shows the retry label. A missing model, a null gift list or an empty gift
     * list sets the no-gifts message, which the retry check in onViewClick treats as not
     * retryable.
     */
    public void showGifts(boolean isSucceed, RecGiftsModel giftsModel) {
        if (!isSucceed) {
            gift_loading_progress.setVisibility(View.GONE);
            gift_none_text.setVisibility(View.VISIBLE);
        } else {
            gift_loading_progress.setVisibility(View.GONE);
            gift_none_text.setVisibility(View.GONE);
            if (giftsModel == null || giftsModel.getGiftList() == null || giftsModel.getGiftList().size() <= 0) {
                gift_none_text.setText("TA还没有收到礼物");
                gift_none_text.setVisibility(View.VISIBLE);
            } else {
                giftAdapter.setData(giftsModel.getGiftList());
            }
        }
    }




   /**
    * Pull-to-refresh callback; it does nothing here.
    */
   @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {

    }


    /**
     * Returns false and starts no loading.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag lets a pending delayed autoplay start again after the page returns to
        // the front.
        isPaused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag is set before stopping the player, so the delayed autoplay runnable sees it and
        // does not restart playback.
        isPaused = true;
        if(voicePlayer != null){
            voicePlayer.stop();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 关闭对应tag的请求
        OkHttpUtils.getInstance().cancelTag(this);
        unregisterReceiver(refreshReceiver);
    }

    /**
     * Builds a themed dialog, shows it, then resizes its window to full width with no padding and
     * swaps in the delete layout. The custom content is set on the window after show().
     */
    private void showDeletePhotoDialog(long id, int position) {
        // 创建AlertDialog
        final android.app.AlertDialog AppDialog = new android.app.AlertDialog.Builder(
                new ContextThemeWrapper(this,
                        R.style.mycustom_dialog)).create();
        AppDialog.show();
        AppDialog.setCancelable(true);

        // 添加布局到窗口中
        Window window = AppDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_delete_pic);
        // 取消按钮点击事件
        TextView cancelDelPhoto = (TextView) window
                .findViewById(R.id.tv_cancle_delete);
        cancelDelPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDialog.cancel();
            }
        });

        // 删除按钮点击事件
        TextView deletePhoto = (TextView) window.findViewById(R.id.tv_delelte_pic);
        deletePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RemoveItemTask removeItemTask = new RemoveItemTask(new RemoveItemTask.RemoveItemCallback() {
                    @Override
                    public void onSuccess(ViewResult vo, String msg) {
                        showToast("删除成功");
                        // Removes the adapter item at the position captured when the dialog was
                        // opened. onFinish closes the dialog after either success or failure.
                        photoAdapter.removeItem(position);
                    }

                    @Override
                    public void onFailure(ViewResult vo, String msg) {
                        showToast("删除失败");
                    }

                    @Override
                    public void onFinish() {
                        AppDialog.cancel();
                    }
                });
                // Sends the photo id that was passed in from the long-pressed adapter item.
                removeItemTask.requestRemoveItem(id);
            }
        });
    }

    /**
     * Binds each dynamic to the holder at the same index. With none, it shows the empty label,
     * which on one's own page gets its own text and opens the private dynamics page when clicked.
     */
    public void showDynamics(List<DynamicModel> d) {

        if (d != null && d.size() > 0) {
            tvNoneDynamic.setVisibility(View.GONE);
            layout_dynamic.setVisibility(View.VISIBLE);

            for(int index= 0 ; index < d.size() ; index++){
                dynamicViews.get(index).bindDynamic(d.get(index));
            }
        } else {
            tvNoneDynamic.setVisibility(View.VISIBLE);
            if(user.getUserId() == AppGlobals.getCurrentUser().getUserId()) {
                tvNoneDynamic.setText("您还没有发过动态呢!");
                tvNoneDynamic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (user != null) {
                            DynamicPrivateActivity.launch(PersonInfoActivity.this, user.getUserId());
                        }
                    }
                });
            }
        }
    }

    /**
     * Updates the follow label and icon the same way bindUser does, then stores the new flag in
     * user so the next follow click sends the opposite request.
     */
    public void setFollowState(boolean hasFollow)
    {
        tv_following.setText(hasFollow ? "已关注" : "关注");
        Drawable drawable = getResources().getDrawable(hasFollow ? R.drawable.icon_per_followed : R.drawable.icon_per_following);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_following.setCompoundDrawables(drawable, null, null, null);
        // 更新当前用户的关注状态
        user.setHasFollow(hasFollow);

    }
    /**
     * Refreshes the home data when the refresh action arrives and a current user is logged in. It
     * is registered in loadData and unregistered in onDestroy.
     */
    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("com.ixteren.bo.REFRESH_USERINFO")) {
                if (AppGlobals.getCurrentUser() != null) {
                    new UserHomeTask(PersonInfoActivity.this).requestUserHome(userId);
                }
            }
        }
    };

    /**
     * Submits a PhotoFlowTask for the given string id, with false, 0 and 0L as fixed arguments.
     */
    public void sendMessage(String userId) {
        new PhotoFlowTask(this).submit(userId,false,0,0L);
    }
}
