/*
 * Shows a small drop-down menu for a one-to-one voice chat, with recharge, report and end-call
 * entries. The constructor picks the consumer or serving layout and hides the recharge controls
 * (and, for consumers, the price row) when the stored chat-free switch is 1. It then wraps the
 * layout in a focusable PopupWindow. showVoiceChatPopup fills price and balance from a heartbeat
 * and places the popup centred below an anchor view, while onClick routes each entry to recharge,
 * a report dialog or the activity's exit dialog and then closes the popup.
 */
package com.ixteren.bo.dialog;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.im.room.ImRoomHelper;
import com.ixteren.bo.activity.RechargeActivity;
import com.ixteren.bo.activity.fragment.RoomVoiceChatFragment;
import com.ixteren.bo.activity.p2p.P2PActivity;
import com.ixteren.bo.dialog.room.RoomReportDialog;
import com.ixteren.bo.model.p2p.HeartBeatModel;
import com.ixteren.bo.task.ReportTask;
import com.ixteren.bo.util.PropertiesUtil;
import com.ixteren.bo.util.ScreenUtil;

import java.text.MessageFormat;

public class P2PPopupWindow implements android.view.View.OnClickListener {

    private PopupWindow popup = null;
    private View view = null;
    private P2PActivity activity;
    /**
     * These text views are assigned only for the consumer layout. On the serving side they stay
     * null, and showVoiceChatPopup then skips the text update.
     */
    private TextView text_balance;
    private TextView text_price;

    public P2PPopupWindow(P2PActivity activity, boolean consumer){
        this.activity = activity;
        if (consumer) {
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.dialog_voice_chat_consumer, null);//加载布局
                view.findViewById(R.id.btn_recharge).setOnClickListener(this);
                view.findViewById(R.id.btn_report).setOnClickListener(this);
                view.findViewById(R.id.btn_end_conversation).setOnClickListener(this);
                text_price = view.findViewById(R.id.text_price);
                text_balance = view.findViewById(R.id.text_balance);
                LinearLayout llCustomerPrice = view.findViewById(R.id.rl_customer_price);
                TextView btnRecharge = view.findViewById(R.id.btn_recharge);
                View textRecharge = view.findViewById(R.id.text_recharge);

                // The switch defaults to 1 when unset, so without a stored value the price row and
                // recharge controls are hidden. Any other value shows them.
                if (PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.CHAT_FREESWITCH, 1) == 1) {
                    llCustomerPrice.setVisibility(View.GONE);
                    btnRecharge.setVisibility(View.GONE);
                    textRecharge.setVisibility(View.GONE);
                }else {
                    llCustomerPrice.setVisibility(View.VISIBLE);
                    btnRecharge.setVisibility(View.VISIBLE);
                    textRecharge.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.dialog_voice_chat_serve, null);//加载布局
                view.findViewById(R.id.btn_report).setOnClickListener(this);
                view.findViewById(R.id.btn_end_conversation).setOnClickListener(this);
                // The serving layout has no price row, so only the recharge button and its caption
                // are toggled here.
                view.findViewById(R.id.btn_recharge).setOnClickListener(this);
                TextView btnRecharge = view.findViewById(R.id.btn_recharge);
                View textRecharge = view.findViewById(R.id.text_recharge);
                if (PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.CHAT_FREESWITCH, 1) == 1) {
                    btnRecharge.setVisibility(View.GONE);
                    textRecharge.setVisibility(View.GONE);
                }else {
                    btnRecharge.setVisibility(View.VISIBLE);
                    textRecharge.setVisibility(View.VISIBLE);
                }
            }
        }
        if (popup == null) {
            // The width is a fixed 189 dp converted to pixels. The final true makes the popup
            // focusable, so it takes touches and back presses.
            popup = new PopupWindow(view, ScreenUtil.dip2px(activity, 189), WindowManager.LayoutParams.WRAP_CONTENT, true);//初始化
            // A background drawable is set so that, together with setOutsideTouchable, a touch
            // outside the popup can dismiss it.
            popup.setBackgroundDrawable(new BitmapDrawable());
            popup.setOutsideTouchable(true);
            popup.setTouchable(true);
            popup.setAnimationStyle(R.style.popup_up_to_down);
        }
    }

    public void showVoiceChatPopup(View parent, HeartBeatModel model) {
        int[] location = new int[2];
        if (model != null && text_price != null && text_balance != null) {
            text_price.setText(MessageFormat.format("{0}金币/分钟",model.getPrice()));
            text_balance.setText(MessageFormat.format("剩余{0}金币",model.getLeftGold()));
        }
        // Measuring with unspecified specs gives the content's natural width, which is needed
        // because the view has not been laid out before the first show.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int widthView = view.getMeasuredWidth();
        parent.getLocationOnScreen(location);
        if (!popup.isShowing()) {
            // x centres the popup under the anchor and y is the anchor's bottom edge. An anchor at
            // (100, 200) sized 80×40 with content 300 px wide gives x = 100 + 40 − 150 = −10 and y
            // = 240. If the popup is already showing, its position stays unchanged, though the
            // texts above still refresh.
            popup.showAtLocation(parent, Gravity.NO_GRAVITY,
                    location[0] + parent.getWidth() / 2 - widthView / 2,
                    location[1] + parent.getHeight());
        }
    }

    @Override
    public void onClick(final View v) {
        switch(v.getId()){
            case R.id.btn_recharge://充值
                v.getContext().startActivity(new Intent(v.getContext(), RechargeActivity.class));
                break;
            case R.id.btn_report: // 举报
                RoomReportDialog reportDialog = new RoomReportDialog(v.getContext(), "举报", new RoomReportDialog.OnReportListener() {
                    @Override
                    public void report(String reason) {
                        // The report is dropped silently when there is no current chat or either
                        // side of it is missing.
                        if (AppGlobals.currentP2P != null
                                && AppGlobals.currentP2P.getToUser() != null
                                && AppGlobals.currentP2P.getFromUser() != null) {
                            ReportTask reportTask = new ReportTask(activity);
                            // The reported user is the other party: if the current user is the
                            // chat's from-user, the to-user is reported, otherwise the from-user.
                            reportTask.submitReport(reason,
                                    AppGlobals.getCurrentUser().getUserId() == AppGlobals.currentP2P.getFromUser().getUserId() ?
                                            AppGlobals.currentP2P.getToUser().getUserId() : AppGlobals.currentP2P.getFromUser().getUserId());
                        }
                    }

                    @Override
                    public void error(String msg) {
                        Toast.makeText(v.getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
                reportDialog.showDialog();
                break;
            case R.id.btn_end_conversation://结束通话
                activity.showExitDialog(v.getContext());
                break;
        }
        // Runs after every click, including the report one, so the popup closes while the report
        // dialog stays up.
        popup.dismiss();
    }

    public void setEnableSpeaker() {
        // The toggle lives in a static field of the voice chat fragment, so every popup and the
        // fragment share one state. The new value is pushed straight to the speaker.
        RoomVoiceChatFragment.messageTipsEnabled = !RoomVoiceChatFragment.messageTipsEnabled;
        ImRoomHelper.getInstance().setSpeakerEnabled(RoomVoiceChatFragment.messageTipsEnabled);
    }
}
