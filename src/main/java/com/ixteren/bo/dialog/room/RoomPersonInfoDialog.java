/*
 * Shows a profile card for the user on one seat of a voice chat room, with follow, flower, gift
 * and profile actions plus seat controls for room owners and admins. showDialog inflates the
 * layout, initView finds the widgets, then initData fills in the user and chooses which buttons
 * are visible from three facts: whether the viewer owns the room, whether
 * RoomVoiceChatFragment.isAdmin is set, and whether the seat holds the viewer. Every button except
 * follow goes through one listener that starts a network task and then closes the card; follow
 * keeps the card open and flips the cached follow flag when its task succeeds.
 */
package com.ixteren.bo.dialog.room;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.PersonInfoActivity;
import com.ixteren.bo.activity.fragment.RoomVoiceChatFragment;
import com.ixteren.bo.dialog.password.TxDialog;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.model.room.GroupModel;
import com.ixteren.bo.model.room.GroupSeatModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.task.FollowTask2;
import com.ixteren.bo.task.MuteUserTask;
import com.ixteren.bo.task.RoomVoiceChatTask;
import com.ixteren.bo.task.SeatApplyIndexTask;
import com.ixteren.bo.task.SeatSoundTask;
import com.ixteren.bo.task.SeatStateTask;
import com.ixteren.bo.task.SignedPostTask;
import com.ixteren.bo.util.DateUtil;
import com.ixteren.bo.util.MCUtil;
import com.ixteren.bo.util.ScreenUtil;
import com.ixteren.bo.util.glide.GlideCircleTransform;
import com.ixteren.bo.util.glide.GlideImageUtil;

@SuppressWarnings("deprecation")
public class RoomPersonInfoDialog {

    /**
     * Width factor applied to the screen width in showDialog; at 1.0 the card spans the full
     * width.
     */
    private static final float scale = 1.0F;

    public static Point[] points = new Point[10];

    private TxDialog dialog;
    private BaseActivity activity;
    private RoomVoiceChatFragment fragment;
    /**
     * Seat snapshot given at construction; its sound, state, index and user drive the labels and
     * task arguments, and the follow flag on its user is updated in place.
     */
    private GroupSeatModel seat;
    /**
     * Created on the first follow tap and reused afterwards; each tap installs a new listener that
     * replaces the previous one.
     */
    private FollowTask2 attenTask;

    private ImageView btn_cancel;
    private TextView btn_send_flower, btn_send_gift, btn_atten, btn_userinfo, btn_silence_guest;
    private TextView btn_silence, btn_lock, btn_leave_seat, btn_out_room;
    private ImageView iv_head;
    private TextView nick, charm, fans;
    private LinearLayout layout_host;

    /**
     * Screen width in pixels, read once in the constructor and scaled for the first argument of
     * setDialogSize.
     */
    private int size;

    public RoomPersonInfoDialog(RoomVoiceChatFragment fragement, GroupSeatModel seat) {
        this.fragment = fragement;
        this.activity = (BaseActivity) fragement.getActivity();
        this.seat = seat;
        size = ScreenUtil.getScreenWidth(activity);

        if (points[0] == null) {
        }
    }

    /**
     * False when no dialog has been built yet or after dismiss has cleared it.
     */
    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        } else
            return false;
    }

    public void showDialog() {
        // A card already on screen is kept, so repeated taps do not stack cards; a hidden one is
        // dropped and rebuilt from the current seat data.
        if (dialog != null && dialog.isShowing()) {
            return;
        } else {
            if (dialog != null) {
                dialog = null;
            }
        }
        RelativeLayout layout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.dialog_room_person_info, null);
        // 查找控件
        initView(layout);
        // initData reads the views that initView found, so it must run after it.
        initData();
        // 创建 Dailog
        dialog = new TxDialog(activity, R.style.DialogStyle);
        dialog.setDialogSize((int) (size * scale), ScreenUtil.getScreenWidth(activity));
        dialog.setMyContentView(layout);
        dialog.show();
    }

    /**
     * 初始化界面控件
     */
    private void initView(RelativeLayout layout) {
        btn_cancel = (ImageView) layout.findViewById(R.id.btn_cancel);
        iv_head = (ImageView) layout.findViewById(R.id.iv_head);
        nick = (TextView) layout.findViewById(R.id.nick);
        charm = (TextView) layout.findViewById(R.id.charm);
        fans = (TextView) layout.findViewById(R.id.fans);
        btn_send_flower = (TextView) layout.findViewById(R.id.btn_send_flower);
        btn_send_gift = (TextView) layout.findViewById(R.id.btn_send_gift);
        btn_atten = (TextView) layout.findViewById(R.id.btn_atten);
        btn_userinfo = (TextView) layout.findViewById(R.id.btn_userinfo);

        btn_silence_guest = (TextView) layout.findViewById(R.id.btn_silence_guest);

        layout_host = (LinearLayout) layout.findViewById(R.id.layout_host);
        btn_silence = (TextView) layout.findViewById(R.id.btn_silence);
        btn_lock = (TextView) layout.findViewById(R.id.btn_lock);
        btn_leave_seat = (TextView) layout.findViewById(R.id.btn_leave_seat);
        btn_out_room = (TextView) layout.findViewById(R.id.btn_out_room);

    }

    /**
     * 装载数据
     */
    private void initData() {
        btn_cancel.setOnClickListener(onClick);

        btn_send_flower.setOnClickListener(onClick);
        btn_send_gift.setOnClickListener(onClick);
        btn_userinfo.setOnClickListener(onClick);
        btn_silence_guest.setOnClickListener(onClick);

        btn_silence.setOnClickListener(onClick);
        btn_lock.setOnClickListener(onClick);
        btn_leave_seat.setOnClickListener(onClick);
        btn_out_room.setOnClickListener(onClick);

        // Follow has its own listener because, unlike the shared one, it does not close the card,
        // letting the new follow state show right away.
        btn_atten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (seat != null && seat.getUser() != null) {
                    if (attenTask == null) {
                        attenTask = new FollowTask2(fragment);
                    }
                    attenTask.setTaskListener(new BaseTask.TaskListener<ViewResult>() {
                        @Override
                        public void doSuccess(ViewResult t, String msg) {
                            // The local flag is toggled instead of re-read, so the icon and text
                            // flip right after a success; a failure leaves both unchanged.
                            seat.getUser().setHasFollow(!seat.getUser().isHasFollow());
                            setFollow(seat.getUser().isHasFollow());
                        }

                        @Override
                        public void doFial(ViewResult t, String msg) {

                        }

                        @Override
                        public void doAfter() {

                        }
                    });
                    // Sends 1 to follow a user not yet followed and 0 to unfollow; e.g.
                    // isHasFollow false gives follow(1, userId).
                    attenTask.follow(seat.getUser().isHasFollow() ? 0 : 1, seat.getUser().getUserId());
                }
            }
        });
        // Runs before the null checks below, so the flower countdown from the fragment is shown
        // even for an empty seat.
        setFlowerTime(fragment.getCountdownSeconds());


        // An empty seat, or one without a user, stops here and keeps the layout's default
        // visibility and text.
        if (seat == null) {
            return;
        }
        UserModel user = seat.getUser();
        if (user == null) {
            return;
        }
        // 填充用户信息
        GlideImageUtil.setPhotoFast(activity, GlideCircleTransform.getInstance(activity), user.getFace(), iv_head, MCUtil.getDefaultHead(user.getSex()));
        nick.setText(user.getNick());
        charm.setText(activity.getString(R.string.charm_count, user.getCharm()));
        fans.setText(activity.getString(R.string.fan_count_1, user.getFollows()));
        setFollow(user.isHasFollow());
        /**
         * 自己和房主, 不算2个不同的类别, 而房间管理员和普通用户, 算2个不同的类别
         */
        if (AppGlobals.currentRoom == null || AppGlobals.currentRoom.getGroup() == null ||
                AppGlobals.getCurrentUser() == null) {
            // Without the current room, its group or the logged-in user the viewer's role cannot
            // be worked out, so the buttons keep their defaults.
            return;
        }
        GroupModel group = AppGlobals.currentRoom.getGroup();

        //自己是房主
        if (AppGlobals.getCurrentUser().getUserId() == group.getUserId()) {
            //用户信息 是自己
            if (user.getUserId() == AppGlobals.getCurrentUser().getUserId()) {
                // The owner on their own seat sees no seat controls, flower, follow or leave-seat
                // button, only the link to their own page.
                layout_host.setVisibility(View.GONE);
                btn_send_flower.setVisibility(View.GONE);
                btn_atten.setVisibility(View.GONE);
                btn_silence_guest.setVisibility(View.GONE);
                btn_userinfo.setText("去我的主页");
            }
            //用户信息 可以是嘉宾或普通用户
            else {
                // The owner looking at anyone else gets the seat controls, with the mute label set
                // from the seat's sound flag.
                layout_host.setVisibility(View.VISIBLE);
                setLayoutHost();
                btn_send_flower.setVisibility(View.VISIBLE);
                btn_atten.setVisibility(View.VISIBLE);
                btn_silence_guest.setVisibility(View.GONE);
                btn_userinfo.setText("去TA的主页");
            }
        }
        //自己不是房主
        else {
            //自己是房间管理员
            if (RoomVoiceChatFragment.isAdmin) {
                //用户信息 是自己
                if (user.getUserId() == AppGlobals.getCurrentUser().getUserId()) {
                    // An admin on their own seat gets the leave-seat button instead of seat
                    // controls.
                    layout_host.setVisibility(View.GONE);
                    btn_send_flower.setVisibility(View.GONE);
                    btn_atten.setVisibility(View.GONE);
                    btn_silence_guest.setVisibility(View.VISIBLE);
                    btn_userinfo.setText("去我的主页");
                }
                //用户信息 可以是嘉宾或普通用户 或房主
                else {
                    //用户信息不是房主
                    if (user.getUserId() != AppGlobals.currentRoom.getGroup().getUserId()) {
                        // An admin may control any seat except the owner's; on the owner's card
                        // the controls stay hidden.
                        layout_host.setVisibility(View.VISIBLE);
                        setLayoutHost();
                    }
                    //用户信息是房主
                    else {
                        layout_host.setVisibility(View.GONE);
                    }
                    btn_send_flower.setVisibility(View.VISIBLE);
                    btn_atten.setVisibility(View.VISIBLE);
                    btn_silence_guest.setVisibility(View.GONE);
                    btn_userinfo.setText("去TA的主页");
                }
            }
            //自己又不是管理员  则
            else {
                // A plain user gets leave-seat only on their own card and flower and follow on
                // others; seat controls stay hidden in both cases.
                if (user.getUserId() == AppGlobals.getCurrentUser().getUserId()) {
                    layout_host.setVisibility(View.GONE);
                    btn_send_flower.setVisibility(View.GONE);
                    btn_atten.setVisibility(View.GONE);
                    btn_silence_guest.setVisibility(View.VISIBLE);
                    btn_userinfo.setText("去我的主页");
                } else {
                    layout_host.setVisibility(View.GONE);
                    btn_send_flower.setVisibility(View.VISIBLE);
                    btn_atten.setVisibility(View.VISIBLE);
                    btn_silence_guest.setVisibility(View.GONE);
                    btn_userinfo.setText("去TA的主页");
                }
            }
        }
    }


    /**
     * Sound 1 is treated as muted: the button offers to unmute with the mic-on icon, any other
     * value offers to mute with the mic-off icon.
     */
    private void setLayoutHost() {
        btn_silence.setText(seat.getSound() == 1 ? "解禁此麦" : "静音此麦");
        setTextViewDrawable(btn_silence, seat.getSound() == 1 ? R.drawable.icon_dialog_mic_on : R.drawable.icon_dialog_mic_off);
    }

    /**
     * time is the seconds left before another flower may be sent; zero or less enables the button
     * with its normal label, otherwise it is disabled and shows the time, e.g. 75 is passed to
     * formatmmss as 75000 milliseconds.
     */
    public void setFlowerTime(int time) {
        btn_send_flower.setEnabled(time <= 0);
        btn_send_flower.setText(time <= 0 ? "送花" : DateUtil.formatmmss(time * 1000));
    }

    /**
     * Icon and text both follow the flag, so call this again whenever the follow state changes.
     */
    private void setFollow(boolean followed) {
        setTextViewDrawable(btn_atten, followed ? R.drawable.icon_dialog_followed : R.drawable.icon_dialog_follow);
        btn_atten.setText(followed ? "取消关注" : "关注开播");
    }

    private void setTextViewDrawable(TextView textView, int draw) {
        // Resources.getDrawable(int) without a theme is deprecated, which the class-level
        // SuppressWarnings covers.
        Drawable drawable = textView.getResources().getDrawable(draw);
        if (drawable != null) {
            /// 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // Puts the icon above the text and clears the other three sides.
            textView.setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * 点击事件
     */
    private View.OnClickListener onClick = new View.OnClickListener() {

        // Each branch checks the objects it uses for null before starting its task, and every
        // branch, cancel included, ends in the dismiss call below.
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_send_flower: // 送花
                    if (seat != null && seat.getUser() != null && AppGlobals.currentRoom != null && AppGlobals.currentRoom.getGroup() != null) {
                        new SignedPostTask(fragment).postSigned(AppGlobals.currentRoom.getGroup().getGroupId(), seat.getUser().getUserId());
                    }
                    break;
                case R.id.btn_send_gift://送礼物
                    // The card closes before the gift dialog opens; dismiss clears the field, so
                    // the call at the end of onClick then does nothing.
                    dismiss();
                    if (seat != null) {
                        fragment.showGiftDialog(seat.getUser());
                    }
                    break;
                case R.id.btn_userinfo://去用户主页
                    if (seat != null && seat.getUser() != null) {
                        PersonInfoActivity.start(fragment.getActivity(), seat.getUser().getUserId());
                    }
                    break;
                case R.id.btn_silence://切换此麦静音
                    if (seat != null && AppGlobals.currentRoom != null && AppGlobals.currentRoom.getGroup() != null) {
                        // Sends the opposite of the current sound flag: 1 becomes 0 and any other
                        // value becomes 1.
                        new SeatSoundTask(fragment).setSeatSound(AppGlobals.currentRoom.getGroup().getGroupId(), seat.getIndex(), seat.getSound() == 1 ? 0 : 1);
                    }
                    break;
                case R.id.btn_lock:
                    if (seat != null && AppGlobals.currentRoom != null && AppGlobals.currentRoom.getGroup() != null) {
                        // Same toggle on the seat state: a state of 1 is sent as 0, anything else
                        // as 1.
                        new SeatStateTask(fragment).setSeatState(AppGlobals.currentRoom.getGroup().getGroupId(), seat.getIndex(), seat.getState() == 1 ? 0 : 1);
                    }
                    break;
                case R.id.btn_leave_seat:
                    if (seat != null) {
                        // Uses the seat's own group id rather than the one in
                        // AppGlobals.currentRoom.
                        new SeatApplyIndexTask(fragment).applyIndex(seat.getGroupId(), seat.getIndex());
                    }
                    break;
                case R.id.btn_out_room:
                    if (seat != null && seat.getUser() != null) {
                        new MuteUserTask(activity).muteUser(seat.getGroupId(), seat.getUser().getUserId());
                    }
                    break;

                case R.id.btn_silence_guest:
                    if (seat != null) {
                        new RoomVoiceChatTask(fragment).requestSeatLeave(seat.getGroupId());
                    }
                    break;
                case R.id.btn_cancel:
                    break;
            }
            dismiss();
        }
    };

    /**
     * Cancels and forgets the dialog, so isShowing returns false afterwards and showDialog builds
     * a fresh card.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }
}
