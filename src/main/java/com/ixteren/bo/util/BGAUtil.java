/*
 * Builds a BGAMeiTuanRefreshViewHolder from the given context, passes it the three bga_refresh_mt
 * drawables and two float values, and sets it as the refresh holder of the given layout.
 */
package com.ixteren.bo.util;

import android.content.Context;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;

import com.ixteren.bo.R;

public class BGAUtil {
    public static void setPullHolder(BGARefreshLayout mRefreshLayout,Context context) {
        // 设置下拉刷新和上拉加载更多的风格
        BGAMeiTuanRefreshViewHolder refreshViewHolder = new BGAMeiTuanRefreshViewHolder(context, true);
        //下拉、释放刷新、刷新中の画像
        refreshViewHolder.a(R.drawable.bga_refresh_mt_pull_down);
        refreshViewHolder.b(R.drawable.bga_refresh_mt_change_to_release_refresh);
        refreshViewHolder.c(R.drawable.bga_refresh_mt_refreshing);
        refreshViewHolder.a(1f);
        refreshViewHolder.b(0f);
        // The holder is attached only after every value has been set on it.
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    }
}
