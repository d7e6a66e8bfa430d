/*
 * Adapter for one page of the gift grid, shared by ChatGiftPopup and P2PGiftPopup. It receives
 * only that page's slice of gifts plus the page number. For each item it shows the name, the price
 * in 金币 and the image. It also tags the item's layout with that gift's index in the owner's full
 * list. The adapter handles item taps itself: it reads the tag back and passes it to
 * OnGiftClickListener, so the owner can look the gift up in its full list rather than in the
 * slice.
 */
package com.ixteren.bo.view.giftgrid;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixteren.bo.R;
import com.ixteren.bo.model.GiftModel;
import com.ixteren.bo.util.glide.GlideImageUtil;
import com.ixteren.bo.view.chatgift.ChatGiftPopup;

import java.util.List;

public class GiftGridAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Only this page's gifts; positions here run from 0 to at most rows × columns − 1.
     */
    List<GiftModel> gifts;
    private OnGiftClickListener listener;
    /**
     * The page number this adapter renders, not a selection. It is used to turn a position on the
     * page into a full-list index.
     */
    private int selectedPage = 0;
    /**
     * Typed as PopupWindow, but the constructors accept only ChatGiftPopup or P2PGiftPopup.
     * getView branches on which of the two it is to reach the activity, rows and columns.
     */
    private PopupWindow owner;

    //构造器传入数据
    public GiftGridAdapter(List<GiftModel> gifts, ChatGiftPopup owner, int selectedPage, OnGiftClickListener listener) {
        this.selectedPage = selectedPage;
        this.listener = listener;
        this.gifts = gifts;
        this.owner = owner;
    }

    //构造器传入数据
    public GiftGridAdapter(List<GiftModel> gifts, P2PGiftPopup owner, int selectedPage, OnGiftClickListener listener) {
        this.selectedPage = selectedPage;
        this.listener = listener;
        this.gifts = gifts;
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder viewhoder;
        // Inflates and caches child views only for new rows; recycled rows reuse the holder stored
        // in their tag.
        if (convertView == null) {
            viewhoder = new ViewHolder();
            if (owner instanceof P2PGiftPopup) {
                convertView = LayoutInflater.from(((P2PGiftPopup) owner).getActivity()).inflate(R.layout.item_room_gifts, null);
            } else if (owner instanceof ChatGiftPopup) {
                convertView = LayoutInflater.from(((ChatGiftPopup) owner).getActivity()).inflate(R.layout.item_room_gifts, null);
            }
            viewhoder.layoutView = convertView.findViewById(R.id.mainLayout);
            viewhoder.imageView = convertView.findViewById(R.id.image);
            viewhoder.nameView = convertView.findViewById(R.id.name);
            viewhoder.priceView = convertView.findViewById(R.id.price);
            convertView.setTag(viewhoder);
        } else {
            viewhoder = (ViewHolder) convertView.getTag();
        }
        GiftModel gift = gifts.get(i);
        viewhoder.nameView.setText(gift.getName());
        // Price text is the gift's gold value with 金币 appended, for example 100 becomes "100金币".
        viewhoder.priceView.setText(gift.getGold() + "金币");
        int currentGiftIndex = -1;

        // Tag holds the gift's index in the full list: page offset plus position on the page
        if (owner instanceof P2PGiftPopup) {
            GlideImageUtil.setPhotoFast(((P2PGiftPopup) owner).getActivity(), null, gift.getImgUrl(), viewhoder.imageView, R.drawable.ic_gf_default_photo);
            // Equals page × (rows × columns) + position. For example, page 2, position 1 gives 2 ×
            // (2 × 5) + 1 = 21, the same index ChatGiftPopup and P2PGiftPopup use for the slice.
            currentGiftIndex = ((P2PGiftPopup) owner).getRows() * (selectedPage * ((P2PGiftPopup) owner).getColumns()) + i;
            viewhoder.layoutView.setTag(R.id.gift_tag, currentGiftIndex);
        } else if (owner instanceof ChatGiftPopup) {
            GlideImageUtil.setPhotoFast(((ChatGiftPopup) owner).getActivity(), null, gift.getImgUrl(), viewhoder.imageView, R.drawable.ic_gf_default_photo);
            currentGiftIndex = ((ChatGiftPopup) owner).getRows() * (selectedPage * ((ChatGiftPopup) owner).getColumns()) + i;
            viewhoder.layoutView.setTag(R.id.gift_tag, currentGiftIndex);
        }
        // The adapter itself is the click handler; which gift was tapped is carried by the tag,
        // not by the listener instance.
        viewhoder.layoutView.setOnClickListener(this);
        return convertView;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mainLayout:
                // Unboxes the Integer index stored under gift_tag in getView.
                int itemIndex = (int) v.getTag(R.id.gift_tag);
                // With no listener a tap is ignored.
                if (listener != null) {
                    listener.onGiftClick(itemIndex, v);
                }
                break;
        }
    }

    class ViewHolder {
        LinearLayout layoutView;
        ImageView imageView;
        TextView nameView;
        TextView priceView;
    }

    /**
     * itemIndex is the gift's position in the owner's full list, not its position on the page.
     */
    public interface OnGiftClickListener {
        void onGiftClick(int itemIndex, View view);
    }
}
