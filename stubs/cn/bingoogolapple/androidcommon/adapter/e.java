// Stand-in for the BGA adapter library (not served here): the item-child click listener, told which child view of which item was clicked.
package cn.bingoogolapple.androidcommon.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface e {
    void a(ViewGroup parent, View childView, int position);
}
