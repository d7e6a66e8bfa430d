/*
 * Supplies the fixed count picker: seven preset gift counts, each shown beside a label string at
 * the same position. The popup calls the static getGiftNumber to turn a tapped row back into a
 * count, since getItem returns null.
 */
package com.ixteren.bo.view.gift;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixteren.bo.R;

/**
 * 礼物数目适配器
 */
public class GiftNumberAdapter extends BaseAdapter {

    GiftPopupWindow popup;

    // 礼物数目
    private static final int values[] = { 1, 10, 38, 66, 188, 520, 1314 };
    /**
     * Labels are paired with values by index; both arrays must keep the same length because
     * getView reads names[i] for every i below values.length.
     */
    private String[] names = { "一心一意", "十全十美", "想你爱你", "一切顺利", "要抱抱", "我爱你", "一生一世" };

    /**
     * <p>
     * 构造函数，popup为弹出框
     * </p>
     */
    public GiftNumberAdapter(GiftPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public int getCount() {
        return values.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * <p>通过位置获取对应的礼物数目</p>
     */
    public static int getGiftNumber(int i) {
        // Valid for positions 0 to 6 only; for example position 4 gives 188, and anything outside
        // that range throws.
        return values[i];
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        NumberHolder holder;
        if (view == null) {
            holder = new NumberHolder();
            view = LayoutInflater.from(popup.getActivity()).inflate(R.layout.item_gift_number, null);
            holder.root = (RelativeLayout)view.findViewById(R.id.mainLayout);
            holder.title = (TextView) view.findViewById(R.id.tv_profession);
            holder.number = (TextView) view.findViewById(R.id.number);
            view.setTag(holder);
        } else {
            holder = (NumberHolder) view.getTag();
        }
        holder.title.setText(names[i]);
        // Converted to a String because TextView.setText(int) would treat the number as a resource
        // id.
        holder.number.setText(values[i]+"");
        return view;
    }

    /**
     * <p>礼物数目ViewHolder</p>
     */
    class NumberHolder {
        RelativeLayout root;
        TextView title;
        TextView number;
    }
}
