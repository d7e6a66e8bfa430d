/*
 * Shows one entrance banner at a time for a player's ride: it builds the banner, adds it hidden to
 * the given FrameLayout, slides it in from the right over 1000 ms, holds it for 1000 ms, slides it
 * off to the left over 1000 ms, then removes it. Calls run in the order showRideAnimTips,
 * rideView, rideViewIn and then, after the delay, rideViewOut. A static isRunning flag is shared
 * by all callers, and any request made while it is set is dropped; removal of the banner or init()
 * clears it.
 */
package com.ixteren.bo.util.anim;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;

/**
 * 类描述：座驾动画工具类
 *
 */
public class RideAnimUtil {
	
	private static RideAnimUtil INSTANCE = null;
	
	/**
	 * Static, so the flag is shared by every caller. It is set when a banner starts and cleared
	 * only when that banner is removed from its parent.
	 */
	private static boolean isRunning = false;
	
	/**
	 * Pause in milliseconds between the end of the slide-in and the start of the slide-out.
	 */
	private static final long delayTime = 1000l;
	
	/**
	 * 方法描述：获取本类单例对象
	 */
	public static RideAnimUtil getInstance(){
		if(INSTANCE == null)
			INSTANCE = new RideAnimUtil();
		return INSTANCE;
	}
	
	/**
	 * Clears the flag without touching any banner still on screen, so the next showRideAnimTips
	 * call will run.
	 */
	public static void init(){
		isRunning = false;
	}
	
	/**
	 * 方法描述：开启座驾动画
	 * @param activity 当前Activity实例
	 * @param layout 要在哪个layout上添加座驾动画
	 * @param nickName 该玩家的昵称
	 * @param rideIndex 座驾的资源索引号
	 */
	public void showRideAnimTips(BaseActivity activity, final FrameLayout layout, 
			String nickName, final int rideIndex) {
		// A null layout returns before the flag is set, so it cannot leave later requests blocked.
		if (layout == null ) {
			return;
		}
		if(isRunning){
			return;
		}
		isRunning = true;
		View view = rideView(activity, layout, nickName, rideIndex);
		rideViewIn(view);
	}
	
	// 资源索引定义
				int[] rideAnim = {R.drawable.anim_ride_bmw,R.drawable.anim_ride_ferrari,R.drawable.anim_ride_horse};
				/**
				 * Parallel to rideAnim: both arrays are read with the same rideIndex, so only 0 to
				 * 2 are valid, and any other index throws ArrayIndexOutOfBoundsException in
				 * rideView.
				 */
				int[] rideBg = {R.drawable.ride_bmw_bg,R.drawable.ride_ferrari_bg,R.drawable.ride_horse_bg};
	
	/**
	 * Each slide takes 1000 ms; with the 1000 ms hold, a banner stays on screen for about 3000 ms.
	 */
	private static final long animDurTime = 1000;
	
	private void rideViewIn(final View view) {
		// The X offset runs from screenWidth to 0, so the banner starts one screen width right of
		// its laid-out spot and ends on it.
		TranslateAnimation anmiIn = new TranslateAnimation(
				BaseActivity.screenWidth, 0, 0, 0);
		anmiIn.setInterpolator(new AccelerateDecelerateInterpolator());
		anmiIn.setDuration(animDurTime);
		// Fill-after on the translation and on the set keeps the banner at its end position until
		// rideViewOut replaces the animation.
		anmiIn.setFillAfter(true);
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(anmiIn);
		set.setFillAfter(true);
		view.setAnimation(set);
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// The banner was left INVISIBLE in rideView. It is shown only once the offset
				// animation starts, so it never appears at its resting spot beforehand.
				view.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The slide-out is scheduled on the view's message queue delayTime (1000 ms) after
				// the slide-in ends.
				view.postDelayed(new Runnable() {
					@Override
					public void run() {
						rideViewOut(view);
					}
				}, delayTime);
			}
		});
		set.start();
	}
	
	private void rideViewOut(final View view) {
		// Drops the finished slide-in set before the slide-out set is attached.
		view.clearAnimation();
		// Moves from the resting spot (0) to minus one screen width, carrying the banner off the
		// left edge.
		TranslateAnimation anmiOut = new TranslateAnimation(0,
				-BaseActivity.screenWidth, 0, 0);
		anmiOut.setInterpolator(new AccelerateInterpolator());
		anmiOut.setDuration(animDurTime);
		anmiOut.setFillAfter(true);
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(anmiOut);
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
				// Removal is posted so that it runs after this animation callback returns, not
				// inside it.
				view.post(new Runnable() {
					@Override
					public void run() {
						// The flag is cleared only when the banner still has a parent; otherwise
						// it stays set until init() is called.
						if (view.getParent() != null) {
							isRunning = false;
							((FrameLayout) view.getParent()).removeView(view);
						}
					}
				});
			}
		});
		set.start();
	}
	
	private View rideView(BaseActivity activity, FrameLayout layout,
			String content, int id) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.ride_anim, null);
		TextView tvContent = (TextView) view.findViewById(R.id.tv_nick_text);
		ImageView im = (ImageView) view.findViewById(R.id.iv_ride);
		FrameLayout txtLayout = (FrameLayout) view.findViewById(R.id.layout_txt);
		tvContent.setText(String.format("%s进入了广场", content));
		// The cast and start() below require the resource at rideAnim[id] to be an
		// AnimationDrawable.
		im.setImageResource(rideAnim[id]);
		txtLayout.setBackgroundResource(rideBg[id]);
		((AnimationDrawable) im.getDrawable()).start();
		view.setFocusable(false);
		// The banner is added last and brought to front, so it draws above the layout's other
		// children.
		layout.addView(view);
		layout.bringChildToFront(view);
		layout.invalidate();
		layout.setFocusable(false);
		// Kept hidden until the slide-in's onAnimationStart makes it visible.
		view.setVisibility(View.INVISIBLE);
		view.requestFocus();
		return view;
	}
}
