// Stand-in for the BGA adapter library (not served here): BGARecyclerViewAdapter under its one-letter name, filling items through m.
package cn.bingoogolapple.androidcommon.adapter;

import android.support.v7.widget.RecyclerView;

public abstract class k<T> extends BGARecyclerViewAdapter<T> {

    public k(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, T model) {
        fillData((m) helper, position, model);
    }

    protected abstract void fillData(m helper, int position, T model);
}
