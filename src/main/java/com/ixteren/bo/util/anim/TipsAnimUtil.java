/*
 * Shows one tip near the bottom of the screen that drifts left and fades from opaque to
 * transparent over 5000 ms, and then removes it from its parent. oneImageGift builds the tip and
 * adds it hidden to the given FrameLayout, and showOneAnimTips attaches the move-and-fade set. As
 * in the ride banner, a static isRunning flag drops any request made while a tip is showing.
 * Removal or init() clears it.
 */
package com.ixteren.bo.util.anim;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.util.ScreenUtil;

public class TipsAnimUtil {
	
	private static boolean isRunning = false;
	

	/**
	 * 方法描述：初始化isRunning字段
	 */
	public static void init() {
		// Resets only the flag; any tip already on screen is left as it is.
		isRunning = false;
	}


	/**
	 * 方法描述：一张图提示飘过赠送
	 * @param activity
	 * @param layout
	 * @param content
	 */
	public static void showOneAnimTips(BaseActivity activity, FrameLayout layout, String content,String action,
			boolean shuai) {
		// Returning before isRunning is set keeps a null layout from blocking later tips.
		if (layout == null) {
			return;
		}
		if (isRunning) {
			return;
		}
		isRunning = true;
		final View view = oneImageGift(activity, layout, content,action, shuai);
		// X goes from screenWidth minus 100 dp to screenWidth minus 200 dp, so the tip moves 100
		// dp left. Y stays at screenHeight / 11 * 9, with integer division done first: for a
		// height of 1920, 1920 / 11 = 174, and 174 * 9 = 1566 px, about 82% of the way down.
		TranslateAnimation anmiOut = new TranslateAnimation(
				BaseActivity.screenWidth - ScreenUtil.dip2px(activity, 100),
				BaseActivity.screenWidth - ScreenUtil.dip2px(activity, 200),
				(BaseActivity.screenHeight / 11 * 9),
				(BaseActivity.screenHeight / 11 * 9));
		anmiOut.setDuration(animDurTime);
		anmiOut.setFillAfter(true);

		// Lasts the same 5000 ms as the move, so the tip has faded out fully when it stops.
		AlphaAnimation alpha = new AlphaAnimation(1.0f, 0f);
		alpha.setDuration(animDurTime);
		alpha.setFillAfter(true);

		view.clearAnimation();

		// With false, each child keeps its own interpolator rather than sharing the set's
		// interpolator.
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(alpha);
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
				// The Handler binds to the Looper of the thread running this callback, and posting
				// defers removal until after the callback returns.
				Handler handler = new Handler();
				handler.post(new Runnable() {
					@Override
					public void run() {
						// If the tip was already detached, the flag stays set until init() is
						// called.
						if (view.getParent() != null) {
							isRunning = false;
							((FrameLayout) view.getParent()).removeView(view);
						}
					}
				});
			}
		});
		alpha.start();
	}

	/**
	 * Duration in milliseconds of both the fade and the drift.
	 */
	private static final long animDurTime = 5000;

	private static View oneImageGift(BaseActivity activity, FrameLayout layout,
			String content,String action, boolean shuai) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.oneimagetip, null);
		TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
		TextView tvaction = (TextView) view.findViewById(R.id.tv_action);
		LinearLayout backgroup = (LinearLayout)view.findViewById(R.id.bg_room_tip);
		// The background is the same drawable for every tip, whatever the inputs.
		backgroup.setBackgroundResource(R.drawable.enter_room_bg);
		tvContent.setText(content);
		tvaction.setText(action);
		view.setFocusable(false);
		layout.addView(view);
		layout.bringChildToFront(view);
		layout.invalidate();
		layout.setFocusable(false);
		// Stays hidden until the set's onAnimationStart makes it visible.
		view.setVisibility(View.INVISIBLE);
		view.requestFocus();
		return view;
	}

	
}
