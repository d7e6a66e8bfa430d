/*
 * Shows the block list. Each BlackModel row has a swipe layout, the blocked user's circular
 * avatar, nickname and the time the block was made. The open or closed state of the swipe layout
 * follows the static BlackListActivity.editMode flag, not the user's finger. The row's delete view
 * is registered as an item child click target, so taps on it go to whatever item child click
 * listener the adapter has been given.
 */
package com.ixteren.bo.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.BlackListActivity;
import com.ixteren.bo.model.BlackModel;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.util.DateUtil;
import com.ixteren.bo.util.MCUtil;
import com.ixteren.bo.util.glide.GlideCircleTransform;
import com.ixteren.bo.util.glide.GlideImageUtil;

public class BlackListAdapter extends BGARecyclerViewAdapter<BlackModel> {

    private BaseActivity activity;

    public BlackListAdapter(RecyclerView recyclerView, BaseActivity activity) {
        super(recyclerView, R.layout.item_black);
        this.activity = activity;
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolder, int position, BlackModel model) {
        bindItem(viewHolder, position, model);
    }

    /**
     * Sets up each row's swipe layout with a delegate whose three callbacks do nothing. It then
     * registers the delete view so its clicks reach the adapter's item child click listener.
     */
    @Override public void setItemChildListener(BGAViewHolderHelper viewHolder, int viewType) {
        BGASwipeItemLayout swipeItemLayout = viewHolder.getView(R.id.sil_item_bgaswipe_root);
        swipeItemLayout.setDelegate(new BGASwipeItemLayout.a() {
            @Override
            public void a(BGASwipeItemLayout swipeItemLayout) {
            }

            @Override
            public void b(BGASwipeItemLayout swipeItemLayout) {
            }

            @Override
            public void c(BGASwipeItemLayout swipeItemLayout) {
            }
        } );

        viewHolder.setItemChildClickListener(R.id.tv_item_bgaswipe_delete);
    }

    protected void bindItem(BGAViewHolderHelper viewHolder, int position, BlackModel bean) {

        BGASwipeItemLayout swipeItemLayout = viewHolder.getView(R.id.sil_item_bgaswipe_root);

        // The state is applied again on every bind, because a recycled row may still carry the
        // previous row's open or closed state. a() is called in edit mode and b() otherwise.
        if (BlackListActivity.editMode){
            swipeItemLayout.a();
        }else {
            swipeItemLayout.b();
        }

        // Dragging is switched off on every row, so only editMode changes what the row shows.
        swipeItemLayout.setSwipeAble(false);

        UserModel own = bean.getUser();
        // The avatar placeholder depends on sex, through MCUtil. The ctime is formatted as a full
        // date and time after a fixed label.
        if (own != null) {
            GlideImageUtil.setPhotoFast(activity, GlideCircleTransform.getInstance(activity), own.getFace(),
                    viewHolder.getImageView(R.id.image_user_head), MCUtil.getDefaultHead(own.getSex()));
            viewHolder.getTextView(R.id.text_time).setText(String.format("拉黑时间 %s", DateUtil.formatyyyyMMddHHmmss(bean.getCtime())));
            viewHolder.getTextView(R.id.text_nick).setText(own.getNick());
        }
    }

}
