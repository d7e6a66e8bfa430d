/*
 * Runs a like animation. attach puts the stored icon on the given image view, adds a copy of that
 * icon over the activity's content frame at the same spot, and animates the copy up, larger and
 * transparent before removing it. setIcon must be called first, because attach uses whatever
 * resource id is stored.
 */
package com.ixteren.bo.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 点赞动画：图标换成点赞后的图标，并从原位置飘起一个放大淡出的图标
 */
public class DynamicLikeIconHelper {
    private final Activity activity;
    private int iconRes;

    public DynamicLikeIconHelper(Activity activity) {
        this.activity = activity;
    }

    public void setIcon(int iconRes) {
        this.iconRes = iconRes;
    }

    public void attach(ImageView likeIcon) {
        likeIcon.setImageResource(iconRes);
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        int[] iconPos = new int[2];
        int[] contentPos = new int[2];
        likeIcon.getLocationInWindow(iconPos);
        content.getLocationInWindow(contentPos);

        final ImageView floatIcon = new ImageView(activity);
        floatIcon.setImageResource(iconRes);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(likeIcon.getWidth(), likeIcon.getHeight());
        // Subtracting the two window positions makes the margins relative to the content frame.
        // For example, an icon at (300, 500) and content at (0, 75) give margins 300 and 425.
        params.leftMargin = iconPos[0] - contentPos[0];
        params.topMargin = iconPos[1] - contentPos[1];
        content.addView(floatIcon, params);
        // Over 600 ms the copy rises by twice the icon height and doubles in size while fading
        // out.
        floatIcon.animate()
                .translationY(-likeIcon.getHeight() * 2)
                .scaleX(2f)
                .scaleY(2f)
                .alpha(0f)
                .setDuration(600)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Removing the copy at the end means each like leaves no view behind in
                        // the content frame.
                        content.removeView(floatIcon);
                    }
                });
    }
}
