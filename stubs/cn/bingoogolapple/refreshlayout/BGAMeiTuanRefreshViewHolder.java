// Stand-in for the BGA refresh layout (not served here): the MeiTuan-style refresh look. BGARefreshLayout shows SwipeRefreshLayout's spinner, so only "loading more on" is kept.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;

public class BGAMeiTuanRefreshViewHolder {
    private final boolean mIsLoadingMoreEnabled;

    /**
     * Context unused here, unlike the real holder's header.
     */
    public BGAMeiTuanRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        mIsLoadingMoreEnabled = isLoadingMoreEnabled;
    }

    boolean isLoadingMoreEnabled() {
        return mIsLoadingMoreEnabled;
    }

    // 下拉、释放刷新、刷新中的图片与下拉/回弹距离比例：只属于美团样式的头部，转圈样式不用
    public void a(int pullDownImageResId) {
    }

    public void b(int changeToReleaseRefreshAnimResId) {
    }

    public void c(int refreshingAnimResId) {
    }

    public void a(float pullDistanceScale) {
    }

    public void b(float springDistanceScale) {
    }
}
