/*
 * Runs one side of a one-to-one voice call screen. All call data comes from AppGlobals.currentP2P,
 * so that must be set before the activity starts; quitRoom clears it. Local broadcasts drive the
 * speaking-wave animation and room exit, and chat messages from an admin C2C session arrive in
 * onMessage to update points, show gifts and videos, or end the call. When the current user is the
 * caller, a Timer polls a heartbeat every 6 seconds, and two failures in a row end the call
 * through StopCallTask. Recorded videos return through onActivityResult, are listed as Sending,
 * uploaded, and then marked by matching their timestamp.
 */
package com.ixteren.bo.activity.p2p;

import android.accounts.NetworkErrorException;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.R;
import com.ixteren.bo.im.RoomManager;
import com.ixteren.bo.im.chat.AdminChatSession;
import com.ixteren.bo.im.chat.ChatMessageListener;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.RechargeActivity;
import com.ixteren.bo.adapter.GroupChatAdapter2;
import com.ixteren.bo.dialog.AlertDialog;
import com.ixteren.bo.dialog.P2PPopupWindow;
import com.ixteren.bo.enums.ChatType;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.model.chat.ChatVideo;
import com.ixteren.bo.model.p2p.HeartBeatModel;
import com.ixteren.bo.model.p2p.P2PModel;
import com.ixteren.bo.model.room.group.GroupChatDo;
import com.ixteren.bo.model.room.group.GroupChatGiftDo;
import com.ixteren.bo.model.room.group.GroupChatUser;
import com.ixteren.bo.net.OkhttpUploadMultipleFileUtil;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.task2.HeartBeatTask;
import com.ixteren.bo.task2.StopCallTask;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.PropertiesUtil;
import com.ixteren.bo.util.anim.AnimationUtil;
import com.ixteren.bo.util.anim.GiftAnimUtil;
import com.ixteren.bo.util.anim.gift.GiftAnimTipUtil;
import com.ixteren.bo.util.glide.GlideCircleTransform;
import com.ixteren.bo.util.glide.GlideImageUtil;
import com.ixteren.bo.view.VideoTextureView;
import com.ixteren.bo.view.giftgrid.P2PGiftPopup;
import com.tencent.TIMConversationType;
import com.tencent.TIMMessageStatus;

import java.io.File;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements ChatMessageListener so the admin session created in initChat can deliver messages to
 * onMessage. Views are injected by ButterKnife in onCreate, so none of them can be used before
 * bind runs.
 */
public class P2PActivity extends BaseActivity implements ChatMessageListener {
    @Bind(R.id.layout_head)
    RelativeLayout layout_head;
    @Bind(R.id.layout_wave)
    RelativeLayout layout_wave;
    @Bind(R.id.iv_head)
    ImageView iv_head;
    @Bind(R.id.btn_send_gift)
    TextView btn_send_gift;
    @Bind(R.id.frame_anim)
    FrameLayout frame_anim;
    @Bind(R.id.recyclerview_list)
    RecyclerView recyclerview_list;
    @Bind(R.id.tv_server_point)
    TextView tv_server_point;//显示本次获得积分
    @Bind(R.id.tv_server_price)
    TextView tv_server_price;//显示服务费
    @Bind(R.id.texture_video)
    VideoTextureView texture_video;
    @Bind(R.id.layotu_server)
    LinearLayout layotu_server;
    @Bind(R.id.iv_bg)
    ImageView iv_bg;

    /**
     * Admin C2C session with this activity as its listener; created in initChat and destroyed in
     * onDestroy.
     */
    private AdminChatSession conversation;
    /**
     * Stays null unless currentP2P and its fromUser exist when initView runs; the boolean passed
     * to it is true when the current user is the caller.
     */
    private P2PPopupWindow popupWindow = null;
    private GroupChatAdapter2 adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Latest billing snapshot, replaced both by heartbeat replies and by POINT messages, and
     * passed to the "more" popup.
     */
    private HeartBeatModel heartBeat;

    //记录是否正在说话
    private boolean isTalking = false;
    //语音说话广播接收
    private BroadcastReceiver voiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The exit broadcast clears the global call state and closes this screen.
            if (action.equals("com.ixteren.bo.QUITE_ROOM_SUCCES"))
                P2PActivity.this.quitRoom();
            if (action.equals("com.ixteren.bo.SOMEONE_VOICE")) {
                long identify = intent.getLongExtra("identify", 0);
                // Only the first voice event after a silence changes state, so repeated voice
                // events do not restart the animation; silence works the same way in reverse.
                if (!isTalking) {
                    isTalking = true;
                    updateWaveState(identify);
                }
            }
            if (action.equals("com.ixteren.bo.SOMEONE_SILENCE")) {
                long identify = intent.getLongExtra("identify", 0);
                if (isTalking) {
                    isTalking = false;
                    updateWaveState(identify);
                }
            }
        }
    };

    /**
     * Passes no extras: everything shown comes from AppGlobals.currentP2P.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, P2PActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_chat);
        ButterKnife.bind(this);
        initView();
        initChat();
    }

    private void initView() {
        // The two switches have opposite meanings: CHAT_FREESWITCH equal to 1 hides the price
        // layout, while SEND_GIFTSWITCH equal to 1 shows the gift button; both default to 1.
        if (PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.CHAT_FREESWITCH, 1) == 1) {//默认是开启1
            layotu_server.setVisibility(View.GONE);//关闭显示服务费
        } else {
            layotu_server.setVisibility(View.VISIBLE);//开启显示服务费
        }
        if (PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.SEND_GIFTSWITCH, 1) != 1) {//默认是开启1
            btn_send_gift.setVisibility(View.GONE);//关闭显示赠送礼物信息
        } else {
            btn_send_gift.setVisibility(View.VISIBLE);//开启则显示
        }
        if (AppGlobals.currentP2P != null && AppGlobals.currentP2P.getFromUser() != null){
            popupWindow = new P2PPopupWindow(P2PActivity.this, AppGlobals.getCurrentUser().getUserId() == AppGlobals.currentP2P.getFromUser().getUserId());
        }

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new GroupChatAdapter2(recyclerview_list, this);
        recyclerview_list.setLayoutManager(layoutManager);
        recyclerview_list.setAdapter(adapter);

        if (AppGlobals.currentP2P != null && AppGlobals.currentP2P.getFromUser() != null && AppGlobals.currentP2P.getToUser() != null ) {
            // Caller branch: shows the callee's face, starts heartbeat polling, hides both point
            // and price, and uses the callee's background code. The callee branch shows the
            // caller's face and the price text and never starts the heartbeat.
            if (AppGlobals.currentP2P.getFromUser().getUserId() == AppGlobals.getCurrentUser().getUserId()) {
                GlideImageUtil.setPhotoFast(this, GlideCircleTransform.getInstance(this), AppGlobals.currentP2P.getToUser().getFace(), iv_head, R.drawable.ic_gf_default_photo);

                startHeartBeat();//开始轮询

                tv_server_point.setVisibility(View.GONE);

                tv_server_price.setVisibility(View.GONE);
                setChatBackground(Integer.valueOf(AppGlobals.currentP2P.getToUser().getLevelPrivilegeModel().getCallBackgroundCode()));
            } else {
                GlideImageUtil.setPhotoFast(this, GlideCircleTransform.getInstance(this), AppGlobals.currentP2P.getFromUser().getFace(), iv_head, R.drawable.ic_gf_default_photo);

                tv_server_point.setVisibility(View.VISIBLE);

                tv_server_price.setVisibility(View.VISIBLE);
                tv_server_price.setText(AppGlobals.currentP2P.getText());
                setChatBackground(Integer.valueOf(AppGlobals.currentP2P.getFromUser().getLevelPrivilegeModel().getCallBackgroundCode()));
            }
        }

        // Tapping the video overlay stops playback and hides it.
        texture_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopVideo();
            }
        });
    }

    /**
     * The receiver must be registered before the session starts, and it is unregistered in
     * onDestroy.
     */
    private void initChat() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixteren.bo.QUITE_ROOM_SUCCES");
        intentFilter.addAction("com.ixteren.bo.SOMEONE_VOICE");
        intentFilter.addAction("com.ixteren.bo.SOMEONE_SILENCE");
        // On Android 13 and above, RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from
        // reaching this receiver; older versions use plain registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(voiceReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(voiceReceiver, intentFilter);
        }
        conversation = new AdminChatSession(this, "admin", TIMConversationType.C2C);
        conversation.init();
    }

    @OnClick({R.id.btn_more, R.id.btn_send_video, R.id.btn_send_gift})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_more:
                if (AppGlobals.currentP2P != null && AppGlobals.currentP2P.getFromUser() != null && AppGlobals.getCurrentUser() != null) {
                    popupWindow.showVoiceChatPopup(findViewById(R.id.btn_more), heartBeat);
                }
                break;
            case R.id.btn_send_video:
                startActivityForResult(new Intent(this, P2PVideoRecordActivity.class), 1000);
                break;
            case R.id.btn_send_gift:
                if (AppGlobals.currentP2P != null && AppGlobals.currentP2P.getToUser() != null && AppGlobals.currentP2P.getFromUser() != null) {
                    showUserInfo(AppGlobals.currentP2P.getToUser().getUserId() == AppGlobals.getCurrentUser().getUserId() ? AppGlobals.currentP2P.getFromUser() : AppGlobals.currentP2P.getToUser());
                }
                break;
        }
    }

    /**
     * Builds a new AnimationUtil over layout_wave on each call, with a factor of 2f; true starts
     * the wave and false cancels it.
     */
    public void setWaveAnimation(boolean flag) {
        AnimationUtil animUtil = new AnimationUtil(layout_wave, 2f);
        if (flag) {
            animUtil.showWaveAnimation();
        } else {
            animUtil.cancalWaveAnimation();
        }
    }

    public void showUserInfo(UserModel model) {
        P2PGiftPopup giftPopup = new P2PGiftPopup(this);
        giftPopup.updateUser(model);
        giftPopup.toggle(frame_anim);
    }

    public void stopChatService() {
        RoomManager.getInstance().stopChat();
    }

    /**
     * Resetting the global call and last level before finish means later readers of currentP2P,
     * such as sendHeartBeat, see no call.
     */
    private void quitRoom() {
        AppGlobals.currentP2P = null;
        AppGlobals.setLastLevel(0);
        finish();
    }

    /**
     * 改变说话中麦波的动画
     */
    private void updateWaveState(long identify) {
        if (AppGlobals.currentP2P != null && AppGlobals.getCurrentUser() != null)
            if (identify == AppGlobals.currentP2P.getFromUser().getUserId() || identify == AppGlobals.currentP2P.getToUser().getUserId()) {
                if (AppGlobals.getCurrentUser().getUserId() != identify) {
                    Log.d("WaveAnim", (isTalking ? "停止中---" : "说话中---") + identify);
                    setWaveAnimation(isTalking);
                }
            }
    }

    /**
     * The hang-up button only reports the call end through StopCallTask and does not call finish
     * here; the continue button just closes the dialog.
     */
    public void showExitDialog(Context ctx) {
        new AlertDialog(ctx).builder().setMsg("聊得这么嗨，确定要离开？").setMsgCenter().setNegativeButton("狠心挂断", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportChatLog(AppGlobals.currentP2P);
            }
        }).setPositiveButton("继续通话", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    /**
     * A null model is ignored; otherwise it sends the current user id with the model's chat log
     * id.
     */
    private void reportChatLog(P2PModel p2pModel) {
        if (p2pModel != null) {
            new StopCallTask(this).stopCall(AppGlobals.getCurrentUser().getUserId(), p2pModel.getChatLogId());
        }
    }

    //----------------------心跳检测相关-------------------
    private HeartBeatTask heartBeatSender = null;//心跳发送器

    /**
     * A single Timer for the activity's life; stopHeartBeat cancels only the task, not the timer.
     */
    private Timer timer = new Timer();//开启心跳定时器
    private TimerTask heartBeatTask = null;
    /**
     * Counts consecutive failures; any success resets it to 0.
     */
    private int missedHeartBeats = 0;//错过心跳次数

    /**
     * Stores the reply, copies its leftGold into AppGlobals.lastActiveTime, and asks for the
     * low-balance dialog when the reply says funds are not enough. A null reply changes nothing.
     */
    public void onHeartBeatReceived(HeartBeatModel heartBeatModel) {
        if (heartBeatModel != null) {
            this.heartBeat = heartBeatModel;
            AppGlobals.lastActiveTime = heartBeatModel.getLeftGold();
            if (!heartBeatModel.isEnough()) {
                showLowBalanceDialog();
            }
        }
    }

    /**
     * Cancels any earlier task first, so only one polling task is scheduled at a time. The first
     * send runs at 0.5 s, then 6.5 s, 12.5 s, and so on.
     */
    public void startHeartBeat() {
        if (timer != null) {
            if (heartBeatTask != null) {
                heartBeatTask.cancel();
            }
            heartBeatTask = new TimerTask() {
                @Override
                public void run() {
                    sendHeartBeat();
                }
            };
            /**定时开启任务：<br>
             * 第一个参数为TimerTask对象；<br>
             * 第二个参数为多少毫秒后执行；第三个参数为执行任务的周期<br>
             * 若第二个参数为0，则立即执行**/
            timer.schedule(heartBeatTask, 500, 6000L);
        }
    }

    public void stopHeartBeat() {
        if (heartBeatTask != null) {
            heartBeatTask.cancel();
            heartBeatTask = null;
        }
    }

    /**
     * Runs on the Timer's thread, not the UI thread. With no current call it sends nothing, but
     * the task keeps firing until stopHeartBeat.
     */
    public void sendHeartBeat() {
        if (heartBeatSender == null) {
            heartBeatSender = new HeartBeatTask(this);
        }
        if (AppGlobals.currentP2P != null)
            heartBeatSender.sendHeartBeat(AppGlobals.currentP2P.getChatLogId());
    }

    public void onHeartBeatSuccess(HeartBeatModel heartBeatModel) {
        this.missedHeartBeats = 0;
        //心跳发送成功后，更新金币数量等信息
        onHeartBeatReceived(heartBeatModel);
    }

    /**
     * Example: fail, fail gives a count of 2, so it shows a toast and reports. Fail, success, fail
     * ends at 1, so nothing happens. Once the count is at least 2, each further failure reports
     * again until a success resets it.
     */
    public void onHeartBeatFail() {
        missedHeartBeats++;
        if (missedHeartBeats >= 2) {
            showCustomToast("网络不佳，已断开连接，请重新呼叫对方!");
            reportChatLog(AppGlobals.currentP2P);
        }
    }

    //------------------------------------------------------------------

    //判断是否已经显示过低余额提示，只提示一次
    private boolean balanceWarningShown = false;

    /**
     * The flag is set before the dialog is built, so later low-balance replies never show it again
     * for this activity instance.
     */
    private void showLowBalanceDialog() {
        if (!balanceWarningShown) {
            balanceWarningShown = true;
            new AlertDialog(this).builder().setMsgCenter()
                    .setMsg("关键时刻,怎能余额不足?\n赶紧充值继续嗨")
                    .setPositiveButton("去充值", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The recharge screen is started with argument 3 and leaves this call
                            // screen open behind it.
                            RechargeActivity.start(P2PActivity.this, 3);
                        }
                    }).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // About 2000 ms after resuming, it stores iv_head's window position as
        // GiftAnimUtil.points[0], overwriting whatever was there.
        iv_head.postDelayed(new Runnable() {
            @Override
            public void run() {
                Rect frame = new Rect();
                P2PActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                int[] location = new int[2];
                iv_head.getLocationInWindow(location);

                GiftAnimUtil.points[0] = new Point();
                GiftAnimUtil.points[0].x = location[0];
                GiftAnimUtil.points[0].y = location[1];
            }
        }, 2000);

        //重新激活
        if (isTalking) {
            // onPause stops the animation but keeps isTalking, so returning to the screen can
            // restart it here.
            setWaveAnimation(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isTalking)
            setWaveAnimation(false);
    }

    @Override
    protected void onDestroy() {
        // Teardown order: unregister the broadcast receiver, destroy the session, stop the chat
        // through RoomManager, then cancel the heartbeat task.
        super.onDestroy();
        unregisterReceiver(voiceReceiver);
        if (conversation != null) {
            conversation.destroy();
        }
        this.stopChatService();
        this.stopHeartBeat();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                this.showExitDialog(this);
                result = true;
            }
            break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    public void onMessage(GroupChatDo message) {
        // A null message or a type ChatType does not recognise is dropped.
        if (message == null) return;
        ChatType chatType = ChatType.getType(message.getType());
        if (chatType == null) return;
        switch (chatType) {
            case POINT:
                // A POINT body replaces the heartbeat snapshot too, so the "more" popup sees
                // whichever arrived last.
                this.heartBeat = JsonUtil.Json2T(message.getBody().toString(), HeartBeatModel.class);
                if (this.heartBeat != null) {
                    tv_server_point.setText(MessageFormat.format("本次获得：{0} 积分", this.heartBeat.getPoint()));
                }
                break;
            case GIFT:
                GroupChatGiftDo giftMessage = JsonUtil.Json2T(message.getBody().toString(), GroupChatGiftDo.class);
                GiftAnimTipUtil.getInstance().showGifAnimTip(this, frame_anim, giftMessage);
                // Marks the gift as the user's own when its sender id equals the current user's
                // id. A gift with no sender counts as someone else's.
                message.setSelf(giftMessage.getFrom() != null && giftMessage.getFrom().getUserId() == AppGlobals.getCurrentUser().getUserId());
                adapter.addLastItem(message);
                layoutManager.scrollToPosition(adapter.getItemCount() - 1);
                break;
            case VIDEO:
                adapter.addLastItem(message);
                layoutManager.scrollToPosition(adapter.getItemCount() - 1);
                break;
            case DISCONNECT: {
                // A DISCONNECT body that parses shows its text and reports the call end; one that
                // does not parse leaves the room at once without reporting.
                P2PModel p2PModel = JsonUtil.Json2T(message.getBody().toString(), P2PModel.class);
                if (p2PModel != null) {
                    showCustomToast(p2PModel.getText());
                    reportChatLog(p2PModel);
                } else {
                    this.quitRoom();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1000) {
            String videoPath = data.getStringExtra("video");
            String imgPath = data.getStringExtra("img");
            int seconds = data.getIntExtra("seconds", 0);
            ChatVideo video = new ChatVideo();
            video.setDuration(seconds);
            // Each path is set only when its file exists, so a missing file leaves that field
            // unset.
            if (new File(imgPath).exists()) {
                video.setViewUrl(imgPath);
            }
            if (new File(videoPath).exists()) {
                video.setUrl(videoPath);
            }
            // This millisecond value is the only key that links the list item to its upload: the
            // callbacks search VIDEO items for the same time.
            video.setTime(System.currentTimeMillis());
            GroupChatDo message = new GroupChatDo();
            GroupChatUser user = new GroupChatUser();
            user.setFace(AppGlobals.getCurrentUser().getFace());
            user.setNick(AppGlobals.getCurrentUser().getNick());
            user.setSex(AppGlobals.getCurrentUser().getSex());
            user.setUserId(AppGlobals.getCurrentUser().getUserId());
            message.setUser(user);
            message.setSelf(true);
            message.setBody(JsonUtil.Object2Json(video));
            message.setType(ChatType.VIDEO.getType());
            // The item shows as Sending until an upload callback changes its status.
            message.setStatus(TIMMessageStatus.Sending);
            adapter.addLastItem(message);
            layoutManager.scrollToPosition(adapter.getItemCount() - 1);
            this.uploadVideo(videoPath, imgPath, seconds, video.getTime());
        }
    }

    /**
     * position indexes the adapter. Resending sets the item back to Sending and uploads with the
     * same time, so the callbacks update that same item.
     */
    public void showResendDialog(final int position, final String videoPath, final String imgPath, final long seconds, final long time) {
        new AlertDialog(P2PActivity.this).builder().setMsg("重新发送该视频?").setMsgCenter()
                .setPositiveButton("重发", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GroupChatDo chat = adapter.getItem(position);
                        chat.setStatus(TIMMessageStatus.Sending);
                        adapter.notifyItemChanged(position);
                        uploadVideo(videoPath, imgPath, seconds, time);
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * Files go in only if they exist, under the keys img and file. The form fields are filled only
     * when a call with both users is present, and toUserId is always the other party.
     */
    public void uploadVideo(String videoPath, String imgPath, long duration, long time) {
        Map<String, File> files = new HashMap<>();
        File fileImg = new File(imgPath);
        if (fileImg.exists()) {
            files.put("img", fileImg);
        }
        File fileVideo = new File(videoPath);
        if (fileVideo.exists()) {
            files.put("file", fileVideo);
        }

        Map<String, String> params = new HashMap<>();
        if (AppGlobals.currentP2P != null && AppGlobals.currentP2P.getFromUser() != null && AppGlobals.currentP2P.getToUser() != null) {
            params.put("duration", String.valueOf(duration));
            params.put("toUserId", String.valueOf(AppGlobals.currentP2P.getFromUser().getUserId() == AppGlobals.getCurrentUser().getUserId() ? AppGlobals.currentP2P.getToUser().getUserId() : AppGlobals.currentP2P.getFromUser().getUserId()));
            params.put("chatLogId", String.valueOf(AppGlobals.currentP2P.getChatLogId()));
            params.put("time", String.valueOf(time));
            params.put("token", AppGlobals.getCurrentUser().getToken());
            params.put("userId", String.valueOf(AppGlobals.getCurrentUser().getUserId()));
        }
        try {
            new OkhttpUploadMultipleFileUtil(new OkhttpUploadMultipleFileUtil.OnUploadListener() {
                @Override
                public void onUploadSuccess(final ViewResult result, final Map<String, String> params) {
                    // Both callbacks post to the UI thread before touching the adapter.
                    P2PActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The server reply's data is read as the echoed time. If it is not
                            // above 0, no item changes. Otherwise the first VIDEO item with a
                            // matching time gets SendSucc when the result is ok, or SendFail when
                            // it is not.
                            if (result != null && result.getData() != null) {
                                TIMMessageStatus status = result.isOk() ? TIMMessageStatus.SendSucc : TIMMessageStatus.SendFail;
                                long time = Long.valueOf(result.getData().toString());
                                if (time > 0) {
                                    for (int i = 0; i < adapter.getItemCount(); i++) {
                                        GroupChatDo chat = adapter.getItem(i);
                                        if (chat.getType() == ChatType.VIDEO.getType()) {
                                            if (time == JsonUtil.Json2T(chat.getBody().toString(), ChatVideo.class).getTime()) {
                                                adapter.getItem(i).setStatus(status);
                                                adapter.notifyItemChanged(i);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    });
                }

                @Override
                public void onUploadFail(String error, final Map<String, String> params) {
                    P2PActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < adapter.getItemCount(); i++) {
                                GroupChatDo chat = adapter.getItem(i);
                                if (chat.getType() == ChatType.VIDEO.getType()) {
                                    // On failure the time comes from the params that were sent,
                                    // not from the server, and the first matching VIDEO item is
                                    // set to SendFail.
                                    if (Long.valueOf(params.get("time")) == JsonUtil.Json2T(chat.getBody().toString(), ChatVideo.class).getTime()) {
                                        adapter.getItem(i).setStatus(TIMMessageStatus.SendFail);
                                        adapter.notifyItemChanged(i);
                                        break;
                                    }
                                }
                            }
                        }
                    });
                }

                @Override
                public void onBeforeUpload() {

                }

                @Override
                public void onAfterUpload() {

                }
            }).upload(ApiUrls.securityVideoUrl, files, params);
        } catch (NetworkErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the overlay and plays the file at path; when playback completes, stopVideo hides it
     * again.
     */
    public void playVideo(String path) {
        texture_video.setVisibility(View.VISIBLE);
        texture_video.setPath(path);
        texture_video.startPlay();
        texture_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                stopVideo();
            }
        });
    }

    public void stopVideo() {
        texture_video.setVisibility(View.GONE);
        texture_video.stopPlay();
    }

    /**
     * Background code n uses index n - 1, so valid codes are 1 to 6; 0 hides the image, and any
     * other value is outside the array.
     */
    private int[] bgResIds = new int[]{R.drawable.talk_bg1, R.drawable.talk_bg2, R.drawable.talk_bg3, R.drawable.talk_bg4, R.drawable.talk_bg5, R.drawable.talk_bg6};

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setChatBackground(int code) {

        if (code == 0) {
            iv_bg.setVisibility(View.GONE);
        } else {
            //除1外宽度为wrap_content
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(code == 1 ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            iv_bg.setVisibility(View.VISIBLE);
            iv_bg.setBackgroundResource(bgResIds[code - 1]);
            switch (code) {

                case 1://全屏宽，居底部
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    break;
                case 2://居右，垂直居中
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    break;
                case 4://居右，垂直居中
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    break;
                case 5://居中
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    break;
                case 6://居中
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    break;
            }
            iv_bg.setLayoutParams(params);
        }
    }
}
