/*
 * Shows a bottom sheet of room actions for the current user of a voice chat room and runs the
 * chosen one. showDialog inflates the layout, wires four rows to one shared click listener, then
 * builds a transparent Dialog placed along the bottom of the screen. Each click first dismisses
 * the sheet and then starts a task or screen, most of them using the group id of
 * AppGlobals.currentRoom, so that room must be loaded before a row is tapped.
 */
package com.ixteren.bo.dialog.room;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.RoomSetAdminActivity;
import com.ixteren.bo.activity.fragment.RoomVoiceChatFragment;
import com.ixteren.bo.task.LeaveRoomTask;
import com.ixteren.bo.task.RoomDetailTask;

/**
 * 房间内自己的setting box
 */

public class RoomOwnBoxDialog {
    /**
     * Only one sheet exists at a time: showDialog cancels any earlier instance before building a
     * new one.
     */
    private Dialog dialog;

    private RoomVoiceChatFragment fragment;
    private BaseActivity activity;

    public RoomOwnBoxDialog(RoomVoiceChatFragment fragment) {
        this.fragment = fragment;
        // The fragment must already be attached to a BaseActivity, or this cast fails; the
        // activity supplies the inflater and the window manager used by showDialog.
        this.activity = (BaseActivity) fragment.getActivity();
    }

    public void showDialog() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }

        // 载入皮肤
        RelativeLayout layout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.dialog_room_box, null);
        // Listeners are bound before the dialog exists; they call dismiss(), which reads the
        // dialog field only at click time.
        initView(layout);
        initData();

        // 创建 Dailog
        dialog = new Dialog(activity, R.style.dialog_transparent);
        dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.DialogAnimation2);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        // A y offset as large as the display height places the window as far down as the window
        // manager allows, so the sheet appears along the bottom.
        lp.y = activity.getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 窗口的宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        // Handing the edited attributes back to the dialog is what makes the position and size
        // take effect.
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void initView(RelativeLayout layout) {
        layout.findViewById(R.id.layout_1).setOnClickListener(clickListener);
        layout.findViewById(R.id.layout_2).setOnClickListener(clickListener);
        layout.findViewById(R.id.layout_3).setOnClickListener(clickListener);
        layout.findViewById(R.id.layout_6).setOnClickListener(clickListener);
    }

    private void initData() {

    }

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dismiss();// 先隐藏nobox，再进行其他事
            switch (v.getId()) {
                case R.id.layout_1://更换房间属性
                    // The group id is read from AppGlobals.currentRoom without a null check, so
                    // the room and its group must be set.
                    new RoomDetailTask(activity).loadDetail(AppGlobals.currentRoom.getGroup().getGroupId());
                    break;
                case R.id.layout_2://贴图管理
                    fragment.showEmojiDialog();
                    break;
                case R.id.layout_3://设置管理员
                    RoomSetAdminActivity.launch((Context) fragment.getContext());
                    break;
                case R.id.layout_6://关闭房间
                    new LeaveRoomTask(activity).leaveRoom(AppGlobals.currentRoom.getGroup().getGroupId());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Hides the dialog but keeps the reference, so the next showDialog call cancels it before
     * creating a new one.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
