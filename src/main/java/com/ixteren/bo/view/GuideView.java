/*
 * Covers the whole window with a coloured layer that has a circular hole over a target view, and
 * places an optional hint view beside it. Builder sets the fields and adds the hint as a child,
 * then show attaches the overlay to the activity's decor view. Each layout pass recomputes the
 * hole's centre and radius from the target's window position, and onDraw uses those values. Clicks
 * on the overlay go to whichever listener was set last.
 */
package com.ixteren.bo.view;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 新手引导：整屏蒙层，目标控件处镂空，提示图放在目标的指定方位，点击蒙层回调
 */
public class GuideView extends RelativeLayout {

    public enum Direction {
        TOP, LEFT_BOTTOM
    }

    public enum MyShape {
        CIRCULAR
    }

    public interface OnGuideClickListener {
        void onGuideClick();
    }

    public interface OnClickCallback {
        void onClickedGuideView();
    }

    private final Activity activity;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private View targetView;
    private View customView;
    private Direction direction;
    private MyShape shape;
    private float centerX;
    private float centerY;
    private float radius;

    private GuideView(Activity activity) {
        super(activity);
        this.activity = activity;
        // A ViewGroup skips onDraw by default, and clearing this flag lets the mask paint.
        setWillNotDraw(false);
    }

    public void show() {
        // Adding the overlay at full width and height starts the layout pass that places the hole.
        // hide removes it from whatever parent it has and does nothing when it is detached.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void dismiss() {
        hide();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int[] targetPos = new int[2];
        int[] selfPos = new int[2];
        // The target must be set through Builder before layout, since its position and size are
        // read here.
        targetView.getLocationInWindow(targetPos);
        getLocationInWindow(selfPos);
        // The target's position is converted into this view's coordinates. For example, a 60x60
        // target at (100, 400), with this view at (0, 0), gives a centre of (130, 430).
        centerX = targetPos[0] - selfPos[0] + targetView.getWidth() / 2f;
        centerY = targetPos[1] - selfPos[1] + targetView.getHeight() / 2f;
        // The radius covers the larger side of the target plus 10 dp. At density 2, a 60x60 target
        // gets 30 + 20 = 50 px.
        radius = Math.max(targetView.getWidth(), targetView.getHeight()) / 2f + 10 * getResources().getDisplayMetrics().density;
        if (customView == null) {
            return;
        }
        int w = customView.getMeasuredWidth();
        int h = customView.getMeasuredHeight();
        int left;
        int top;
        // LEFT_BOTTOM puts the hint's right edge at the centre and its top just below the circle.
        // Any other direction, including null, centres the hint horizontally above the circle.
        if (direction == Direction.LEFT_BOTTOM) {
            left = (int) centerX - w;
            top = (int) (centerY + radius);
        } else {
            left = (int) centerX - w / 2;
            top = (int) (centerY - radius) - h;
        }
        // left is clamped so the hint stays inside this view's width. top is not clamped.
        left = Math.max(0, Math.min(left, getWidth() - w));
        customView.layout(left, top, left + w, top + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // With EVEN_ODD the circle is cut out of the full-view rectangle, leaving a hole. Without
        // the CIRCULAR shape the whole view is covered.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (shape == MyShape.CIRCULAR) {
            path.addCircle(centerX, centerY, radius, Path.Direction.CW);
        }
        canvas.drawPath(path, paint);
    }

    /**
     * Builder methods come in pairs with the same effect, such as target and setTargetView. Each
     * returns the builder for chaining, and build returns the same GuideView instance every time.
     */
    public static class Builder {
        private final GuideView guideView;

        private Builder(Activity activity) {
            guideView = new GuideView(activity);
        }

        public static Builder from(Activity activity) {
            return new Builder(activity);
        }

        public static Builder newInstance(Activity activity) {
            return new Builder(activity);
        }

        public Builder target(View targetView) {
            guideView.targetView = targetView;
            return this;
        }

        public Builder setTargetView(View targetView) {
            return target(targetView);
        }

        public Builder customView(View customView) {
            guideView.customView = customView;
            // The hint becomes a child here, and onLayout then moves it next to the hole after
            // RelativeLayout's own layout.
            guideView.addView(customView);
            return this;
        }

        public Builder setCustomGuideView(View customView) {
            return customView(customView);
        }

        public Builder direction(Direction direction) {
            guideView.direction = direction;
            return this;
        }

        public Builder setDirection(Direction direction) {
            return direction(direction);
        }

        public Builder shape(MyShape shape) {
            guideView.shape = shape;
            return this;
        }

        public Builder setShape(MyShape shape) {
            return shape(shape);
        }

        public Builder backgroundColor(int color) {
            guideView.paint.setColor(color);
            return this;
        }

        public Builder setBgColor(int color) {
            return backgroundColor(color);
        }

        /**
         * listener and setOnClickCallback both replace the overlay's single click listener, so the
         * one called last wins.
         */
        public Builder listener(final OnGuideClickListener listener) {
            guideView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onGuideClick();
                }
            });
            return this;
        }

        public Builder setOnClickCallback(final OnClickCallback callback) {
            guideView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onClickedGuideView();
                }
            });
            return this;
        }

        public GuideView build() {
            return guideView;
        }
    }
}
