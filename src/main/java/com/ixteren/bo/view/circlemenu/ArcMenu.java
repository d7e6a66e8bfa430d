/*
 * Lays out every item at the centre and moves the items only through translation. A ValueAnimator
 * runs a fraction between 0 and 1, and placeItems moves each item that far out along a 90 dp
 * circle. expand and collapse act only when the state differs, and each new animation cancels the
 * previous one without firing its listeners. Items are hidden when the menu is collapsed, and
 * tapping one runs its listener and then collapses the menu.
 */
package com.ixteren.bo.view.circlemenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 环形菜单：各项收在中心，展开时沿圆周散开，点击某项后收起
 */
public class ArcMenu extends ViewGroup {
    private static final int DURATION = 300;
    private final int radius;
    /**
     * Flips as soon as an animation starts, not when it ends, so calling expand or collapse midway
     * reverses the current direction.
     */
    private boolean expanded;
    private ValueAnimator animator;
    private OnAnimationListener animationListener;

    public interface OnAnimationListener {
        /**
         * flag is true for an expand animation and false for a collapse. onAnimationRepeat is
         * never called by this class.
         */
        void onAnimationStart(boolean flag);

        void onAnimationEnd(boolean flag);

        void onAnimationRepeat(boolean flag);
    }

    public ArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = (int) (90 * getResources().getDisplayMetrics().density);
    }

    public void setOnAnimationListener(OnAnimationListener listener) {
        animationListener = listener;
    }

    public void addItem(View item, final OnClickListener listener) {
        // Starts invisible so a newly added item does not show at the centre before the first
        // expand.
        item.setVisibility(INVISIBLE);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                collapse();
            }
        });
        addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void expand() {
        if (!expanded) {
            animateTo(true);
        }
    }

    public void collapse() {
        if (expanded) {
            animateTo(false);
        }
    }

    private void animateTo(final boolean expand) {
        if (animator != null) {
            // Listeners are removed before cancel, so the abandoned animation's end callback
            // cannot hide items or notify the listener.
            animator.removeAllListeners();
            animator.cancel();
        }
        expanded = expand;
        // A new animator always runs the full range, so collapsing midway through an expand starts
        // again from fraction 1.
        animator = expand ? ValueAnimator.ofFloat(0f, 1f) : ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                placeItems((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Items become visible at the start in both directions. Only the end of a collapse
                // hides them again.
                setItemsVisibility(VISIBLE);
                if (animationListener != null) {
                    animationListener.onAnimationStart(expand);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!expand) {
                    setItemsVisibility(INVISIBLE);
                }
                if (animationListener != null) {
                    animationListener.onAnimationEnd(expand);
                }
            }
        });
        animator.start();
    }

    private void setItemsVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(visibility);
        }
    }

    /** fraction 为 0 时各项在中心，为 1 时在圆周上 */
    private void placeItems(float fraction) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Items are spaced evenly, clockwise from the top. With 4 items the angles are -90°,
            // 0°, 90° and 180°, which puts them at top, right, bottom and left.
            double angle = 2 * Math.PI * i / count - Math.PI / 2;
            View child = getChildAt(i);
            child.setTranslationX((float) (radius * Math.cos(angle) * fraction));
            child.setTranslationY((float) (radius * Math.sin(angle) * fraction));
            child.setAlpha(fraction);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int maxChild = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            maxChild = Math.max(maxChild, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
        }
        // Leaves room for the circle plus one whole item. For example, a 180 px radius and a 48 px
        // item ask for 408 px in each direction.
        int size = 2 * radius + maxChild;
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int centerX = (r - l) / 2;
        int centerY = (b - t) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Adding w % 2 keeps odd sizes exact. A 49 px item at centre 100 spans 76 to 125.
            child.layout(centerX - w / 2, centerY - h / 2, centerX + w / 2 + w % 2, centerY + h / 2 + h % 2);
        }
    }
}
