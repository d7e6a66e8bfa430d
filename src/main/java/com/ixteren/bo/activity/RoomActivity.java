/*
 * Runs the room screen: a three-page pager (rank, voice chat, message chat), a toolbar with the
 * room's name and person count, a background image, and an arc menu of atmosphere sound effects
 * for privileged users. All room data comes from AppGlobals.currentRoom, so most methods check it
 * and its group for null before touching views. onCreate binds views, builds the pager and arc
 * menu, registers a receiver that closes the screen on the quit broadcast, then fills the header.
 * While this activity lives, isCollecting lets other activities join the static activityStack2 so
 * finishAll2 can close them together. Arc-menu taps send a 1-based atmosphere number through
 * RoomHistoryTask, and playAtmosphere turns an id into a raw sound played on one shared
 * MediaPlayer.
 */
package com.ixteren.bo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.MCApplication;
import com.ixteren.bo.R;
import com.ixteren.bo.activity.fragment.RoomMsgChatFragment;
import com.ixteren.bo.activity.fragment.RoomRankFragment;
import com.ixteren.bo.activity.fragment.RoomVoiceChatFragment;
import com.ixteren.bo.adapter.FragmentListPagerAdapter;
import com.ixteren.bo.task.RoomHistoryTask;
import com.ixteren.bo.task.RoomPasswordTask;
import com.ixteren.bo.task.RoomLockTask;
import com.ixteren.bo.task.ReportUserTask;
import com.ixteren.bo.dialog.ActionSheetDialog;
import com.ixteren.bo.dialog.ActionSheetDialog.OnSheetItemClickListener;
import com.ixteren.bo.dialog.ActionSheetDialog.SheetItemColor;
import com.ixteren.bo.dialog.password.PasswordDialog;
import com.ixteren.bo.dialog.password.PasswordDialog.ComputeCallBack;
import com.ixteren.bo.dialog.room.RoomReportDialog;
import com.ixteren.bo.dialog.room.RoomReportDialog.OnReportListener;
import com.ixteren.bo.enums.AtmosphereEnum;
import com.ixteren.bo.model.TagModel;
import com.ixteren.bo.model.room.group.GroupChatDo;
import com.ixteren.bo.util.StringUtil;
import com.ixteren.bo.util.anim.GuardAnimUtil;
import com.ixteren.bo.util.anim.TipsAnimUtil;
import com.ixteren.bo.util.glide.BlurTransformation;
import com.ixteren.bo.util.music.MusicPlayer;
import com.ixteren.bo.view.circlemenu.ArcMenu;

import java.util.ArrayList;
import java.util.List;

public class RoomActivity extends BaseActivity {
    /**
     * Static, so it outlives any one RoomActivity; filled by addActivity only while isCollecting
     * is true, and emptied by clearActivities or finishAll2.
     */
    public static List<BaseActivity> activityStack2 = new ArrayList<>();
    /**
     * True from onCreate until onDestroy; addActivity and removeActivity do nothing while it is
     * false.
     */
    public static boolean isCollecting = false;
    public static List<GroupChatDo> chatGroups = new ArrayList<>();

    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.ivImage)
    ImageView ivImage;// 模糊背景
    @Bind(R.id.text_room_info)
    TextView text_room_info;
    @Bind(R.id.btn_atmosphere)
    TextView btnAtmosphere;// 氛围按钮
    @Bind(R.id.bg_atmosphere)
    View bgAtmosphere;// 氛围（环形）按钮背景
    @Bind(R.id.arc_menu_atmosphere)
    ArcMenu arcMenuAtmosphere;// 氛围（环形）按钮

    /**
     * Created in setupViewPager; their order in the fragments list sets the page indices 0, 1 and
     * 2 that onPageSelected switches on.
     */
    RoomVoiceChatFragment voiceChatFragment;
    RoomMsgChatFragment msgChatFragment;
    RoomRankFragment rankFragment;
    List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Item i of this array sends i + 1 to RoomHistoryTask when tapped, so reordering it changes
     * the number sent; the laugh icon at index 0 sends 1.
     */
    private static final int[] atmosphereIcons = new int[] {
            R.drawable.btn_atmosphere_laugh_selector,
            R.drawable.btn_atmosphere_applaud_selector,
            R.drawable.btn_atmosphere_cheer_selector,
            R.drawable.btn_atmosphere_catcall_selector,
            R.drawable.btn_atmosphere_music_selector
    };
    /**
     * Holds at most one sound at a time; playSound replaces it and onDestroy stops it.
     */
    private MediaPlayer atmospherePlayer;

    /**
     * Starts at 1, is overwritten by updatePersonCount and moved by one by changePersonCount.
     */
    int personCount = 1;
    MusicPlayer musicPlayer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_room);
        // Views must be bound before setupViewPager and refreshRoom, which both use the bound
        // fields.
        ButterKnife.bind(this);

        MCApplication.getInstance().setInRoom(true);


        // Starts collecting and drops any entries left in the static list by an earlier room
        // screen.
        isCollecting = true;
        clearActivities();
        setupViewPager();
        refreshRoom();
    }

    private void setupViewPager() {
        // The arc menu items are added once here; calling this again would add a second set.
        setupArcMenu();

        rankFragment = new RoomRankFragment();
        voiceChatFragment = new RoomVoiceChatFragment();
        msgChatFragment = new RoomMsgChatFragment();
        fragments.add(rankFragment);
        fragments.add(voiceChatFragment);
        fragments.add(msgChatFragment);

        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        // With only three pages, a limit of 3 keeps every page's fragment retained while the user
        // swipes.
        viewPager.setOffscreenPageLimit(3);
        // Opens on the voice chat page, which is also the only page where the atmosphere button
        // can be shown.
        viewPager.setCurrentItem(1);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 hides the atmosphere controls and starts the rank refresh, page 1 shows
                // the atmosphere button if the user may use it, page 2 ends the message refresh
                // and hides the atmosphere controls.
                switch (position) {
                    case 0:
                        resetAtmosphere();
                        rankFragment.startRefreshing();
                        break;
                    case 1:
                        showAtmosphereButton();
                        break;
                    case 2:
                        msgChatFragment.endRefresh();
                        resetAtmosphere();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // States 1 and 2 are ViewPager's dragging and settling states, so the chat input
                // panels are hidden as soon as a swipe begins; idle (0) does nothing.
                switch (state) {
                    case 0:
                        break;
                    case 1:
                    case 2:
                        msgChatFragment.hideInputPanels();
                        break;
                    default:
                        break;
                }
            }
        });

        // This action string must match the one compared in quitReceiver.onReceive.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixteren.bo.QUITE_ROOM_SUCCES");
        // From Android 13 the receiver is registered as not exported, so only broadcasts from this
        // app reach it; older versions have no such flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(quitReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(quitReceiver, filter);
        }
    }

    private void refreshRoom() {
        // refreshRoomHeader reads currentRoom without a null check of its own, so this guard is
        // what keeps it from failing at startup.
        if (AppGlobals.currentRoom != null && AppGlobals.currentRoom.getGroup() != null) {
            refreshRoomHeader();
            showAtmosphereButton();
        }
    }

    BroadcastReceiver quitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The quit broadcast closes this screen; onDestroy then unregisters this receiver.
            if (intent.getAction().equals("com.ixteren.bo.QUITE_ROOM_SUCCES")) {
                finish();
            }
        }
    };

    /**
     * Callers must make sure currentRoom is not null; only the group is checked here. The
     * background is reloaded even when the group is missing.
     */
    public void refreshRoomHeader() {
        // 改变标题
        if (AppGlobals.currentRoom.getGroup() != null) {
            title_name.setText(AppGlobals.currentRoom.getGroup().getName());
            updatePersonCount(AppGlobals.currentRoom.getGroup().getPersons());
        }
        updateBackground();
    }

    public void updateBackground() {
        // Nothing is loaded unless the room, its group and its user are all present.
        if (AppGlobals.currentRoom != null
                && AppGlobals.currentRoom.getGroup() != null
                && AppGlobals.currentRoom.getUser() != null) {
            // 更改背景
            if (AppGlobals.currentRoom.getGroup() != null
                    && AppGlobals.currentRoom.getGroup().getTagModels() != null) {

                // An empty tag list uses the blurred user face. Otherwise every tag loads in turn,
                // so the last tag wins: for tags [A with a URL, B with a blank URL], A's image
                // loads and then the blurred face replaces it.
                if (AppGlobals.currentRoom.getGroup().getTagModels().size() <= 0) {
                    loadBlurBackground(AppGlobals.currentRoom.getUser().getFace());
                } else {
                    for (TagModel tagModel : AppGlobals.currentRoom.getGroup().getTagModels()) {
                        if (tagModel != null && !StringUtil.isBlank(tagModel.getBackGroundUrl())) {
                            loadBackground(tagModel.getBackGroundUrl());
                        } else {
                            loadBlurBackground(AppGlobals.currentRoom.getUser().getFace());
                        }
                    }
                }

            } else {
                // A null tag list is handled the same as an empty one: the blurred user face.
                loadBlurBackground(AppGlobals.currentRoom.getUser().getFace());
            }
        }

    }

    /**
     * Loads a tag background as is, with a default photo on error; the transformed result is
     * cached on disk but skipped in memory.
     */
    private void loadBackground(String src) {
        Glide.with(this)
                .load(src)
                .centerCrop()
                .error(R.drawable.ic_gf_default_photo)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .skipMemoryCache(true)
                .into(ivImage);
    }

    /**
     * Same caching as loadBackground, but blurred with BlurTransformation, with no cross-fade and
     * a room-create drawable on error.
     */
    private void loadBlurBackground(String src) {
        Glide.with(this)
                .load(src)
                .centerCrop()
                .error(R.drawable.bg_room_create)
                .crossFade(0)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .skipMemoryCache(true)
                .transform(new BlurTransformation(this))
                .into(ivImage);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the application and both animation helpers are reinitialised
        // each time the user returns to the room.
        MCApplication.getInstance().onRoomResumed();
        TipsAnimUtil.init();
        GuardAnimUtil.init();
    }

    // -------------------click-------------------

    @OnClick({R.id.back, R.id.more, R.id.btn_atmosphere})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.more:
                // The more menu needs a room with a group; without one the tap is ignored.
                if (AppGlobals.currentRoom == null || AppGlobals.currentRoom.getGroup() == null) {
                    return;
                }
                // The lock item is offered only when the current user's id equals the group's
                // userId or RoomVoiceChatFragment.isAdmin is set; otherwise the same sheet is
                // built without it.
                if ((AppGlobals.currentRoom.getGroup().getUserId() == AppGlobals.getCurrentUser().getUserId()) || RoomVoiceChatFragment.isAdmin){
                    // 房主拥有房间加锁等功能
                    new ActionSheetDialog(RoomActivity.this).builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem(voiceChatFragment.isMessageTipsEnabled() ? "切换到听筒" : "切换到扬声器", SheetItemColor.Black, new OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    voiceChatFragment.toggleMessageTips();
                                }
                            })
                            .addSheetItem("房间信息", SheetItemColor.Black, new OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    startActivity(new Intent(RoomActivity.this, RoomInfoActivity.class));
                                }
                            })
                            .addSheetItem(AppGlobals.currentRoom.getGroup().getLock() == 1 ? "房间解锁" : "房间加锁", SheetItemColor.Black, new OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // The lock state is read again at tap time. Unlocking sends 0
                                    // with an empty password, while locking first asks for a
                                    // password in PasswordDialog and then sends 1 with it.
                                    if (AppGlobals.currentRoom.getGroup().getLock() == 1) {
                                        new RoomLockTask(RoomActivity.this).setLock(AppGlobals.currentRoom.getGroup().getGroupId(), 0, "");
                                    } else {
                                        new PasswordDialog(RoomActivity.this, true, new ComputeCallBack() {
                                            @Override
                                            public void onComputeEnd(String password) {
                                                new RoomLockTask(RoomActivity.this).setLock(AppGlobals.currentRoom.getGroup().getGroupId(), 1, password);
                                            }
                                        }).showDialog();
                                    }
                                }

                            })
                            .addSheetItem("举报房间", SheetItemColor.Black, new OnSheetItemClickListener() {

                                @Override
                                public void onClick(int which) {
                                    // 举报
                                    new RoomReportDialog(RoomActivity.this, "举报房间", new OnReportListener() {
                                        @Override
                                        public void report(String reason) {
                                            // The group id is what gets reported; dialog errors
                                            // are shown as a toast instead.
                                            new ReportUserTask(RoomActivity.this).reportUser(AppGlobals.currentRoom.getGroup().getGroupId(), reason);
                                        }

                                        @Override
                                        public void error(String packetError) {
                                            showCustomToast(packetError);
                                        }
                                    }).showDialog();
                                }
                            })
                            .addSheetItem("退出房间", SheetItemColor.Black, new OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // quitRoom only asks for confirmation; the actual quit request
                                    // is sent from its confirm button.
                                    quitRoom();
                                }
                            }).show();
                }else{
                    // 普通用户没有房间加锁功能
                    new ActionSheetDialog(RoomActivity.this).builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem(voiceChatFragment.isMessageTipsEnabled() ? "切换到听筒" : "切换到扬声器", SheetItemColor.Black, new OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    voiceChatFragment.toggleMessageTips();
                                }
                            })
                            .addSheetItem("房间信息", SheetItemColor.Black, new OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    startActivity(new Intent(RoomActivity.this, RoomInfoActivity.class));
                                }
                            })
                            .addSheetItem("举报房间", SheetItemColor.Black, new OnSheetItemClickListener() {

                                @Override
                                public void onClick(int which) {
                                    // 举报
                                    new RoomReportDialog(RoomActivity.this, "举报房间", new OnReportListener() {
                                        @Override
                                        public void report(String reason) {
                                            new ReportUserTask(RoomActivity.this).reportUser(AppGlobals.currentRoom.getGroup().getGroupId(), reason);
                                        }

                                        @Override
                                        public void error(String packetError) {
                                            showCustomToast(packetError);
                                        }
                                    }).showDialog();
                                }
                            })
                            .addSheetItem("退出房间", SheetItemColor.Black, new OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    quitRoom();
                                }
                            }).show();
                }
                break;
            case R.id.btn_atmosphere:
                showAtmosphereMenu();
                break;

            default:
                break;
        }
    }

    /**
     * Shows the chat tab inside the message fragment whatever page index is passed in.
     */
    public void switchPage(int pageIndex) {
        viewPager.setCurrentItem(pageIndex);

        msgChatFragment.showChatTab();
    }

    public void switchToLastPage() {
        // With three fragments this is index 2, the message chat page.
        switchPage(fragments.size() - 1);
    }

    /**
     * Ignored without a room and group; the toolbar text combines the group id and the new count
     * through the room_toolbar_info string.
     */
    public void updatePersonCount(int count) {
        if (AppGlobals.currentRoom != null && AppGlobals.currentRoom.getGroup() != null) {
            personCount = count;
            text_room_info.setText(getString(R.string.room_toolbar_info, AppGlobals.currentRoom.getGroup().getGroupId(), personCount));
        }
    }

    /**
     * Moves the local count by one and writes it back to the group, so a later refreshRoomHeader
     * shows the same number. There is no lower bound: a count of 0 with plus false becomes -1.
     */
    public void changePersonCount(boolean plus) {
        if (AppGlobals.currentRoom != null && AppGlobals.currentRoom.getGroup() != null) {
            if (plus) {
                personCount = personCount + 1;
            } else {
                personCount = personCount - 1;
            }
            AppGlobals.currentRoom.getGroup().setPersons(personCount);
            text_room_info.setText(getString(R.string.room_toolbar_info, AppGlobals.currentRoom.getGroup().getGroupId(), personCount));
        }
    }

    /**
     * Confirming sends RoomPasswordTask.setPassword with the group id, 0 and an empty password;
     * cancelling does nothing.
     */
    private void quitRoom() {
        showConfirmDialog("确定要退出房间?", "确定", new OnClickListener() {
            @Override
            public void onClick(View v) {
                new RoomPasswordTask().setPassword(AppGlobals.currentRoom.getGroup().getGroupId(), 0, "");
            }
        }, "取消", new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Passes the content to msgChatFragment.sendImage.
     */
    public void sendMessage(String content) {
        msgChatFragment.sendImage(content);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in setupViewPager, which onCreate always runs.
        unregisterReceiver(quitReceiver);

        // Stops collecting; the static list keeps its entries until clearActivities or finishAll2
        // empties it.
        isCollecting = false;

        if (atmospherePlayer != null) {
            atmospherePlayer.stop();
            atmospherePlayer = null;
        }

        if (musicPlayer != null) {
            musicPlayer.stop();
            musicPlayer = null;
        }
    }

    public RoomVoiceChatFragment getVoiceChatFragment() {
        return voiceChatFragment;
    }

    /**
     * Does nothing unless a room screen is collecting. It recreates the list if it is null and
     * allows the same activity to be added twice.
     */
    public static void addActivity(BaseActivity activity) {
        if (!isCollecting) {
            return;
        }
        if (activityStack2 == null) {
            activityStack2 = new ArrayList<BaseActivity>();
        }
        activityStack2.add(activity);
    }

    /**
     * Removal is also skipped when not collecting, so an entry added earlier can stay until the
     * list is cleared.
     */
    public static void removeActivity(BaseActivity activity) {
        if (!isCollecting) {
            return;
        }
        if (activityStack2 != null) {
            activityStack2.remove(activity);
        }
    }

    /**
     * Unlike add and remove, this ignores isCollecting. It finishes each listed activity, then
     * empties the list.
     */
    public static void finishAll2() {
        if (activityStack2 != null) {
            for (BaseActivity activity : activityStack2) {
                activity.finish();
            }
            clearActivities();
        }
    }

    public static void clearActivities() {
        if (activityStack2 != null) {
            activityStack2.clear();
        }
    }

    public void setupArcMenu() {
        addAtmosphereItems(arcMenuAtmosphere, atmosphereIcons);// 添加环形按钮
        // When an animation ends with flag false, the menu and its background are hidden again.
        arcMenuAtmosphere.setOnAnimationListener(new ArcMenu.OnAnimationListener() {
            @Override
            public void onAnimationEnd(boolean flag) {
                if (!flag) {
                    hideAtmosphereMenu();
                }
            }

            @Override
            public void onAnimationRepeat(boolean flag) {
            }

            @Override
            public void onAnimationStart(boolean flag) {
            }
        });
    }

    private void addAtmosphereItems(ArcMenu atmosphereMenu, int itemDrawables[]) {
        int i = 0;
        // The bound is the array length, and position is a final copy of i for the listener, so
        // the five icons send the numbers 1 to 5.
        for (final int index = itemDrawables.length; i < index; i++) {
            ImageView item = new ImageView(this);
            item.setImageResource(itemDrawables[i]);
            final int position = i;
            atmosphereMenu.addItem(item, new android.view.View.OnClickListener() {
                public void onClick(View v) {
                    // Taps are ignored while there is no room or group.
                    if (AppGlobals.currentRoom != null && AppGlobals.currentRoom.getGroup() != null) {
                        new RoomHistoryTask(RoomActivity.this).loadHistory(AppGlobals.currentRoom.getGroup().getGroupId(), position + 1);
                    }
                }
            });
        }
    }

    private void showAtmosphereMenu() {
        arcMenuAtmosphere.setVisibility(View.VISIBLE);
        bgAtmosphere.setVisibility(View.VISIBLE);
        // The menu and its background become visible first, and the expand runs 200 ms later from
        // the menu's message queue.
        arcMenuAtmosphere.postDelayed(new Runnable() {
            @Override
            public void run() {
                arcMenuAtmosphere.expand();
            }
        }, 200);
    }

    private void hideAtmosphereMenu() {
        arcMenuAtmosphere.setVisibility(View.INVISIBLE);
        bgAtmosphere.setVisibility(View.INVISIBLE);
    }

    public void resetAtmosphere() {
        // Hides the button, collapses the menu only if it is on screen, then always hides the menu
        // and its background.
        if (btnAtmosphere.isShown()) {
            btnAtmosphere.setVisibility(View.GONE);
        }

        if (arcMenuAtmosphere.isShown()) {
            arcMenuAtmosphere.collapse();
        }

        hideAtmosphereMenu();
    }

    public void showAtmosphereButton() {
        // Shows the button only for a user whose id equals the group's userId, or when isAdmin is
        // set; nothing here hides it again, which is left to resetAtmosphere.
        if (AppGlobals.getCurrentUser() != null
                && AppGlobals.currentRoom != null
                && AppGlobals.currentRoom.getGroup() != null
                && (AppGlobals.getCurrentUser().getUserId() == AppGlobals.currentRoom.getGroup().getUserId()
                || RoomVoiceChatFragment.isAdmin)

                ) {
            btnAtmosphere.setVisibility(View.VISIBLE);
        }
    }

    public void playAtmosphere(int id) {
        // An id that AtmosphereEnum.get does not recognise returns null, and then no sound plays.
        AtmosphereEnum atmosphereEnum = AtmosphereEnum.get(id);
        if (atmosphereEnum != null) {
            switch (atmosphereEnum) {
                case LAUGH:
                    playSound(R.raw.atmosphere_laugh);
                    break;
                case APPLOUD:
                    playSound(R.raw.atmosphere_applaud);
                    break;
                case CHEER:
                    playSound(R.raw.atmosphere_cheer);
                    break;
                case CATCALL:
                    playSound(R.raw.atmosphere_catcall);
                    break;
                case MUSIC:
                    playSound(R.raw.atmosphere_music);
                    break;
                default:
                    break;
            }
        }
    }

    private void playSound(int id) {
        // The previous sound is stopped and released before the new one is made, so tapping
        // quickly replaces sounds instead of overlapping them.
        if (atmospherePlayer != null) {
            atmospherePlayer.stop();
            atmospherePlayer.release();
            atmospherePlayer = null;
        }
        // MediaPlayer.create returns a player that is already prepared, so start can follow
        // directly.
        atmospherePlayer = MediaPlayer.create(this, id);
        atmospherePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        atmospherePlayer.start();
    }



}
