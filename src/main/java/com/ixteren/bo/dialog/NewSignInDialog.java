/*
 * Shows a seven-day sign-in reward dialog built from a SignInModel. The constructor keeps the
 * model, its day count and the display; builder() inflates and binds the layout, fills it through
 * initView, and wraps it in a Dialog sized to 85% of the screen width. The day count decides which
 * marker each day shows, the gold amount becomes a two-coloured reward line, and the sign message
 * becomes either plain text or a link to a help page. builder() must run before setType,
 * setCancelable, setOnCancelListener or show, since those use the dialog it creates; isShowing and
 * dismiss tolerate the dialog being absent.
 */
package com.ixteren.bo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.activity.MainActivity;
import com.ixteren.bo.activity.WebViewActivity;
import com.ixteren.bo.model.SignInModel;
import com.ixteren.bo.task.TaskRewardTask;

public class NewSignInDialog {


    @Bind(R.id.iv_day_1)
    ImageView mIvDay1;
    @Bind(R.id.iv_day_2)
    ImageView mIvDay2;
    @Bind(R.id.iv_day_3)
    ImageView mIvDay3;
    @Bind(R.id.iv_day_4)
    ImageView mIvDay4;
    @Bind(R.id.iv_day_5)
    ImageView mIvDay5;
    @Bind(R.id.iv_day_6)
    ImageView mIvDay6;
    @Bind(R.id.iv_day_7)
    ImageView mIvDay7;
    @Bind(R.id.tv_day_1)
    TextView mTvDay1;
    @Bind(R.id.tv_day_2)
    TextView mTvDay2;
    @Bind(R.id.tv_day_3)
    TextView mTvDay3;
    @Bind(R.id.tv_day_4)
    TextView mTvDay4;
    @Bind(R.id.tv_day_5)
    TextView mTvDay5;
    @Bind(R.id.tv_day_6)
    TextView mTvDay6;
    @Bind(R.id.tv_day_7)
    TextView mTvDay7;
    @Bind(R.id.layout_bg)
    RelativeLayout mLayoutBg;
    @Bind(R.id.tv_vip_desc)
    TextView vipDesc;
    @Bind(R.id.ll_signin_bg)
    LinearLayout signinLl;
    @Bind(R.id.tv_reward)
    TextView mTvReward;
    private SignInModel model;
    /**
     * Day count from the model, fixed at construction. Values up to 6 mark a day in the row, and 7
     * swaps the background instead.
     */
    private int currentDay;
    private MainActivity activity;
    private Dialog dialog;
    private Display display;


    /**
     * The WindowManager lookup happens here so builder() can size the dialog from the display
     * width without going back to the activity.
     */
    public NewSignInDialog(MainActivity activity, SignInModel model) {

        this.model = model;
        this.currentDay = model.getCount();
        this.activity = activity;
        WindowManager windowManager = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();

    }


    public NewSignInDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(activity).inflate(
                R.layout.dialog_new_sign_in, null);
        // Binding must come before initView, which writes straight into the bound fields.
        ButterKnife.bind(this, view);
        initView();

        // 定义Dialog布局和参数
        dialog = new Dialog(activity, R.style.DialogStyle);
        dialog.setContentView(view);

        // 85% of the display width, so 1080 px gives 918 px; the height follows the content.
        mLayoutBg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), LayoutParams.WRAP_CONTENT));

        return this;
    }



    private void initView() {

        // With a count of 7 the background changes and setDays is skipped, so the day row keeps
        // its layout defaults. Counts above 7 get neither change.
        if (currentDay == 7) {
            signinLl.setBackgroundResource(R.drawable.new_signin_7bg);
        }
        if (currentDay <= 6) {
            setDays();
        }

        String reward = String.format("金币 + %d", model.getGold());
        // index is the position just before the plus sign. For a gold of 50 the text is "金币 + 50"
        // with the plus at 3, so index is 2: characters 0–1 turn white and " + 50" turns yellow.
        int index = reward.indexOf("+") - 1;
        SpannableStringBuilder builder = new SpannableStringBuilder(reward);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.WHITE);
        ForegroundColorSpan numSpan = new ForegroundColorSpan(Color.YELLOW);
        builder.setSpan(colorSpan, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(numSpan, index, reward.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvReward.setText(builder);


        // A flag of 1 shows the message as plain text. Any other value makes part of it a link
        // when a message exists.
        if (model.getSignGoldAdded() == 1) {

            vipDesc.setVisibility(View.VISIBLE);
            vipDesc.setText(model.getSignMessage());
        } else {
            if (model.getSignMessage() != null) {
                vipDesc.setVisibility(View.VISIBLE);
                SpannableStringBuilder descBuilder = new SpannableStringBuilder(model.getSignMessage());
                int descIndex = model.getSignMessage().indexOf(",");
                // The movement method is what lets the ClickableSpan receive taps; without it the
                // text would draw as a link but do nothing.
                vipDesc.setMovementMethod(LinkMovementMethod.getInstance());
                // Only the text before the first comma becomes the link. A message without a comma
                // is shown with no link at all.
                if (descIndex >= 0) {
                    descBuilder.setSpan(new TextClick(), 0, descIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                vipDesc.setText(descBuilder);
            } else {
                vipDesc.setVisibility(View.GONE);
            }
        }
    }


    //设置day
    private void setDays() {

        setDayPoint(mIvDay1, mTvDay1, 1);
        setDayPoint(mIvDay2, mTvDay2, 2);
        setDayPoint(mIvDay3, mTvDay3, 3);
        setDayPoint(mIvDay4, mTvDay4, 4);
        setDayPoint(mIvDay5, mTvDay5, 5);
        setDayPoint(mIvDay6, mTvDay6, 6);
        setDayPoint(mIvDay7, mTvDay7, 7);


    }

    /**
     * Example with currentDay 3: days 1 and 2 get the next icon with their text replaced by a
     * check mark, day 3 gets the current icon and gold text, days 4 to 6 get the next icon, and
     * day 7 gets its own seventh-day image.
     */
    private void setDayPoint(ImageView iv, TextView textView, int day) {
        if (day == 7 && currentDay != 7) {
            iv.setImageResource(R.drawable.new_sign_in_7th);
        } else if (day == 7 && currentDay == 7) {
            iv.setImageResource(R.drawable.new_sign_in_7);
            textView.setTextColor(activity.getResources().getColor(R.color.gold));

        } else if (currentDay < day) {
            iv.setImageResource(R.drawable.icon_sign_in_next);
        } else if (currentDay == day) {
            iv.setImageResource(R.drawable.icon_sign_in_current);
            textView.setTextColor(activity.getResources().getColor(R.color.gold));
        } else if (currentDay > day) {
            iv.setImageResource(R.drawable.icon_sign_in_next);
            textView.setText("√");
        }
    }


    @OnClick(R.id.btn_get)
    public void onClick() {
        // Submits the model's task id to claim the reward. This handler does not close the dialog.
        new TaskRewardTask(activity).submitTask(model.getTaskId());
    }


    /**
     * Link span over the leading text of the sign message; tapping it opens a help page.
     */
    private class TextClick extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            // The page address carries the current user's sex as a query parameter. The dialog is
            // then cancelled, which also fires any listener given to setOnCancelListener.
            WebViewActivity.start(activity,
                    "http://static.voiceroom.example/h5_mc/doc.html?sex=" + AppGlobals.getCurrentUser().getSex(),
                    "如何提升等级");
            dialog.cancel();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The later underline call wins, so the link is drawn in the blue_call colour without
            // an underline.
            ds.setColor(activity
                    .getResources().getColor(R.color.blue_call));
            ds.setUnderlineText(true);

            ds.setUnderlineText(false);
        }
    }


    public NewSignInDialog setType(int type) {
        dialog.getWindow().setType(type);
        return this;
    }


    public NewSignInDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }


    public NewSignInDialog setOnCancelListener(
            DialogInterface.OnCancelListener onCancelListener) {
        // A null listener is ignored, so any earlier listener stays in place.
        if (onCancelListener != null) {
            dialog.setOnCancelListener(onCancelListener);
        }
        return this;
    }

    public boolean isShowing() {
        // Reports false until builder() has created the dialog.
        return dialog == null ? false : dialog.isShowing();
    }

    public void dismiss() {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void show() {
        dialog.show();
    }
}
