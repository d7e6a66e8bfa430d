/*
 * Runs one matching screen: it shows a searching animation, asks a MatchingTask for a partner
 * after a 2.5 second delay, and, when showUser receives a user, swaps to a card with that user's
 * photo, age, sex, voice length and price. A five-second countdown on the card then searches again
 * on its own unless the user presses change, call or back. The matched user, the countdown value
 * and its Timer are shared by showUser, the Timer thread and the click handler. The notice bar
 * text comes from MainActivity.statusText and is reapplied in onStart.
 */
package com.ixteren.bo.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.TextLinkUtil;
import com.ixteren.bo.activity.p2p.CallingForCustomerActivity;
import com.ixteren.bo.task.MatchingTask;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.util.DateUtil;
import com.ixteren.bo.util.NumericUtil;
import com.ixteren.bo.util.PropertiesUtil;
import com.ixteren.bo.util.StringUtil;
import com.ixteren.bo.util.glide.GlideCircleTransform;
import com.ixteren.bo.util.glide.GlideImageUtil;
import com.ixteren.bo.view.MarqueeTextView;
import com.ixteren.bo.view.RoundImageView;

import java.text.MessageFormat;
import java.util.Timer;
import java.util.TimerTask;

public class  MatchingActivity extends BaseActivity {

    @Bind(R.id.img_bg)
    ImageView bgImg;
    @Bind(R.id.img_photo_my)
    ImageView myPhotoImg;
    @Bind(R.id.img_call_ball)
    ImageView img_call_ball;
    @Bind(R.id.rl_matching)
    RelativeLayout matchingRl;
    @Bind(R.id.rl_has_match)
    RelativeLayout hasMatchRl;

    @Bind(R.id.tv_matching_name)
    TextView nameTv;
    @Bind(R.id.tv_age)
    TextView ageTv;
    @Bind(R.id.layout_sex)
    LinearLayout sexAgeLl;
    @Bind(R.id.image_sex)
    ImageView sexImg;
    @Bind(R.id.img_match_head)
    RoundImageView headImg;
    @Bind(R.id.img_isvip)
    RoundImageView vipImg;
    @Bind(R.id.tv_voice_matching)
    TextView vocieTv;
    @Bind(R.id.tv_match_price)
    TextView priceTv;
    @Bind(R.id.tv_change_match_people)
    TextView changeTv;
    @Bind(R.id.tv_call_match_people)
    TextView callTv;
    @Bind(R.id.ll_notice)
    LinearLayout noticeLl;
    @Bind(R.id.img_notice)
    ImageView noticeImg;
    @Bind(R.id.tv_run)
    MarqueeTextView runTextView;

    /**
     * Both switches start at 1 and are overwritten from PropertiesUtil each time they are used. A
     * value of 1 hides the price and shows the notice bar respectively.
     */
    private int chatFreeSwitch = 1;
    private int sayHiSwitch = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matching);
        // The layout must be set before binding, since every bound id is looked up in it;
        // initHeader and the first search both need the bound fields.
        ButterKnife.bind(this);
        initHeader();
        restartMatching();
    }

    /**
     * Fills the top area: the current user's face in a circle crop, with a default photo until it
     * loads, the looping notice icon, and a marquee for the status text. The notice drawable must
     * be an AnimationDrawable for the cast to succeed.
     */
    private void initHeader() {
        GlideImageUtil.setPhotoFast(this,
                GlideCircleTransform.getInstance(this), AppGlobals.getCurrentUser()
                        .getFace(), myPhotoImg,
                R.drawable.ic_gf_default_photo);
        ((AnimationDrawable) noticeImg.getDrawable()).start();
        // Marquee scrolling needs single-line text with MARQUEE ellipsizing, and a repeat limit of
        // -1 keeps it scrolling without end.
        runTextView.setSingleLine(true);
        runTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        runTextView.setMarqueeRepeatLimit(-1);
        // An empty statusText leaves the notice bar as the layout defines it.
        if (!MainActivity.statusText.equals("")){
            showNotice(MainActivity.statusText);
        }
    }

    /**
     * Entry point for starting a search, used at start-up and when the countdown reaches zero; it
     * forwards to requestMatch unchanged.
     */
    private void restartMatching() {
        requestMatch();
    }

    /**
     * Shows the searching layout with the ball animation running and hides any previous result,
     * then waits 2500 ms before asking a MatchingTask for a match.
     */
    private void requestMatch() {
        matchingRl.setVisibility(View.VISIBLE);
        ((AnimationDrawable) img_call_ball.getDrawable()).start();
        hasMatchRl.setVisibility(View.INVISIBLE);
        // The Handler is created on the main thread here, so the delayed runnable and the task
        // call run on that thread.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {
                // Once a result has been shown, matchedUser stays set. Every later search,
                // automatic or from the change button, therefore calls loadMatchTarget with the
                // last shown user's id, and only the first search uses loadMatch.
                if (matchedUser != null) {
                    Log.d("TAG", "====touserid================================" + matchedUser.getUserId());
                    new MatchingTask(MatchingActivity.this).loadMatchTarget(matchedUser.getUserId());
                } else {
                    Log.d("TAG", "userid================" + AppGlobals.getCurrentUser().getUserId());
                    new MatchingTask(MatchingActivity.this).loadMatch();
                }

            }
        };
        handler.postDelayed(runnable, 2500);
    }

    /**
     * Null until showUser first runs; it selects the task call in requestMatch and supplies the
     * user for the call button.
     */
    UserModel matchedUser;

    /**
     * Fills the result card from user and starts the auto-change countdown. The face loads
     * asynchronously as a 110 by 110 center-cropped bitmap, so headImg can keep the previous image
     * until Glide delivers the new one.
     */
    public void showUser(final UserModel user) {
        this.matchedUser = user;
        Glide.with(this)
                .load(user.getFace())
                .asBitmap().override(110, 110)
                .centerCrop().into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap bitmap,
                          GlideAnimation<? super Bitmap> transition) {
                headImg.setImageBitmap(bitmap);
            }
        });
        nameTv.setText(user.getNick());
        // Age comes from DateUtil.birth2Age only when NumericUtil.isNotNullOr0 accepts the birth
        // value; otherwise the text is blanked so a previous user's age does not remain.
        ageTv.setText(NumericUtil.isNotNullOr0(user.getBirth()) ? DateUtil.birth2Age(user.getBirth()) + "" : "");
        // Sex 1 picks the male drawables, and any other value picks the female ones.
        sexAgeLl.setBackgroundResource(user.getSex() == 1 ? R.drawable.shape_sex_male : R.drawable.shape_sex_female);
        sexImg.setBackgroundResource(user.getSex() == 1 ? R.drawable.img_male : R.drawable.img_female);
        vipImg.setVisibility(user.isReal() ? View.VISIBLE : View.INVISIBLE);
        if (StringUtil.isNotBlank(user.getSoundRecord())) {
            vocieTv.setVisibility(View.VISIBLE);
            // Shows whole seconds from a millisecond length: for example, 12000 becomes 12
            // followed by the double-prime mark.
            vocieTv.setText(MessageFormat.format("{0}″", user.getSoundRecordTime() / 1000));
        } else {
            vocieTv.setVisibility(View.GONE);
        }
        // Re-read for every result, so a changed preference takes effect on the next match. A
        // value of 1 hides the price; anything else shows user.getFee() as coins per minute.
        chatFreeSwitch = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.CHAT_FREESWITCH,1) ;
        if (chatFreeSwitch == 1){
            priceTv.setVisibility(View.GONE);
        }else {
            priceTv.setVisibility(View.VISIBLE);
            priceTv.setText(MessageFormat.format("{0}金币/分钟", user.getFee()));
        }
        ((AnimationDrawable) img_call_ball.getDrawable()).stop();
        matchingRl.setVisibility(View.INVISIBLE);
        hasMatchRl.setVisibility(View.VISIBLE);
        // A new Timer is created for each result, and only this newest one is reachable for the
        // change button and onDestroy to cancel.
        countdownTimer = new Timer();
        countdown = 5;
        changeTv.setText(countdown + "秒后换人");
        // With a 1000 ms delay and period, the text steps 4, 3, 2, 1, 0 after the initial 5. The
        // decrement runs on the Timer thread, while the text update and the zero check are posted
        // to the UI thread; reaching 0 cancels the timer and starts the next search.
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                countdown--;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        changeTv.setText(countdown + "秒后换人");
                        if (countdown == 0) {
                            countdownTimer.cancel();
                            // 匹配下一个
                            restartMatching();
                        }
                    }
                });
            }
        }, 1000, 1000);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplies the notice each time the screen becomes visible, so a statusText changed while
        // the screen was stopped is shown. On first launch this repeats the call made by
        // initHeader.
        if (!MainActivity.statusText.equals("")){
            showNotice(MainActivity.statusText);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the newest Timer is cancelled here; countdownTimer is null if no match ever
        // arrived.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    Timer countdownTimer;
    int countdown;

    @OnClick({R.id.tv_back, R.id.tv_change_match_people, R.id.tv_call_match_people})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                // Back hands result code 1 to the caller before closing.
                setResult(1);
                finish();
                break;
            case R.id.tv_change_match_people:
                // Stops the running countdown first so the old timer cannot start a second search
                // alongside this one.
                countdownTimer.cancel();
                requestMatch();
                break;
            case R.id.tv_call_match_people:
                // The matched user's group id is stored globally before the call screen opens with
                // that user and the value 5, and then this screen closes.
                AppGlobals.setGroupId(matchedUser.getGroupId());
                CallingForCustomerActivity.start(MatchingActivity.this, matchedUser, 5);
                finish();
                break;
        }
    }

    /**
     * sayHiSwitch decides only whether the bar is visible; the text is set either way. It is
     * passed through StringUtil.contentFilter and turned into clickable text, and
     * LinkMovementMethod lets those links respond to taps.
     */
    public void showNotice(String statusText) {
        sayHiSwitch = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.SAY_HISWITCH,1) ;
        if (sayHiSwitch != 1){
            noticeLl.setVisibility(View.GONE);
        }else {
            noticeLl.setVisibility(View.VISIBLE);
        }
        runTextView.setMovementMethod(LinkMovementMethod.getInstance());
        runTextView.setTextColor(getResources().getColor(R.color.white));
        runTextView.setText(TextLinkUtil.toClickableText(StringUtil.contentFilter(statusText), this));
    }

}
