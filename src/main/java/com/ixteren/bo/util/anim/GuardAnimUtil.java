/*
 * Shows a room-entry banner holding a nickname and a circular-cropped head image. The banner
 * slides in from the left edge with an overshoot, holds for delayTime, slides out to the right and
 * is then removed. A static isRunning flag allows only one banner at a time: showGuardAnimTips
 * drops calls while it is set. The flag is cleared after the outgoing view is removed, or by
 * init(). getInstance creates the shared instance lazily on its first call.
 */
package com.ixteren.bo.util.anim;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.util.ScreenUtil;
import com.ixteren.bo.util.glide.GlideCircleTransform;
import com.ixteren.bo.util.glide.GlideImageUtil;

/**
 * 守护进场动画管理器
 */
public class GuardAnimUtil {

    /**
     * Length of each slide; together with the hold, a banner lasts about 3000 ms.
     */
    private static final long animDurTime = 1000;
    private static final long delayTime = 1000;

    /**
     * Static, so it is shared by every instance. If a banner never reaches its removal step, only
     * init() clears the flag, and until then every new banner is dropped.
     */
    private static boolean isRunning = false;

    private static GuardAnimUtil INSTANCE= null;

    public static GuardAnimUtil getInstance(){
        if(INSTANCE==null) INSTANCE = new GuardAnimUtil();
        return INSTANCE;
    }

    public static void init() {
        isRunning = false;
    }

    public void showGuardAnimTips(BaseActivity activity, FrameLayout layout, String nickName, String headUrl) {
        // Calls that arrive while a banner is running are discarded, not queued.
        if (layout == null || isRunning) return;
        isRunning = true;
        View tipImage = guardView(activity, layout, nickName, headUrl);
        guardViewIn(tipImage);
    }

    private void guardViewIn(final View view) {
        // X runs from a full screen width off the left edge to 0, while Y is the same at both
        // ends, so the motion is purely horizontal. The overshoot carries the banner past 0 before
        // it settles.
        final TranslateAnimation ta = new TranslateAnimation(
                -BaseActivity.screenWidth,
                0, ScreenUtil.px2dip(view.getContext(), BaseActivity.screenHeight / 2),
                ScreenUtil.px2dip(view.getContext(), BaseActivity.screenHeight / 2));

        ta.setInterpolator(new OvershootInterpolator());
        ta.setDuration(animDurTime);
        ta.setFillAfter(true);

        AnimationSet set = new AnimationSet(false);
        set.addAnimation(ta);
        set.setFillAfter(true);

        view.setAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Holds the banner in place for delayTime after it arrives, then starts the exit.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        guardViewOut(view);
                    }
                }, delayTime);
            }
        });
        set.start();
    }

    private void guardViewOut(final View view) {
        // Clears the entry animation, whose fillAfter held the banner at 0, before the exit set
        // takes over.
        view.clearAnimation();
        final TranslateAnimation ta = new TranslateAnimation(
                0,
                BaseActivity.screenWidth, ScreenUtil.px2dip(view.getContext(), BaseActivity.screenHeight / 2),
                ScreenUtil.px2dip(view.getContext(), BaseActivity.screenHeight / 2));
        // Anticipate pulls the banner slightly back before it slides a full screen width to the
        // right.
        ta.setInterpolator(new AnticipateInterpolator());
        ta.setDuration(animDurTime);
        ta.setFillAfter(true);

        AnimationSet set = new AnimationSet(false);
        set.addAnimation(ta);
        set.setFillAfter(true);

        view.setAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is reset only when the view is still attached, in the same
                        // posted step that removes it.
                        if (view.getParent() != null) {
                            isRunning = false;
                            FrameLayout parentView = (FrameLayout) view.getParent();
                            parentView.removeView(view);
                        }
                    }
                });
            }
        });
        set.start();
    }

    private static View guardView(final BaseActivity activity, final FrameLayout layout, String nickName, String headUrl) {
        final View tipImage = LayoutInflater.from(activity).inflate(R.layout.guard_anim, null);
        TextView tvNick = (TextView) tipImage.findViewById(R.id.tv_nick_text);
        ImageView ivHead = (ImageView) tipImage.findViewById(R.id.iv_user_head);
        // Builds the banner text from the nickname and a fixed suffix.
        tvNick.setText(String.format("%s进入了房间", nickName));
        GlideImageUtil.setPhotoFast(activity, GlideCircleTransform.getInstance(activity), headUrl, ivHead, R.drawable.ic_gf_default_photo);
        tipImage.setFocusable(false);
        layout.addView(tipImage);
        layout.bringChildToFront(tipImage);
        layout.invalidate();
        layout.setFocusable(false);
        // Added INVISIBLE; the entry animation's start callback shows it.
        tipImage.setVisibility(View.INVISIBLE);
        tipImage.requestFocus();
        return tipImage;
    }


}
