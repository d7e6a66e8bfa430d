// Stand-in for zhy's flowlayout (not served here): TagAdapter under its one-letter name, its tag view made by a(...).
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class a<T> extends TagAdapter<T> {

    public a(List<T> datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, T t) {
        return a(parent, position, t);
    }

    public abstract View a(FlowLayout parent, int position, T t);
}
