/*
 * Shows a grid of six room props inside a BigEmojiDialog and buys the tapped one for the current
 * room. The constructor inflates the layout into this view, binds the grid field, then fills an
 * adapter whose items are only indexes into two parallel arrays of icons and names. A tap closes
 * the dialog and sends the prop number, one more than its position, to BuyPropTask.
 */
package com.ixteren.bo.dialog.room;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.dialog.BigEmojiDialog;
import com.ixteren.bo.task.BuyPropTask;
import com.ixteren.bo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class RoomPropView extends LinearLayout {

    @Bind(R.id.recyclerView_grid)
    RecyclerView recyclerView_grid;

    /**
     * Kept in step with gamesNames: one index gives the icon and name of one prop, and this
     * array's length sets the item count.
     */
    private final int[] gamesRes = {R.drawable.prop_alarm_lamp, R.drawable.prop_dice, R.drawable.prop_finger, R.drawable.prop_coin,
            R.drawable.prop_drew_lots, R.drawable.prop_poker};
    private final String[] gamesNames = {"警灯", "骰子", "猜拳", "壹与菊花", "抽签", "扑克牌"};

    private BaseActivity activity;
    private BigEmojiDialog dialog;

    public RoomPropView(BigEmojiDialog dialog) {
        super(dialog.getActivity());
        this.dialog = dialog;
        activity = dialog.getActivity();
        LayoutInflater.from(activity).inflate(R.layout.view_room_prop, this);
        // Binding must follow the inflate, since the grid view exists only after it; initView
        // relies on the bound field.
        ButterKnife.bind(this, this);
        initView();
    }

    private void initView() {
        // Five columns, so the six props fill one row and one cell of the next.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 5);
        recyclerView_grid.setLayoutManager(gridLayoutManager);
        RoomPropAdapter myAdapter = new RoomPropAdapter(recyclerView_grid);
        // The list holds positions 0 to 5; fillData looks up names and icons by position, not by
        // these values.
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < gamesRes.length; i++) {
            list.add(new Integer(i));
        }
        recyclerView_grid.setAdapter(myAdapter);
        myAdapter.setData(list);
        myAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                dialog.dismiss();
                // A missing room or group, or a group id of 0, is reported with a toast instead of
                // a purchase.
                if (AppGlobals.currentRoom != null && AppGlobals.currentRoom.getGroup() != null && AppGlobals.currentRoom.getGroup().getGroupId() != 0) {
                    LogUtil.d("点击了名为：" + gamesNames[position] + "的道具");
                    // Prop numbers start at 1: tapping the dice at position 1 sends 2.
                    new BuyPropTask(RoomPropView.this).buyProp(AppGlobals.currentRoom.getGroup().getGroupId(), position + 1);
                } else {
                    activity.showCustomToast("获取房间ID失败");
                }
            }
        });
    }


    class RoomPropAdapter extends BGARecyclerViewAdapter<Integer> {
        public RoomPropAdapter(RecyclerView recyclerView) {
            super(recyclerView, R.layout.item_room_prop);
        }

        @Override
        protected void fillData(BGAViewHolderHelper helper, int position, Integer model) {
            if (model != null) {
                helper.getTextView(R.id.tv_prop).setText(gamesNames[position]);
                helper.getImageView(R.id.iv_prop).setImageResource(gamesRes[position]);
            }

        }
    }

    /**
     * Returns the activity taken from the hosting dialog at construction.
     */
    public BaseActivity getActivity() {
        return activity;
    }
}
