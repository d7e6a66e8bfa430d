/*
 * Plays queued full-screen gift views one at a time, following the same pattern as the angel
 * effect. startAnim queues the view and, if nothing else is queued, adds it to the container and
 * fades it in over 250 ms. At 378 ms after the fade-in, message 1 starts the ribbon and firework
 * frames and plays the music. At 6000 ms, message 2 fades the view out over 700 ms, empties the
 * container, drops the head of the queue and starts the next view.
 */
package com.ixteren.bo.util.anim.gift;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixteren.bo.R;
import com.ixteren.bo.util.MyAnimationDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：城堡礼物动画
 *
 */
public class CastleAnimation {
	private static CastleAnimation anim = null;
	private List<View> giftViews = new ArrayList<View>();
	private FrameLayout frameLayout = null;
	private GiftAnimTipUtil util = null;
	/**
	 * Set only around the restart of a queued view, so that startAnim does not add it to the list
	 * a second time.
	 */
	private boolean isReplay = false;
	private int music = 0;

	private CastleAnimation(){}

	/**
	 * 方法描述：获取本实例
	 */
	public static CastleAnimation getInstance(){
		if(anim == null)
			anim = new CastleAnimation();
		return anim;
	}

	private Handler mhandler = new Handler(){
		// Message 2 carries no obj, so it fades out the view saved here from message 1.
		View view = null;
		@Override
		public void handleMessage(Message msg) {
			if(msg.obj != null)view = (View) msg.obj;
			switch (msg.what) {
				case 1:
					MyAnimationDrawable.animateRawManuallyFromXML(R.anim.gift_castle_ribbon_begin,
							(ImageView) view.findViewById(R.id.image_ribbon), new Runnable() {
								@Override
								public void run() {
								}
							}, new Runnable() {
								@Override
								public void run() {
								}
							});
					MyAnimationDrawable.animateRawManuallyFromXML(R.anim.gift_castle_firework,
							(ImageView) view.findViewById(R.id.image_firework), new Runnable() {
								@Override
								public void run() {
								}
							}, new Runnable() {
								@Override
								public void run() {
								}
							});
					// util is assigned in startAnim before either message is sent; a music value
					// of 0 plays nothing.
					if(music != 0) util.playMusic(music);
					break;
				case 2:
					ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view,"alpha", new float [] {1.0f, 0.0f});
					objectAnimator.setDuration(700);
					objectAnimator.start();
					objectAnimator.addListener(new Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animation) {

						}

						@Override
						public void onAnimationEnd(Animator animation) {
							if(giftViews != null && giftViews.size() > 0){
								// Clears every child of the container, not only this gift view.
								frameLayout.removeAllViews();
								giftViews.remove(0);
								frameLayout.setEnabled(false);
								isReplay = false;
								if(giftViews.size() > 0){
									isReplay = true;
									// The next view is already at index 0 and is replayed with the
									// latest stored music.
									startAnim(giftViews.get(0),frameLayout,music);
									// Cleared here because this class's startAnim does not reset
									// isReplay itself.
									isReplay = false;
								}
							}
						}

						@Override
						public void onAnimationCancel(Animator animation) {

						}

						@Override
						public void onAnimationRepeat(Animator animation) {

						}
					});
					break;
			}
		}};

	public void startAnim(final View giftView,FrameLayout frameLayout,int music) {
		this.frameLayout = frameLayout;
		this.music = music;
		if(!isReplay)giftViews.add(giftView);
		// A size of 1 means nothing else is playing; otherwise the view waits in the list.
		if(giftViews.size() <= 1 || isReplay){
			frameLayout.addView(giftView);
			frameLayout.setEnabled(true);
			ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(giftView,"alpha", new float [] {0.0f, 1.0f});
			objectAnimator.setDuration(250);
			objectAnimator.start();
			if(util == null)util = GiftAnimTipUtil.getInstance();
			objectAnimator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
					Message msg = mhandler.obtainMessage();
					msg.obj = giftView;
					msg.what = 1;
					mhandler.sendMessageDelayed(msg,378);
					// Both delays count from the end of the 250 ms fade-in, so the fade-out runs
					// from 6000 ms to about 6700 ms.
					mhandler.sendEmptyMessageDelayed(2,6000);
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}
			});


		}
	}
}
