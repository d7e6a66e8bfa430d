/*
 * Runs an outgoing call screen for the current user. It asks the server to start a call to the
 * user in the intent, loops a ringtone, and waits for a CONNECT chat message, which stores the P2P
 * model globally and enters the room. Server callbacks onCallStarted, handleCallNotice and
 * showRecommendUser feed state back in. ActivityHandler turns delayed message 100 (30-second
 * timeout) into onCallTimeout and message 101 into updateCallState(true). A failed call shows the
 * retry buttons and a recommended user, whose card restarts this screen toward that user. The
 * room-entered broadcast opens P2PActivity, so the receiver registered in initData is unregistered
 * in onDestroy.
 */
package com.ixteren.bo.activity.p2p;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.gelitenight.waveview.library.WaveView;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.im.RoomManager;
import com.ixteren.bo.im.chat.AdminChatSession;
import com.ixteren.bo.im.chat.ChatMessageListener;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.RechargeActivity;
import com.ixteren.bo.dialog.AlertDialog;
import com.ixteren.bo.enums.ChatType;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.model.p2p.P2PModel;
import com.ixteren.bo.model.room.group.GroupChatDo;
import com.ixteren.bo.task.NextRecommendTask;
import com.ixteren.bo.task2.CallStartTask;
import com.ixteren.bo.task2.CallTimeoutTask;
import com.ixteren.bo.task2.StopCallTask;
import com.ixteren.bo.util.DateUtil;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.NumericUtil;
import com.ixteren.bo.util.glide.GlideImageUtil;
import com.ixteren.bo.view.RoundImageView;
import com.tencent.TIMConversationType;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * 呼叫界面
 * 1.发起通话请求
 * 2.呼叫失败后可呼叫推荐主播
 */
public class CallingForCustomerActivity extends BaseActivity implements ChatMessageListener{
    @Bind(R.id.rl_tuijian_zhubo)
    RelativeLayout tuijianRl;//主播信息
    @Bind(R.id.roundimg_tuijian)
    RoundImageView faceView;
    @Bind(R.id.tv_age)
    TextView ageTv;
    @Bind(R.id.image_sex)
    ImageView sexImg;
    @Bind(R.id.iv_server)
    ImageView iv_server;

    @Bind(R.id.layout_calling_btn)
    LinearLayout layout_calling_btn;
    @Bind(R.id.layout_fail_btn)
    LinearLayout layout_fail_btn;

    @Bind(R.id.btn_refuse)
    TextView refuseTv;
    @Bind(R.id.tv_call_again)
    TextView callAgainTv;
    @Bind(R.id.wave)
    WaveView wave;
    private com.gelitenight.waveview.library.a waveHelper;
    /**
     * Callee read from the intent; may be null, in which case requestCall sends nothing.
     */
    private UserModel targetUser;
    /**
     * Set only by showRecommendUser, which also makes the card that calls this user visible.
     */
    private UserModel recommendUser;
    private ActivityHandler handler;
    /**
     * Zero until onCallStarted supplies an id; back, hang-up and timeout skip the server call
     * while it is zero.
     */
    private long sessionId;
    /**
     * When true, CONNECT messages are ignored and the room-entered broadcast rejoins the previous
     * room instead of opening P2PActivity.
     */
    private boolean returnToRoom = false;
    private MediaPlayer player;
    /**
     * 通话类型
     */
    private static int callType;
    /**
     * Set by handleCallNotice; when true, onCallTimeout does not switch to the failed state
     * itself.
     */
    private boolean peerBusy;
    /**
     * Lets the first updateCallState(false) skip playRingtone, because initData has already
     * started the ringtone.
     */
    private boolean firstRing = true;
    /**
     * Given this activity as its ChatMessageListener and stopped in onDestroy.
     */
    private AdminChatSession chatManager;

    /**
     * 通话类型
     */
    public static void start(Context context, UserModel target, int callType) {
        // callType is static, so it is shared by every instance and is reused when the
        // recommendation card relaunches this screen and when opening RechargeActivity. It is
        // stored even when the call is refused below.
        CallingForCustomerActivity.callType = callType;
        // While a room is open only a toast is shown and no screen starts.
        if (AppGlobals.currentRoom != null){
            Toast.makeText(context, "请先关闭房间之后再申请通话!", Toast.LENGTH_SHORT).show();
        }else {
            Intent intent = new Intent(context, CallingForCustomerActivity.class);
            intent.putExtra("user", target);
            context.startActivity(intent);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calling_man);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    private void initViews() {
        wave.setWaveColor(ContextCompat.getColor(this, R.color.theme_n),
                ContextCompat.getColor(this, R.color.theme_p));
        ViewGroup.LayoutParams params = iv_server
                .getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The photo area is made as tall as screenWidth, so the card below can be placed against
        // its bottom edge.
        params.height = screenWidth;
        iv_server.setLayoutParams(params);

        /**
         * 推荐主播点击式样
         */
        RelativeLayout.LayoutParams lytParamsTuijian = (RelativeLayout.LayoutParams) tuijianRl.getLayoutParams();
        // A top margin of screenWidth minus half the card height centres the card on the photo's
        // lower edge. For example, a width of 1080 and a card height of 200 give a margin of 980.
        lytParamsTuijian.setMargins(0, screenWidth - lytParamsTuijian.height / 2, 0, 0);
        tuijianRl.setLayoutParams(lytParamsTuijian);
        tuijianRl.setClickable(true);
        tuijianRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG","====================呼叫推荐主播哟");
                //呼叫推荐主播
                start(CallingForCustomerActivity.this,recommendUser,callType);
                CallingForCustomerActivity.this.finish();
            }
        });

        // Shows the current user's own face until requestCall replaces it with the target's.
        GlideImageUtil.setPhotoFast(this, null,AppGlobals.getCurrentUser().getFace(), iv_server,
                R.drawable.ic_gf_default_photo);

        // you can set the border color and the border thickness
        wave.setBorder(0, getResources().getColor(R.color.theme_n));
        wave.setShapeType(WaveView.ShapeType.SQUARE);
        waveHelper = new com.gelitenight.waveview.library.a(wave, 0.2f);
    }

    private void initData() {
        targetUser = (UserModel) getIntent().getSerializableExtra("user");

        // The handler is created after the request is sent. onCallStarted and handleCallNotice use
        // it, so their callbacks are expected to arrive later.
        requestCall();//发送呼叫请求

        playRingtone();
        handler = new ActivityHandler(this);

        chatManager = new AdminChatSession(this, "admin", TIMConversationType.C2C);
        chatManager.start();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixteren.bo.ENTER_ROOM_SUCCES");
        // On API 33 and above the receiver is registered as not exported, so only broadcasts from
        // inside the app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(enterRoomReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(enterRoomReceiver, filter);
        }
    }

    /**
     * Setting the flag also finishes the screen.
     */
    public void setReturnToRoom(boolean returnToRoom) {
        this.returnToRoom = returnToRoom;
        finish();
    }

    @OnClick({R.id.btn_later, R.id.btn_refuse, R.id.img_back, R.id.tv_call_again})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                // While the call is still in progress, back only asks the server to stop the
                // session and leaves the screen open. Once the call has failed, it closes the
                // screen.
                if (!callFailed){
                    if (sessionId != 0) {
                        new StopCallTask(this).stopCall(AppGlobals.getCurrentUser().getUserId(), sessionId);
                    }
                    break;
                }
                finish();
                break;
            case R.id.btn_refuse:
                showHangUpDialog();
                break;
            case R.id.tv_call_again:
                // A retry hides the card and sends a new request. The ringtone and the timeout
                // restart only when onCallStarted arrives.
                hideRecommend();
                requestCall();
                break;
            case R.id.btn_later:
                //清空存储的消息
                AppGlobals.currentP2P = null;
                AppGlobals.setLastLevel(0);
                CallingForCustomerActivity.this.finish();
                break;
            default:
                break;
        }
    }

    private void requestCall() {
        if (targetUser != null) {
            new CallStartTask(this).requestCall(AppGlobals.getCurrentUser().getUserId(), targetUser.getUserId(), callType);
            GlideImageUtil.setPhotoFast(this, null, targetUser.getFace(),iv_server, R.drawable.ic_gf_default_photo);
            layout_calling_btn.setVisibility(View.VISIBLE);
            // Puts the buttons back in the calling state before any server reply arrives.
            layout_fail_btn.setVisibility(View.GONE);

        }
    }

    private void showHangUpDialog() {
        new AlertDialog(this).builder().setMsg("马上就开聊了,确定要离开?")
                .setMsgCenter()
                .setPositiveButton("继续等待", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setNegativeButton("狠心挂断", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hanging up stops the session only after onCallStarted has supplied a non-zero
                // id; before that the button does nothing. The positive button has an empty
                // handler.
                if (sessionId != 0) {
                    new StopCallTask(CallingForCustomerActivity.this).stopCall(AppGlobals.getCurrentUser().getUserId(), sessionId);
                }
            }
        }).show();
    }

    @Override
    public void onGroupChatMessage(GroupChatDo group) {
        if (group != null) {
            // Messages whose type maps to no ChatType are ignored.
            ChatType chatType = ChatType.getType(group.getType());
            if (chatType != null) {
                switch (chatType) {
                    case CONNECT://房间建立
                        if (!returnToRoom){
                            AppGlobals.currentP2P = JsonUtil.Json2T(group.getBody().toString(), P2PModel.class);
                            joinP2PRoom();
                        }
                        break;
                    case DISCONNECT://房间关闭
                        // A disconnect goes through handleCallNotice with peerBusy true. That
                        // clears the 30-second timeout and shows the failed state three seconds
                        // later.
                        P2PModel p2pModel = JsonUtil.Json2T(group.getBody().toString(), P2PModel.class);
                        if (p2pModel != null) {
                            handleCallNotice(p2pModel.getText(), true);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private BroadcastReceiver enterRoomReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.ixteren.bo.ENTER_ROOM_SUCCES")) {
                dismissProgressDialog();
                // With returnToRoom set, the previous room is rejoined and this screen stays open.
                // Otherwise the call screen opens, the ringtone stops and this activity finishes.
                if (returnToRoom) {
                    RoomManager.getInstance().rejoinRoom();
                }else{
                    //进入房间
                    P2PActivity.start(CallingForCustomerActivity.this);
                    stopRingtone();
                    CallingForCustomerActivity.this.finish();
                }
            }
        }
    };

    private void joinP2PRoom() {
        // If the model or either of its users is missing, nothing happens and the screen stays in
        // the calling state.
        if (AppGlobals.currentP2P != null && AppGlobals.currentP2P.getToUser() != null && AppGlobals.currentP2P.getFromUser() != null){
            //消息通道ID 主播的原始UserId
            RoomManager.getInstance().enterP2P(true, AppGlobals.currentP2P.getGroupId(),AppGlobals.currentP2P.getToUser().getUserId());
        }
    }

    /**
     * Reached through message 100, 30 seconds after onCallStarted. The server is told only if a
     * session id is known.
     */
    public void onCallTimeout() {
        if (sessionId != 0) {
            new CallTimeoutTask(this).notifyUnreachable(sessionId);
        }
        if (!peerBusy && AppGlobals.getCurrentUser() != null && targetUser != null) {
            updateCallState(true);//更新呼叫状态,30秒无人接听
        }
    }

    /**
     * Read by the back button: false means the call is still in progress, true means the failed
     * buttons are showing.
     */
    boolean callFailed = false;

    /**
     * 更新呼叫状态
     */
    public void updateCallState(boolean callFailed) {
        this.callFailed = callFailed;
        layout_fail_btn.setVisibility(callFailed ? View.VISIBLE : View.GONE);
        layout_calling_btn.setVisibility(callFailed ? View.GONE : View.VISIBLE);

        // True always stops the ringtone. False after a retry restarts it, since it was stopped on
        // failure. Trace: initData plays; the first onCallStarted only clears firstRing; a failure
        // stops the sound; a retry's onCallStarted then calls playRingtone.
        if (callFailed){
            stopRingtone();//停止铃声
        } else if (!firstRing){
            playRingtone();
        }else{
            firstRing = false;
        }

        if (callFailed){//通话失败(呼叫超时,拒绝通话...)
            //请求推荐主播
            new NextRecommendTask(this).loadNext(targetUser.getUserId());
        }
    }

    /**
     * 呼叫事务处理成功
     *
     * @param sessionId
     */
    public void onCallStarted(String tip, long sessionId) {
        this.sessionId = sessionId;
        updateCallState(false);//切换为呼叫中状态
        // Unless handleCallNotice clears the handler first, message 100 triggers onCallTimeout
        // after 30000 ms.
        handler.sendEmptyMessageDelayed(100, 30000);//发送开始30秒后的通话处理
    }

    /**
     * 处理呼叫相关提示
     *
     * @param msg
     * @param peerBusy 对方是否占线
     */
    public void handleCallNotice(String msg, boolean peerBusy) {
        // msg must not be null. A text containing the recharge keyword shows a non-cancelable
        // dialog after two seconds. Both of its buttons finish this screen, and one first opens
        // RechargeActivity. This branch leaves pending messages in place.
        if (msg.contains("充值")) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new AlertDialog(CallingForCustomerActivity.this).builder()
                            .setCancelable(false)
                            .setMsgCenter()
                            .setMsg("余额不足,你和TA的私密通话,只有一步之遥,赶紧充值吧!")
                            .setPositiveButton("去充值", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //进入充值界面
                                    RechargeActivity.start(CallingForCustomerActivity.this, callType);
                                    CallingForCustomerActivity.this.finish();
                                }
                            }).setNegativeButton("狠心拒绝", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CallingForCustomerActivity.this.finish();
                        }
                    }).show();
                }
            }, 2000);

        } else {
            // Other notices record peerBusy and drop every pending message and runnable, including
            // the 30-second timeout. They then schedule message 101, so the failed state appears
            // three seconds later. Only texts containing the in-call keyword are also toasted.
            this.peerBusy = peerBusy;
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(101, 3000);
            if (msg.contains("通话中")) {
                Toast.makeText(CallingForCustomerActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void playRingtone() {
        // A new player is built only when none exists or the current one is not playing, so
        // repeated calls do not start overlapping sounds.
        if (player == null || !player.isPlaying()) {
            try {
                player = new MediaPlayer();
                final AssetFileDescriptor file = getAssets().openFd("kiss_the_rain.mp3");
                player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                player.prepare();
                player.start();
                //播放完成后重新开始,循环播放
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        player.start();
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void stopRingtone() {
        // Only a playing player is released. Clearing the reference makes the next playRingtone
        // build a new one.
        if (player != null && player.isPlaying()) {
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        waveHelper.a();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        waveHelper.b();
        stopRingtone();
        // Removing pending messages here keeps delayed timeout or failure callbacks from reaching
        // a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(enterRoomReceiver);
        if (chatManager != null) chatManager.stop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            // Back is always consumed, so the hardware key never closes this screen; leaving goes
            // through the on-screen buttons. The inner if has no body.
            case KeyEvent.KEYCODE_BACK://返回键始终被拦截
                if (AppGlobals.getCurrentUser() != null && targetUser != null) {
                }
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }
    /**
     * Static and holding only a weak reference, so queued delayed messages do not keep the
     * activity alive. handleMessage dereferences it directly, relying on onDestroy removing every
     * message.
     */
    private static class ActivityHandler extends Handler {
        WeakReference<CallingForCustomerActivity> activityRef;

        ActivityHandler(CallingForCustomerActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100://触发呼叫超时
                    activityRef.get().onCallTimeout();
                    break;
                case 101:
                    activityRef.get().updateCallState(true);
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * 显示推荐主播
     * @param user
     */
    public void showRecommendUser(UserModel user){
         // Kept so that a click on the card can start a call to this user.
         this.recommendUser = user;
        tuijianRl.setVisibility(View.VISIBLE);
        // Loaded through the application context, so the request is not tied to this activity; the
        // bitmap is set when it is ready.
        Glide.with(getApplicationContext()).load(user.getFace()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                faceView.setImageBitmap(bitmap);
            }
        });
        // The age is shown only when NumericUtil accepts the birth value as non-null and non-zero;
        // otherwise the text is empty.
        ageTv.setText(NumericUtil.isNotNullOr0(user.getBirth()) ? DateUtil.birth2Age(user.getBirth()) + "" : "");
        // Sex 1 gets the blue styling; every other value, including unknown ones, gets the pink
        // styling.
        if (user.getSex() == 1) {
            //鉴定为男用户
            sexImg.setImageResource(R.drawable.img_man_blue);
            ageTv.setTextColor(getResources().getColor(R.color.blue_call));
        } else {
            sexImg.setImageResource(R.drawable.img_female_pink);
            ageTv.setTextColor(getResources().getColor(R.color.pink));
        }
    }

    /**
     * 隐藏推荐主播
     */
    public void hideRecommend(){
        // Only hides the card; recommendUser keeps its value.
        tuijianRl.setVisibility(View.GONE);
    }
}
