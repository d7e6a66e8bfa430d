/*
 * Slides each gift view in from the left edge with an overshoot, holds it, then slides it off to
 * the right with an anticipate motion and removes it. There is no gating, so every call starts at
 * once and views can overlap in the same container. giftViews records the order in which views
 * were added, and each slide-out end removes the oldest one.
 */
package com.ixteren.bo.util.anim.gift;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：B、C、D类礼物动画
 *
 */
public class BCDAnim {
	
	private static BCDAnim anim = null;
	
	/**
	 * Each slide lasts 1000 ms; with the 1000 ms start offset on the slide-out, a view is on
	 * screen for about 3000 ms.
	 */
	private final int ANIM_DURATION = 1000;
	
	/**
	 * Views in the order they were added; index 0 is removed at the end of each slide-out.
	 */
	private List<View> giftViews = new ArrayList<View>();
	
	private FrameLayout frameLayout = null;
	
	private BCDAnim(){}
	
	/**
	 * 方法描述：本方法为本类唯一出口
	 */
	public static BCDAnim getInstance(){
		if(anim == null)anim = new BCDAnim();
		return anim;
	}
	
	
	/**
	 * 方法描述：开启本动画(允许动画被打断)
	 * @param screenWidth 屏幕宽度
	 * @param screenHeight 屏幕高度
	 * @param view 动画一整个View
	 * @param frameLayout 被承载动画的容器
	 */
	public void startAnim(final int screenWidth,final int screenHeight,
			final View view, final FrameLayout frameLayout) {
		this.frameLayout = frameLayout;
			frameLayout.addView(view);
			giftViews.add(view);
			// X goes from minus screenWidth to 0. Y stays at one tenth of the height, for example
			// 1920 / 10 = 192 px down.
			final TranslateAnimation movein = new TranslateAnimation(
					-screenWidth, 0, 0 + screenHeight / 10, 0
							+ screenHeight / 10);
			movein.setDuration(ANIM_DURATION);
			movein.setFillAfter(true);
			view.setAnimation(movein);
			movein.setInterpolator(new OvershootInterpolator());
			movein.start();
			movein.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation endAnim) {
					// The slide-out begins as soon as the slide-in ends; its own start offset
					// supplies the hold.
					OutAnimationBCD(view,screenWidth,screenHeight);
				}

			});

	}
	
	private void OutAnimationBCD(final View bcdView,final int screenWidth,
			final int screenHeight) {
		// Moves from the resting spot to one screen width to the right, at the same Y offset as
		// the slide-in.
		TranslateAnimation mOutAnimation = new TranslateAnimation(0,
				0 + screenWidth, 0 + (screenHeight / 10), 0
						+ (screenHeight / 10));
		mOutAnimation.setDuration(ANIM_DURATION);
		mOutAnimation.setFillAfter(true);
		// Holds the view still for 1000 ms before it moves.
		mOutAnimation.setStartOffset(1000);
		mOutAnimation.setInterpolator(new AnticipateInterpolator());
		bcdView.setAnimation(mOutAnimation);
		mOutAnimation.start();
		mOutAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				if(giftViews != null && giftViews.size() > 0){
					// Removes the earliest added view rather than bcdView. Every view runs the
					// same timing, so the earliest added one is normally the one that has just
					// finished.
					frameLayout.removeView(giftViews.get(0));
					giftViews.remove(0);
				}
			}
		});
	}
}
