/*
 * Flies a gift icon across a FrameLayout in two legs. showOneAnimTips has oneImageGift inflate the
 * icon and add it to the layout, invisible. It then runs a set that grows the icon from 0.1x to 2x
 * while moving it from the start point to the screen centre. When that set ends, animAfter shrinks
 * the icon back to 0.1x while moving it to the end point, then removes the view. The icon size
 * comes from the static animWidth, computed once from the screen width, and getPoint reads
 * positions from the static points table.
 */
package com.ixteren.bo.util.anim;

import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.util.glide.GlideImageUtil;

/**
 * 礼物动画管理器
 */
public class GiftAnimUtil {

    /**
     * Length of each of the two legs, so a whole flight takes about 2000 ms.
     */
    private static final long animDurTime = 1000;
    private static final long animStartOffTime = 500;
    private static float scale_enlarge = 2f;
    private static float scale_zoom = 0.1f;
    /**
     * Computed on first use as screenWidth / 5.5; for example, a width of 1080 gives 196 px.
     */
    public static int animWidth = 0;

    /**
     * Ten slots; slot 9 is also returned for index -1 by getPoint, and unset slots are null.
     */
    public static Point[] points = new Point[10];

    /**
     * 展示一个礼物动画
     */
    public static void showOneAnimTips(final BaseActivity activity, FrameLayout layout, Point point, Point point_end, String imageUrl, int vipType) {
        //计算GifView尺寸
        if (animWidth == 0)
            animWidth = (int) (BaseActivity.screenWidth / 5.5);

        Log.d("Point", "startX=" + point.x + " startY=" + point.y);
        Log.d("Point", "endX=" + point_end.x + " endY=" + point_end.y);

        if (layout != null) {
            //第一次移动动画（点击控件位置-》屏幕中央，缩放动画）
            final View tipImage = oneImageGift(activity, layout, imageUrl, vipType);

            // Half the start-to-end distance; animAfter uses these only when fromCenter is false.
            final int median_x = (point.x - point_end.x) / 2;
            final int median_y = (point.y - point_end.y) / 2;

            // The ScaleAnimation has no pivot, so it scales from the top-left corner and the
            // translation offsets make up for that. With animWidth 196 and a screen width of 1080,
            // X starts at point.x + 88.2 and ends at 540 − 196 = 344, so the doubled 392 px icon
            // is centred at 540.
            final TranslateAnimation ta = new TranslateAnimation(
                    point.x + (animWidth * (1 - scale_zoom)) / 2f,
                    BaseActivity.screenWidth / 2 - (scale_enlarge * animWidth) / 2,
                    point.y + (animWidth * (1 - scale_zoom)) / 2f,
                    BaseActivity.screenHeight / 2 - (scale_enlarge * animWidth) / 2);
            ta.setDuration(animDurTime);
            ta.setFillAfter(true);
            ScaleAnimation sa = new ScaleAnimation(scale_zoom, scale_enlarge, scale_zoom, scale_enlarge);
            sa.setDuration(animDurTime);
            sa.setFillAfter(true);
            // false lets each child keep its own interpolator.
            AnimationSet set = new AnimationSet(false);
            set.addAnimation(sa);
            set.addAnimation(ta);
            set.setFillAfter(true);

            // setAnimation only attaches the set. set.start() below marks it to begin, and the
            // invalidate forces the draw that runs it.
            tipImage.clearAnimation();
            tipImage.setAnimation(set);
            tipImage.bringToFront();

            layout.forceLayout();
            layout.invalidate();

            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The view is added INVISIBLE and is revealed only once motion begins, so it
                    // does not flash at its layout spot first.
                    tipImage.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animAfter(true, activity, tipImage, point_end, median_x, median_y);
                }
            });
            set.start();
        }
    }

    /**
     * showOneAnimTips always passes true, so the icon leaves from the centre position where the
     * first leg stopped.
     */
    private static void animAfter(boolean fromCenter, final BaseActivity activity, final View tipImage, final Point point_end, final int median_x, final int median_y) {

        TranslateAnimation ta = null;
        if (fromCenter == false) {
            //中间位置-》终点位置
            ta = new TranslateAnimation(
                    point_end.x + median_x,
                    point_end.x + (animWidth * (1 - scale_zoom)) / 2f,
                    point_end.y + median_y,
                    point_end.y + (animWidth * (1 - scale_zoom)) / 2f
            );
        } else {
            //屏幕中央-》终点位置
            ta = new TranslateAnimation(BaseActivity.screenWidth / 2 - (scale_enlarge * animWidth) / 2,
                    point_end.x + (animWidth * (1 - scale_zoom)) / 2f,
                    BaseActivity.screenHeight / 2 - (scale_enlarge * animWidth) / 2,
                    point_end.y + (animWidth * (1 - scale_zoom)) / 2f);
        }

        ta.setDuration(animDurTime);
        ta.setFillAfter(true);
        // Reverses the first leg's scale, from 2x back down to 0.1x, as the icon reaches its end
        // point.
        ScaleAnimation sa = new ScaleAnimation(scale_enlarge, scale_zoom, scale_enlarge, scale_zoom);
        sa.setDuration(animDurTime);
        sa.setFillAfter(true);

        AnimationSet set = new AnimationSet(false);
        set.addAnimation(sa);
        set.addAnimation(ta);
        set.setFillAfter(true);

        tipImage.clearAnimation();
        tipImage.setAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                tipImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting moves the removal out of the drawing pass that delivers onAnimationEnd.
                // The parent check keeps a view that is already detached from being removed again.
                new Handler().post(new Runnable() {
                    public void run() {
                        if (tipImage.getParent() != null) {
                            FrameLayout parentView = (FrameLayout) tipImage.getParent();
                            parentView.removeView(tipImage);
                        }

                    }
                });
            }
        });
        set.start();
    }

    private static View oneImageGift(final BaseActivity activity, final FrameLayout layout, String imageUrl, int vipType) {
        // Inflated with no root, so the root view takes the icon's params object, making both
        // animWidth pixels square.
        final View tipImage = LayoutInflater.from(activity).inflate(R.layout.oneimagegift, null);
        ImageView animIcon = (ImageView) tipImage.findViewById(R.id.one_image_gift);
        ViewGroup.LayoutParams params = animIcon.getLayoutParams();
        params.height = animWidth;
        params.width = animWidth;
        tipImage.setLayoutParams(params);
        tipImage.setFocusable(false);


        ImageView imgVipBg = (ImageView) tipImage.findViewById(R.id.img_vip_gif_bg);
        // vipType 0 hides the VIP background. Any other value shows it and starts its frame
        // animation, which requires the drawable to be an animation-list.
        if (vipType == 0) {
            //非vip
            imgVipBg.setVisibility(View.GONE);
        } else {
            //vip
            imgVipBg.setVisibility(View.VISIBLE);
            AnimationDrawable drawable = (AnimationDrawable) imgVipBg.getDrawable();
            drawable.start();
        }
        GlideImageUtil.setPhotoFast(activity, null, imageUrl, animIcon, R.drawable.ic_gf_default_photo);
        layout.addView(tipImage);
        layout.bringChildToFront(tipImage);
        layout.invalidate();
        layout.setFocusable(false);
        tipImage.setVisibility(View.INVISIBLE);
        tipImage.requestFocus();
        return tipImage;
    }

    /**
     * 获取礼物位置
     */
    public static Point getPoint(int index) {
        // Index -1 returns the last slot; any other index outside 0–9 throws
        // ArrayIndexOutOfBoundsException.
        switch (index) {
            case -1:
                return points[9];
        }
        return points[index];
    }


}
