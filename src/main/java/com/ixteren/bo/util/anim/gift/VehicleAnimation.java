/*
 * Plays ship and airplane gift views one at a time in a FrameLayout. startAnim appends each view
 * to a queue and starts playback only if the queue was empty. play adds the view and slides it in
 * from the right over 2 s, holds it for 1.5 s, then slides it out to the left over 2 s. When the
 * animation ends, the view is removed, taken off the queue head and the next view plays. The
 * container and width come from the latest startAnim call, so a queued view plays in the container
 * passed last.
 */
package com.ixteren.bo.util.anim.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：轮船、飞机礼物动画：从屏幕右侧驶入，停留后从左侧驶出
 *
 */
public class VehicleAnimation {

    private static final int MOVE_DURATION = 2000;
    private static final int STAY_DURATION = 1500;

    private static VehicleAnimation anim = null;
    /**
     * Waiting views in arrival order; index 0 is the view now on screen.
     */
    private List<View> giftViews = new ArrayList<View>();
    private FrameLayout frameLayout = null;
    private int screenWidth = 0;

    private VehicleAnimation() {}

    /**
     * 方法描述：获取本实例
     */
    public static VehicleAnimation getInstance() {
        if (anim == null)
            anim = new VehicleAnimation();
        return anim;
    }

    /**
     * 方法描述：开启本动画(不能被打断，后来的礼物排队播放)
     * @param giftView 礼物显示层
     * @param frameLayout 承载礼物显示层的容器
     * @param screenWidth 屏幕宽度
     */
    public void startAnim(View giftView, FrameLayout frameLayout, int screenWidth) {
        this.frameLayout = frameLayout;
        this.screenWidth = screenWidth;
        giftViews.add(giftView);
        // A size of 1 means the queue was empty before this add, so nothing is playing; otherwise
        // the running chain's end listener will reach this view.
        if (giftViews.size() == 1) play(giftView);
    }

    private void play(final View giftView) {
        frameLayout.addView(giftView);
        // The container is enabled while a gift view is on screen and disabled again when it
        // leaves.
        frameLayout.setEnabled(true);
        // Starting at translationX = screenWidth places the view one screen width right of its
        // laid-out spot, e.g. 1080 px on a 1080-wide screen, then brings it back to 0.
        ObjectAnimator moveIn = ObjectAnimator.ofFloat(giftView, "translationX", screenWidth, 0);
        moveIn.setDuration(MOVE_DURATION);
        ObjectAnimator moveOut = ObjectAnimator.ofFloat(giftView, "translationX", 0, -screenWidth);
        moveOut.setDuration(MOVE_DURATION);
        // The start delay of the second animator gives the pause, so each view takes 2000 + 1500 +
        // 2000 = 5500 ms.
        moveOut.setStartDelay(STAY_DURATION);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(moveIn, moveOut);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                frameLayout.removeView(giftView);
                giftViews.remove(0);
                frameLayout.setEnabled(false);
                if (giftViews.size() > 0) play(giftViews.get(0));
            }
        });
        set.start();
    }
}
