// Stand-in for waynell's videolist (not served here): keeps one item of the list active, the most visible one once scrolling stops; while scrolling, the active one stops when less than half of it shows.
package com.waynell.videolist.visibility.a;

import android.graphics.Rect;
import android.view.View;

import com.waynell.videolist.visibility.b.a;
import com.waynell.videolist.visibility.scroll.b;
import com.waynell.videolist.visibility.scroll.c;

public class d {
    private final b mItemsProvider;
    private final c mPositionGetter;
    private final Rect mRect = new Rect();
    private a mActiveItem;
    private View mActiveView;
    private int mActivePosition;

    public d(b itemsProvider, c positionGetter) {
        mItemsProvider = itemsProvider;
        mPositionGetter = positionGetter;
    }

    /** 停止滚动时调用 */
    public void a() {
        View best = null;
        int bestPercents = 0;
        for (int i = 0; i < mPositionGetter.getChildCount(); i++) {
            View child = mPositionGetter.getChildAt(i);
            int percents = visibilityPercents(child);
            if (percents > bestPercents && mPositionGetter.getPosition(child) < mItemsProvider.a()) {
                best = child;
                bestPercents = percents;
            }
        }
        if (best == null) {
            return;
        }
        int position = mPositionGetter.getPosition(best);
        if (best == mActiveView && position == mActivePosition) {
            return;
        }
        deactivate();
        a item = mItemsProvider.a(position);
        if (item != null) {
            item.a(best, position);
            mActiveItem = item;
            mActiveView = best;
            mActivePosition = position;
        }
    }

    /** 滚动中调用 */
    public void a(int scrollState) {
        if (mActiveView != null && visibilityPercents(mActiveView) < 50) {
            deactivate();
        }
    }

    private void deactivate() {
        if (mActiveItem != null) {
            mActiveItem.b(mActiveView, mActivePosition);
            mActiveItem = null;
            mActiveView = null;
        }
    }

    private int visibilityPercents(View view) {
        if (view.getHeight() == 0 || !view.getLocalVisibleRect(mRect)) {
            return 0;
        }
        return mRect.height() * 100 / view.getHeight();
    }
}
