/*
 * Plays a looping ripple on three image views found inside a given RelativeLayout. Each view gets
 * its own AnimationSet that grows it from full size to `scale` about its centre while fading it
 * from opaque to clear, repeating forever over three base durations. The constructors differ in
 * the duration they set and in whether they give the three views a background resource or a
 * Glide-loaded image. Each constructor ends with initAnimation, which must come after scale and
 * duration are set because the sets read those fields when built. showWaveAnimation starts the
 * rings one base duration apart, and cancalWaveAnimation hides the layout and stops all three.
 */
package com.ixteren.bo.util.anim;

import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixteren.bo.R;
import com.ixteren.bo.util.StringUtil;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class AnimationUtil {

    /**
     * Base step in milliseconds: one ring cycle lasts three steps, and the rings start one step
     * apart.
     */
    private static final int ANIMATIONEACHOFFSET = 1000;

    /**
     * -1 is the value of Animation.INFINITE, so both the scale and the fade repeat until cleared.
     */
    private static final int REPEATTIME = -1;
    /**
     * Default growth factor; every constructor takes its own scale, which replaces it.
     */
    private static final float SCALE = 1.5f;


    private int duration = ANIMATIONEACHOFFSET;
    private float scale = SCALE;

    /**
     * One set per ring, so each view keeps its own start time and the three rings can run a third
     * of a cycle apart.
     */
    private AnimationSet aniSet;
    private AnimationSet aniSet2;
    private AnimationSet aniSet3;


    private ImageView wave1;
    private ImageView wave2;
    private ImageView wave3;

    private RelativeLayout layout_wave;

    /**
     * Keeps the default duration of 1000 ms, so a cycle lasts 3000 ms and the rings start at 0,
     * 1000 and 2000 ms.
     */
    public AnimationUtil(RelativeLayout mLayout_wave, float scale) {
        layout_wave = mLayout_wave;
        this.scale = scale;
        wave1 = (ImageView) mLayout_wave.findViewById(R.id.wave1);
        wave2 = (ImageView) mLayout_wave.findViewById(R.id.wave2);
        wave3 = (ImageView) mLayout_wave.findViewById(R.id.wave3);
        initAnimation();
    }

    public AnimationUtil(RelativeLayout mLayout_wave, float scale, int duration) {
        layout_wave = mLayout_wave;
        this.scale = scale;
        this.duration = duration;
        wave1 = (ImageView) mLayout_wave.findViewById(R.id.wave1);
        wave2 = (ImageView) mLayout_wave.findViewById(R.id.wave2);
        wave3 = (ImageView) mLayout_wave.findViewById(R.id.wave3);
        initAnimation();
    }

    public AnimationUtil(RelativeLayout mLayout_wave, float scale, int resource, int duration) {

        layout_wave = mLayout_wave;
        this.scale = scale;

        wave1 = (ImageView) layout_wave.findViewById(R.id.wave1);
        wave2 = (ImageView) layout_wave.findViewById(R.id.wave2);
        wave3 = (ImageView) layout_wave.findViewById(R.id.wave3);
        wave1.setBackgroundResource(resource);
        wave2.setBackgroundResource(resource);
        wave3.setBackgroundResource(resource);
        this.duration = duration;

        initAnimation();
    }

    /**
     * With a blank URL nothing is loaded and the views keep the image from the layout; otherwise a
     * separate Glide request fills each of the three views.
     */
    public AnimationUtil(RelativeLayout mLayout_wave, float scale, String iconUrl, int duration) {

        layout_wave = mLayout_wave;
        this.scale = scale;
        wave1 = (ImageView) layout_wave.findViewById(R.id.wave1);
        wave2 = (ImageView) layout_wave.findViewById(R.id.wave2);
        wave3 = (ImageView) layout_wave.findViewById(R.id.wave3);

        if (StringUtil.isNotBlank(iconUrl)) {
            Glide.with(layout_wave.getContext()).load(iconUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade(0).into(wave1);
            Glide.with(layout_wave.getContext()).load(iconUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade(0).into(wave2);
            Glide.with(layout_wave.getContext()).load(iconUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade(0).into(wave3);
        }
        this.duration = duration;

        initAnimation();
    }

    private void initAnimation() {
        aniSet = getNewAnimationSet();
        aniSet2 = getNewAnimationSet();
        aniSet3 = getNewAnimationSet();
    }

    /**
     * The set is built with a shared interpolator, so the growth and the fade stay in step. For
     * example, with scale 1.5 and duration 1000, the ring grows to 150% around its centre over
     * 3000 ms while its alpha falls from 1 to 0, then restarts.
     */
    private AnimationSet getNewAnimationSet() {
        AnimationSet set = new AnimationSet(true);

        ScaleAnimation animation = new ScaleAnimation(1, scale, 1, scale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setRepeatCount(REPEATTIME);
        animation.setDuration(duration * 3);

        AlphaAnimation animAlpha = new AlphaAnimation(1, 0);
        animAlpha.setRepeatCount(REPEATTIME);
        animAlpha.setDuration(duration * 3);

        set.addAnimation(animation);
        set.addAnimation(animAlpha);

        return set;
    }

    /**
     * 波纹动画
     */
    public void showWaveAnimation() {
        Log.d("VoiceWave1", "启动用户说话动画");
        layout_wave.setVisibility(View.VISIBLE);
        wave1.startAnimation(aniSet);
        // The timers fire on the main thread because startAnimation touches views. Ring two starts
        // after one step and ring three after two, so with 1000 ms they run at offsets 0, 1000 and
        // 2000 ms of a 3000 ms cycle. Any error from a timer is shown to the user as a Toast.
        Observable.timer(duration, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                wave2.startAnimation(aniSet2);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Toast.makeText(layout_wave.getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        Observable.timer(duration * 2, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                wave3.startAnimation(aniSet3);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Toast.makeText(layout_wave.getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * 取消波纹动画
     */
    public void cancalWaveAnimation() {
        Log.d("VoiceWave1", "取消用户说话动画");
        // INVISIBLE hides the rings but keeps the layout's space, so the surrounding views do not
        // shift.
        layout_wave.setVisibility(View.INVISIBLE);
        wave1.clearAnimation();
        wave2.clearAnimation();
        wave3.clearAnimation();
    }


}
