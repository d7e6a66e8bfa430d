/*
 * Provides static helpers for a fan-out menu of ImageButtons around an anchor view. initOffset
 * must be called first: it stores the anchor's window position in the shared `position` array and
 * sets the hide offsets from the screen density. startAnimationsShow flies each child from the
 * anchor back to its own laid-out spot with an overshoot. startAnimationsHide slides each child by
 * an offset taken from its margins and then sets it GONE. All of this state is static, so every
 * caller shares it.
 */
package com.ixteren.bo.util.anim;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;

public class CircleMenuAnimUtil {

    /**
     * Hide offsets in pixels; they stay 26 until initOffset replaces them with density-scaled
     * values.
     */
    private static int xOffset = 26;
    private static int yOffset = 26;
    /**
     * Window position of the anchor; it stays {0, 0} until initOffset fills it.
     */
    private static int[] position = new int[2];

    public static void initOffset(Context context, ImageView CircleMenuImageButton) {


        float density = context.getResources().getDisplayMetrics().density;
        // The int cast truncates; for example, density 2.75 gives xOffset 13 and yOffset 11.
        xOffset = (int) (5 * density);
        yOffset = (int) (4 * density);

        CircleMenuImageButton.getLocationInWindow(position);
    }

    /**
     * Rotates about the view's centre, and fillAfter keeps the final angle once it ends.
     */
    public static Animation getRotateAnimation(float fromDegrees, float toDegrees,
                                               int durationMillis) {
        RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f,

                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(durationMillis);
        rotate.setFillAfter(true);
        return rotate;
    }

    public static void startAnimationsShow(ViewGroup viewGroup,
                                           int durationMillis) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            // The cast requires every child of the group to be an ImageButton.
            final ImageButton item = (ImageButton) viewGroup.getChildAt(i);
            item.setVisibility(View.VISIBLE);

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) item
                    .getLayoutParams();

            int[] location = new int[2];
            item.getLocationInWindow(location);

            // The start delta is the anchor minus the item's own window position, so the item is
            // first drawn over the anchor and then travels back to zero, its real spot.
            Animation animation = new TranslateAnimation(position[0] - location[0],
                    0, position[1] - location[1], 0);
            animation.setFillAfter(true);
            animation.setDuration(durationMillis);
            // Spreads the start delays over 0–100 ms; with 5 children, i*100/4 gives 0, 25, 50, 75
            // and 100. Math.max avoids dividing by zero when there is only one child.
            animation
                    .setStartOffset((i * 100) / Math.max(1, viewGroup.getChildCount() - 1));
            animation.setInterpolator(new OvershootInterpolator(2F));

            item.startAnimation(animation);
        }
    }

    public static void startAnimationsHide(ViewGroup viewGroup,
                                           int durationMillis) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            final ImageButton item = (ImageButton) viewGroup.getChildAt(i);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) item
                    .getLayoutParams();

            // For example, with leftMargin 100 and xOffset 13 the item moves 87 px left; the
            // bottom margin is added to move it down.
            float toXDelta = xOffset - params.leftMargin;
            float toYDelta = yOffset + params.bottomMargin;

            Animation animation = new TranslateAnimation(0, toXDelta, 0,
                    toYDelta);
            animation.setFillAfter(true);
            animation.setDuration(durationMillis);
            // Reversed stagger: with 5 children, (5-i)*100/4 gives 125, 100, 75, 50 and 25 ms, so
            // the last child leaves first.
            animation
                    .setStartOffset(((viewGroup.getChildCount() - i) * 100)
                            / Math.max(1, viewGroup.getChildCount() - 1));
            animation.setInterpolator(new AnticipateInterpolator(2F));

            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // fillAfter holds the item at its end point until here; GONE then removes it
                    // from layout and touch handling.
                    item.setVisibility(View.GONE);

                }
            });

            item.startAnimation(animation);
        }
    }

}
