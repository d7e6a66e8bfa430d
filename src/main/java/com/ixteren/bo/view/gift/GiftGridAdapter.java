/*
 * Binds one page of gifts into grid cells, showing each gift's name, its price in gold and its
 * image. Each cell's layout is tagged with the gift's position in the popup's full gift list,
 * worked out from the page number and the popup's columns and rows. A tap on a cell highlights it
 * and passes that full-list index to the listener. The popup supplies the Activity used for
 * inflation and image loading.
 */
package com.ixteren.bo.view.gift;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixteren.bo.R;
import com.ixteren.bo.model.GiftModel;
import com.ixteren.bo.util.glide.GlideImageUtil;

import java.text.MessageFormat;
import java.util.List;

/**
 * <p>礼物布局适配器</p>
 */
public class GiftGridAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Page number of this grid, used only to turn a position on the page into a full-list index.
     */
    private int pageIndex = 0;
    private OnGiftSelectedListener listener;
    /**
     * Only this page's slice of gifts, so i in getView is a position within the page, not within
     * the whole list.
     */
    List<GiftModel> gifts;
    private GiftPopupWindow popup;

    /**
     * <p>构造方法</p>
     *
     * @param gifts 裝该页礼物的集合,在适配器中仅用来数据装配，
     *              在选中某个礼物的时候，会将该礼物的在总集合中的索引抛给外部接口
     * @param pageIndex 礼物所在的页码
     * @param listener 监听器
     */
    public GiftGridAdapter(List<GiftModel> gifts, GiftPopupWindow popup, int pageIndex,
                           OnGiftSelectedListener listener) {
        this.pageIndex = pageIndex;
        this.listener = listener;
        this.gifts = gifts;
        this.popup = popup;
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public Object getItem(int i) {
        return gifts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * <p> 获取展示框，1，初始化容器 2，赋值 </p>
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GiftHolder holder;
        if (view == null) {
            holder = new GiftHolder();
            // A new cell is inflated only when there is no recycled view; its child lookups are
            // cached in a holder stored as the view's tag.
            view = LayoutInflater.from(popup.getActivity()).inflate(R.layout.item_room_gifts, null);
            holder.layout = (LinearLayout) view.findViewById(R.id.mainLayout);
            holder.image = (ImageView) view.findViewById(R.id.image);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.price = (TextView) view.findViewById(R.id.price);
            view.setTag(holder);
        } else {
            // A recycled cell reuses its cached holder, so findViewById runs once per inflated
            // view rather than once per bind.
            holder = (GiftHolder) view.getTag();
        }

        GiftModel gift = gifts.get(i);
        holder.name.setText(gift.getName());
        // For a numeric gold value, MessageFormat applies the default locale's number grouping, so
        // 1314 shows as 1,314 in an English locale.
        holder.price.setText(MessageFormat.format("{0}金币", gift.getGold()));
        GlideImageUtil.setPhotoFast(popup.getActivity(), null, gift.getImgUrl(),
                holder.image, R.drawable.ic_gf_default_photo);
        // Every cell sends its clicks to this adapter's onClick, which reads the index tag set
        // just below.
        holder.layout.setOnClickListener(this);

        //给礼物设置tag,其值为该礼物位于总礼物集合中的索引值
        holder.layout.setTag(R.id.gift_tag, pageIndex * popup.getColumns()
                * popup.getRows() + i);
        return view;
    }


    //礼物选中回调
    public interface OnGiftSelectedListener {
        void onGiftSelected(int giftIndex, View view);
    }

    /**
    * <p>礼物ViewHolder</p>
    */
    class GiftHolder {
        LinearLayout layout;
        ImageView image;
        TextView name;
        TextView price;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mainLayout:
                // The tag holds the full-list index, e.g. page 1 with 5 columns and 2 rows and
                // cell 3 gives 1*5*2+3 = 13.
                int gindex = (int) v.getTag(R.id.gift_tag);
                // Only the new cell is highlighted here; the listener in the popup resets the
                // previously chosen cell.
                v.setBackgroundResource(R.drawable.shape_room_gift_chose_bg);
                if (listener != null) {
                    listener.onGiftSelected(gindex, v);
                }
                break;
            default:
                break;
        }
    }

}
