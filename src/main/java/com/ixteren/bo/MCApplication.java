/*
 * Acts as the app-wide singleton for a voice-room client. It starts analytics, sharing and the IM
 * login, listens for the app's own room broadcasts, and drives entering, switching and leaving
 * rooms. It also shows a draggable floating window while a room is minimised and dispatches room
 * and background IM messages. Switching rooms is a two-step hand-off: enterRoom stores the
 * requester and a pending room, then calls leaveRoom, and the receiver resumes entry when
 * QUITE_ROOM_SUCCES arrives. State is shared through AppGlobals.currentRoom, the static
 * RoomActivity.chatGroups list and static RoomVoiceChatFragment flags, so every path that leaves a
 * room must go through leaveRoom.
 */
package com.ixteren.bo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixteren.bo.im.ImManager;
import com.ixteren.bo.im.RoomManager;
import com.ixteren.bo.im.room.ImRoomHelper;
import com.ixteren.bo.im.chat.AdminChatSession;
import com.ixteren.bo.im.chat.ChatConversation;
import com.ixteren.bo.im.chat.ChatListener;
import com.ixteren.bo.im.chat.ChatMessageListener;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.ChatActivity;
import com.ixteren.bo.activity.MainActivity;
import com.ixteren.bo.activity.MatchingActivity;
import com.ixteren.bo.activity.RoomActivity;
import com.ixteren.bo.activity.fragment.RoomVoiceChatFragment;
import com.ixteren.bo.activity.p2p.CallingForCustomerActivity;
import com.ixteren.bo.adapter.AppraisalTagAdapter;
import com.ixteren.bo.task.EnterRoomTask;
import com.ixteren.bo.task.RateUserTask;
import com.ixteren.bo.task.RoomPasswordTask;
import com.ixteren.bo.task.RoomVoiceChatTask;
import com.ixteren.bo.task2.ReceiveCallTask;
import com.ixteren.bo.dialog.AlertDialog;
import com.ixteren.bo.enums.ChatManageType;
import com.ixteren.bo.enums.ChatType;
import com.ixteren.bo.model.FeatureTagDO;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.model.p2p.P2PModel;
import com.ixteren.bo.model.room.GroupSeatModel;
import com.ixteren.bo.model.room.group.GroupChatDo;
import com.ixteren.bo.model.room.group.GroupChatManageDo;
import com.ixteren.bo.model.room.group.GroupChatSeatDo;
import com.ixteren.bo.model.room.group.GroupChatUpdateDo;
import com.ixteren.bo.model.room.group.GroupChatUser;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.service.WhiteService;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.LogUtil;
import com.ixteren.bo.util.NumericUtil;
import com.ixteren.bo.util.PropertiesUtil;
import com.ixteren.bo.util.StringUtil;
import com.ixteren.bo.util.SystemUtil;
import com.ixteren.bo.util.glide.GlideCircleTransform;
import com.ixteren.bo.util.music.MusicPlayer;
import com.ixteren.bo.util.stay.AppStatusTracker;
import com.ixteren.bo.view.RoundRectangleImageView;
import com.ixteren.bo.view.scoreview.BubbleSeekBar;
import com.ixteren.bo.view.scoreview.FlowTagLayout;
import com.ixteren.bo.view.scoreview.TagSelectListener;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupBaseInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MCApplication extends MultiDexApplication implements ChatListener,ChatMessageListener{

    /**
     * Assigned at the start of onCreate; getInstance() returns null before that.
     */
    private static MCApplication instance = null;
    public PackageInfo packageInfo;
    /**
     * Stays at the default 1 when the package lookup in loadPackageInfo fails.
     */
    public static int versionCode = 1;
    public static double latitude = 0; // 纬度
    public static double longitude = 0; // 经度
    /**
     * Together with floatingView, non-null only while the floating window is attached;
     * removeFloatingWindow clears both, and onGroupMessage tests this pair to decide whether the
     * window needs refreshing.
     */
    private WindowManager windowManager;
    /**
     * Rebuilt by each showFloatingWindow call, then mutated during a drag, so x and y accumulate
     * the finger's movement.
     */
    private WindowManager.LayoutParams layoutParams;
    private View floatingView;// 浮动窗口
    /**
     * Read by the floating-window tap, to re-enter the room, and by the seat-hold dialog; it holds
     * whatever activity was last passed to setCurrentActivity.
     */
    private BaseActivity currentActivity;//当前上下文实例
    private GestureDetector gestureDetector;
    private ImageView roomImage;
    private TextView roomNameText;
    private TextView groupIdText;
    /**
     * Listener on the current room's IM group, created on ENTER_ROOM_SUCCES and stopped by
     * leaveRoom.
     */
    private ChatConversation chatConversation;
    /**
     * Created once and reused for every quit click; its task listener is replaced on each click.
     */
    private RoomPasswordTask quitTask;
    /**
     * Doubles as the "service running" flag: non-null means startWhiteService has started the
     * service and stopWhiteService has not yet run.
     */
    private Intent whiteServiceIntent;//白说前台服务
    /**
     * Raw values are screen coordinates used to move the window incrementally; the plain X/Y
     * values are view-local and only decide tap versus drag on ACTION_UP.
     */
    private int touchDownRawX,touchDownRawY,moveRawX,moveRawY,touchDownX,touchDownY,touchUpX,touchUpY;//悬浮窗拖动坐标
    /**
     * Set on ACTION_UP when the finger moved 50 px or more, and read by SingleTapListener so a
     * drag does not also count as a tap.
     */
    private boolean dragged;//触发拖动True
    /**
     * The activity that asked to enter a room; the receiver dismisses its progress dialog on
     * success or failure and then clears it, so later ENTER_ROOM_* broadcasts with no pending
     * requester are ignored.
     */
    private BaseActivity roomActivity;
    /**
     * Cleared by leaveRoom; otherwise changed only through setInRoom.
     */
    private boolean inRoom = false;//是否正在房间

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other initialisation so that callbacks started below that call
        // getInstance() get this object and not null.
        instance = this;
        AppStatusTracker.init(this);
        // Must run before the next line, which copies versionCode; otherwise startPage would keep
        // the default 1.
        loadPackageInfo();
        AppGlobals.startPage = versionCode;
        // Read from the manifest meta-data key "URL" via SystemUtil.
        AppGlobals.sessionToken = SystemUtil.getMetaDataString("URL");
        AppGlobals.application=this;
        TCAgent.init(this);
        TCAgent.setReportUncaughtExceptions(true);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixteren.bo.ENTER_ROOM_SUCCES");//进入房间成功
        intentFilter.addAction("com.ixteren.bo.ENTER_ROOM_FAIL");//进入房间失败
        intentFilter.addAction("com.ixteren.bo.QUITE_ROOM_SUCCES");//退出房间成功
        intentFilter.addAction("com.ixteren.bo.LOGIN_SUCCES");//IM登录成功
        intentFilter.addAction("com.ixteren.bo.REENTER_ROOM");//重新登录成功，进入房间
        intentFilter.addAction("com.ixteren.bo.JOINGROUP_SUCCESS");//加入后台大群成功
        // From API 33 the receiver is registered as not exported, so only broadcasts sent by this
        // app reach it; earlier versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(actionReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(actionReceiver, intentFilter);
        }
        // The debug flag for the logger comes from the manifest meta-data key ISDEBUG.
        LogUtil.initLogger(SystemUtil.getMetaDataBoolean("ISDEBUG"));
        //登录IM
        ImManager.login(this);
        //分享
        ShareSDK.initSDK(this);
    }

    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Each action is tested in its own if rather than else-if; the actions are distinct,
            // so one intent still matches at most one branch.
            if(action.equals("com.ixteren.bo.LOGIN_SUCCES")){
                //消息盒子---系统消息单聊
                new AdminChatSession(MCApplication.getInstance(),"admin", TIMConversationType.C2C).startListening();
            }
            // Acts only when an enterRoom call left a requester in roomActivity; a success
            // broadcast with no requester does nothing.
            if (action.equals("com.ixteren.bo.ENTER_ROOM_SUCCES") && roomActivity != null){
                //房间页面
                roomActivity.dismissProgressDialog();
                roomActivity.startActivity(new Intent(MCApplication.getInstance(), RoomActivity.class));
                if (AppGlobals.currentRoom != null && AppGlobals.currentRoom.getGroup() != null){
                    // The numeric group id is turned into a string to name the IM group
                    // conversation; this application is passed in as its listener, so room
                    // messages arrive in onGroupMessage.
                    chatConversation = new ChatConversation(MCApplication.getInstance(),AppGlobals.currentRoom.getGroup().getGroupId()+"",
                            TIMConversationType.Group);
                    chatConversation.startListening();
                }
                // Clears the requester so the next ENTER_ROOM_* broadcast is handled only after a
                // new request.
                setRoomActivity(null);
            }
            // On failure, shows the "error" extra as a toast and calls leaveRoom, so no partial
            // room state (currentRoom, mic flags, group membership) is left behind.
            if (action.equals("com.ixteren.bo.ENTER_ROOM_FAIL") && roomActivity != null){
                roomActivity.dismissProgressDialog();
                Toast.makeText(MCApplication.getInstance(),intent.getStringExtra("error"),Toast.LENGTH_SHORT).show();
                setRoomActivity(null);
                MCApplication.getInstance().leaveRoom();
            }
            // Consumes a room switch queued by enterRoom; pendingGroupId of 0 means nothing is
            // queued.
            if (action.equals("com.ixteren.bo.QUITE_ROOM_SUCCES") && NumericUtil.isNotNullOr0(pendingGroupId)){
                int nextGroupId = pendingGroupId;
                String nextRoomKey = pendingRoomKey;
                // Clears the pending room before calling enterRoom so each request is used once
                // and a later quit broadcast cannot replay it. Example: in room 101, enterRoom(…,
                // 202) queues 202 and leaves; on QUITE_ROOM_SUCCES, 202 is copied and cleared, and
                // enterRoom(202) now finds currentRoom null and takes the group-list path.
                setPendingRoom(0, null);
                enterRoom(roomActivity,nextGroupId,nextRoomKey);
            }

            // Re-initialises the room helper and logs the room manager in with the current user's
            // id and usersig; currentRoom is dropped only when a requester is waiting.
            if (action.equals("com.ixteren.bo.REENTER_ROOM")){
                ImRoomHelper.init(MCApplication.getInstance());
                RoomManager.getInstance().login(AppGlobals.getCurrentUser().getUserId() + "", AppGlobals.getCurrentUser().getUsersig());
                if (roomActivity != null){
                    roomActivity.dismissProgressDialog();
                    AppGlobals.currentRoom = null;
                }
            }
            // Starts listening on the fixed background group only after the join is confirmed.
            if (action.equals("com.ixteren.bo.JOINGROUP_SUCCESS")){
                //注册接收后台消息后台大群
                registerGroupMessageListener();
            }
        }
    };

    /**
     * 获取软件版本信息
     */
    protected void loadPackageInfo() {
        // If the package is not found, packageInfo stays null and versionCode keeps its previous
        // value.
        try {
            packageInfo = getApplicationContext().getPackageManager().getPackageInfo(this.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启白说前台服务
     */
    public void startWhiteService(){
        // Repeated calls do nothing while the service is already marked as running.
        if (whiteServiceIntent==null){
            whiteServiceIntent = new Intent(getApplicationContext(), WhiteService.class);
            startService(whiteServiceIntent);
        }
    }

    /**
     * 关闭白说前台服务
     */
    public void stopWhiteService(){
        // Clearing the intent lets a later startWhiteService start the service again.
        if (whiteServiceIntent!=null){
            stopService(whiteServiceIntent);
            whiteServiceIntent = null;
        }
    }

    /**
     * Returns null until onCreate has run.
     */
    public static MCApplication getInstance() {
        return instance;
    }

    public void setCurrentActivity(BaseActivity currentActivity) {
        this.currentActivity = currentActivity;
    }
    public BaseActivity getCurrentActivity() {
        return currentActivity;
    }
    /**
     * Becomes false in leaveRoom; it becomes true only through setInRoom.
     */
    public boolean isInRoom() {
        return inRoom;
    }

    public void setInRoom(boolean inRoom) {
        this.inRoom = inRoom;
    }

    /**
     * Uses the confirmed single tap, which the detector reports only after ACTION_UP, so the
     * dragged flag for that gesture is already set when this runs.
     */
    private class SingleTapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A gesture that ended in a drag is ignored, so moving the window does not reopen the
            // room.
            if (!dragged){
                //单击事件
                if (AppGlobals.currentRoom != null && AppGlobals.currentRoom.getGroup() != null){
                    // Passes the current room's own group id with an empty key, so enterRoom takes
                    // its same-room branch and brings RoomActivity back rather than re-joining.
                    MCApplication.getInstance().enterRoom(MCApplication.getInstance().getCurrentActivity(),
                            AppGlobals.currentRoom.getGroup().getGroupId(),"");
                }
                // The window is removed after every non-drag tap, even when there is no current
                // room to open.
                MCApplication.getInstance().removeFloatingWindow();
            }
            return super.onSingleTapConfirmed(e);
        }
    }

    /**
     * 展示悬浮窗
     */
    public void showFloatingWindow() {
        // Without a current room there is nothing to show, so the call does nothing.
        if(AppGlobals.currentRoom!=null){
            if (windowManager == null) {
                windowManager = (WindowManager) getApplicationContext()
                        .getSystemService(Context.WINDOW_SERVICE);
            }

            // NOT_FOCUSABLE keeps key input with the app underneath, and NOT_TOUCH_MODAL lets
            // touches outside the small window pass through to it.
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_TOAST,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.RGBA_8888);
            layoutParams.gravity = Gravity.TOP;
            // Initial position is 80% of the screen size, e.g. on a 1080x1920 screen x = 864 and y
            // = 1536.
            layoutParams.x = (int) (BaseActivity.screenWidth * 0.8);
            layoutParams.y = (int) (BaseActivity.screenHeight * 0.8);
            // Below API 19 the window is given TYPE_SYSTEM_ALERT instead.
            if (Build.VERSION.SDK_INT < 19) {
                layoutParams.type =  WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }

            // 先remove悬浮球
            if (floatingView != null){
                windowManager.removeView(floatingView);
            }

            // A fresh view and gesture detector are created on every call after any old view is
            // removed, so repeated calls never stack two windows.
            floatingView = LayoutInflater.from(this).inflate(R.layout.layout_suspensionwindow, null);
            bindFloatingViews(floatingView);
            gestureDetector = new GestureDetector(this, new SingleTapListener());
            floatingView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Each new gesture starts as a tap; the down point is stored in both
                            // raw and view-local coordinates.
                            dragged = false;
                            touchDownRawX = (int) event.getRawX();
                            touchDownRawY = (int) event.getRawY();
                            touchDownX = (int) event.getX();
                            touchDownY = (int) event.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            moveRawX = (int) event.getRawX();
                            moveRawY = (int) event.getRawY();
                            // Adds only the movement since the last event, then stores the current
                            // point as the new base. Example: down at raw (500,800) then move to
                            // (520,790) shifts the window by x+20, y-10.
                            layoutParams.x += moveRawX - touchDownRawX;
                            layoutParams.y += moveRawY - touchDownRawY;
                            windowManager.updateViewLayout(v, layoutParams);
                            touchDownRawX = moveRawX;
                            touchDownRawY = moveRawY;
                            break;
                        case MotionEvent.ACTION_UP:
                            touchUpX = (int) event.getX();
                            touchUpY = (int) event.getY();
                            // A release within 50 px of the press on both axes counts as a tap;
                            // any larger move marks the gesture as a drag.
                            if (Math.abs(touchDownX - touchUpX) < 50 && Math.abs(touchDownY - touchUpY) < 50) {
                            }else{
                                dragged = true;
                            }
                            break;
                        default:
                            break;
                    }
                    // Every event also goes to the gesture detector, and its return value becomes
                    // this listener's result.
                    return gestureDetector.onTouchEvent(event);
                }
            });

            // 添加floatingView到窗口中
            windowManager.addView(floatingView, layoutParams);
        }
    }

    /**
     * 绑定各种View事件
     */
    private void bindFloatingViews(View floatingView) {
        // Cached in fields because refreshFloatingInfo fills them again when a seat update changes
        // the room owner.
        roomImage = (ImageView) floatingView.findViewById(R.id.image_room);
        roomNameText = (TextView) floatingView.findViewById(R.id.text_room_name);
        groupIdText = (TextView) floatingView.findViewById(R.id.text_groupId);

        floatingView.findViewById(R.id.btn_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (quitTask == null) {
                    quitTask = new RoomPasswordTask();
                }
                // The listener is set again on each click; only doSuccess acts, so if the request
                // fails the window stays.
                quitTask.setTaskListener(new BaseTask.TaskListener() {
                    @Override
                    public void doSuccess(Object obj, String text) {
                        onQuitSuccess((ViewResult) obj,text);
                    }

                    @Override
                    public void doFial(ViewResult result, String text) {

                    }

                    @Override
                    public void doAfter() {

                    }

                    public void onQuitSuccess(ViewResult result, String text){
                        removeFloatingWindow();
                    }
                });
                // With a current group, the task is started with that group id and the window is
                // removed only from the success callback; without one, the window is removed at
                // once.
                if (AppGlobals.currentRoom != null && AppGlobals.currentRoom.getGroup() != null){
                    quitTask.setPassword(AppGlobals.currentRoom.getGroup().getGroupId(),0,"");
                }else{
                    removeFloatingWindow();
                }
            }
        });

        // Checks group and user because refreshFloatingInfo dereferences both without checking.
        if (AppGlobals.currentRoom != null && AppGlobals.currentRoom.getGroup() != null && AppGlobals.currentRoom.getUser() != null){
            refreshFloatingInfo();
        }
    }

    /**
     * 刷新悬浮窗房间信息
     */
    private void refreshFloatingInfo(){
        // Requires currentRoom, its group and its user to be non-null; the owner's face is loaded
        // into a circle, skipping the memory cache, with a default picture on error.
        Glide.with(this)
                .load(AppGlobals.currentRoom.getUser().getFace())
                .skipMemoryCache(true)
                .error(R.drawable.ic_gf_default_photo)
                .transform(GlideCircleTransform.getInstance(this))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(roomImage);
        roomNameText.setText(AppGlobals.currentRoom.getGroup().getName());
        // Shows the group id through the Id string resource format.
        groupIdText.setText(this.getString(R.string.Id, AppGlobals.currentRoom.getGroup().getGroupId()));
    }

    /**
     * 移除房间悬浮窗
     */
    public void removeFloatingWindow(){
        // Does nothing unless the window is attached; clearing windowManager makes the next
        // showFloatingWindow fetch it again.
        if (windowManager != null && floatingView != null) {
            windowManager.removeView(floatingView);
            floatingView = null;
            windowManager = null;
        }
    }

    /**
     * 房间页面回到前台，收起悬浮窗
     */
    public void onRoomResumed() {
        // Called when the room screen returns, because RoomActivity then takes over from the
        // floating window.
        removeFloatingWindow();
    }

    public void setRoomActivity(BaseActivity roomActivity) {
        this.roomActivity = roomActivity;
    }

    /**
     * Handles only BROADCAST messages from the fixed background group; other types are ignored
     * here.
     */
    private void registerGroupMessageListener(){
        //后台大群消息监听
        ChatConversation backgroundChatConversation=new ChatConversation(new ChatListener() {
             @Override
             public void onGroupMessage(GroupChatDo groupChatDo) {
                if (groupChatDo!=null) {
                    //接收聊天消息
                    ChatType chatType = ChatType.getType(groupChatDo.getType());
                    if (chatType != null) {
                        switch (chatType) {
                            case BROADCAST:
                                //视讯广播
                                Log.d("TAG", "后台接受---------------- notice");
                                try {
                                    // The body is parsed as JSON and its "text" field is used;
                                    // optString gives an empty string when the field is missing.
                                    JSONObject payLoad = new JSONObject(groupChatDo.getBody().toString());
                                    //视讯广播通知==========
                                    Log.d("TAG", "通知=========="+groupChatDo.getBody().toString());
                                    String notice = payLoad.optString("text");
                                    // Stored in a static field even while the app is in the
                                    // background, so MainActivity can show the latest notice when
                                    // it next reads it.
                                    MainActivity.statusText=notice;
                                    Activity topActivity = AppStatusTracker.getInstance().getOnResumActivity();
                                    // The notice is pushed live only when the app is in the
                                    // foreground and the resumed activity is MainActivity or
                                    // MatchingActivity.
                                    if (AppStatusTracker.getInstance().isForground()) {
                                        //应用在前台
                                        if (topActivity instanceof MainActivity) {
                                            Log.d("TAG", "============进入设置跑马灯");
                                            //在首页
                                            ((MainActivity) topActivity).homeFragment.showNotice(notice);
                                            ((MainActivity) topActivity).squareFragment.recommendFragment.showNotice(notice);
                                        }
                                        if (topActivity instanceof MatchingActivity){
                                            //在匹配页面
                                            ((MatchingActivity) topActivity).showNotice(notice);
                                        }
                                    } else {
                                        //应用在后台
                                        Log.d("TAG", "App在后台");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                }
            }

            @Override
            public void onMessageError(int i, String s, TIMMessage timMessage) {
                // Receive errors on this group are only logged.
                Log.d("GET", "广播大群消息失败了");
            }
        },"@TGS#bS4RNPZEI",TIMConversationType.Group);
        backgroundChatConversation.startListening();//开启接收消息
    }

    /**
     * Takes one of three paths: the same room is reopened, a different room is queued behind
     * leaveRoom, and with no room the IM group list is checked before joining.
     */
    public void enterRoom(final BaseActivity activity, final int groupId, final String roomKey){
        if (AppGlobals.currentRoom != null && AppGlobals.currentRoom.getGroup() != null){
            if (groupId == AppGlobals.currentRoom.getGroup().getGroupId()){
                // When RoomActivity.isCollecting is set, RoomActivity.finishAll2() is called
                // instead of starting a new RoomActivity.
                if(RoomActivity.isCollecting){
                    RoomActivity.finishAll2();
                }else{
                    //进入当前房间
                    activity.startActivity(new Intent(activity, RoomActivity.class));
                }
            }else{
                //进入其他房间
                MCApplication.getInstance().setRoomActivity(activity);
                MCApplication.getInstance().setPendingRoom(groupId,roomKey);
                MCApplication.getInstance().leaveRoom();
            }
        }else{
            //未在房间--检查下会话表防止重复进入
            TIMGroupManager.getInstance().getGroupList(new TIMValueCallBack<List<TIMGroupBaseInfo>>() {
                @Override
                public void onSuccess(List<TIMGroupBaseInfo> timGroupBaseInfos) {
                    handleGroupList(timGroupBaseInfos);
                }

                @Override
                public void onError(int i, String s) {
                    // Turns a group-list error into ENTER_ROOM_FAIL with the code and message,
                    // which the receiver shows as a toast before calling leaveRoom.
                    sendBroadcast(new Intent("com.ixteren.bo.ENTER_ROOM_FAIL").putExtra("error", "网络异常,请重试--1--" + i + ":" + s));
                }

                public void handleGroupList(List<TIMGroupBaseInfo> timGroupBaseInfos){
                    int jsonArraySize = timGroupBaseInfos.size();
                    if (jsonArraySize > 0) {
                        for (TIMGroupBaseInfo baseInfo : timGroupBaseInfos) {
                            // If the user is already a member of the target group, the join starts
                            // at once with imSuccess false and no group is quit.
                            if (baseInfo != null && (groupId + "").equals(baseInfo.getGroupId())){
                                startRoomJoin(activity,groupId,roomKey,false);
                                return;//已在群内不需要再次加群
                            }
                        }
                        // The counter starts at 1 as a guard so the join cannot start while quits
                        // are still being issued; each quit adds one, each success takes one off,
                        // and the check after the loop removes the guard. Example: two groups to
                        // quit give 3, the post-loop decrement gives 2, and the second success
                        // reaches 0 and joins.
                        final int[] pendingQuits = {1};
                        for (int i = 0; i < jsonArraySize; i++) {
                            TIMGroupBaseInfo timGroupBaseInfo = timGroupBaseInfos.get(i);
                            if (timGroupBaseInfo != null && !StringUtil.isBlank(timGroupBaseInfo.getGroupId())){
                                // The fixed background group is never quit, so background
                                // broadcasts keep arriving.
                                if (!"@TGS#bS4RNPZEI".equals(timGroupBaseInfo.getGroupId())){
                                    pendingQuits[0]++;
                                    TIMGroupManager.getInstance().quitGroup(timGroupBaseInfo.getGroupId(), new TIMCallBack() {
                                        @Override
                                        public void onError(int i, String s) {
                                            // A failed quit sends ENTER_ROOM_FAIL, and its
                                            // decrement never happens, so the counter cannot reach
                                            // 0 and the join does not start.
                                            sendBroadcast(new Intent("com.ixteren.bo.ENTER_ROOM_FAIL").putExtra("error", "网络异常,请重试--2--" + i + ":" + s));

                                        }

                                        @Override
                                        public void onSuccess() {
                                            if (--pendingQuits[0] == 0){
                                                startRoomJoin(activity,groupId,roomKey,true);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                        // Removes the guard; when the only group found was the background group,
                        // this reaches 0 straight away and starts the join.
                        if (--pendingQuits[0] == 0){
                            startRoomJoin(activity,groupId,roomKey,true);
                        }
                    }else{
                        // With no joined groups there is nothing to quit, so the join starts
                        // directly with imSuccess true.
                        startRoomJoin(activity,groupId,roomKey,true);
                    }
                }
            });
        }
    }

    private void startRoomJoin(BaseActivity activity,int groupId,String roomKey,boolean imSuccess){
        // A new EnterRoomTask is built for every join; it receives the requesting activity, the
        // group id, the room key and the imSuccess flag.
        new EnterRoomTask(activity).enterRoom(groupId,roomKey,imSuccess);
    }

    /**
     * A value of 0 means no room switch is pending; the receiver checks this with
     * NumericUtil.isNotNullOr0 before resuming a switch.
     */
    int pendingGroupId = 0;
    String pendingRoomKey;
    public void setPendingRoom(int groupId, String roomKey) {
        this.pendingGroupId = groupId;
        this.pendingRoomKey = roomKey;
    }

    public void leaveRoom(){
        // Resets the static room flags first, so the next room starts with no admin-held mic.
        RoomVoiceChatFragment.adminHeld=false;//房管保持的麦重置为false
        setInRoom(false);
        RoomManager.getInstance().exitRoom();
        if (AppGlobals.currentRoom != null && AppGlobals.currentRoom.getGroup() != null){
            // The IM quit result is only logged; currentRoom is cleared below without waiting for
            // it.
            TIMGroupManager.getInstance().quitGroup(AppGlobals.currentRoom.getGroup().getGroupId()+"", new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    LogUtil.d("quitGroup Fail--"+i+"---"+s);
                }

                @Override
                public void onSuccess() {
                    LogUtil.d("quitGroup Succ");
                }
            });
        }
        AppGlobals.currentRoom= null;
        // Clears the shared chat log so the next room does not show this room's messages.
        if(RoomActivity.chatGroups.size()>0){
            RoomActivity.chatGroups.clear();
        }
        //重置麦状态开麦
        RoomVoiceChatFragment.micEnabled = true;

        // Stops the room group listener; the field is not cleared, so a later call may stop the
        // same conversation again.
        if (chatConversation != null){
            chatConversation.stopListening();
        }
    }

    @Override
    public void onGroupMessage(GroupChatDo groupChatDo) {
        // Receives messages for the room conversation created on ENTER_ROOM_SUCCES; unknown types
        // give a null ChatType and are ignored.
        if (groupChatDo!=null){
            //接收聊天消息
            ChatType chatType=ChatType.getType(groupChatDo.getType());
            if (chatType!=null){
                Log.d("TAG","房间 type==========="+chatType);
                GroupChatSeatDo groupChatSeat;
                GroupChatManageDo groupChatManage;
                GroupChatUpdateDo groupChatUpdate;
                List<GroupSeatModel> groupSeats;
                switch (chatType){
                    case TEXT://文字
                    case IMAGE://图片
                    case SUPERTEXT://超级字
                    case GIFT://礼物
                        // Keeps at most 50 chat entries: adding the 51st removes index 0, the
                        // oldest.
                        RoomActivity.chatGroups.add(groupChatDo);
                        if(RoomActivity.chatGroups.size()>50){
                            RoomActivity.chatGroups.remove(0);
                        }
                        break;
                    case SEAT://座位用户更新
                        Log.d("TAG","座位用户更新==="+groupChatDo.getBody().toString());
                        groupChatSeat = JsonUtil.Json2T(groupChatDo.getBody().toString(), GroupChatSeatDo.class);
                        List<GroupChatUser> seats = groupChatSeat.getChatUsers();
                        if (seats != null && seats.size() > 0){
                            for (GroupChatUser seat:seats){
                                if (seat != null){
                                    int index = seat.getIndex();
                                    // Seat indexes 1 to 8 map to groupSeats positions 0 to 7, and
                                    // a userId of 0 empties the seat; index 0 carries the room
                                    // owner instead.
                                    if (index >=1 && index <= 8 && AppGlobals.currentRoom != null && AppGlobals.currentRoom.getGroupSeats() != null){
                                        groupSeats = AppGlobals.currentRoom.getGroupSeats();
                                        groupSeats.get(index -1).setUser(seat.getUserId()==0?null:seat.getUser());
                                    }else if (index == 0){
                                        UserModel userModel = seat.getUser();
                                        if (userModel != null){
                                            AppGlobals.currentRoom.setUser(userModel);
                                            // The floating window is redrawn only while it is
                                            // attached, so the new owner's picture and name appear
                                            // at once.
                                            if (windowManager != null && floatingView != null){
                                                refreshFloatingInfo();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    case UPDATE://群更新
                        groupChatUpdate = JsonUtil.Json2T(groupChatDo.getBody().toString(), GroupChatUpdateDo.class);
                        if (groupChatUpdate != null && groupChatUpdate.getUpdate() != null){
                            // Replaces the room's group details with the updated copy from the
                            // message body.
                            AppGlobals.currentRoom.setGroup(groupChatUpdate.getUpdate());
                        }
                        break;
                    case MANAGE://房间管理
                        groupChatManage=JsonUtil.Json2T(groupChatDo.getBody().toString(), GroupChatManageDo.class);
                        if(groupChatManage!=null){
                            // Management messages are acted on only when they target the current
                            // user.
                            if(groupChatManage.getUserId()==AppGlobals.getCurrentUser().getUserId()){
                                ChatManageType chatManageType=ChatManageType.getType(groupChatManage.getType());
                                if (chatManageType!=null){
                                    switch (chatManageType){
                                      case SEAT_HOLD://上麦
                                          BaseActivity baseActivity = getCurrentActivity();
                                          // The dialog appears only outside RoomActivity and only
                                          // when there is a current activity to host it.
                                          if (baseActivity != null && !(baseActivity instanceof RoomActivity)) {
                                              new AlertDialog(getCurrentActivity()).builder().setCancelable(false).setMsg("您被房主抱上麦").setPositiveButton("开始聊天", new View.OnClickListener() {
                                                  @Override
                                                  public void onClick(View v) {
                                                      if (AppGlobals.currentRoom != null && AppGlobals.currentRoom.getGroupSeats() != null) {
                                                          for (int i = 0; i < AppGlobals.currentRoom.getGroupSeats().size(); i++) {
                                                              GroupSeatModel seatModel = AppGlobals.currentRoom.getGroupSeats().get(i);
                                                              if (seatModel != null && seatModel.getUser() != null && seatModel.getUser().getUserId() == AppGlobals.getCurrentUser().getUserId()) {
                                                                  if (RoomActivity.isCollecting) {
                                                                      // While RoomActivity.isCollecting is set, the mic
                                                                      // state and seat index are sent as a
                                                                      // REFRESH_SEAT_HOLD broadcast instead of being
                                                                      // applied directly; a seat sound of 0 means the mic
                                                                      // is enabled.
                                                                      MCApplication.getInstance().sendBroadcast(new Intent("com.ixteren.bo.REFRESH_SEAT_HOLD")
                                                                              .putExtra("enableMic", seatModel.getSound() == 0 ? true : false).putExtra("index", i));
                                                                  } else {
                                                                      ImRoomHelper.getInstance().setMicEnabled(seatModel.getSound() == 0 ? true : false);
                                                                  }
                                                                  break;
                                                              }
                                                          }
                                                      }
                                                  }
                                              }).setNegativeButton("下麦", new View.OnClickListener() {
                                                  @Override
                                                  public void onClick(View v) {
                                                      // Choosing to leave the seat sends a seat-leave
                                                      // request for the current group.
                                                      new RoomVoiceChatTask(getCurrentActivity()).requestSeatLeave(AppGlobals.currentRoom.getGroup().getGroupId());
                                                  }
                                              }).show();
                                          }
                                          break;
                                      case SEAT_KICK://下麦
                                          // The mic is switched off here only when
                                          // RoomActivity.isCollecting is false.
                                          if(!RoomActivity.isCollecting){
                                              ImRoomHelper.getInstance().setMicEnabled(false);
                                          }
                                          break;
                                      case ADMIN_HOLD:
                                          // Inside this branch the user id already matched at the
                                          // top, so this sets adminHeld to true.
                                          RoomVoiceChatFragment.adminHeld = groupChatManage.getUserId() == AppGlobals.getCurrentUser().getUserId();
                                          break;
                                      case ADMIN_KICK:
                                          if (groupChatManage.getUserId() == AppGlobals.getCurrentUser().getUserId()){
                                              RoomVoiceChatFragment.adminHeld = false;
                                          }
                                          break;
                                    }
                                }
                            }
                        }
                        break;
                    case CLOSE:
                        //房间关闭
                        Log.d("TAG","退出房间==="+groupChatDo.getBody().toString());
                        // A close message is ignored when no room is current; otherwise its "text"
                        // is shown as a toast, the floating window is removed and leaveRoom runs.
                        if (AppGlobals.currentRoom != null){
                            try {
                                JSONObject payLoad = new JSONObject(groupChatDo.getBody().toString());
                                //退房文案==========
                                Log.d("TAG", "退房文案==========" + groupChatDo.getBody().toString());
                                String notice = payLoad.optString("text");
                                Toast.makeText(MCApplication.this, notice, Toast.LENGTH_SHORT).show();;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            MCApplication.getInstance().removeFloatingWindow();
                            MCApplication.getInstance().leaveRoom();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Receive errors on the room conversation are ignored.
     */
    @Override
    public void onMessageError(int i, String s, TIMMessage timMessage) {

    }

    @Override
    public void onBackgroundMessage(GroupChatDo groupChatDo) {
        // Handles the non-room messages: incoming calls, profile refresh, account freeze,
        // appraisal requests, call invites and read receipts.
        if (groupChatDo!=null) {
            //接收聊天消息
            ChatType chatType = ChatType.getType(groupChatDo.getType());
            if (chatType != null) {
                Log.d("TAG", "MCAPPlication type==========="+chatType);
                switch (chatType) {
                    case CALL:
                        //p2p拨号
                        Log.d("TAG","p2pModel=========="+groupChatDo.getBody().toString());
                        // The call body replaces AppGlobals.currentP2P before ReceiveCallTask is
                        // started with its chat log id.
                        AppGlobals.currentP2P = JsonUtil.Json2T(groupChatDo.getBody().toString(), P2PModel.class);
                        new ReceiveCallTask(this).receiveCall(AppGlobals.currentP2P.getChatLogId());
                        break;
                    case UPDATEINFO:
                        //更新个人信息
                        sendBroadcast(new Intent("com.ixteren.bo.REFRESH_USERINFO"));
                        break;
                    case FREEZE:
                        //封号
                        sendBroadcast(new Intent("com.ixteren.bo.FREEZE").putExtra("state", groupChatDo.getBody().toString()));
                        break;
                    case APPRAISAL:
                        Log.d("TAG", "后台接受----------------111111111111评价对象");
                        // The appraisal dialog is shown 1200 ms later through a Handler tied to
                        // the calling thread's looper; the foreground check and top activity are
                        // read when the delay ends.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("TAG", "后台接受----------------评价对象");
                                //评价对象
                                Log.d("TAG", "评价对象==========" + groupChatDo.getBody().toString());
                                try {
                                    JSONObject payLoad = new JSONObject(groupChatDo.getBody().toString());
                                    // Uses getString and getJSONArray, so a missing masterId or
                                    // featureTagDOS throws JSONException and no dialog is shown.
                                    String masterId = payLoad.getString("masterId");
                                    List<FeatureTagDO> delayManageds = JsonUtil.Json2List(payLoad.getJSONArray("featureTagDOS").toString(), FeatureTagDO.class);
                                    Activity topActivity = AppStatusTracker.getInstance().getOnResumActivity();
                                    if (AppStatusTracker.getInstance().isForground()) {
                                        //应用在前台
                                        showLabelDialog(topActivity, masterId, delayManageds);
                                    } else {
                                        //应用在后台
                                        Log.d("TAG", "App在后台");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 1200);
                        break;
                    case CALL_INVITE:
                        Log.d("TAG", "后台接受----------------通话邀请");
                        try {
                            JSONObject jsonObject = new JSONObject(groupChatDo.getBody().toString());
                            JSONObject object = jsonObject.getJSONObject("userModel");
                            UserModel muUserModel = JsonUtil.Json2T(object.toString(), UserModel.class);
                            Log.d("TAG", "userModel.getUserid==" + muUserModel.getNick() + muUserModel.getUserId()+muUserModel.getSoundRecord());
                            Activity mActivity = AppStatusTracker.getInstance().getOnResumActivity();
                            if (AppStatusTracker.getInstance().isForground()) {
                                // The inviter's face is loaded as a bitmap, and the dialog is
                                // built only once the picture is ready.
                                Glide.with(mActivity)
                                        .load(muUserModel.getFace())
                                        .asBitmap()
                                        .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                                                // The switch is read again on every invite with a
                                                // default of 1; the invite dialog is shown only when
                                                // the stored value is not 1.
                                                chatFreeswitch = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.CHAT_FREESWITCH, 1);
                                                if (chatFreeswitch==1){
                                                }else{
                                                    showInviteDialog(mActivity, muUserModel, resource);
                                                }
                                            }
                                        });
                            } else {
                                Log.d("TAG", "App在后台");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case IM_READ:
                        Log.d("TAG", "后台接受---------------- 已读报告");
                        try {
                            JSONObject payLoad = new JSONObject(groupChatDo.getBody().toString());
                            //已读报告==========
                            Log.d("TAG", "已读报告==========" + groupChatDo.getBody().toString());
                            // "text" holds a long timestamp, and it is passed to ChatActivity only
                            // when that activity is in the foreground.
                            long time = payLoad.getLong("text");
                            Activity topActivity = AppStatusTracker.getInstance().getOnResumActivity();
                            if (AppStatusTracker.getInstance().isForground()) {
                                //应用在前台
                                if (topActivity instanceof ChatActivity) {
                                    //在聊天页面
                                    ((ChatActivity) topActivity).refreshPeerMessages(time);
                                }
                            } else {
                                //应用在后台
                                Log.d("TAG", "App在后台");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }

            }
        }
    }
    /**
     * Updated from PropertiesUtil each time an invite's picture finishes loading.
     */
    int chatFreeswitch = 1;
    /**
     * Set after the invite dialog is shown and cleared by its dismiss listener, so an invite that
     * arrives while one is open is dropped.
     */
    private boolean inviteDialogShowing = false;
    private void showInviteDialog(Activity activity, UserModel user, Bitmap avatrPhoto) {
        if (!inviteDialogShowing) {
            final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.mycustom_dialog)).create();
            dialog.show();
            inviteDialogShowing = true;
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            // Removes the decor padding and sets MATCH_PARENT on both axes so the dialog fills the
            // screen.
            window.getDecorView().setPadding(0, 0, 0, 0);
            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = android.view.WindowManager.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);
            window.setContentView(R.layout.dialog_invite_call);
            RoundRectangleImageView headImg = (RoundRectangleImageView) window.findViewById(R.id.rectangleimg_head);
            headImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //播放语音
                    musicPlayer = new MusicPlayer(activity.getApplicationContext(), null);
                    if (StringUtil.isNotBlank(user.getSoundRecord())){
                        musicPlayer.playUrl(user.getSoundRecord());
                        Log.d("TAG", "播放语音");
                    }
                    musicPlayer.setOnMusicListener(new MusicPlayer.OnMusicListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            Log.d("TAG", "onPrepared");
                            mediaPlayer.start();
                        }

                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            Log.d("TAG", "onCompletion");

                        }

                        @Override
                        public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                            Log.d("TAG", "onBufferingUpdate");

                        }

                        @Override
                        public void stoped() {
                            Log.d("TAG", "stoped");

                        }
                    });
                }
            });
            headImg.setImageBitmap(avatrPhoto);
            TextView tv_fee = (TextView) window.findViewById(R.id.tv_price_talk);
            // Shows the user's fee per minute in coins.
            tv_fee.setText(user.getFee() + "金币/分钟");
            TextView contentTv = (TextView) window.findViewById(R.id.tv_invite_content);
            contentTv.setText(user.getNick() + "对你很有兴趣哦,是否向对方发出电话约会申请?");
            // The view with id tv_cancle_invite only closes the dialog.
            TextView ok = (TextView) window.findViewById(R.id.tv_cancle_invite);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                }
            });
            // The view with id tv_ok_invite closes the dialog and opens CallingForCustomerActivity
            // for this user with type value 6.
            TextView cancel = (TextView) window.findViewById(R.id.tv_ok_invite);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                    AppGlobals.isBelowUserIdLimit(user.getGroupId());
                    CallingForCustomerActivity.start(activity, user, (byte) 6);
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    inviteDialogShowing = false;
                }
            });
        }
    }
    /**
     * Guards against a second appraisal dialog, the same way inviteDialogShowing does for invites.
     */
    private boolean labelDialogShowing = false;
    private void showLabelDialog(final Activity activity,final String masterId,List<FeatureTagDO> delayManageds){
        if (!labelDialogShowing) {
            final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.mycustom_dialog)).create();
            dialog.show();
            labelDialogShowing = true;
            // Resets the selection so tags chosen in a previous dialog cannot be submitted from
            // this one.
            selectedTagIds = null;
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);
            window.setContentView(R.layout.dialog_label_select);
            final BubbleSeekBar scoreBar= (BubbleSeekBar) window.findViewById(R.id.seekbar_label);
            // The score bar starts at 7.
            scoreBar.setProgress(7);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    labelDialogShowing = false;
                }
            });

            FlowTagLayout mFlowLayout=(FlowTagLayout) window.findViewById(R.id.flowlayout_label);
            // The adapter gets the application context and is filled with the tags from the
            // message.
            final AppraisalTagAdapter<FeatureTagDO> tagAdapter = new AppraisalTagAdapter<FeatureTagDO>(this);
            mFlowLayout.setAdapter(tagAdapter);
            tagAdapter.addTags(delayManageds);

            mFlowLayout.setOnTagSelectListener(new TagSelectListener(){
                @Override
                public void onTagSelect(FlowTagLayout parent, List<Integer> selectedList, int changePosition) {
                    //点击标签监听===回调监听
                    if (selectedList != null && selectedList.size() > 0){
                        // Builds a comma-separated list of tag ids and drops the trailing comma.
                        // Example: positions [0,2] with tag ids 11 and 14 give "11,14".
                        selectedTagBuilder = new StringBuilder();
                        for(int i : selectedList) {
                            selectedTagBuilder.append(tagAdapter.getTag(i).getTagId()).append(",");
                        }
                        selectedTagIds = selectedTagBuilder.toString().substring(0,selectedTagBuilder.toString().length()-1);
                    }else{
                        selectedTagIds = null;
                    }
                }
            });

            TextView commitScoreBtn = (TextView) window.findViewById(R.id.tv_commit);
            commitScoreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The float score is stored as a string, and it is sent only when at least one
                    // tag is selected; otherwise the user gets a toast asking for a tag.
                    commitScore = scoreBar.getProgressFloat()+"";
                    if (selectedTagIds != null){
                        new RateUserTask(activity,dialog).submitScore(masterId,commitScore,selectedTagIds);
                    }else{
                        Toast.makeText(activity,"请选择标签",Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    /**
     * Shared between the tag listener and the commit button; null means no tag is selected.
     */
    String selectedTagIds;
    StringBuilder selectedTagBuilder;
    MusicPlayer musicPlayer = null;
    /**
     * Starts at "5" and is overwritten with the score bar's value on each commit.
     */
    String commitScore = "5";

}
