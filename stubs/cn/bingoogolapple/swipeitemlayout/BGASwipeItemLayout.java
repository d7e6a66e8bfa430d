// Stand-in for the BGA swipe item layout (not served here): two children, the action view (at the end) and the content view over it; opening slides the content aside to show the action.
package cn.bingoogolapple.swipeitemlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BGASwipeItemLayout extends FrameLayout {
    private a mDelegate;
    private boolean mOpened;

    public BGASwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(a delegate) {
        mDelegate = delegate;
    }

    // 代码只关掉滑动（由 a()/b() 开合），本替身不做滑动手势
    public void setSwipeAble(boolean swipeAble) {
    }

    /** 打开 */
    public void a() {
        mOpened = true;
        if (mDelegate != null) {
            mDelegate.c(this);
        }
        slide();
    }

    /** 关闭 */
    public void b() {
        mOpened = false;
        slide();
    }

    private float contentOffset() {
        return mOpened ? -getChildAt(0).getWidth() : 0;
    }

    private void slide() {
        getChildAt(1).animate().translationX(contentOffset()).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (mDelegate != null) {
                    if (mOpened) {
                        mDelegate.a(BGASwipeItemLayout.this);
                    } else {
                        mDelegate.b(BGASwipeItemLayout.this);
                    }
                }
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        getChildAt(1).setTranslationX(contentOffset());
    }

    public interface a {
        /** 已打开 */
        void a(BGASwipeItemLayout swipeItemLayout);

        /** 已关闭 */
        void b(BGASwipeItemLayout swipeItemLayout);

        /** 开始打开 */
        void c(BGASwipeItemLayout swipeItemLayout);
    }
}
