// Stand-in for the BGA refresh layout (not served here): holds its content view; pull down (or a()) refreshes, scrolling a RecyclerView to its end loads more; both call the delegate.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class BGARefreshLayout extends SwipeRefreshLayout {
    private a mDelegate;
    private BGAMeiTuanRefreshViewHolder mRefreshViewHolder;
    private boolean mIsShowLoadingMoreView = true;
    private boolean mIsLoadingMore;

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mDelegate != null) {
                    mDelegate.a(BGARefreshLayout.this);
                }
            }
        });
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && recyclerView.getChildAdapterPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1)) == recyclerView.getAdapter().getItemCount() - 1) {
                        beginLoadingMore();
                    }
                }
            });
        }
    }

    private void beginLoadingMore() {
        if (mDelegate == null || mIsLoadingMore || isRefreshing()
                || (mRefreshViewHolder != null && !mRefreshViewHolder.isLoadingMoreEnabled())) {
            return;
        }
        if (mDelegate.b(this)) {
            mIsLoadingMore = true;
            if (mIsShowLoadingMoreView) {
                // Loading more shows the same top spinner as a refresh, whereas the library's
                // layout shows a separate loading-more view below the content.
                setRefreshing(true);
            }
        }
    }

    public void setDelegate(a delegate) {
        mDelegate = delegate;
    }

    public void setRefreshViewHolder(BGAMeiTuanRefreshViewHolder refreshViewHolder) {
        mRefreshViewHolder = refreshViewHolder;
    }

    public void setIsShowLoadingMoreView(boolean isShowLoadingMoreView) {
        mIsShowLoadingMoreView = isShowLoadingMoreView;
    }

    public void setPullDownRefreshEnable(boolean enable) {
        setEnabled(enable);
    }

    /** 开始刷新 */
    public void a() {
        if (!isRefreshing()) {
            setRefreshing(true);
            if (mDelegate != null) {
                mDelegate.a(this);
            }
        }
    }

    /** 结束刷新 */
    public void b() {
        setRefreshing(false);
    }

    /** 结束加载更多 */
    public void d() {
        if (mIsLoadingMore) {
            mIsLoadingMore = false;
            setRefreshing(false);
        }
    }

    public interface a {
        /** 开始刷新 */
        void a(BGARefreshLayout refreshLayout);

        /** 开始加载更多，返回 true 表示正在加载 */
        boolean b(BGARefreshLayout refreshLayout);
    }

    /** 同一个委托的可读名字：实现哪一对方法都可以，布局调用 a/b */
    public interface BGARefreshLayoutDelegate extends a {
        default void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        }

        /**
         * Because this returns false by default, a delegate that overrides only the refresh
         * callback never enters loading more, whereas the library declares both delegate callbacks
         * abstract.
         */
        default boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
            return false;
        }

        @Override
        default void a(BGARefreshLayout refreshLayout) {
            onBGARefreshLayoutBeginRefreshing(refreshLayout);
        }

        @Override
        default boolean b(BGARefreshLayout refreshLayout) {
            return onBGARefreshLayoutBeginLoadingMore(refreshLayout);
        }
    }
}
