package com.ixteren.bo.activity.p2p;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gelitenight.waveview.library.WaveView;
import com.ixteren.bo.R;
import com.ixteren.bo.im.RoomManager;
import com.ixteren.bo.im.chat.AdminChatSession;
import com.ixteren.bo.im.chat.ChatMessageListener;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.dialog.AlertDialog;
import com.ixteren.bo.enums.ChatType;
import com.ixteren.bo.model.p2p.P2PModel;
import com.ixteren.bo.model.room.group.GroupChatDo;
import com.ixteren.bo.task2.EndCallTask;
import com.ixteren.bo.task2.StopCallTask;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.glide.GlideCircleTransform;
import com.ixteren.bo.util.glide.GlideImageUtil;
import com.tencent.TIMConversationType;

import java.io.IOException;

public class CallingForAnchorActivity extends BaseActivity implements ChatMessageListener {


    private AdminChatSession callSession;

    /**
     * 收到挂断消息后置为 true
     */
    private boolean remoteHungUp = false;


    /**
     * 进入房间成功后,根据对方是否已挂断分别处理<br/>
     */
    private BroadcastReceiver enterRoomReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.ixteren.bo.ENTER_ROOM_SUCCES")) {
                dismissProgressDialog();
                if (remoteHungUp) {
                    //对方已挂断,直接退出房间
                    RoomManager.getInstance().exitRoom();
                } else {
                    P2PActivity.start(CallingForAnchorActivity.this);
                    CallingForAnchorActivity.this.finish();
                }
            }
        }
    };

    public static boolean inForeground = false;

    @Bind(R.id.iv_user_head)
    ImageView iv_user_head;
    @Bind(R.id.text_nick)
    TextView text_nick;
    @Bind(R.id.wave)
    WaveView wave;
    private com.gelitenight.waveview.library.a waveAnimator;
    private MediaPlayer ringPlayer;


    public static void start(Context context) {
        context.startActivity(new Intent(context, CallingForAnchorActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //将 activity 显示到 Lock Screen 之上并点亮屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_calling_woman);
        ButterKnife.bind(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixteren.bo.ENTER_ROOM_SUCCES");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(enterRoomReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(enterRoomReceiver, intentFilter);
        }

        if (inForeground || AppGlobals.currentP2P == null) {
            finish();
            return;
        }
        initWaveView();
        //一来后就接受IM消息，保证不会挂断后还在响铃
        startRinging();
    }

    private void initWaveView() {
        wave.setBorder(0, getResources().getColor(R.color.theme_n));
        wave.setShapeType(WaveView.ShapeType.SQUARE);
        wave.setWaveColor(
                ContextCompat.getColor(CallingForAnchorActivity.this, R.color.theme_n),
                ContextCompat.getColor(CallingForAnchorActivity.this, R.color.theme_p));
        waveAnimator = new com.gelitenight.waveview.library.a(wave, 0.15f);//播放动画
        if(AppGlobals.currentP2P != null && AppGlobals.currentP2P.getFromUser() != null) {
            GlideImageUtil.setPhotoFast(this, GlideCircleTransform.getInstance(this), AppGlobals.currentP2P.getFromUser().getFace(),
                    iv_user_head, R.drawable.ic_gf_default_photo);
        }
    }

    private void startRinging() {
        callSession = new AdminChatSession(this, "admin", TIMConversationType.C2C);
        //消息监听
        callSession.startListening();

        try {
            ringPlayer = new MediaPlayer();
            //读取assets文件夹的mp3文件
            AssetFileDescriptor fd = getAssets().openFd("bell_ring.mp3");
            //mediaPlayer指定播放歌曲的路径
            ringPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            //让它自己准备好
            ringPlayer.prepare();
            //播放
            ringPlayer.start();
            //设置循环播放
            ringPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (ringPlayer != null) {
                        ringPlayer.start();
                    }
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 拒绝
     */
    private void sendRefuseRequest() {
        if (AppGlobals.currentP2P != null) {
            new StopCallTask(this).stopCall(AppGlobals.getCurrentUser().getUserId(), AppGlobals.currentP2P.getChatLogId());
        }
    }

    public void acceptIncoming() {
        sendAcceptRequest();
    }

    /**
     * 接听
     */
    private void sendAcceptRequest() {
        if(AppGlobals.currentP2P == null || AppGlobals.currentP2P.getToUser() == null || AppGlobals.currentP2P.getFromUser() == null) {
            return;
        }
        RoomManager.getInstance().joinRoom(true, AppGlobals.currentP2P.getGroupId(), AppGlobals.getCurrentUser().getUserId());

    }

    @Override
    protected void onResume() {
        super.onResume();
        inForeground = true;
        waveAnimator.a();
    }

    @Override
    protected void onPause() {
        super.onPause();
        waveAnimator.b();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        inForeground = false;

        if (ringPlayer != null && ringPlayer.isPlaying()) {
            ringPlayer.stop();
        }
        ringPlayer = null;
        if (callSession != null) {
            callSession.stopListening();
        }

        unregisterReceiver(enterRoomReceiver);
    }


    @OnClick({R.id.btn_accept, R.id.btn_refuse})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refuse:

                new AlertDialog(this).builder().setMsgCenter()
                        .setMsg(AppGlobals.currentP2P.getText() + "确认要放弃吗?")
                        .setPositiveButton("继续通话", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).setNegativeButton("确定放弃", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendRefuseRequest();
                    }
                }).show();
                break;
            case R.id.btn_accept:
                if(AppGlobals.currentP2P != null) {
                    new EndCallTask(this).hangUp(AppGlobals.currentP2P.getChatLogId());
                }
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * 普通消息，通知等
     */
    @Override
    public void onGroupMessage(GroupChatDo message) {
        if(message == null) {
            return;
        }
        ChatType chatType = ChatType.getType(message.getType());
        if(chatType == null) {
            return;
        }
        switch (chatType) {
            case DISCONNECT://取消
                P2PModel anchorModel = JsonUtil.Json2T(message.getBody().toString(), P2PModel.class);
               if (anchorModel != null) {
                    showCustomToast(anchorModel.getText());
                }
                remoteHungUp = true;
                AppGlobals.currentP2P = null;
                AppGlobals.setLastLevel(0);
                finish();
                break;
            default:
                break;
        }

    }
}
