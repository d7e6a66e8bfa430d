/*
 * Lists who can receive a gift: row 0 is the room host, and each later row is an occupied seat
 * from AppGlobals.currentRoom. The list of seats is copied once, when the adapter is built.
 * Positions are offset by one, so getItem(i) returns the seat at i-1, and the popup's click
 * handler treats row 0 on its own. Avatars are loaded as circles, with a default image while
 * loading.
 */
package com.ixteren.bo.view.gift;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.model.room.GroupSeatModel;
import com.ixteren.bo.util.StringUtil;
import com.ixteren.bo.util.glide.GlideCircleTransform;
import com.ixteren.bo.util.glide.GlideImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 礼物座位适配器,主要用于显示当前座位的人物昵称、头像以及座位号
 * </p>
 */
@SuppressWarnings("WeakerAccess")
public class GiftSeatAdapter extends BaseAdapter {

    /**
     * A snapshot of the occupied seats; the popup builds a new adapter on each opening, and that
     * is how seat changes get picked up.
     */
    private List<GroupSeatModel> seats = null;

    GiftPopupWindow popup;

    /**
     * <p>
     * 构造函数，传入popwindow并加载人物座位列表
     * </p>
     */
    public GiftSeatAdapter(GiftPopupWindow popup) {
        this.seats = loadSeats();
        this.popup = popup;
    }

    @Override
    public int getCount() {
        // One extra row for the host, e.g. 3 occupied seats give 4 rows.
        return seats.size() + 1;
    }

    @Override
    public Object getItem(int i) {

        // Row i maps to seats.get(i-1), so row 1 is the first occupied seat; row 0 has no seat
        // behind it.
        return seats.get(i - 1);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * <p>
     * 加载房间内的已有人物座位列表
     * </p>
     */
    private List<GroupSeatModel> loadSeats() {
        List<GroupSeatModel> data = new ArrayList<>();
        if (AppGlobals.currentRoom != null) {
            // A null seat list counts as zero seats.
            int size = AppGlobals.currentRoom.getGroupSeats() == null ? 0 : AppGlobals.currentRoom
                    .getGroupSeats().size();
            for (int i = 0; i < size; i++) {
                // Empty seats are skipped, so list positions don't match seat numbers; the row
                // shows seat.getIndex() instead.
                if (AppGlobals.currentRoom.getGroupSeats().get(i)
                        .getUser() != null) {
                    data.add(AppGlobals.currentRoom.getGroupSeats().get(i));
                }

            }
        }

        return data;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SeatHolder holder;
        if (view == null) {
            holder = new SeatHolder();
            view = LayoutInflater.from(popup.getActivity()).inflate(R.layout.item_gift_chose, null);
            holder.layout = (LinearLayout) view.findViewById(R.id.mainLayout);
            holder.avatar = (ImageView) view.findViewById(R.id.image);
            holder.title = (TextView) view.findViewById(R.id.tv_profession);
            holder.seatNumber = (TextView) view.findViewById(R.id.seat_number);
            view.setTag(holder);
        } else {
            holder = (SeatHolder) view.getTag();
        }
        // The host row hides the seat number and shows the host's avatar from the current room.
        if (i == 0) {
            holder.seatNumber.setVisibility(View.GONE);
            GlideImageUtil.setPhotoFast(popup.getActivity(), new GlideCircleTransform(popup.getActivity()),
                    AppGlobals.currentRoom.getUser().getFace(), holder.avatar, R.drawable.default_female);
            holder.title.setText("主持人");
        } else {
            holder.title.setText("嘉宾");
            holder.seatNumber.setVisibility(View.VISIBLE);
            // Read through getItem, so a row's position maps to the seat at one less.
            GroupSeatModel seat = (GroupSeatModel) getItem(i);
            if (seat != null) {
                holder.seatNumber.setText(seat.getIndex() + "号");
            }
            // Loading is skipped when the seat has no user or a blank face URL.
            if (seat.getUser() != null && StringUtil.isNotBlank(seat
                    .getUser().getFace())) {
                GlideImageUtil.setPhotoFast(popup.getActivity(), new GlideCircleTransform(popup.getActivity()),
                        seat.getUser().getFace(), holder.avatar, R.drawable.default_female);
            }
        }

        return view;
    }

    /**
     * <p>
     * 礼物座位ViewHolder
     * </p>
     */
    class SeatHolder {
        LinearLayout layout;
        ImageView avatar;
        TextView title;
        TextView seatNumber;
    }
}
