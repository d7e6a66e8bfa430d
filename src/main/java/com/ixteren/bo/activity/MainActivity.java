/*
 * Hosts the app's main tabbed screen: it builds a ViewPager whose pages depend on stored dynamic
 * and room switches, keeps a parallel list of tab TextViews aligned with page indices, and
 * recolors the tabs whenever the page changes. On a fresh start it kicks off auto-login, an update
 * check, config, gift, emoji and balance requests, and, for a logged-in user, push registration
 * plus first-run guides or a sign-in check. A receiver registered in onCreate reacts to app
 * broadcasts for login results, IM connection state, forced logout, account freezing, profile
 * refresh and incoming calls. The screen also owns the freeze, network-error, sign-in, mode-switch
 * and exit dialogs, and caches advert lists in stored preferences. Because onSaveInstanceState
 * always writes a flag, a recreated instance restarts from StartActivity instead of rebuilding
 * itself.
 */
package com.ixteren.bo.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.MCApplication;
import com.ixteren.bo.R;
import com.ixteren.bo.im.ImManager;
import com.ixteren.bo.activity.fragment.TabDynamicFragment;
import com.ixteren.bo.activity.fragment.TabHomeFragment;
import com.ixteren.bo.activity.fragment.TabMeFragment;
import com.ixteren.bo.activity.fragment.TabMessageFragment;
import com.ixteren.bo.activity.fragment.TabSquareFragment;
import com.ixteren.bo.activity.p2p.CallingForAnchorActivity;
import com.ixteren.bo.adapter.FragmentListPagerAdapter;
import com.ixteren.bo.task.AutoLoginTask;
import com.ixteren.bo.task.BalanceTask;
import com.ixteren.bo.task.BigEmojiListTask;
import com.ixteren.bo.task.ChatModeTask;
import com.ixteren.bo.task.ConfigTask;
import com.ixteren.bo.task.GiftListTask;
import com.ixteren.bo.task.PreSignInTask;
import com.ixteren.bo.task.UpdateCheckTask;
import com.ixteren.bo.task.UserHomeTask;
import com.ixteren.bo.task.UserModeTask;
import com.ixteren.bo.dao.UserDao;
import com.ixteren.bo.dialog.AdvertExitDialog;
import com.ixteren.bo.dialog.AlertDialog;
import com.ixteren.bo.dialog.NewSignInDialog;
import com.ixteren.bo.download.DownloadService;
import com.ixteren.bo.model.AdvertsModel;
import com.ixteren.bo.model.SignInModel;
import com.ixteren.bo.model.chat.ChatTextDo;
import com.ixteren.bo.util.AdvertUtil;
import com.ixteren.bo.util.BreatUtil;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.LogUtil;
import com.ixteren.bo.util.PermissionsChecker;
import com.ixteren.bo.util.PropertiesUtil;
import com.ixteren.bo.util.StringUtil;
import com.ixteren.bo.view.GuideView;
import com.tencent.TIMCallBack;
import com.tencent.TIMGroupManager;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on BaseActivity for finishAll, showCustomToast, showConfirmDialog, dismissLoadingDialog
 * and logout, which are called here but not defined in this class.
 */
public class MainActivity extends BaseActivity {


    public static String statusText = "";
    public static int sessionFlag = 0;
    /**
     * 通话所需权限
     */
    static final String[] requiredPermissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS};
    /**
     * Set only in onCreate's normal branch; onResume checks requiredPermissions through it.
     */
    PermissionsChecker permissionsChecker;

    private GuideView guideView;

    /**
     * Written only by setModeState. The mode toggle reads it: 1 asks for confirmation before
     * switching to rest, and any other value, including the default 0, requests mode 1 directly.
     */
    private int modeState;//当前用户模式
    /**
     * 广播
     */
    private BroadcastReceiver actionReceiver;

    /**
     * Replaced by a new Dialog each time showFreezeDialog runs while no freeze dialog is visible,
     * so dismissFreezeDialog only closes the most recent one.
     */
    private Dialog freezeDialog;

    @Bind(R.id.rb_main_tuijian)
    TextView rb_main_tuijian;
    @Bind(R.id.rb_main_dynamic)
    TextView rb_main_dynamic;
    @Bind(R.id.rb_main_room)
    TextView rb_main_room;
    @Bind(R.id.rb_main_message)
    TextView rb_main_message;
    @Bind(R.id.rb_main_wo)
    TextView rb_main_wo;
    @Bind(R.id.tv_mode_female)
    TextView stateTv;
    @Bind(R.id.text_unread_num)
    TextView text_unread_num;

    /**
     * ViewPager
     */
    public TabHomeFragment homeFragment;
    public TabDynamicFragment dynamicFragment;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    public TabSquareFragment squareFragment;
    public TabMessageFragment messageFragment;
    public TabMeFragment meFragment;
    /**
     * Filled in lockstep with the pager's page list, so tabViews index i is pager page i. Its size
     * is 3 to 5 depending on the dynamic and room switches, and click handlers derive page indices
     * from that size.
     */
    private List<TextView> tabViews = new ArrayList<>();
    /**
     * 网络异常提示
     */
    private AlertDialog networkErrorDialog = null;
    /**
     * ViewPager中的Fragment
     */
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * 退出时弹出的广告数据
     */
    public List<AdvertsModel> logoutAds = new ArrayList<>();
    /**
     * Cached copy of the CHAT_FREESWITCH setting, with 1 as the default. A value of 1 hides the
     * mode toggle and suppresses the guide and the make-money dialog. It is re-read from
     * preferences before each of those uses.
     */
    private int chatFreeSwitch=1;
    /**
     * 签到弹出层
     */
    private NewSignInDialog signInDialog = null;

    /**
     * The first install advert found by loadAdvertisements; downloadInstallAd does nothing while
     * it is null.
     */
    public AdvertsModel installAd = null;


    /**
     * 窗口获得焦点时启动心跳倒计时
     *
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.d("TAG", "=================onWindowFocusChanged" + hasFocus);
        // Only gaining focus restarts the heartbeat countdown; losing focus does nothing here.
        if (hasFocus) {
            BreatUtil.getInstance().startCountDwon();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // onSaveInstanceState writes this flag on every save, so any instance the system recreates
        // takes this branch. It clears the activity stack and goes to StartActivity without
        // binding views or registering the receiver, which is why unregisterActionReceiver checks
        // for null.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isExceptionStart", false)) {
            BaseActivity.finishAll();
            startActivity(new Intent(this, StartActivity.class));
        } else {
            // Binding must come before initDialogs, because initViewPager adds the bound tab
            // TextViews to tabViews and hides some of them.
            ButterKnife.bind(this);
            initDialogs();
            // The receiver is registered before auto-login starts, so LOGIN_SUCCES or LOGIN_FAIL
            // broadcasts sent after that point are received.
            registerActionReceiver();//注册广播
            permissionsChecker = new PermissionsChecker(this);
            new AutoLoginTask(this).autoLogin();//自动登录
            runStartupTask();//启动版本检测任务
            //判断如果是有效用户，则绑定信鸽推送账号
            if (AppGlobals.getCurrentUser() != null) {
                //注册逻辑
                XGPushManager.registerPush(MCApplication.getInstance(), "" + AppGlobals.getCurrentUser().getUserId(), new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        LogUtil.d("信鸽注册成功");
                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        LogUtil.d("信鸽注册失败---" + errCode + "---" + msg);
                    }
                });
                Intent service = new Intent(MCApplication.getInstance(), XGPushService.class);
                MCApplication.getInstance().startService(service);
                // A value of -1 means no "register" extra was passed. Any other value, for a user
                // whose sex is not 1 and whose chat free switch is not 1, shows the make-money
                // dialog during this onCreate.
                int registerCode=getIntent().getIntExtra("register",-1);
                Log.d("TAG","registerCode==============="+registerCode);
                if(registerCode!=-1){
                    if(AppGlobals.getCurrentUser().getSex()!=1){
                    chatFreeSwitch = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.CHAT_FREESWITCH,1);
                    if(chatFreeSwitch!=1){
                        showMakeMoneyDialog();
                    }
                    }
                }
                //首次进入时展示切换模式引导，否则检查签到数据
                if(AppGlobals.getCurrentUser().getSex()!=1&&!PropertiesUtil.getInstance().getBoolean("once",false)){
                    chatFreeSwitch = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.CHAT_FREESWITCH,1);
                    if(chatFreeSwitch!=1){
                        showGuide();
                        PropertiesUtil.getInstance().setBoolean("once",true);
                    }

                }else if (AppGlobals.getCurrentUser().getSex()==1){
                    new PreSignInTask(this).send();//检测用户签到数据
                }
            }
            // These four requests run whether or not a current user exists.
            new ConfigTask(this).requestConfig();//启动动态系统配置检查
            new GiftListTask(this).requestGifts();//动态获取赠送礼物列表
            new BigEmojiListTask(this).requestBigEmojiList();//获取大表情基础数据
            new BalanceTask(this).load();

        }
    }

    private void initDialogs() {

        // The pages and tab list are built first, before the dialogs and adverts are set up.
        initViewPager();

        //创建网络异常等对应的提示弹出框
        networkErrorDialog = new AlertDialog(this).builder()
                .setCancelable(false)
                .setMsg("网络异常,App初始化失败\n" + "点击 重试 或者 重新登录 ")
                .setPositiveButton("重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new AutoLoginTask(MainActivity.this).autoLogin();
                    }
                })
                .setNegativeButton("重新登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        logout();
                    }
                });

        loadAdvertisements();
        //如有安装广告的标记，则开始下载安装广告
        Boolean isInstallAd=Boolean.valueOf(getIntent().getBooleanExtra("isinstallad",false));

        if(isInstallAd){
            downloadInstallAd();
        }

    }

    private void initViewPager() {
        homeFragment = new TabHomeFragment();
        meFragment = new TabMeFragment();
        messageFragment = new TabMessageFragment();
        // Pages and tab views are appended in the same order. With both switches on, the pages are
        // home 0, dynamic 1, room 2, message 3, me 4. With only dynamic off, they are home 0, room
        // 1, message 2, me 3.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(homeFragment);
        tabViews.add(rb_main_tuijian);
        // A missing setting counts as 1 and shows the tab. Any other value hides the tab and
        // leaves dynamicFragment null, which later null checks depend on.
        if (PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.DYNAMIC_SWITCH, 1) != 1) {
            rb_main_dynamic.setVisibility(View.GONE);
        } else {
            dynamicFragment = new TabDynamicFragment();
            fragmentList.add(dynamicFragment);
            tabViews.add(rb_main_dynamic);
        }
        if (PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.ROOM_SWITCH, 1) != 1) {
            rb_main_room.setVisibility(View.GONE);
        } else {
            squareFragment = new TabSquareFragment();
            fragmentList.add(squareFragment);
            tabViews.add(rb_main_room);
        }
        fragmentList.add(messageFragment);
        tabViews.add(rb_main_message);
        fragmentList.add(meFragment);
        tabViews.add(rb_main_wo);
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragmentList));
        // There are at most five pages, so a limit of 5 keeps every page created rather than
        // destroying the ones swiped away.
        viewPager.setOffscreenPageLimit(5);
    }

    @OnPageChange(R.id.viewPager)
    void onPageSelected(int position) {
        // The selected index gets the tab_p color and pressed icon, and every other tab gets
        // tab_n. Bounds must be set by hand, because setCompoundDrawables draws with the
        // drawable's existing bounds.
        for (int i = 0; i < tabViews.size(); i++) {
            TextView tv = tabViews.get(i);
            tv.setTextColor(ContextCompat.getColor(this, position == i ? R.color.tab_p : R.color.tab_n));
            Drawable drawable = ContextCompat.getDrawable(this, getTabIcon(tv, position == i));
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(null, drawable, null, null);
        }

        // The dynamic guide appears only the first time page 1 is selected. onceDynamic defaults
        // to true and is cleared before the post. The null check matters because, with the dynamic
        // tab hidden, page 1 is another tab. The 300 ms delay runs the guide after the page
        // switch.
        if (position == 1 && dynamicFragment != null && PropertiesUtil.getInstance().getBoolean("onceDynamic", true)) {
            PropertiesUtil.getInstance().setBoolean("onceDynamic", false);
            rb_main_dynamic.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dynamicFragment.showGuideDialog();
                }
            }, 300);
        }
    }

    /**
     * 根据选中的TextView得到要显示的图标
     */
    private int getTabIcon(TextView tv, boolean isPressed) {
        // Stays 0 for an unknown id, but tabViews only ever holds the five ids handled below.
        int res = 0;
        switch (tv.getId()) {
            case R.id.rb_main_tuijian:
                res = isPressed ? R.drawable.tab_1_p : R.drawable.tab_1_n;
                break;
            case R.id.rb_main_dynamic:
                res = isPressed ? R.drawable.tab_2_p : R.drawable.tab_2_n;
                break;
            case R.id.rb_main_room:
                res = isPressed ? R.drawable.tab_5_p : R.drawable.tab_5_n;
                break;
            case R.id.rb_main_message:
                res = isPressed ? R.drawable.tab_3_p : R.drawable.tab_3_n;
                break;
            case R.id.rb_main_wo:
                res = isPressed ? R.drawable.tab_4_p : R.drawable.tab_4_n;
                break;
        }
        return res;
    }


    //刷新MeFragment中的用户信息
    public void refreshMeFragment() {
        // meFragment is created in initViewPager, so this is a no-op before that or after a
        // restart-branch onCreate.
        if (meFragment != null) {
            meFragment.refreshUserInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


        updateFreezeState();

        // If any of camera, record-audio or audio-settings permission is missing,
        // PermissionsActivity opens with request code 0 on every resume. onActivityResult treats
        // result 1 for that code as a refusal.
        if (permissionsChecker.lacksPermissions(requiredPermissions)) {
            requestPermissions();
        }
        // Each resume clears the current p2p reference and resets the last level to 0.
        AppGlobals.currentP2P = null;
        AppGlobals.setLastLevel(0);

    }

    private void requestPermissions() {
        PermissionsActivity.startForPermissions(this, 0, requiredPermissions);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("TAG", "33resultCode==============" + resultCode);
        // These checks are independent ifs on codes returned by other screens. Result 5 or 10081
        // goes to the first page and 10086 to the last (me) page. Result 10088 goes to page 1 and
        // its inner tab 1, but only when the room switch is 1.
        if (requestCode == 0 && resultCode == 1) {
            showCustomToast("请开启权限后在重试");
        }
        if (resultCode == 5 || resultCode == 10081) {
            viewPager.setCurrentItem(0);
        }

        if (resultCode == 10086) {

            viewPager.setCurrentItem(tabViews.size() - 1);

        }
        if (resultCode == 10088) {

            if (PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.ROOM_SWITCH, 1) == 1) {
                viewPager.setCurrentItem(1);
                if (dynamicFragment != null) {
                    dynamicFragment.selectTab(1);
                }
            }

        }
    }


    /**
     * 显示签到弹出层
     */
    public void showSignInDialog(SignInModel res) {
        // Each call builds a fresh dialog and overwrites the field, so dismissSignInDialog only
        // affects the latest one.
        signInDialog = new NewSignInDialog(this, res).builder();
        signInDialog.show();
    }

    /**
     * 取消签到
     */
    public void dismissSignInDialog() {
        if (signInDialog != null && signInDialog.isShowing()) {
            signInDialog.dismiss();
        }
    }

    public void refreshMessageFragment() {
        if (messageFragment != null) {
            // Reloads conversations. It is called on login success so the message list reflects
            // the session.
            messageFragment.loadConversations();
        }
    }

    /**
     * 更新未读消息
     */
    public void setUnreadCount(long count) {
        // Counts above 99 show the message_max_num string, 1 to 99 show the number, and zero or
        // less hide the badge. For example, 150 shows the max string and 7 shows "7".
        if (count > 0) {
            if (count > 99) {
                text_unread_num.setText(R.string.message_max_num);
            } else {
                text_unread_num.setText(count + "");
            }
            text_unread_num.setVisibility(View.VISIBLE);
        } else {
            text_unread_num.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterActionReceiver();
    }


    public void runStartupTask() {
        new UpdateCheckTask(this).requestUpdateCheck();
    }


    /**
     * 注销广播监听
     */
    private void unregisterActionReceiver() {
        // The field is still null when onCreate took the restart branch, and unregistering a
        // receiver that was never registered would throw.
        if (actionReceiver != null) {
            unregisterReceiver(actionReceiver);
        }
    }

    /**
     * 注册广播监听
     */
    private void registerActionReceiver() {
        actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The action string selects the branch. Every case here matches one of the nine
                // actions added to the filter below.
                switch (intent.getAction()) {
                    case "com.ixteren.bo.LOGIN_FAIL"://登录失败
                        // Both failure actions reuse one dialog and change its text only when it
                        // is not already visible. A second failure while it is open keeps the
                        // first message.
                        if (!networkErrorDialog.isShowing()) {
                            networkErrorDialog.setMsg("网络异常,App初始化失败\n点击点击“重试”或者“重新登录”");
                            networkErrorDialog.show();
                        }
                        dismissLoadingDialog();
                        break;
                    case "com.ixteren.bo.IM_DISCONNET":
                        if (!networkErrorDialog.isShowing()) {
                            networkErrorDialog.setMsg("网络状态异常，通话连接失败\n点击“重试”或者“重新登录”");
                            networkErrorDialog.show();
                        }
                        dismissLoadingDialog();
                        break;
                    case "com.ixteren.bo.IM_CONNET":
                        // A restored IM connection closes the error dialog if the IM-disconnect
                        // case had opened it.
                        if (networkErrorDialog.isShowing()) {
                            networkErrorDialog.dismiss();
                        }
                        dismissLoadingDialog();
                        break;
                    // On login success, the activity reloads conversations, re-checks the freeze
                    // state, starts the white service for sex 2 users who are real, restarts the
                    // heartbeat and joins a fixed IM group. A successful join is rebroadcast as
                    // JOINGROUP_SUCCESS.
                    case "com.ixteren.bo.LOGIN_SUCCES"://登录成功
                        dismissLoadingDialog();
                        refreshMessageFragment();
                        updateFreezeState();
                        if (AppGlobals.getCurrentUser().getSex() == 2 && AppGlobals.getCurrentUser().isReal()) {
                            MCApplication.getInstance().startWhiteService();
                        }
                        BreatUtil.getInstance().startCountDwon();
                        TIMGroupManager.getInstance().applyJoinGroup("@TGS#bS4RNPZEI", "some reason", new TIMCallBack() {
                            @Override
                            public void onError(int code, String desc) {
                                //接口返回了错误码code和错误描述desc，可用于定位请求失败原因
                                Log.d("IMGROUP", "disconnected" + desc);
                            }

                            @Override
                            public void onSuccess() {
                                //接口返回成功回调
                                Log.d("IMGROUP", "join group");
                                getApplicationContext().sendBroadcast(new Intent("com.ixteren.bo.JOINGROUP_SUCCESS"));
                            }
                        });
                        break;
                    case "com.ixteren.bo.FORCEOFFLINE"://如果IM收到被踢，提示用户
                        showCustomToast("你的帐号在其他地方登录,如非被人操作,请及时修改密码并重新登录!");
                        logout();
                        break;
                    case "com.ixteren.bo.USERSIGEXPIRED"://如果IM签名过期，提示用户
                        showCustomToast("你的帐号token过期,需重新登陆!");
                        logout();
                        break;
                    case "com.ixteren.bo.FREEZE":
                        // The state extra is JSON parsed into ChatTextDo. Text "2" marks the user
                        // frozen and shows the dialog, and "1" unfreezes and dismisses it. Any
                        // other text leaves the state as it is but still saves the user. A blank
                        // extra or a failed parse is ignored.
                        String state = intent.getStringExtra("state");
                        if (StringUtil.isNotBlank(state)) {
                            ChatTextDo ctd = JsonUtil.Json2T(state, ChatTextDo.class);
                            if (ctd != null) {
                                if (ctd.getText().equals("2")) {
                                    AppGlobals.getCurrentUser().setState(2);
                                    showFreezeDialog();
                                } else if (ctd.getText().equals("1")) {
                                    AppGlobals.getCurrentUser().setState(1);
                                    dismissFreezeDialog();
                                }
                                UserDao.getInstance(MainActivity.this).saveOrUpdateUser(AppGlobals.getCurrentUser());
                            }
                        }
                        break;
                    case "com.ixteren.bo.REFRESH_USERINFO":
                        if (AppGlobals.getCurrentUser() != null) {
                            new UserHomeTask(MainActivity.this).requestUserHome(AppGlobals.getCurrentUser().getUserId());
                        }
                        break;
                    case "com.ixteren.bo.GET_CALL":
                        // When the IM manager reports the app is not in the foreground, the code
                        // scans up to 100 running tasks. The first task whose top activity belongs
                        // to this package is brought forward by relaunching that activity's class.
                        // CallingForAnchorActivity then starts whether or not a task was found.
                        if (!ImManager.getInstance().isForeground()) {
                            //将本应用所在的任务切回前台
                            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                            List<ActivityManager.RunningTaskInfo> rt = am.getRunningTasks(100);
                            for (ActivityManager.RunningTaskInfo info : rt) {
                                if (info.topActivity.getPackageName().equals(context.getPackageName())) {
                                    Intent startIntent = new Intent(Intent.ACTION_MAIN);
                                    startIntent.setComponent(new ComponentName("com.ixteren.bo", info.topActivity.getClassName()));
                                    startActivity(startIntent);
                                    break;
                                }
                            }
                        }
                        //然后开始请求匹配
                        CallingForAnchorActivity.start((Context) MainActivity.this);
                        break;

                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixteren.bo.LOGIN_FAIL");
        filter.addAction("com.ixteren.bo.LOGIN_SUCCES");
        filter.addAction("com.ixteren.bo.FORCEOFFLINE");
        filter.addAction("com.ixteren.bo.USERSIGEXPIRED");
        filter.addAction("com.ixteren.bo.FREEZE");
        filter.addAction("com.ixteren.bo.REFRESH_USERINFO");
        filter.addAction("com.ixteren.bo.IM_CONNET");
        filter.addAction("com.ixteren.bo.IM_DISCONNET");
        filter.addAction("com.ixteren.bo.GET_CALL");

        // On API 33 and above, the receiver is registered as not exported, so broadcasts from
        // other apps are not delivered to it. Older versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(actionReceiver, filter);
        }
    }

    //修改用户冻结的显示状态
    private void updateFreezeState() {
        // State 2 means frozen. A null user or any other state closes the dialog.
        if (AppGlobals.getCurrentUser() != null && AppGlobals.getCurrentUser().getState() == 2) {
            showFreezeDialog();
        } else {
            dismissFreezeDialog();
        }

    }

    /**
     * 账号冻结的提示
     */
    private void showFreezeDialog() {
        // The guard keeps freeze dialogs from stacking. The background is sized to 85% of the
        // display width, so a 1080 px display gives 918 px.
        if (freezeDialog == null || !freezeDialog.isShowing()) {
            final View dialog;

            LayoutInflater inflater = LayoutInflater.from(this);
            dialog = inflater.inflate(R.layout.dialog_freeze, null);

            final LinearLayout llayout_background = (LinearLayout) dialog.findViewById(R.id.lLayout_bg);

            Display display = ((WindowManager) this.getSystemService(this.WINDOW_SERVICE)).getDefaultDisplay();

            freezeDialog = new Dialog(this, R.style.DialogStyle);
            freezeDialog.setContentView(dialog);
            freezeDialog.setCancelable(false);
            // 调整dialog背景大小
            llayout_background.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85),
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            freezeDialog.show();
        }

    }

    /**
     * 取消冻结的提示
     */
    private void dismissFreezeDialog() {
        if (freezeDialog != null && freezeDialog.isShowing()) {
            freezeDialog.dismiss();
        }
    }


    /**
     * 更新主界面切换模式的当前状态
     */
    public void setModeState(int state) {
        // State 0 shows the rest label with the grey background, and 1 shows the earning label
        // with the yellow one. Other values update modeState but leave the label unchanged.
        modeState = state;
        if(state==0){
            stateTv.setText("休息模式");
            stateTv.setBackgroundResource(R.drawable.gay_mode_check);
        }else if(state==1){
            stateTv.setText("赚钱模式");
            stateTv.setBackgroundResource(R.drawable.yellow_mode_check);

        }
    }
    private void showGuide() {

        ImageView iv = new ImageView(this);
        iv.setImageResource(R.drawable.qiehuan_moshi);
        iv.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        // The guide highlights the mode toggle with a circular cut-out. Tapping it dismisses the
        // guide and, for users who are not real, chains to the home page's guide.
        guideView =
                GuideView.Builder.from(this)
                        .target(stateTv)
                        .customView(iv)//设置提示语图片
                        .direction(GuideView.Direction.TOP)//提示语出现角标方向
                        .shape(GuideView.MyShape.CIRCULAR)//镂空的形状
                        .backgroundColor(getResources().getColor(R.color.shadow))
                        .listener(new GuideView.OnGuideClickListener() {
                            @Override
                            public void onGuideClick() {
                                guideView.dismiss();
                                if (!AppGlobals.getCurrentUser().isReal()) {
                                    homeFragment.showGuide();
                                }
                            }
                        })
                        .build();
        guideView.show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        updateStateView();
    }

    /**
     * 更新切换模式入口
     */
    public void updateStateView() {
         // Called on restart. A null user leaves the toggle as it is. Switch value 1 hides it.
         // Otherwise it is shown and the user's mode is loaded only for users whose sex is not 1.
         chatFreeSwitch = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.CHAT_FREESWITCH,1);
        if (AppGlobals.getCurrentUser() != null) {
            if(chatFreeSwitch==1){
                stateTv.setVisibility(View.GONE);
            }else{
                if(AppGlobals.getCurrentUser().getSex()!=1){
                    stateTv.setVisibility(View.VISIBLE);
                    new UserModeTask(this).loadUserInfo(AppGlobals.getCurrentUser().getUserId());
                }else{
                    stateTv.setVisibility(View.GONE);
                }
            }

        }
    }

    @OnClick({R.id.tv_mode_female, R.id.rb_main_tuijian, R.id.rb_main_dynamic, R.id.rb_main_room,
            R.id.rb_main_message, R.id.rb_main_wo})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_mode_female:
                // From earning mode (1), the user must confirm before mode 0 is requested. From
                // any other mode, mode 1 is requested at once.
                if (modeState == 1) {
                    showRestDialog();
                } else {
                    new ChatModeTask(this).requestChatMode(1);
                }
                break;
            case R.id.rb_main_tuijian:
                viewPager.setCurrentItem(0);
                break;
            case R.id.rb_main_dynamic:
                // The fixed index 1 fits because this tab is GONE, and so cannot be clicked,
                // unless it sits at page 1.
                viewPager.setCurrentItem(1);
                break;
            case R.id.rb_main_room:
                // Room, message and me are always the last three tabs when room is shown, so their
                // pages count back from the end. With five tabs they are 2, 3 and 4. With dynamic
                // hidden they are 1, 2 and 3.
                viewPager.setCurrentItem(tabViews.size() - 3);
                break;
            case R.id.rb_main_message:
                viewPager.setCurrentItem(tabViews.size() - 2);
                break;
            case R.id.rb_main_wo:
                viewPager.setCurrentItem(tabViews.size() - 1);
                break;
        }
    }

    /**
     * 切换到休息模式的确认弹出
     */
    private void showRestDialog() {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(new ContextThemeWrapper(this, R.style.mycustom_dialog)).create();
        // The window is set up after show(), because AlertDialog installs its own content when
        // first shown, and that would replace a layout set earlier.
        dialog.show();
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        //取消四边的空隙
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        //宽度填满屏幕
        window.setAttributes(wlp);
        window.setContentView(R.layout.dialog_rest);
        TextView tv_cancle = (TextView) window.findViewById(R.id.tv_cancle_change);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        TextView tv_ok = (TextView) window.findViewById(R.id.tv_ok_change);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ChatModeTask(MainActivity.this).requestChatMode(0);
                // Confirming requests rest mode 0 and closes the dialog. setModeState is not
                // called here.
                dialog.cancel();
            }
        });
    }

    /**
     * 新手赚钱模式奖励弹出
     */
    private void showMakeMoneyDialog() {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(new ContextThemeWrapper(this, R.style.mycustom_dialog)).create();
        dialog.show();
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        //取消四边的空隙
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Unlike the rest dialog, the width wraps the content instead of filling the screen.
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(wlp);
        window.setContentView(R.layout.dialog_new_guide);
        TextView tv_guide = (TextView) window.findViewById(R.id.tv_get_more);
        tv_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the make-money help page in WebViewActivity, then closes this dialog.
                WebViewActivity.start(MainActivity.this, "http://static.example/help/makeMoney.html", "赚钱攻略");
                dialog.cancel();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Auto-repeat events from a held back key are swallowed, so only one dialog opens
                // per press.
                if (event.getRepeatCount() > 0) {
                    return true;
                }

                // With no cached exit advert, a confirm dialog appears, and confirming finishes
                // every activity, releases the advert instance and finishes this one. Otherwise
                // the next exit advert is shown instead. The back key is always consumed, and
                // other keys return false without calling super.
                if(logoutAds==null||logoutAds.size()==0){
                    showConfirmDialog(
                            "确定退出应用",
                            "取消",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            },
                            "确定",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finishAll();
                                    //用户确认退出，释放广告资源
                                    AdvertUtil.dstoryInstance();
                                    finish();
                                }
                            });

                }else{
                    showLogoutAdvert();
                }
                return true;
            default:
                return false;
        }
    }

    /*
    同步缓存当中及从服务端请求当中的广告数据
     */
    public void loadAdvertisements() {
        // 从cache里面获取广告
        logoutAds = JsonUtil.Json2List(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.LOGOUT_AD, ""), AdvertsModel.class);

        if(logoutAds==null||logoutAds.size()==0){
            logoutAds = AdvertUtil.getInstance().getLogoutAD();
        }

        //获取安装广告
        List<AdvertsModel> installAds = AdvertUtil.getInstance().getInstallAD();
        if (installAds != null && installAds.size() != 0) {
            //上传安装广告的展示标识
            List<AdvertsModel> sendInstalled = new ArrayList<>();
            // Only the first install advert is kept and reported as shown.
            installAd=installAds.get(0);
            sendInstalled.add(installAd);
            AdvertUtil.getInstance().sendAdExport(this, sendInstalled);
        }

        //获取feed流广告
        List<AdvertsModel> feedAds = AdvertUtil.getInstance().getFeedAD();
        if(feedAds!=null&&feedAds.size()!=0){
            PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.FEED_AD,JsonUtil.Object2Json(feedAds));

        }

        //获取推荐页悬浮框广告数据
        List<AdvertsModel> popupAds = AdvertUtil.getInstance().getPopupAD();
        if(popupAds!=null&&popupAds.size()!=0){
            PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.POPUP_AD,JsonUtil.Object2Json(popupAds));
        }

    }

    public void showLogoutAdvert() {
        List<AdvertsModel> advs = new ArrayList<>();
        // The caller must make sure the list is non-empty; onKeyDown does. The head advert is
        // reported, shown in the exit dialog, then removed, and the rest is saved back. With three
        // cached adverts, the fourth back press falls through to the confirm dialog.
        advs.add(logoutAds.get(0));
        AdvertUtil.getInstance().sendAdExport(this, advs);
        new AdvertExitDialog(this, logoutAds.get(0), 1).showDialog();
        //把已展示的广告去除，存回缓存
        logoutAds.remove(0);
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.LOGOUT_AD, JsonUtil.Object2Json(logoutAds));

    }

    public void downloadInstallAd(){
        if(installAd!=null){
            DownloadService.startDownload(installAd, this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Always true; onCreate reads it to detect a system recreation.
        outState.putSerializable("isExceptionStart", true);
    }
}
