/*
 * Feeds a list of DynamicModel posts into item_dynamic rows of a ListView and leaves all per-row
 * binding to a DynamicItemBinder. The binder is kept on the row layout as a view tag, so a
 * recycled row reuses its binder and the views it already looked up.
 */
package com.ixteren.bo.dynamic.adapter;

import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.fragment.DynamicFragment;
import com.ixteren.bo.model.dynamic.DynamicModel;

public class DynamicAdapter extends cn.bingoogolapple.androidcommon.adapter.a<DynamicModel> {


    private ItemListener listener;
    /**
     * Handed to the binder on each bind. DynamicItemBinder hides the follow and delete buttons
     * when the value is 2, 3 or 4.
     */
    private int mode;
    private DynamicFragment fragment;
    private ListView listView;

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    public DynamicAdapter(int mode, DynamicFragment fragment, ListView listView) {
        super(fragment.getActivity(), R.layout.item_dynamic);
        this.fragment = fragment;
        this.mode = mode;
        this.listView = listView;
    }

    @Override
    protected void a(BGAViewHolderHelper helper, int position, DynamicModel model) {

        RelativeLayout rl = (RelativeLayout) helper.getView(R.id.layout_item_dynamic);
        // A recycled row already carries its binder. A fresh row has none, so one is built, and
        // its constructor looks up the child views once.
        DynamicItemBinder binder = (DynamicItemBinder) rl.getTag(R.id.image_tag);
        if (binder == null) {
            binder = new DynamicItemBinder((BaseActivity) fragment.getActivity(), rl, fragment);
        }
        binder.setModel(model);
        binder.setPosition(position);
        binder.setMode(mode);
        binder.bindData();
        // Storing the binder here is what lets the next bind of this row find it at the getTag
        // step above.
        rl.setTag(R.id.image_tag, binder);

    }

    public interface ItemListener {
    }
}
